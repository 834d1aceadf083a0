/*
 * Lists the steps of one course and launches each one: webgame steps run through a local game
 * server and a JS-bridge web view, and every other step opens CoursewaresDetailActivity. onCreate
 * creates the two presenter delegates, registers the ServerManager with this activity as its
 * listener, and then requests the course detail. A successful request hands the detail to the
 * download presenter, whose callbacks deliver the root file path, the step list, download progress
 * and completion. Clicking a webgame step stores the step and its local folder name in fields and
 * starts the server; serverStar reads those fields to build the URL and opens the web view for a
 * result. The server is stopped when that result comes back OK, and it is stopped and unregistered
 * in onDestroy.
 */
package com.drabero.componentclassroom.coursewares;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.annotation.Nullable;

import com.drabero.commonlib.errohandler.Log;
import com.drabero.commonlib.widget.LoadingUtils;
import com.drabero.commonlib.widget.MyToast;
import com.drabero.component.base.BaseActivity;
import com.drabero.component.constants.Constants;
import com.drabero.component.user.UserManager;
import com.drabero.component.util.CommonUtil;
import com.drabero.component.util.FileUtil;
import com.drabero.component.util.LoggerUtil;
import com.drabero.component.util.MMKVUtil;
import com.drabero.componentclassroom.R;
import com.drabero.componentclassroom.coursewares.mvp.manager.CourseWebgameMvpManager;
import com.drabero.componentclassroom.coursewares.mvp.presenter.ICourseWebgamePresenter;
import com.drabero.componentclassroom.coursewares.mvp.presenter.ICoursewarseDownloadPresenter;
import com.drabero.componentclassroom.game.ServerManager;
import com.drabero.componentclassroom.impl.IAndServerListener;
import com.drabero.componentclassroom.model.bean.CourseDetailBean;
import com.drabero.componentclassroom.model.bean.CoursePlayStepBean;
import com.drabero.componentclassroom.ui.activity.JSBridgeWebViewActivity;
import com.mvp.plugin.dependent.annotation.MVP_Itr;
import com.mvp.plugin.dependent.annotation.MVP_V;

import java.io.File;
import java.util.List;

@MVP_V(key = "CourseWebgame",packaged = "com.drabero.componentclassroom.coursewares.mvp", presenters = {
        CourseWebgamePresenter.class,
        CoursewarseDownloadPresenter.class
})
public class CourseWebgameActivity extends BaseActivity implements IAndServerListener {
    private ListView mListView;
    private ICourseWebgamePresenter mICourseWebgamePresenter;
    private CoursewaresAdapter adapter;
    private String mStudentId;
    private String mCourseId;
    private ICoursewarseDownloadPresenter mCoursewarseDownloadPresenter;
    // Root path reported by the download presenter; it is passed to both the detail screen and the
    // web view.
    private String mFileRootPath;
    // Step list shown in the ListView; item clicks index into it, so it must be the same list the
    // adapter was given.
    private List<CoursePlayStepBean.StepsBean> mWebGameList;
    private ServerManager mServerManager;
    // Parsed play-step data cached at download completion and passed unchanged to the web view.
    private CoursePlayStepBean mCoursePlayStepBean;
    // Local game folder name, computed on each webgame click and read in serverStar, where it may
    // gain a _temp suffix.
    private java.lang.String webLocalUrl;
    // Step clicked most recently; serverStar reads its tag and passes the step itself to the web
    // view, so it must be set before startServer is called.
    private CoursePlayStepBean.StepsBean stepsBean;

    // Puts the course id under the key that initData reads back.
    public static Intent buildIntent(Context context, String courseId) {
        Intent intent = new Intent(context, CourseWebgameActivity.class);
        intent.putExtra("courseId", courseId);
        return intent;
    }

    // Registering here, before any click can call startServer, lets the serverStar callback reach
    // this activity.
    private void initGameService() {
        mServerManager = new ServerManager(this);
        mServerManager.setIAndServerListener(this);
        mServerManager.register();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The delegates come from the generated MVP manager for the CourseWebgame key and route
        // calls to the presenters listed in the class annotation.
        mICourseWebgamePresenter = CourseWebgameMvpManager.createCourseWebgamePresenterDelegate(this);
        mCoursewarseDownloadPresenter = CourseWebgameMvpManager.createCoursewarseDownloadPresenterDelegate(this);
        initGameService();
        initData();
    }

    @Override
    public int initLayoutResID() {
        return R.layout.room_activity_coursewares;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        mListView = findViewById(R.id.list_view);
    }

    // The loading indicator shown here stays up until the detail request fails or the download
    // presenter reports completion.
    private void initData() {
        LoadingUtils.getInstance().showLoading(this);
        mStudentId = UserManager.getInstance().getUserEntity().getId();
        mCourseId = getIntent().getStringExtra("courseId");
        mICourseWebgamePresenter.getCourseDetail(mCourseId, mStudentId);
    }

    @MVP_Itr
    public void getRootFilePath(String filePath) {
        mFileRootPath = filePath;
        Log.w("cjb","webgame getRootFilePath ="+mFileRootPath);
    }

