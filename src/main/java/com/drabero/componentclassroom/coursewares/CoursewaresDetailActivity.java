/*
 * Shows one interactive course step by building the view that matches its scene and placing it in
 * the frame layout; the step arrives as a serializable extra together with the root file path.
 * onCreate reads both extras and, when a step is present, sceneBranch picks a builder. Each
 * builder creates a BaseView, gives it the step and sets this activity as its choose listener, so
 * a right answer shows a congratulation toast. Some builders add the view directly while others go
 * through AnimationUtils.setLayoutAnimation, and those whose views take no path argument set it
 * first through CoursePlayerUtil.setPath. After any branch, including an unmatched scene, the
 * lottie listener is notified if one was set.
 */
package com.drabero.componentclassroom.coursewares;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;

import com.drabero.commonlib.widget.MyToast;
import com.drabero.component.base.BaseActivity;
import com.drabero.component.util.CoursePlayerUtil;
import com.drabero.componentclassroom.R;
import com.drabero.componentclassroom.impl.ICourseChooseListener;
import com.drabero.componentclassroom.impl.ILottiePlayerListener;
import com.drabero.componentclassroom.model.bean.CoursePlayStepBean;
import com.drabero.componentclassroom.util.AnimationUtils;
import com.drabero.componentclassroom.widget.BaseView;
import com.drabero.componentclassroom.widget.ChoiceQuestionLayout;
import com.drabero.componentclassroom.widget.CourseOnLineView;
import com.drabero.componentclassroom.widget.PageCollocationView;
import com.drabero.componentclassroom.widget.choicepuzzle.ChoicePuzzleView;
import com.drabero.componentclassroom.widget.coloring.CourseColoringView;
import com.drabero.componentclassroom.widget.distinct.CourseGameDistinct;
import com.drabero.componentclassroom.widget.hotspot.CourseHotspotView;
import com.drabero.componentclassroom.widget.hotspot.CourseMultiHotspotView;
import com.drabero.componentclassroom.widget.puzzle.CoursePuzzleView;
import com.drabero.componentclassroom.widget.puzzle.NewCoursePuzzleOrder;
import com.drabero.componentclassroom.widget.sort.ImageSortView;

public class CoursewaresDetailActivity extends BaseActivity implements ICourseChooseListener {
    private FrameLayout mFrameLayout;
    private CoursePlayStepBean.StepsBean mStepsBean;
    /**
     * The current step view; each builder overwrites this field, and sceneBranch runs only once
     * per activity.
     */
    private BaseView<CoursePlayStepBean.StepsBean> mContainerView;
    private String mFileRootPath;
    /**
     * Notified at the end of sceneBranch; since sceneBranch runs inside onCreate, the listener is
     * null there unless it was set before then.
     */
    private ILottiePlayerListener mLottiePlayerListener;

    public void setLottiePlayerListener(ILottiePlayerListener lottiePlayerListener) {
        mLottiePlayerListener = lottiePlayerListener;
    }

    /**
     * The step travels as a Serializable extra, so StepsBean must stay serializable for onCreate
     * to read it back.
     */
    public static Intent buildIntent(Context context, CoursePlayStepBean.StepsBean stepsBean, String fileRootPath) {
        Intent intent = new Intent(context, CoursewaresDetailActivity.class);
        intent.putExtra("step", stepsBean);
        intent.putExtra("fileRootPath", fileRootPath);
        return intent;
    }

    @Override
    public int initLayoutResID() {
        return R.layout.room_activity_coursewaredetail;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        mFrameLayout = findViewById(R.id.frame_layout);
        // The close button just finishes the activity and returns no answer result.
        findViewById(R.id.iv_close).setOnClickListener(view -> finish());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing step extra leaves the screen empty, because sceneBranch is then skipped.
        mStepsBean = (CoursePlayStepBean.StepsBean) getIntent().getSerializableExtra("step");
        mFileRootPath = getIntent().getStringExtra("fileRootPath");
        if (mStepsBean != null) {
            sceneBranch(mStepsBean.getScene());
        }
    }

    /**
     * The scene must be non-null, since a switch on a null String throws; unknown scenes match no
     * case and add no view.
     */
    private void sceneBranch(String scene) {
        switch (scene) {
            case "puzzle":        //拼图
                puzzleSubject();
                break;
            case "choosePuzzle":           // 选择拼图
                choosePuzzle();
                break;
            case "hotspot":                 // 单选热点
                hotspotSubject();
                break;
            case "multiHotSpot":            // 多选热点
                multiHotSpotSubject();
                break;
            case "choose":      // 选择题
                chooseSubject();
                break;
            case "graffiti":      // 涂色
                coloringSubject();
                break;
            case "puzzleOrder":
                puzzleOrderSubject();
                break;
            case "sort":
                imageSort();              // 排序
                break;
            case "finddiff":                // 找不同
                findGameDistinctSubject();
                break;
            case "ligature": // 连线
                showLigature(mStepsBean);
                break;
            case "choiceQuestionPuzzle":
                choiceQuestionPuzzle();
                break;

        }
        //方法调用后 回调
        initLottieLinstener();
    }

