/*
 * Lets the user place a cropped photo into a frame and onto a scene background, then renders the
 * combined picture to a PNG and opens a preview of it. initView reads the intent extras and builds
 * the frame menu and a shared WorkWithBgViewNew through showCropFrame. After a 300 ms timer it
 * switches to the scene menu, which is where the work view first gets added to the center
 * container. Frame and scene selections update that shared view and replace keyed CropOperation
 * entries in mCropOperations. Saving reads the layout geometry on the main thread, combines the
 * bitmaps on a background thread, and writes the file to the cache directory. Back on the main
 * thread it launches PicturePreviewActivity and pops this activity and the camera activities off
 * ActManager's stack.
 */
package com.drabero.componentclassroom.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.drabero.commonlib.widget.LoadingUtils;
import com.drabero.commonlib.widget.MyToast;
import com.drabero.component.base.BaseActivity;
import com.drabero.component.util.ActManager;
import com.drabero.component.util.FileManager;
import com.drabero.component.util.IoAction;
import com.drabero.component.util.LoggerUtil;
import com.drabero.component.util.MMKVUtil;
import com.drabero.component.util.ThreadUtils;
import com.drabero.component.util.UiAction;
import com.drabero.componentclassroom.module.compose.CropColor;
import com.drabero.componentclassroom.module.compose.CropFrame;
import com.drabero.componentclassroom.module.compose.CurrentCropData;
import com.drabero.componentclassroom.module.compose.FrameGroupListBean;
import com.drabero.componentclassroom.module.compose.MenuType;
import com.drabero.componentclassroom.module.compose.SceneGroupListBean;
import com.drabero.componentclassroom.util.BmpCombineTool;
import com.drabero.componentclassroom.util.FullScreenUtil;
import com.drabero.componentclassroom.widget.BaseMenuView;
import com.drabero.componentclassroom.widget.CheckTextView;
import com.drabero.componentclassroom.widget.CropScene;
import com.drabero.componentclassroom.widget.FrameActionLayout;
import com.drabero.componentclassroom.widget.FrameMenuView;
import com.drabero.componentclassroom.widget.SceneMenuView;
import com.drabero.componentclassroom.widget.WorkWithBgViewNew;
import com.drabero.componentclassroom.widget.crop.CropAreaData;
import com.drabero.componentclassroom.widget.crop.CropOperation;
import com.drabero.componentclassroom.widget.dialog.DragAdjustMenuWindow;
import com.welravel.shy.R;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Receives frame and scene clicks from FrameActionLayout through onFrameClick and onSceneClick,
 * and routes both to the same show methods that the toolbar and toggle use.
 */
public class PhotoComposeActivity extends BaseActivity implements FrameActionLayout.OnMenuClickListener {
    /**
     * Action codes for mCurrentAction. This class only ever assigns CROP_EDIT, CROP_FRAME and
     * CROP_SCENE.
     */
    public static final int CROP_EDIT = 1;
    public static final int CROP_FRAME = 2;
    public static final int CROP_COLOR = 3;
    public static final int CROP_WALL = 4;
    public static final int CROP_SCALE = 5;
    public static final int CROP_SCENE = 6;
    public static final int CROP_PAPER = 7;