    // Hands the detail and course id to the download presenter; the rest of the flow continues
    // only through that presenter's callbacks.
    @MVP_Itr
    public void getCourseDetailSuccess(CourseDetailBean bean) {
        Log.w("cjb","webgame getCourseDetailSuccess ="+bean.toString());
        mCoursewarseDownloadPresenter.setCourseDetail(this, bean,mCourseId);
    }

    // Ends the flow: dismisses loading and toasts the server message, or a fixed fallback text
    // when the message is null or empty.
    @MVP_Itr
    public void getCourseDetailFaild(String msg) {
        Log.w("cjb","webgame getCourseDetailFaild msg = "+msg);
        LoadingUtils.getInstance().dissmiss();
        MyToast.getInstance().showShortToast(this, TextUtils.isEmpty(msg) ? "请求接口错误啦" : msg);
    }

    // Keeps the list for click lookup and displays it; clicks are not wired here but in
    // courseWaresDownSuccess.
    @MVP_Itr
    public void shoWebgame(List<CoursePlayStepBean.StepsBean> stepsBeans) {
        mWebGameList = stepsBeans;
        adapter = new CoursewaresAdapter(this, stepsBeans);
        mListView.setAdapter(adapter);
    }

    // Replaces the progress title, dismisses loading, caches the parsed play-step data, and only
    // now enables item clicks.
    @MVP_Itr
    public void courseWaresDownSuccess() {
        mTitle.setText("webgame列表");

        LoadingUtils.getInstance().dissmiss();
        mCoursePlayStepBean = ParseCoursewaresAnswerUtils.getInstance().getCoursePlayStepBean();
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Reads mWebGameList, so a click assumes that shoWebgame has already run.
                stepsBean = mWebGameList.get(position);
                // getScene must return non-null here, because equals is called on it.
                if(stepsBean.getScene().equals("webgame")){
                    webLocalUrl = CommonUtil.gameLocalName( stepsBean.getGameData().getZip(),mCourseId);
                    // Only starts the server; the web view opens later, from serverStar, once the
                    // server reports its address.
                    if(mServerManager!=null){
                        mServerManager.startServer();
                    }
                }else {
                    startActivity(CoursewaresDetailActivity.buildIntent(CourseWebgameActivity.this, stepsBean, mFileRootPath));
                }
            }
        });
    }

    // Builds on the activity title from getTitle rather than on mTitle's current text, so each
    // call replaces the previous progress suffix instead of stacking it; rate 40 and number 3 show
    // the title followed by the 40 percent and 3 remaining text.
    @SuppressLint("SetTextI18n")
    @MVP_Itr
    public void downloadCallback(int rate, int number) {
        CharSequence title = getTitle();
        mTitle.setText(title + "(下载" + rate + "%,剩余" + number + "个)");
    }

    // Runs after startServer once the server is up; ip becomes the prefix of the page URL.
    @Override
    public void serverStar(String ip) {
        LoggerUtil.e("msb","游戏服务启动 ip = "+ ip);
        // Switches to the _temp folder name when the game folder under the course game path does
        // not exist.
        File file = new File(FileUtil.getCourseResourceGamePath(this)+webLocalUrl);
        if(!file.exists()) {
            webLocalUrl = webLocalUrl+"_temp";
        }
        // Removes the external storage root from the combined string so the URL path is relative
        // to it; if the game path were /storage/emulated/0/games/ under that root and the name
        // were abc, the result would be ip followed by /games/abc.
        String rootUrl = (ip + FileUtil.getCourseResourceGamePath(this)+webLocalUrl).replace(Environment.getExternalStorageDirectory().getAbsolutePath(),"");
        // Integer stored in MMKV under the bearbi key, forwarded unchanged to the web view.
        int bearbi = MMKVUtil.getInstance().getInt("bearbi");
        // The request code is matched in onActivityResult.
        startActivityForResult(JSBridgeWebViewActivity.openJsBrideWeb(this,
                stepsBean.getTag(),
                ip,
                rootUrl,
                mCoursePlayStepBean,
                mFileRootPath,
                true,
                bearbi,
                stepsBean,
                mCourseId,
                "1"),Constants.JSBRIDGE_WEBVIEW_REQUEST_CODE);
    }

    @Override
    public void serverStop() {

    }

    @Override
    public void serverError() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result from the web view request stops the server; any other result leaves it
        // running, and onDestroy stops it in any case.
        if (requestCode == Constants.JSBRIDGE_WEBVIEW_REQUEST_CODE && resultCode == RESULT_OK) {
            if(mServerManager != null) {
                mServerManager.stopServer();
            }
        }
    }

    @Override
    protected void onDestroy() {
        destoryService();
        super.onDestroy();
    }

    // Stops the server before unregistering the listener; the null check skips both calls when
    // initGameService never created the manager.
    private void destoryService() {
        if (mServerManager != null) {
            mServerManager.stopServer();
            mServerManager.unRegister();
        }
    }
}