    /**
     * Runs after the view is built, whichever scene matched.
     */
    private void initLottieLinstener() {
        if(mLottiePlayerListener != null){
            mLottiePlayerListener.playered();
        }
    }

    //找不同
    private void findGameDistinctSubject() {
        // Views that take the root path in their constructor are added straight to the frame
        // layout, with no layout animation.
        mContainerView = new CourseGameDistinct(this, mFileRootPath);
        mContainerView.setData(mStepsBean);
        mContainerView.setLifecycleOwner(this);
        mFrameLayout.addView(mContainerView);
        mContainerView.setOnChooseListener(this);
    }

    private void choiceQuestionPuzzle(){
        mContainerView = new ChoicePuzzleView(this, mFileRootPath);
        mContainerView.setData(mStepsBean);
        mContainerView.setLifecycleOwner(this);
        mFrameLayout.addView(mContainerView);
        mContainerView.setOnChooseListener(this);
    }

    private void showLigature(CoursePlayStepBean.StepsBean stepsBean) {
        // Both item lists are required; if either is null no view is built, yet sceneBranch still
        // notifies the lottie listener afterwards.
        if (stepsBean.getLeftItems() == null || stepsBean.getRightItems() == null) {
            return;
        }
        // The path is set statically before building CourseOnLineView, whose constructor receives
        // no path argument.
        CoursePlayerUtil.setPath(mFileRootPath);
        mContainerView = new CourseOnLineView(this);
        mContainerView.setData(stepsBean);
        mContainerView.setLifecycleOwner(this);
        mContainerView.setOnChooseListener(this);
        // Added through AnimationUtils rather than by a direct addView.
        AnimationUtils.setLayoutAnimation(mFrameLayout, mContainerView);
    }

    //涂色
    private void coloringSubject() {
        mContainerView = new CourseColoringView(this, mFileRootPath);
        mContainerView.setData(mStepsBean);
        mContainerView.setLifecycleOwner(this);
        mFrameLayout.addView(mContainerView);
        mContainerView.setOnChooseListener(this);
    }

    private void puzzleOrderSubject() {
        mContainerView = new NewCoursePuzzleOrder(this, mFileRootPath);
        mContainerView.setData(mStepsBean);
        mContainerView.setLifecycleOwner(this);
        mFrameLayout.addView(mContainerView);
        mContainerView.setOnChooseListener(this);
    }

    //多选热点
    private void multiHotSpotSubject() {
        // Same order as the other views built without a path: setPath comes before construction.
        CoursePlayerUtil.setPath(mFileRootPath);
        mContainerView = new CourseMultiHotspotView(this);
        mContainerView.setData(mStepsBean);
        mContainerView.setLifecycleOwner(this);
        AnimationUtils.setLayoutAnimation(mFrameLayout, mContainerView);
        mContainerView.setOnChooseListener(this);
    }

    //单选热点
    private void hotspotSubject() {
        // Single-choice hotspots follow that same order: setPath, build, then add through
        // AnimationUtils.
        CoursePlayerUtil.setPath(mFileRootPath);
        mContainerView = new CourseHotspotView(this);
        mContainerView.setData(mStepsBean);
        mContainerView.setLifecycleOwner(this);
        AnimationUtils.setLayoutAnimation(mFrameLayout, mContainerView);
        mContainerView.setOnChooseListener(this);
    }

    //排序
    private void imageSort() {
        mContainerView = new ImageSortView(this, mFileRootPath);
        mContainerView.setData(mStepsBean);
        mContainerView.setLifecycleOwner(this);
        mFrameLayout.addView(mContainerView);
        mContainerView.setOnChooseListener(this);
    }

    //选择
    private void chooseSubject() {
        CoursePlayerUtil.setPath(mFileRootPath);
        // Kept in a local of its concrete type for setData, then stored in the shared field.
        ChoiceQuestionLayout choiceQuestionLayout = new ChoiceQuestionLayout(this);
        choiceQuestionLayout.setData(mStepsBean);
        mContainerView = choiceQuestionLayout;
        mContainerView.setOnChooseListener(this);
        AnimationUtils.setLayoutAnimation(mFrameLayout, mContainerView);
    }

    //拼图
    private void puzzleSubject() {
        // Sets the static path even though CoursePuzzleView also receives it through its
        // constructor.
        CoursePlayerUtil.setPath(mFileRootPath);
        mContainerView = new CoursePuzzleView(this, mFileRootPath);
        mContainerView.setData(mStepsBean);
        mContainerView.setLifecycleOwner(this);
        mFrameLayout.addView(mContainerView);
        mContainerView.setOnChooseListener(this);
    }

    //选择拼图
    private void choosePuzzle() {
        // Choose-puzzle steps are shown by PageCollocationView.
        mContainerView = new PageCollocationView(this, mFileRootPath);
        mContainerView.setData(mStepsBean);
        mContainerView.setLifecycleOwner(this);
        mFrameLayout.addView(mContainerView);
        mContainerView.setOnChooseListener(this);
    }


    @Override
    public void onRightChoose(long id, int sequenceNum,String tag,String scene) {
        MyToast.getInstance().showShortToast(this, "恭喜您，您答对啦");
    }

    @Override
    public void onWrongChoose(long id) {

    }

    @Override
    public void onSkipGame() {

    }
}