    /**
     * Intent extra keys. The first carries the cropped image path as a String, and the second
     * carries a Parcelable CropAreaData.
     */
    public static final String KEY_CROPED_IMG_PATH = "key_croped_img_path";
    public static final String KEY_CROPED_MODE = "key_croped_mode";

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.toolbar_title)
    TextView toolbar_title;
    @BindView(R.id.v_line)
    View v_line;
    @BindView(R.id.tv_toolbar_right2)
    TextView tvToolbarRight2;
    @BindView(R.id.fl_bottom_menu_container)
    FrameLayout flBottomMenuContainer;
    @BindView(R.id.fl_cen_container)
    FrameLayout flCenContainer;
    @BindView(R.id.tv_toolbar_right)
    TextView tvToolbarRight;
    @BindView(R.id.view_check)
    CheckTextView mViewcheckView;

    private String mCropedImgPath;

    private FrameMenuView mFrameMenu;

    /**
     * Starts at CROP_EDIT, so the first showCropFrame call passes its guard. saveDatas reads this
     * value to decide whether the view's translation counts toward the image position.
     * mLastActionIndex stores the action that was current before the last switch.
     */
    private int mCurrentAction = CROP_EDIT;
    private int mLastActionIndex = CROP_EDIT;

    private CropFrame mCurrentFrame;
    private WorkWithBgViewNew mWorkBgView;
    private SceneMenuView mSceneMenu;

    private DragAdjustMenuWindow mMenuWin;

    /**
     * Keys used here are "cropShape", "frame" and "color_wall_scene". Each put under a key
     * replaces the earlier entry, so there is at most one operation per kind.
     */
    private Map<String, CropOperation> mCropOperations = new HashMap<>();//保存操作记录

    /**
     * Time of the last accepted save, in milliseconds, used for the 3-second repeat guard in
     * saveDatas.
     */
    private long mLastPressedSave = 0l;
    /**
     * Disposed in onDestroy so the delayed switch to the scene cannot run on a destroyed activity.
     */
    private Disposable mTimerDisposable;

    /**
     * Forwards each slider value from the adjust window straight to the work view, and hands the
     * window's CurrentCropData back to the view when the window closes. The null checks cover the
     * case where the window reports before any work view exists.
     */
    private DragAdjustMenuWindow.AdjustListener mAdjustListener = new DragAdjustMenuWindow.AdjustListener() {
        @Override
        public void adjustScale(int progress, View view, Object data) {
            if (mWorkBgView != null) {
                mWorkBgView.setScale(progress);
            }
        }

        @Override
        public void adjustShadow(int progress, View view, Object data) {
            if (mWorkBgView != null) {
                mWorkBgView.setShadowAlpha(progress);
            }
        }

        @Override
        public void adjustLight(int progress, View view, Object data) {
            if (mWorkBgView != null) {
                mWorkBgView.setLight(progress);
            }
        }

        @Override
        public void adjustRefact(int progress, View view, Object data) {
            if (mWorkBgView != null) {
                mWorkBgView.setRefactLight(progress);
            }
        }

        @Override
        public void adjustCardWidth(int progress, View view, Object data) {
            if (mWorkBgView != null) {
                mWorkBgView.setCardWidth(progress);
            }
        }

        @Override
        public void confirm() {

        }

        @Override
        public void adjustFrameColor(int progress, View view, CropColor data) {
            if (mWorkBgView != null) {
                mWorkBgView.setFrameColor(progress, data);
            }
        }


        @Override
        public void adjustBgColor(int progress, View view, CropColor data) {
        }

        @Override
        public void closeWin(CurrentCropData currentCropData) {

            if (mWorkBgView != null) {
                mWorkBgView.setCurrentCropData(currentCropData);
            }

        }
    };

    private CropAreaData mCropAreaData;

    @Override
    public boolean isSupportSwipeBack() {
        return false;
    }

    @Override
    public boolean isEyeCareOpenSupport() {
        return false;
    }

    @Override
    public int initLayoutResID() {
        return com.drabero.componentclassroom.R.layout.room_activity_photo_compose;
    }

    @Override
    public void setStatusBar(View view) {
        FullScreenUtil.getInstance().fullScreen(this, false);
    }

    /**
     * init must run first because showCropFrame uses the path and crop area it reads.
     * showCropFrame must run before the scene switch because it creates mFrameMenu and
     * mWorkBgView, which showCropScene and its listener use.
     */
    @SuppressLint("CheckResult")
    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        ActManager.Instance().pushActivity(this);
        init();

        showCropFrame();

        initLister();

        // The loading indicator stays up until the timer fires on the main thread, dismisses it
        // and shows the scene.
        LoadingUtils.getInstance().showLoading(this);
        //延迟300ms后切换到场景
        mTimerDisposable = Observable.timer(300, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((l) -> {
                    LoadingUtils.getInstance().dissmiss();
                    showCropScene();
                }, Throwable::printStackTrace);
    }

    /**
     * Copies the launch extras into fields. The "crop_type" operation is recorded only when the
     * extra is present.
     */
    void init() {
        mCropedImgPath = getIntent().getStringExtra(KEY_CROPED_IMG_PATH);
        mCropAreaData= getIntent().getParcelableExtra(KEY_CROPED_MODE);
        CropOperation operation = (CropOperation) getIntent().getSerializableExtra("crop_type");
        if (operation != null) {
            mCropOperations.put("cropShape", operation);
        }
        v_line.setVisibility(View.GONE);
        // Black toolbar with the second right-hand button shown as the next-step action.
        toolbar.setBackgroundColor(Color.parseColor("#000000"));
        tvToolbarRight2.setVisibility(View.VISIBLE);
        tvToolbarRight2.setText(com.drabero.componentclassroom.R.string.room_next_page);
        tvToolbarRight2.setTextColor(Color.parseColor("#FFB626"));
    }

    @Override
    protected void setToolbar() {
        settingToolbar(com.drabero.componentclassroom.R.id.toolbar,com.drabero.componentclassroom.R.id.toolbar_title,com.drabero.componentclassroom.R.mipmap.room_decorated_finish
        ,com.drabero.componentclassroom.R.string.room_class_comp,com.drabero.componentclassroom.R.color.public_c_ffffff);
    }

    @Override
    public void onFrameClick() {
        showCropFrame();
    }

    @Override
    public void onSceneClick() {
        showCropScene();
    }


    /**
     * Closes any open adjust window and resets the toggle to its first option before saving, so
     * the window is not left over the screen during composition.
     */
    @OnClick({R.id.tv_toolbar_right2})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_toolbar_right2://下一步
                if (mMenuWin != null) {
                    mMenuWin.dismiss();
                }
                mViewcheckView.selectText(0);
                save();


                break;
        }
    }

    /**
     * The left option closes the adjust window and returns to the scene; this does nothing if the
     * scene is already current, because of the guard in showCropScene. The right option opens the
     * adjust window for scene settings.
     */
    private void initLister() {
        mViewcheckView.setSelectClickLister(new CheckTextView.SelectClickLister() {
            @Override
            public void clickLeftLister() {
                if (mMenuWin != null) {
                    mMenuWin.dismiss();
                }
                showCropScene();
            }

            @Override
            public void clickRightLister() {
                showAdjustMenuWin(MenuType.SCENE);
            }
        });
    }

    /**
     * Calling this again while the frame mode is active is a no-op. Otherwise it records the
     * previous action and switches.
     */
    private void showCropFrame() {
        if (mCurrentAction == CROP_FRAME) {
            return;
        } else {
            mLastActionIndex = mCurrentAction;
            mCurrentAction = CROP_FRAME;
        }
        if (mFrameMenu == null) {
            mFrameMenu = new FrameMenuView(this);
        }
        // Gives the frame menu the existing work view, if one has been created, so its selections
        // can act on it.
        if (mWorkBgView != null) {
            mFrameMenu.setWorkShowView(mWorkBgView);
        }
        // Frame groups come from JSON cached in MMKV under "frame_group" and are parsed with Gson
        // into the menu's data.
        String json = MMKVUtil.getInstance().getString("frame_group", "");
        List<FrameGroupListBean> frameGroupListBeanList = new Gson().fromJson(json, new TypeToken<List<FrameGroupListBean>>() {
        }.getType());
        mFrameMenu.setSourceGroupData(frameGroupListBeanList);
        //初始化默认相框
        mCurrentFrame = mFrameMenu.getDefaultFrame();
        // The default frame is recorded as the "frame" operation even if the user never picks one.
        mCropOperations.put("frame", new CropOperation(CropOperation.SOURCE_TYPE.FRAME, mCurrentFrame.uniqueCode));
        // Selecting a frame swaps it in the work view and replaces the recorded "frame" operation.
        mFrameMenu.setSourceSelectedListener(new BaseMenuView.SourceSelectedListener<CropFrame>() {
            @Override
            public void selectedSource(CropFrame frame, int progress) {
                mCurrentFrame = frame;
                mWorkBgView.startChangeFrame(frame, false);
                mCropOperations.put("frame", new CropOperation(CropOperation.SOURCE_TYPE.FRAME, frame.uniqueCode));
            }

            @Override
            public void showAdjustMenu(CropFrame cropFrame) {

            }
        });
        // Clears both containers. The frame menu is not added here, and the work view is re-added
        // only by showCropScene.
        flBottomMenuContainer.removeAllViews();
        flBottomMenuContainer.setVisibility(View.VISIBLE);
        flCenContainer.removeAllViews();

        // The work view is created once and reused across modes. Each call reloads the cropped
        // image with the menu's default frame.
        if(mWorkBgView==null)
        mWorkBgView = new WorkWithBgViewNew(this);
        mWorkBgView.setCanMove(false);
        mWorkBgView.setCanScale(false);
        mWorkBgView.setCropFrameBitmapUri(mCropedImgPath, mFrameMenu.getDefaultFrame(),mCropAreaData);
    }

    /**
     * Last scene position the user picked. It is passed to createResultWork when the final image
     * is built.
     */
    private int mIndex=0;
    /**
     * Same re-entry guard as showCropFrame: nothing happens if the scene mode is already current.
     */
    private void showCropScene() {
        if (mCurrentAction == CROP_SCENE) {
            return;
        } else {
            mLastActionIndex = mCurrentAction;
            mCurrentAction = CROP_SCENE;
        }
        if (mSceneMenu == null) {
            mSceneMenu = new SceneMenuView(this);
        }
        // Relies on showCropFrame having created mWorkBgView; otherwise this receives null.
        mSceneMenu.setWorkShowView(mWorkBgView);
        // Scene groups are parsed the same way as frames, from MMKV key "scene_group".
        String json = MMKVUtil.getInstance().getString("scene_group", "");
        List<SceneGroupListBean> sceneGroupListBeanList = new Gson().fromJson(json, new TypeToken<List<SceneGroupListBean>>() {
        }.getType());
        mSceneMenu.setSourceGroupData(sceneGroupListBeanList);

        //初始化默认场景
        CropScene defaultScene = mSceneMenu.getDefaultScene();
        // Records the default scene under "color_wall_scene" before the user selects anything.
        mCropOperations.put("color_wall_scene", new CropOperation(CropOperation.SOURCE_TYPE.SCENE, defaultScene.uniqueCode));
        mSceneMenu.setSourceSelectedListener(new BaseMenuView.SourceSelectedListener<CropScene>() {
            @Override
            public void selectedSource(CropScene scene, int progress) {
                // Applies the chosen scene, then picks a matching frame from the frame menu's list
                // by the scene position.
                mWorkBgView.setSceneModeBg(scene, progress);
                mCropOperations.put("color_wall_scene", new CropOperation(CropOperation.SOURCE_TYPE.SCENE, scene.uniqueCode));
                //选择场景并给场景相匹配的相框
                if (mFrameMenu.getmSourceData()!=null&&mFrameMenu.getmSourceData().size()!=0){

                    mIndex=progress;
                    if (progress==9+6){
                        mCurrentFrame = mFrameMenu.getmSourceData().get(1);
                        mWorkBgView.startChangeFrame(mCurrentFrame, false);
                        mCropOperations.put("frame", new CropOperation(CropOperation.SOURCE_TYPE.FRAME, mCurrentFrame.uniqueCode));
                    }else if (progress==10+6){
                        mCurrentFrame = mFrameMenu.getmSourceData().get(3);
                        mWorkBgView.startChangeFrame(mCurrentFrame, false);
                        mCropOperations.put("frame", new CropOperation(CropOperation.SOURCE_TYPE.FRAME, mCurrentFrame.uniqueCode));
                    }else if (progress==11+6||progress==12+6){
                        mCurrentFrame = mFrameMenu.getmSourceData().get(2);
                        mWorkBgView.startChangeFrame(mCurrentFrame, false);
                        mCropOperations.put("frame", new CropOperation(CropOperation.SOURCE_TYPE.FRAME, mCurrentFrame.uniqueCode));
                    }else if (progress>3+6&&progress<9+6){
                        mCurrentFrame = mFrameMenu.getmSourceData().get(4);
                        mWorkBgView.startChangeFrame(mCurrentFrame, false);
                        mCropOperations.put("frame", new CropOperation(CropOperation.SOURCE_TYPE.FRAME, mCurrentFrame.uniqueCode));
                    }else {
                        mCurrentFrame = mFrameMenu.getmSourceData().get(0);
                        mWorkBgView.startChangeFrame(mCurrentFrame, false);
                        mCropOperations.put("frame", new CropOperation(CropOperation.SOURCE_TYPE.FRAME, mCurrentFrame.uniqueCode));

                    }

                }

            }

            @Override
            public void showAdjustMenu(CropScene cropScene) {

            }
        });
        // The bottom container now holds only the scene menu, at full width and wrapped height.
        flBottomMenuContainer.removeAllViews();
        flBottomMenuContainer.setVisibility(View.VISIBLE);
        flBottomMenuContainer.addView(mSceneMenu, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        if(mWorkBgView==null)
            mWorkBgView = new WorkWithBgViewNew(this);
        // Each entry into scene mode reapplies the default scene at position 0.
        mWorkBgView.setSceneModeBg(mSceneMenu.getDefaultScene(), 0);
        mWorkBgView.setCanMove(false);
        mWorkBgView.setCanScale(false);
        // The view is added only when it has no parent. Adding a view that already has a parent
        // throws IllegalStateException.
        if(mWorkBgView.getParent()==null){
            flCenContainer.removeAllViews();
            flCenContainer.addView(mWorkBgView);
        }
    }


    /**
     * The window is built once and is seeded with the work view's crop data only at creation.
     * Later shows reuse the same window, and the listener keeps the view in sync.
     */
    private void showAdjustMenuWin(MenuType menuType) {
        if (mMenuWin == null) {
            mMenuWin = new DragAdjustMenuWindow(this);
            mMenuWin.setCurrentData(mWorkBgView.getCurrentCropData());
            mMenuWin.setAdjustListener(mAdjustListener);
        }
        mMenuWin.show(getWindow().getDecorView(), menuType);

    }

    /**
     * Set by combineResultWork. combineComplete requires it to be non-empty before navigating.
     */
    private String mLastWorkPath;


    private void save() {
        saveDatas();
    }


    /**
     * Forwarded to the preview only when it is non-empty.
     */
    private String mBranchId = "";

    private void saveDatas() {


        if (mMenuWin != null && mMenuWin.isShowing()) {
            mMenuWin.dismiss();
        }

        // Example: a press at 10000 ms is accepted, a press at 12000 ms is ignored, and one at
        // 13500 ms is accepted. Ignored presses do not move the timestamp.
        if ((System.currentTimeMillis() - mLastPressedSave) < 3000) {
            // 3秒内重复点击不处理
            return;
        }
        mLastPressedSave = System.currentTimeMillis();

        // With no work view nothing is saved and no loading indicator is shown.
        if (mWorkBgView != null) {
            LoadingUtils.getInstance().showLoading(this);
            final View showWorkIv = mWorkBgView.getShowWorkIv();
            final FrameLayout.LayoutParams fp = (FrameLayout.LayoutParams) showWorkIv.getLayoutParams();
            // The scale is the work image width over the screen width. For example, a 540 px width
            // on a 1080 px screen gives 0.5.
            int ivBgW = getResources().getDisplayMetrics().widthPixels;
            float scale = fp.width * 1f / ivBgW;//缩放比例

            float translateX = 0;
            float translateY = 0;
            // The view's translation is counted only in scene mode; in frame mode the offsets stay
            // 0.
            if (mCurrentAction == CROP_SCENE) {
                translateX = showWorkIv.getTranslationX();
                translateY = showWorkIv.getTranslationY();
            }

            // The offset uses the left or top margin when it is nonzero, and otherwise the negated
            // right or bottom margin. For example, leftMargin 0, rightMargin 40 and translationX
            // 10 give centerX -30.
            final float centerX = fp.leftMargin == 0 ? -fp.rightMargin + translateX : fp.leftMargin + translateX;
            final float centerY = fp.topMargin == 0 ? -fp.bottomMargin+translateY: fp.topMargin +translateY;
            // Every view-derived value is read here on the main thread and captured as a final
            // local before the work moves to the background thread.
            final CurrentCropData data = mWorkBgView.getCurrentCropDataForCombine();

            final Bitmap bgBmp = mWorkBgView.getBgBmp();

            LoggerUtil.e("save: centerX = "+centerX+" centerY = "+centerY
                    +" tm = "+fp.topMargin+" bm = "+fp.bottomMargin+" getTranslationY = "
                    +showWorkIv.getTranslationY());
            LoggerUtil.e("save>>>>>>>>>>>>>>"+data.frameCombineWidth+"::::::::::::::::"+data.frameCombineHeight);


            /**
             * 说明：在后台线程合成图片，完成后在主线程处理结果
             */
            ThreadUtils.doOnBackThread(new IoAction() {
                @Override
                public Object run() {
                    Bitmap outBmp = BmpCombineTool.combineFrameBmp(mContext, data);
                    combineResultWork(bgBmp, outBmp, data.mLightBmp, centerX, centerY, scale, ivBgW, data.mLightValue,data);
                    return null;
                }
            }, new UiAction() {
                @Override
                public void getResult(Object result, Throwable error) {
                    combineComplete(result, error,data);

                }
            });


        }
    }

    /**
     * 说明：合并完成处理，在主线程中
     */
    void combineComplete(final Object result, final Throwable error, CurrentCropData data) {

        // Navigation happens only when combineResultWork has set both the path and the file. An
        // error instead dismisses loading and shows a toast.
        if (error == null) {
            if (!TextUtils.isEmpty(mLastWorkPath) && saveFile != null) {
                LoadingUtils.getInstance().dissmiss();
                // Passes fixed 2250 by 3000 dimensions to the preview.
                skipPicturePreviewActivity(saveFile, 2250, 3000);

            }
        } else {
            LoadingUtils.getInstance().dissmiss();
            MyToast.getInstance().showShortToast(this, "合成图片出错");

        }


    }

    /**
     * The file goes to the preview through its static setter, and course data comes from
     * CameraActivity's static fields. After starting the preview, this activity and the camera
     * activities are popped from ActManager, so back does not return to them.
     */
    private void skipPicturePreviewActivity(File file, int imageWidth, int imageHeight) {
        PicturePreviewActivity.setImage(file);
        Intent intent = new Intent(PhotoComposeActivity.this, PicturePreviewActivity.class);
        intent.putExtra("courseId", CameraActivity.courseId);
        intent.putExtra("imageWidth", imageWidth);
        intent.putExtra("imageHeight", imageHeight);
        if (!TextUtils.isEmpty(mBranchId)) {
            intent.putExtra("branchId", mBranchId);
        }
        intent.putExtra("bean", CameraActivity.paragraphListBean);
        startActivity(intent);
        ActManager.Instance().popActivity(CameraActivity.class);
        ActManager.Instance().popActivity(DistingActivity.class);
        ActManager.Instance().popActivity(PhotoComposeActivity.class);
    }

    private File saveFile;

    /**
     * 合成最终图片并保存到缓存目录
     */
    void combineResultWork(final Bitmap bgBmp, final Bitmap bmpResult, final Bitmap effectBmp, final float centerX, final float centerY
            , final float scale, final int ivBgW, final float lightValue, final CurrentCropData data) {
        // mIndex, the last chosen scene position, selects the scene-specific handling inside the
        // result composition.
        Bitmap resultBmp = BmpCombineTool.createResultWork(bgBmp, bmpResult, effectBmp, centerX, centerY, scale, lightValue,
                ivBgW, null,mIndex,data);
        // The name is made from the current time, so each save writes a new file instead of
        // overwriting.
        String filename = System.currentTimeMillis() + "_result.png";
        saveFile = new File(FileManager.getCacheLastPath(getApplication()), filename);
        mLastWorkPath = saveFile.getPath();
        FileManager.saveImageAsPng(resultBmp, saveFile);
    }




    /**
     * Analytics session tracking via MobclickAgent, paired with onPause.
     */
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


    /**
     * Recycles the frame bitmaps held in the work view's crop data and nulls each slot before
     * clearing the view. The loop expects every array element to be non-null. Finally, the startup
     * timer is disposed if it was created.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mWorkBgView != null) {
            CurrentCropData currentCropData = mWorkBgView.getCurrentCropData();
            Bitmap[] bmps = currentCropData.mFramesBmp;
            if(bmps!=null){
                for (int i = 0; i < bmps.length; i++) {
                    bmps[i].recycle();
                    bmps[i] = null;
                }
            }
            mWorkBgView.clear();
        }
        if(mTimerDisposable!=null){
            mTimerDisposable.dispose();
        }

    }
}
