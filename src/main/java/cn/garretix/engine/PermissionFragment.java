package cn.garretix.engine;

import android.annotation.TargetApi;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;

/**
 * A fragment without a view that asks for the permissions once, hands the answer to its callback
 * (0 when all are granted, 1 with the refused ones otherwise) and removes itself.
 */
@TargetApi(Build.VERSION_CODES.M)
public class PermissionFragment extends Fragment {
    private static final int REQUEST_CODE = 0x6d;

    public interface PermissionCallback {
        void callback(long caller, int code, String message);
    }

    private long mCaller;
    private String[] mPermissions;
    private PermissionCallback mCallback;
    private FragmentManager mFragmentManager;

    public static PermissionFragment newInstance(long caller, String[] permissions, PermissionCallback callback, FragmentManager fragmentManager) {
        PermissionFragment fragment = new PermissionFragment();
        fragment.mCaller = caller;
        fragment.mPermissions = permissions;
        fragment.mCallback = callback;
        fragment.mFragmentManager = fragmentManager;
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (mPermissions == null) {
            // re-created by the system without its caller: nobody waits for the answer
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            return;
        }
        requestPermissions(mPermissions, REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != REQUEST_CODE) {
            return;
        }
        StringBuilder refused = new StringBuilder();
        for (int i = 0; i < permissions.length; i++) {
            if (i >= grantResults.length || grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                refused.append(refused.length() > 0 ? "," : "").append(permissions[i]);
            }
        }
        // an empty answer means the request was cancelled
        boolean granted = permissions.length > 0 && refused.length() == 0;
        if (mCallback != null) {
            mCallback.callback(mCaller, granted ? 0 : 1, granted ? "" : (refused.length() > 0 ? refused.toString() : "Cancelled"));
        }
        mFragmentManager.beginTransaction().remove(this).commitAllowingStateLoss();
    }
}
