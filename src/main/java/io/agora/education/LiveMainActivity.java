/*
 * Loading screen that joins a live class and hands off to LargeClassActivity. initData sets up the
 * SDK managers and REST services, then enters the room once audio, camera and storage permissions
 * are granted. roomEntry gets a user token and room id, and room fetches room and user details and
 * logs in to RTM before starting the class screen. The isJoining flag keeps a single join in
 * flight.
 */
package io.agora.education;

import android.Manifest;
import android.app.DownloadManager;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.drabero.component.user.UserManager;
import com.umeng.analytics.MobclickAgent;

import io.agora.base.Callback;
import io.agora.base.ToastManager;
import io.agora.base.network.RetrofitManager;
import io.agora.education.base.BaseActivity;
import io.agora.education.base.BaseCallback;
import io.agora.education.broadcast.DownloadReceiver;
import io.agora.education.classroom.bean.channel.Room;
import io.agora.education.classroom.bean.channel.User;
import io.agora.education.classroom.ui.live.LargeClassActivity;
import io.agora.education.service.CommonService;
import io.agora.education.service.RoomService;
import io.agora.education.service.bean.request.RoomEntryReq;
import io.agora.education.util.AppUtil;
import io.agora.education.util.CryptoUtil;
import io.agora.education.util.UUIDUtil;
import io.agora.education.widget.EyeProtection;
import io.agora.sdk.manager.RtcManager;
import io.agora.sdk.manager.RtmManager;

public class LiveMainActivity extends BaseActivity {
    private DownloadReceiver receiver;
    private String userId;
    private CommonService commonService;
    private RoomService roomService;
    private final int REQUEST_CODE_DOWNLOAD = 100;
    private final int REQUEST_CODE_RTC = 101;
    private String url;
    @BindView(R.id.live_loading_back)
    ImageView liveLoadingBack;

    private String mCourseId;
    private String ENTERLIVE;

    @Override
    protected int getLayoutResId() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        return R.layout.activity_live_main_live;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {

        receiver = new DownloadReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
        // -1000 is the lowest priority IntentFilter allows, so other receivers of an ordered
        // download-complete broadcast get it first.
        filter.setPriority(-1000);
        registerReceiver(receiver, filter);

        String appId = getString(R.string.live_agora_app_id);
        // Stored first because roomEntry and room read it back through EduApplication.getAppId.
        EduApplication.setAppId(appId);

        RtcManager.instance().init(getApplicationContext(), appId);
        RtmManager.instance().init(getApplicationContext(), appId);

        // Later requests through RetrofitManager carry this Authorization header; roomEntry adds a
        // token header the same way after entry succeeds.
        RetrofitManager.instance().addHeader("Authorization", CryptoUtil.getAuth(getString(R.string.live_agora_auth)));
        String apiBaseUrl = BuildConfig.API_BASE_URL;
        commonService = RetrofitManager.instance().getService(apiBaseUrl, CommonService.class);
        roomService = RetrofitManager.instance().getService(apiBaseUrl, RoomService.class);

        String userName = UserManager.getInstance().getUserEntity().getUsername();
        String roomName = getIntent().getStringExtra("roomid");

        // Fetches the language map asynchronously, without waiting for the result before room
        // entry starts.
        getConfig();

        // When the check returns true, the room is entered now; otherwise entry waits for
        // onRequestPermissionsResult, which matches on REQUEST_CODE_RTC.
        if(AppUtil.checkAndRequestAppPermission(this, new String[]{
                Manifest.permission.RECORD_AUDIO,
                Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
        }, REQUEST_CODE_RTC)) {
            roomEntry(userName, roomName, getClassType());
        }
        EyeProtection.setNeedShow(false);
    }

    private int getClassType() {
        return 2;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty result array, as when the request is cancelled, ends here, as does any single
        // denied permission below, leaving the user on the loading screen.
        if (requestCode != REQUEST_CODE_RTC || grantResults.length == 0) {
            return;
        }
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return;
            }
        }
        // Rebuilds the same user name and room id that initData used, since neither is kept in a
        // field.
        roomEntry(UserManager.getInstance().getUserEntity().getUsername(),
                getIntent().getStringExtra("roomid"), getClassType());
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(receiver);
        RtmManager.instance().reset();
        super.onDestroy();

    }

    private void joinRoom() {
    }

    private void getConfig() {
        commonService.language().enqueue(new BaseCallback<>(config -> {
            EduApplication.setMultiLanguage(config);
        }));
    }

    /**
     * Set by roomEntry and cleared on every failure path and after a successful handoff, so
     * repeated calls cannot start a second join.
     */
    boolean isJoining;
    private void roomEntry(String yourNameStr, String roomNameStr, int classType) {
        if (isJoining) {
            return;
        }
        isJoining = true;

        LiveMainActivity activity = this;
        // The intent's room id serves as both room name and room uuid; the user uuid comes from
        // UUIDUtil.getUUID and the class type from getClassType.
        roomService.roomEntry(EduApplication.getAppId(),
                new RoomEntryReq() {{
                    this.userName = yourNameStr;
                    this.userUuid = UUIDUtil.getUUID();
                    this.roomName = roomNameStr;
                    this.roomUuid = roomNameStr;
                    this.type = classType;
                }}
        ).enqueue(new BaseCallback<>(res -> {
            // The returned token becomes a header on later RetrofitManager requests and is added
            // before room runs, so that request carries it.
            RetrofitManager.instance().addHeader("token", res.userToken);
            activity.room(res.roomId);
        }, e -> {
            activity.isJoining = false;
        }));
    }

    private void room(String roomId) {
        LiveMainActivity activity = this;
        roomService.room(EduApplication.getAppId(), roomId).enqueue(new BaseCallback<>(res -> {
            User user = res.user;
            Room room = res.room;
            // RTM login uses the token and uid from the room response, and the class screen starts
            // only after it succeeds.
            RtmManager.instance().login(user.rtmToken, user.uid, new Callback<Void>() {
                @Override
                public void onSuccess(Void res) {
                    activity.startActivity(activity.createIntent(room, user));
                    activity.isJoining = false;
                    activity.finish();
                }

                @Override
                public void onFailure(Throwable throwable) {
                    // The failure message goes through ToastManager, which needs its init to have
                    // run; the loading view then becomes tappable so the user can leave.
                    ToastManager.showShort(throwable.getMessage());
                    activity.isJoining = false;
                    // Let the user leave by tapping the loading view
                    activity.liveLoadingBack.setClickable(true);
                    activity.liveLoadingBack.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            activity.finish();
                        }
                    });
                }
            });
        }, e -> {
            activity.isJoining = false;
        }));
    }

    /**
     * Packs the room and user under the extra keys "room" and "user", the names the receiving
     * activity must read them by.
     */
    final Intent createIntent(Room room, User user) {
        Intent intent = new Intent();
        intent.setClass(this, LargeClassActivity.class);
        intent.putExtra("room", room).putExtra("user", user);
        return intent;
    }

    /**
     * Tapping the back view finishes the activity at any time, including while a join is still in
     * progress.
     */
    @OnClick({R.id.live_loading_back
    })
    public void onViewClicked() {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the annotated views, including liveLoadingBack, after super.onCreate has run.
        ButterKnife.bind(this);
    }


    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
