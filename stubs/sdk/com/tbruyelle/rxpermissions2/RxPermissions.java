/*
 * Stand-in for RxPermissions (not served): asks for permissions through the Activity's
 * permission API, from a headless fragment that receives the answer, and emits it. Permissions
 * already granted are answered at once without asking.
 */
package com.tbruyelle.rxpermissions2;

import android.content.pm.PackageManager;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.subjects.ReplaySubject;

public class RxPermissions {
    private static final String TAG = "RxPermissionsStandIn";
    private static final int REQUEST_CODE = 42;

    private final FragmentActivity activity;
    private final FragmentManager fragmentManager;

    public RxPermissions(@NonNull FragmentActivity activity) {
        this.activity = activity;
        this.fragmentManager = activity.getSupportFragmentManager();
    }

    public RxPermissions(@NonNull Fragment fragment) {
        this.activity = fragment.requireActivity();
        this.fragmentManager = fragment.getChildFragmentManager();
    }

    /** One Permission for all the given ones together: granted only if every one is. */
    public Observable<Permission> requestEachCombined(String... permissions) {
        return Observable.defer(() -> {
            // An empty list passes this check and is answered as granted here, whereas
            // RxPermissions itself throws IllegalArgumentException when given no permission.
            if (allGranted(permissions)) {
                return Observable.just(new Permission(String.join(", ", permissions), true, false));
            }
            return requesterFragment().request(permissions);
        });
    }

    private boolean allGranted(String[] permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    private RequesterFragment requesterFragment() {
        Fragment existing = fragmentManager.findFragmentByTag(TAG);
        if (existing instanceof RequesterFragment) {
            return (RequesterFragment) existing;
        }
        RequesterFragment fragment = new RequesterFragment();
        fragmentManager.beginTransaction().add(fragment, TAG).commitNow();
        return fragment;
    }

    /** The headless fragment that asks and hears the answer. */
    public static class RequesterFragment extends Fragment {
        private final List<ReplaySubject<Permission>> pending = new ArrayList<>();

        Observable<Permission> request(String[] permissions) {
            ReplaySubject<Permission> subject = ReplaySubject.create();
            pending.add(subject);
            requestPermissions(permissions, REQUEST_CODE);
            return subject;
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            if (requestCode != REQUEST_CODE || pending.isEmpty()) {
                return;
            }
            boolean granted = grantResults.length > 0;
            boolean rationale = false;
            for (int i = 0; i < permissions.length; i++) {
                if (i >= grantResults.length || grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    granted = false;
                    rationale |= shouldShowRequestPermissionRationale(permissions[i]);
                }
            }
            // Each answer goes to the oldest waiting request, whatever permissions that request
            // named, whereas RxPermissions itself keeps one subject per permission name and
            // answers those.
            ReplaySubject<Permission> subject = pending.remove(0);
            subject.onNext(new Permission(String.join(", ", permissions), granted, !granted && rationale));
            subject.onComplete();
        }
    }
}
