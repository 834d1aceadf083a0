/*
 * Shows a vertical, paged list of works in which the visible row's video is played, and keeps each
 * row's like and follow state in step with other screens. Presenter delegates load pages, send
 * like, follow and share requests, and return results through the methods marked MVP_Itr. Scroll
 * events feed a visibility calculator that picks the active row, while RxBus channels carry like,
 * follow and works-id updates in and out. Sharing inflates an off-screen card, loads its picture
 * with Glide, fetches share info, then renders the card to a bitmap for ShareUtil.
 */
package com.drabero.works.worksTwo.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.drabero.baserecycleview.sliding.calculator.DefaultVisibilityCalculatorCallback;
import com.drabero.baserecycleview.sliding.calculator.RecyclerViewVisibilityCalculator;
import com.drabero.baserecycleview.sliding.scroll.RecyclerViewPositionInfo;
import com.drabero.commonlib.widget.LoadingUtils;
import com.drabero.commonlib.widget.MyToast;
import com.drabero.component.base.BaseActivity;
import com.drabero.component.base.BaseApp;
import com.drabero.component.rx.RxBus;
import com.drabero.component.sensorsdata.SensorsDataEvent;
import com.drabero.component.user.UserManager;
import com.drabero.component.util.Base64Object;
import com.drabero.component.util.BitmapUtil;
import com.drabero.component.util.MMKVUtil;
import com.drabero.component.util.MediaPlayerManager;
import com.drabero.component.widget.EmptyLottieView;
import com.drabero.modulehybird.webview.Router;
import com.drabero.works.R;
import com.drabero.works.R2;
import com.drabero.works.mvp.manager.AttentionFragmentMvpManager;
import com.drabero.works.mvp.manager.MyHomePageMvpManager;
import com.drabero.works.mvp.presenter.IAttentionFragmentPresenter;
import com.drabero.works.mvp.presenter.IMyHomePagePresenter;
import com.drabero.works.myattention.bean.AttentionBean;
import com.drabero.works.myattention.persenter.AttentionPresenter;
import com.drabero.works.presenter.MyHomePagePresenter;
import com.drabero.works.widget.ShareUtil;
import com.drabero.works.worksTwo.adapter.ListOfWorkViewHolderTwo;
import com.drabero.works.worksTwo.adapter.ListOfWorksAfapter;
import com.drabero.works.worksTwo.bean.IzanBean;
import com.drabero.works.worksTwo.bean.ShareTwoBean;
import com.drabero.works.worksTwo.bean.WorksListBean;
import com.drabero.works.worksTwo.bean.worksdetails.CommentBean;
import com.drabero.works.worksTwo.bean.worksdetails.RxBuxIzanBean;
import com.drabero.works.worksTwo.mvp.manager.ListOfWorksDetailsActivityTwoMvpManager;
import com.drabero.works.worksTwo.mvp.manager.WorksListFragmentMvpManager;
import com.drabero.works.worksTwo.mvp.presenter.IListOfWorksDetailsActivityTwoPersenter;
import com.drabero.works.worksTwo.mvp.presenter.ITestWorksPersenter;
import com.drabero.works.worksTwo.persenter.ListOfWorksDetailsActivityTwoPersenter;
import com.drabero.works.worksTwo.persenter.TestWorksPersenter;
import com.drabero.works.worksTwo.widget.ListOfWorksItem;
import com.mvp.plugin.dependent.annotation.MVP_Itr;
import com.mvp.plugin.dependent.annotation.MVP_V;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

/**
 * Activity whose delegates for the four presenters named in the MVP_V annotation are created in
 * initView; it also serves as the empty view's retry callback and as the adapter's row click
 * handler.
 */
@MVP_V(key = "ListOfWorksActivityTwo", packaged = "com.drabero.works.worksTwo.mvp", presenters = {TestWorksPersenter.class, ListOfWorksDetailsActivityTwoPersenter.class, AttentionPresenter.class, MyHomePagePresenter.class})
public class ListOfWorksActivityTwo extends BaseActivity implements EmptyLottieView.ClickRefresh, ListOfWorksAfapter.ItemOnClickInterface {

    // Page index that refresh() resets mCurrentPage to; the first request in initView also uses
    // it.
    public static final int START_PAGE_NUMBER = 0;
    private ITestWorksPersenter mPresenter;
    private String createTime;
    private String worksId;
    // List type sent as the first argument of every list request; read from the intent with a
    // default of 1, and 3 is replaced by 5.
    private int mType;
    @BindView(R2.id.rv_list)
    RecyclerView rv_list;

    @BindView(R2.id.view_error_view)
    EmptyLottieView view_error_view;

    @BindView(R2.id.srl_sub_list)
    SmartRefreshLayout srl_sub_list;
    private ListOfWorksAfapter mAdapter;
    // Picks the current row from the visible range. It keeps its own copy of the rows, so
    // loadMoreDataListSuccess inserts into it and into the adapter list at the same index to keep
    // positions aligned.
    private RecyclerViewVisibilityCalculator mVisibilityCalculator;
    private RecyclerViewPositionInfo mPositionInfo;
    // Current RecyclerView Scroll State
    private int mScrollState = RecyclerView.SCROLL_STATE_IDLE;
    private LinearLayoutManager mLayoutManager;
    //True if app is available (i.e. not in background), false otherwise
    private boolean isAvailable;
    // Raised by one after each successful page; refresh() sets it back to START_PAGE_NUMBER, while
    // pull-to-refresh and load-more send whatever value it holds.
    private int mCurrentPage = START_PAGE_NUMBER;
    private MediaPlayerManager playerManager;
    private IListOfWorksDetailsActivityTwoPersenter mPersenterIzan;
    // A single bean reused for every like post; updateIzanNew overwrites its count, flag and
    // IzanBean before each post.
    private RxBuxIzanBean rxBuxIzanBean;
    private Disposable mUpdateDataDispoZan;
    // Row last touched through onItemClick or onClickIntenUserInfo; the like subscriber in
    // initData updates this row when an event arrives.
    private int mClickItemPosition;
    private Disposable mUpdateDataDispoComment;
    private Disposable mUpdateDataDispoAttention;
    // onActivityResult only reads the returned follow state when the request code equals this and
    // the result is RESULT_OK.
    public final int REQUESTCODE_FROM_MAIN_TO_OTHER = 1;
    private String followuserId;
    private String attentionstatus;
    // The field has the same name as its interface type; in this class the variable obscures the
    // type, so calls such as IAttentionFragmentPresenter.setAttentionStatus go to this instance.
    private IAttentionFragmentPresenter IAttentionFragmentPresenter;
    private Disposable mUpdateDataDispoWorksId;
    // Set by the refresh layout listener; loadMoreDataListSuccess prepends the new rows when it is
    // true and appends them when it is false.
    private boolean isFromRefresh;

    // Location filter read once in initView and sent with every list request, as is age.
    private String province;
    private String age;
    private String worksage;
    private IMyHomePagePresenter mPresentershare;
    private String mShareErcode;
    private String mworksUserId;
    private String myWorksid;
    private String myuserId;
    // Off-screen share card and its code image, both created in share(); getWeChatShareSuccess
    // draws into mIv_code and setImage renders mView, so share() must run first.
    private ImageView mIv_code;
    private View mView;
    private String worksid;
    // Set by share(); setImage uses mTaskImageBox when it is non-empty and otherwise uses
    // mTaskImage.
    private String mTaskImage;
    private String mTaskImageBox;


    @Override
    public int initLayoutResID() {
        return R.layout.activity_list_of_works_two;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        mType = getIntent().getIntExtra("mType", 1);
        // Type 3 is requested as 5; every other value, including the default 1, is passed on
        // unchanged.
        if (mType == 3) {
            mType = 5;
        }

        // Filters and the user id are read before the first request below so that the first page
        // already uses them.
        province = MMKVUtil.getInstance().getString("worksListProvince");
        age = MMKVUtil.getInstance().getString("ARGWORKS");
        worksage = MMKVUtil.getInstance().getString("WORKSAHE");

        createTime = getIntent().getStringExtra("creatTime");
        worksId = getIntent().getStringExtra("worksId");

        myuserId = MMKVUtil.getInstance().getString("WORKSLISTID");

        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        mPresenter = WorksListFragmentMvpManager.createTestWorksPersenterDelegate(this);
        mPersenterIzan = ListOfWorksDetailsActivityTwoMvpManager.createListOfWorksDetailsActivityTwoPersenterDelegate(this);
        mPresentershare = MyHomePageMvpManager.createMyHomePagePresenterDelegate(this);

        IAttentionFragmentPresenter = AttentionFragmentMvpManager.createAttentionFragmentPresenterDelegate(this);
        // Requests 20 rows for page 0; the page result comes back through the MVP_Itr callbacks
        // below, which close the refresh indicators.
        mPresenter.getWorksListTWO(mType, 20, mCurrentPage, createTime, worksId, myuserId, province, age);//根据传过来的类型加载不同数据

        // Must exist before initRecyclerViewInfo, because the adapter is constructed with this
        // player manager.
        playerManager = new MediaPlayerManager();
        // Created before any like change can happen, because updateIzanNew writes into this bean
        // rather than building a new one.
        rxBuxIzanBean = new RxBuxIzanBean(1);
        view_error_view.setClickRefresh(this);
        // The adapter is built here before initData registers subscribers that read
        // mAdapter.mDataList.
        initRecyclerViewInfo();
        initRefreshLayout();
        initData();
    }

    // Registers three RxBus subscriptions delivered on the main thread; their Disposables are
    // released in onDestroy.
    private void initData() {
        //接收赞或取消赞的消息
        ListOfWorksActivityTwo activity = ListOfWorksActivityTwo.this;
        mUpdateDataDispoZan = RxBus.getDefault().register("izan_likesync", RxBuxIzanBean.class, AndroidSchedulers.mainThread())
                .subscribe(rxBuxIzanBean -> {
                    //忽略本页发出的赞消息
                    if (rxBuxIzanBean != null) {
                        // Events of type 1 are dropped. Any other type updates the row at
                        // mClickItemPosition with animation off, and the event itself is passed on
                        // so that types 3 and 4 can update every row of the same work.
                        if (rxBuxIzanBean.getType() == 1) {
                            return;
                        } else {
                            activity.updateZanStatus(rxBuxIzanBean.isIslike(), mClickItemPosition,
                                    mAdapter.mDataList.get(mClickItemPosition), rxBuxIzanBean.getIzanBean(), false,rxBuxIzanBean);
                        }
                    }
                });

        //接收关注的消息
        mUpdateDataDispoAttention = RxBus.getDefault().register("updata_attention", RxBuxIzanBean.class, AndroidSchedulers.mainThread())
                .subscribe(rxBuxIzanBean -> {
                    //关注消息
                    activity.updateAttention(rxBuxIzanBean);
                });
        //接收作品id的消息

        mUpdateDataDispoWorksId = RxBus.getDefault().register("worksidnew", String.class, AndroidSchedulers.mainThread())
                .subscribe(rxBuxIzanBean -> {
                    // Keeps the most recent works id posted on the worksidnew channel.
                    activity.worksid = rxBuxIzanBean;
                });

    }

    //更新关注状态
    private void updateAttention(RxBuxIzanBean rxBuxIzanBean) {
        // Follow events of type 1 are dropped. Otherwise every non-null row whose author id equals
        // the event's user id takes the new status, because one author can own several rows; a
        // full notify follows since more than one row may change.
        if (rxBuxIzanBean.getType() == 1) {
            return;
        }
        followuserId = rxBuxIzanBean.getUserId();
        attentionstatus = rxBuxIzanBean.getAttentionstatus();
        for (int i = 0; i < mAdapter.mDataList.size(); i++) {
            if (mAdapter.mDataList.get(i) != null){
                WorksListBean.ContentBean tesdting_bean = mAdapter.mDataList.get(i).getData();
                if (rxBuxIzanBean.getUserId().equals(tesdting_bean.getZpUserDto().getId())) {
                    tesdting_bean.setFollowStatus(attentionstatus);
                }
            }
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result with no Intent returns before the request code is checked.
        if (data == null) return;
        if (requestCode == REQUESTCODE_FROM_MAIN_TO_OTHER && resultCode == RESULT_OK) {
            // The returned bean's getWorksid() is compared with each row's author id, so in this
            // path it carries the followed user's id.
            CommentBean bean = data.getParcelableExtra("attentionbean");
            if (bean != null) {
                followuserId = bean.getWorksid();
                attentionstatus = bean.getStatus();
                // Rows with a null item, null data or an empty author id are skipped before
                // equals, and an empty list skips the notify.
                if (mAdapter != null && mAdapter.mDataList!= null && mAdapter.mDataList.size() > 0) {
                    for (int i = 0; i < mAdapter.mDataList.size(); i++) {
                        if ( mAdapter.mDataList.get(i) != null && mAdapter.mDataList.get(i).getData() != null && !TextUtils.isEmpty(bean.getWorksid()) && !TextUtils.isEmpty(mAdapter.mDataList.get(i).getData().getZpUserDto().getId())  && bean.getWorksid().equals(mAdapter.mDataList.get(i).getData().getZpUserDto().getId())) {
                            mAdapter.mDataList.get(i).getData().setFollowStatus(attentionstatus);
                        }
                    }
                    mAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    // Refresh and load-more send the same request with the current page. Only isFromRefresh
    // differs between them, and it decides where the new rows are inserted.
    private void initRefreshLayout() {
        refreshSetting(srl_sub_list);
        srl_sub_list.setEnableRefresh(true);
        srl_sub_list.setEnableLoadMore(true);
        srl_sub_list.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                isFromRefresh = true;
                mPresenter.getWorksListTWO(mType, 20, mCurrentPage, createTime, worksId, myuserId, province, age);
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                isFromRefresh = false;
                mPresenter.getWorksListTWO(mType, 20, mCurrentPage, createTime, worksId, myuserId, province, age);
            }
        });
    }

    private void initRecyclerViewInfo() {
        mLayoutManager = new LinearLayoutManager(this);
        mLayoutManager.setOrientation(RecyclerView.VERTICAL);
        rv_list.setLayoutManager(mLayoutManager);
        // If you change list length/size, set it false
        rv_list.setHasFixedSize(true);

        // The same calculator instance is handed to the adapter below, so rows and scroll handling
        // share one record of the current item.
        mVisibilityCalculator = new RecyclerViewVisibilityCalculator(new DefaultVisibilityCalculatorCallback());

        mAdapter = new ListOfWorksAfapter(playerManager, this, mVisibilityCalculator, myuserId);

        rv_list.setAdapter(mAdapter);
        mAdapter.setItemOnClickInterface(this);
        // Wraps the layout manager and the RecyclerView; it is passed on every calculator call.
        mPositionInfo = new RecyclerViewPositionInfo(mLayoutManager, rv_list);

        rv_list.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                // Stored so that the next onScrolled call can report whether the list is dragging,
                // settling or idle.
                mScrollState = newState;
                // When scrolling stops, the calculator chooses the active row from the first to
                // the last visible position, but only while the activity is in the foreground, so
                // no video starts while paused.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && isAvailable) {
                    mVisibilityCalculator.onScrollStateIdle(mPositionInfo,
                            mLayoutManager.findFirstVisibleItemPosition(),
                            mLayoutManager.findLastVisibleItemPosition());
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // The third argument is the visible count: if the first visible row is 3 and the
                // last is 5, it is 5 - 3 + 1 = 3.
                mVisibilityCalculator.onScroll(mPositionInfo,
                        mLayoutManager.findFirstVisibleItemPosition(),
                        mLayoutManager.findLastVisibleItemPosition() - mLayoutManager.findFirstVisibleItemPosition() + 1,
                        mScrollState);
            }
        });
    }

    //将服务器返回的作品数据转换成列表条目
    private ArrayList<ListOfWorksItem> changeBeanListToRecyclerItems(List<WorksListBean.ContentBean> itemsList) {
        // Wraps each bean in a ListOfWorksItem in the same order, one for one, sharing the player
        // manager; an empty input yields an empty list.
        ArrayList<ListOfWorksItem> listItems = new ArrayList<>();
        //封装成RecyclerList对象
        ListIterator listIterator = itemsList.listIterator();
        while (listIterator.hasNext()) {
            WorksListBean.ContentBean contentBean = (WorksListBean.ContentBean) listIterator.next();
            listItems.add(new ListOfWorksItem(playerManager, contentBean, this));
        }
        return listItems;
    }

    @MVP_Itr
    public void refreshDataListSuccess(WorksListBean worksListBean) {//获取作品列表数据成功
        // The page count goes up before the null check, so even a null body moves the next request
        // on by one page.
        mCurrentPage++;
        // Runs before the early returns so that the refresh and load-more spinners stop on every
        // path.
        netWorkComplete();
        if (worksListBean == null) {
            return;
        }
        // Null or empty content shows the empty-data view and hides the list; the adapter's
        // existing rows are left as they are.
        if (worksListBean.getContent() == null || worksListBean.getContent().isEmpty()) {
            view_error_view.setVisibility(View.VISIBLE);
            view_error_view.setPersonDataEmpty("暂无数据", -80);
            rv_list.setVisibility(View.GONE);
            return;
        }
        // The converted rows are passed to the adapter's setData, and the list is shown again in
        // case an earlier empty or error state had hidden it.
        mAdapter.setData(changeBeanListToRecyclerItems(worksListBean.getContent()));
        view_error_view.setVisibility(View.GONE);
        rv_list.setVisibility(View.VISIBLE);
//当item大于等于屏幕展示item个数时，加载完成时自动播放第一条可见视频
        ListOfWorksActivityTwo activity = ListOfWorksActivityTwo.this;
        // The 200 ms delay gives the RecyclerView time to lay out the new rows; until then the
        // layout manager may report -1, and callScrollStateIdle would do nothing.
        new Handler(getMainLooper()).postDelayed(() -> {
            activity.callScrollStateIdle();
        }, 200);
    }

    @MVP_Itr
    public void loadMoreDataListSuccess(WorksListBean worksListBean) {//获取更多数据数据成功
        // The page count rises after the indicators close. Rows go to the calculator and the
        // adapter at the same index: after a refresh that brings 20 rows onto 20 existing ones,
        // the new rows take positions 0–19 and the old ones move to 20–39.
        netWorkComplete();
        mCurrentPage++;
        if (mAdapter != null) {
            ArrayList<ListOfWorksItem> recyclerViewItems = changeBeanListToRecyclerItems(worksListBean.getContent());
            if (isFromRefresh) {
                mVisibilityCalculator.addRecyclerItems(0, recyclerViewItems);
                mAdapter.mDataList.addAll(0, recyclerViewItems);
            } else {
                mVisibilityCalculator.addRecyclerItems(recyclerViewItems);
                mAdapter.mDataList.addAll(recyclerViewItems);
            }
            // A full notify is used because new rows may have been inserted at the start or at the
            // end.
            mAdapter.notifyDataSetChanged();
        }
    }

    @MVP_Itr
    public void refreshDataFail(String errorStr) {//加载数据失败
        netWorkComplete();
        // Shows the network-error empty view in place of the list; the retry button on it calls
        // refresh().
        view_error_view.setVisibility(View.VISIBLE);
        view_error_view.setPersonNetEmpty(-80);
        rv_list.setVisibility(View.GONE);
        RxBus.getDefault().post("REFRESH_FINISHED", new Object());//顺序是先finish 再post

        // The toast joins the request-failed string resource and the error text from the
        // presenter.
        MyToast.getInstance().showShortToast(this, getString(R.string.works_request_failed) + " " + errorStr);
    }

    @MVP_Itr
    public void loadMoreDataFail(String errorStr) {//加载数更多据失败
        netWorkComplete();
        MyToast.getInstance().showShortToast(this, getString(R.string.works_request_failed) + " " + errorStr);
    }

    // Both indicators are finished because the same result callbacks serve refresh and load-more.
    private void netWorkComplete() {
        srl_sub_list.finishLoadMore();
        srl_sub_list.finishRefresh();
        RxBus.getDefault().post("REFRESH_FINISHED", new Object());//顺序是先finish 再post
    }

    @MVP_Itr
    public void noMoreData() {
        netWorkComplete();
        // Nothing in this class turns load-more back on, so after this only pull-to-refresh can
        // request data.
        srl_sub_list.setEnableLoadMore(false);
    }

    @Override
    public void refresh() {
        // Retry from the empty view starts again at page 0; mPresenter is checked because the view
        // can call back at any time.
        mCurrentPage = START_PAGE_NUMBER;
        if (mPresenter != null) {
            mPresenter.getWorksListTWO(mType, 20, mCurrentPage, createTime, worksId, myuserId, province, age);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);

        // The user id is read again because another screen may have changed it while this one was
        // hidden.
        myuserId = MMKVUtil.getInstance().getString("WORKSLISTID");
        isAvailable = true;
        // Resumes the current row only when the calculator has one that reports itself available;
        // its view holder is taken from the item view's tag.
        if (mVisibilityCalculator.getCurrentItem() != null && mVisibilityCalculator.getCurrentItem().isAvailable()) {
            ListOfWorkViewHolderTwo currentViewHolder = (ListOfWorkViewHolderTwo) mVisibilityCalculator.getCurrentItem().getView().getTag();
            currentViewHolder.onResume();
        }
        // Lets the calculator pick and start the visible row now that isAvailable is true.
        callScrollStateIdle();
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        // Clearing this stops the idle-scroll listener from picking a row while in the background,
        // and the player is paused.
        isAvailable = false;
        if (playerManager != null) {
            playerManager.pause();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Each channel subscription is released here, and the player is released after them.
        RxBus.getDefault().unregister(mUpdateDataDispoZan);//rxbus不会内存泄露
        RxBus.getDefault().unregister(mUpdateDataDispoComment);
        RxBus.getDefault().unregister(mUpdateDataDispoAttention);
        RxBus.getDefault().unregister(mUpdateDataDispoWorksId);
        if (playerManager != null) {
            playerManager.release();
        }
    }

    private void callScrollStateIdle() {
        // A value of -1 means no row is laid out yet, either because the list is empty or because
        // layout has not run, so the calculator is skipped.
        if (mLayoutManager.findFirstVisibleItemPosition() != -1) {
            mVisibilityCalculator.onScrollStateIdle(
                    mPositionInfo,
                    mLayoutManager.findFirstVisibleItemPosition(),
                    mLayoutManager.findLastVisibleItemPosition());
        }
    }

    @Override
    public void onItemClick(View view, WorksListBean.ContentBean data, int position, String worksId, String userId) {
        // Stores the position, author and works id, then asks for the detail URL of the work's
        // origin id; jumpH5WorkDetail receives the URL.
        mClickItemPosition = position;
        mworksUserId = userId;
        myWorksid = worksId;
        mPresenter.requestWorkDetailURL(data.getWorksEs().getOrigin_works_id());
    }

    @Override
    public void Skip() {
    }

    @MVP_Itr
    public void jumpH5WorkDetail(String url) {//跳转到H5作品详情页
        // The detail URL is opened through the hybrid Router.
        Router.getInstance().handleWebUrl(this, url);
    }

    @MVP_Itr
    public void jumpNativeWorkDetail() {
    }

    private void showShortToast(String webViewErrorDesc) {
        // The toast is skipped once the activity is destroyed, so late callbacks do not show on a
        // dead window.
        if (!isDestroyed()) {
            MyToast.getInstance().showShortToast(this, webViewErrorDesc);
        }
    }

    private void setImage(String worksVideoUrl, String worksContent) {
        // measure(0, 0) passes UNSPECIFIED specs, so the card takes its wrapped size, and that
        // size is then used for the bitmap.
        mView.measure(0, 0);
        Bitmap bitmap = BitmapUtil.convertViewToBitmap(mView, mView.getMeasuredWidth(), mView.getMeasuredHeight());
        // The box image is preferred over the plain image; if both are empty nothing is shared.
        // Each lambda records an analytics event, one for each of the two share targets.
        if (!TextUtils.isEmpty(mTaskImageBox)) {
            ShareUtil.share(this, worksVideoUrl, bitmap, worksContent, mTaskImageBox,
                    () -> SensorsDataEvent.addWorksShap("作品列表页", "小熊美术app", "微信好友"),
                    () -> SensorsDataEvent.addWorksShap("作品列表页", "小熊美术app", "朋友圈"));
        } else if (!TextUtils.isEmpty(mTaskImage)) {
            ShareUtil.share(this, worksVideoUrl, bitmap, worksContent, mTaskImage,
                    () -> SensorsDataEvent.addWorksShap("作品列表页", "小熊美术app", "微信好友"),
                    () -> SensorsDataEvent.addWorksShap("作品列表页", "小熊美术app", "朋友圈"));
        }
    }

    @MVP_Itr
    public void getWeChatShareSuccess(ShareTwoBean shareBean) {
        // Dismisses the loading dialog that share() opened before this request.
        LoadingUtils.getInstance().dissmiss();
        if (shareBean != null) {
            String worksVideoUrl = shareBean.getShareUr();
            String worksContent = shareBean.getShareText();
            mShareErcode = shareBean.getShareErcode();
            // Without a code string or a share URL there is nothing to render, so the share fails
            // at once.
            if (TextUtils.isEmpty(mShareErcode) || TextUtils.isEmpty(worksVideoUrl)) {
                MyToast.getInstance().showShortToast(this, "分享失败");
                return;
            }
            try {
                // Keeps the text after the first comma: for "abc,XYZ" the index is 3 and "XYZ"
                // remains. With no comma the index is -1 and substring(0) keeps the whole string.
                int position = mShareErcode.indexOf(",");
                mShareErcode = mShareErcode.substring(position + 1);
                Bitmap ercodeBitmap = Base64Object.base64ToBitmap(mShareErcode);
                // If the text does not decode as a Base64 image, a 58×58 barcode is generated from
                // the same text.
                if (ercodeBitmap == null) {
                    ercodeBitmap = BitmapUtil.createBarcode(mShareErcode, 58, 58);
                }
                if (ercodeBitmap != null) {
                    mIv_code.setImageBitmap(ercodeBitmap);
                    setImage(worksVideoUrl, worksContent);
                } else {
                    MyToast.getInstance().showShortToast(this, "分享失败");
                }
            } catch (Exception e) {
                // If decoding throws, the barcode fallback is used directly and the card is still
                // rendered and shared.
                mIv_code.setImageBitmap(BitmapUtil.createBarcode(mShareErcode, 58, 58));
                setImage(worksVideoUrl, worksContent);
            }
        }
    }

    @MVP_Itr
    public void getWeChatShareFailed(String errorString) {
        LoadingUtils.getInstance().dissmiss();
        // Dismisses the loading dialog and shows the error text from the presenter.
        MyToast.getInstance().showShortToast(this, "分享失败:" + errorString);
    }

    @Override
    public void share(WorksListBean.ContentBean data) {
        // Falls back to the stored user id when it is empty, because it is sent with the
        // share-info request.
        if (TextUtils.isEmpty(myuserId)) {
            myuserId = MMKVUtil.getInstance().getString("WORKSLISTID");
        }
        LoadingUtils.getInstance().showLoading(this);
        if (data == null) return;
        // The card is inflated without a parent and is never attached; it exists only to be
        // measured and drawn into a bitmap by setImage.
        mView = LayoutInflater.from(ListOfWorksActivityTwo.this).inflate(R.layout.works_share, null, false);
        ImageView iv_works_new = mView.findViewById(R.id.iv_works_new);

        ImageView image = mView.findViewById(R.id.image);
        ImageView iv_avatar = mView.findViewById(R.id.iv_avatar);
        mIv_code = mView.findViewById(R.id.iv_code);//二维码
        RelativeLayout rl_works_old = mView.findViewById(R.id.rl_works_old);
        RelativeLayout iv_photo_frame = mView.findViewById(R.id.iv_photo_frame);
        TextView tv_name = mView.findViewById(R.id.tv_name);
        Glide.with(ListOfWorksActivityTwo.this).load(data.getZpUserDto().getHead()).circleCrop().into(iv_avatar);
        tv_name.setText(data.getZpUserDto().getUsername());
        int worksImageBoxWidth = 0;
        int worksImageBoxHeight = 0;
        // Both box dimensions must be non-empty to be parsed; otherwise both stay at 0 for the
        // ShareUtil sizing call. Integer.parseInt throws on text that is not numeric.
        if (!TextUtils.isEmpty(data.getWorksEs().getWorks_image_box_width())
                && !TextUtils.isEmpty(data.getWorksEs().getWorks_image_box_height())) {
            worksImageBoxWidth = Integer.parseInt(data.getWorksEs().getWorks_image_box_width());
            worksImageBoxHeight = Integer.parseInt(data.getWorksEs().getWorks_image_box_height());
        }
        mTaskImageBox = data.getWorksEs().getWorks_image_box();
        // A work with a box image uses the new card layout; a work without one uses the old framed
        // layout and its plain image.
        if (!TextUtils.isEmpty(mTaskImageBox)) {
            iv_works_new.setVisibility(View.VISIBLE);
            rl_works_old.setVisibility(View.GONE);
            ShareUtil.setNewWH(this, worksImageBoxWidth, worksImageBoxHeight, iv_works_new);
            Glide.with(ListOfWorksActivityTwo.this).load(mTaskImageBox).listener(new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(@Nullable GlideException e, Object o, Target<Drawable> target, boolean b) {
                    // A failed image load closes the loading dialog and ends the share; no
                    // share-info request is made.
                    LoadingUtils.getInstance().dissmiss();
                    MyToast.getInstance().showShortToast(ListOfWorksActivityTwo.this, "分享失败");
                    return false;
                }

                @Override
                public boolean onResourceReady(Drawable drawable, Object o, Target<Drawable> target, DataSource dataSource, boolean b) {
                    iv_works_new.setBackground(drawable);
                    // Share info is requested only after the picture is drawn, so the bitmap
                    // rendered later includes it; returning false lets Glide also set the drawable
                    // on its target.
                    mPresentershare.getWeChatShareInfo(data.getZpUserDto().getId(), data.getWorksEs().getId(), myuserId);
                    return false;
                }
            }).into(iv_works_new);
        } else {
            iv_works_new.setVisibility(View.GONE);
            rl_works_old.setVisibility(View.VISIBLE);
            // mTaskImage is only set in this branch, while mTaskImageBox is reset on every call,
            // so an earlier box image can never leak into a later plain share.
            mTaskImage = data.getWorksEs().getWorks_image();
            ShareUtil.setOldWH(this, worksImageBoxWidth, worksImageBoxHeight, image, iv_photo_frame);
            Glide.with(ListOfWorksActivityTwo.this).load(mTaskImage).listener(new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(@Nullable GlideException e, Object o, Target<Drawable> target, boolean b) {
                    LoadingUtils.getInstance().dissmiss();
                    MyToast.getInstance().showShortToast(ListOfWorksActivityTwo.this, "分享失败");
                    return false;
                }

                @Override
                public boolean onResourceReady(Drawable drawable, Object o, Target<Drawable> target, DataSource dataSource, boolean b) {
                    image.setBackground(drawable);
                    mPresentershare.getWeChatShareInfo(data.getZpUserDto().getId(), data.getWorksEs().getId(), myuserId);
                    return false;
                }
            }).into(image);
        }

    }

    //跳转到他人主页
    @Override
    public void onClickIntenUserInfo(int position, WorksListBean.ContentBean data, String worksChatUserId, String attentionstatus, String worksId) {
        // Opens the author's homepage with the author id and the current follow status; the
        // position and works id are kept for later like events.
        mClickItemPosition = position;
        myWorksid = worksId;
        Intent intent = new Intent(this, MyHomePageActivityTwo.class);
        intent.putExtra("WORKSUSERID", worksChatUserId);
        intent.putExtra("ISFOLLOW", attentionstatus);
        startActivity(intent);
    }

    //赞
    @Override
    public void onIzan(int position, WorksListBean.ContentBean data, boolean worksIsLike) {
        // A guest is sent to the login route using the application context and no like request is
        // made. Otherwise the request carries the current like state, the ids, the position and
        // the user's avatar, and the result returns to getDataWorksIzanSuccess.
        if (!UserManager.getInstance().isLogin()) {
            ARouter.getInstance().build("/main/LoginActivity").navigation(BaseApp.getApplication());
        } else {
            mPersenterIzan.getWorkDetailIzan(worksIsLike, data.getWorksEs().getId(), data.getWorksEs().getUser_id(), myuserId, "APP_USER", "BEAR", position, UserManager.getInstance().getLoginBean().getUser().getHead());
        }

    }

    @MVP_Itr
    public void getDataWorksIzanSuccess(boolean worksIsLike, IzanBean izanBean, int mClickItemPosition) {
        // Uses the position returned with the result rather than the field, with animation on and
        // no event, so only that row changes.
        ListOfWorksItem listOfWorksItem = mAdapter.mDataList.get(mClickItemPosition);
        if (listOfWorksItem != null && listOfWorksItem.getData() != null)
            updateZanStatus(worksIsLike, mClickItemPosition, listOfWorksItem, izanBean, true,null);
    }

    /**
     * 1.修改赞后个图片状态 2.发送通知到详情页 3通知滚轮条通知点赞数变化
     *
     * @param worksIsLike
     * @param mClickItemPosition
     * @param izanBean
     */
    private void updateZanStatus(boolean worksIsLike, int mClickItemPosition, ListOfWorksItem listOfWorksItem, IzanBean izanBean, boolean isShowAnim, RxBuxIzanBean rxBuxIzanBeanFromEvent) {

        // RxBus events of types 3 and 4 update every row whose work id matches the event; other
        // events and direct results update only the given row. A null IzanBean changes nothing,
        // and a status of "ACTIVE" means liked.
        if (rxBuxIzanBeanFromEvent != null) {//如果来源于RxBus消息
            if (rxBuxIzanBeanFromEvent.getType() != 3 && rxBuxIzanBeanFromEvent.getType() != 4) {//其他来源只更新当前条目
                WorksListBean.ContentBean data = listOfWorksItem.getData();
                if (izanBean != null) {
                    boolean status = izanBean.getStatus().equals("ACTIVE");
                    updateIzanNew(mClickItemPosition, izanBean, isShowAnim, data, status);
                }
            } else {
                if (izanBean != null) {
                    boolean status = izanBean.getStatus().equals("ACTIVE");
                    for (int i = 0; i < mAdapter.mDataList.size(); i++) {
                        WorksListBean.ContentBean contentBeanAll = mAdapter.mDataList.get(i).getData();
                        if (rxBuxIzanBeanFromEvent.getWorksid().equals(contentBeanAll.getWorksEs().getId())) {
                            updateIzanNew(mClickItemPosition, izanBean, isShowAnim, contentBeanAll, status);
                        }
                    }
                }
            }
        } else {
            WorksListBean.ContentBean data = listOfWorksItem.getData();
            if (izanBean != null) {
                boolean status = izanBean.getStatus().equals("ACTIVE");
                updateIzanNew(mClickItemPosition, izanBean, isShowAnim, data, status);
            }
        }
    }

    // Liking adds the user's entry at the front of the likes list, creating the list if needed,
    // and adds one to the count. Unliking removes the first entry with the same like-user id. The
    // new state is then posted on izan_likesync and the row is refreshed.
    private void updateIzanNew(int mClickItemPosition, IzanBean izanBean, boolean isShowAnim, WorksListBean.ContentBean data, boolean status) {
        WorksListBean.ContentBean.ZpWorksLikesBean zpWorksLikesBean = new WorksListBean.ContentBean.ZpWorksLikesBean();
        List<WorksListBean.ContentBean.ZpWorksLikesBean> zpWorksLikes = data.getZpWorksLikes();
        WorksListBean.ContentBean.WorksEsBean worksEs = data.getWorksEs();

        data.setLike(status);
        if (status == true) {//true为点赞
            if (data.getZpWorksLikes() == null) {
                data.setZpWorksLikes(new ArrayList<>());
            }
            zpWorksLikesBean.setHead(UserManager.getInstance().getUserHeadIcon());
            zpWorksLikesBean.setUsername(UserManager.getInstance().getUserEntity().getUsername());
            zpWorksLikesBean.setWorksLikeUserId(izanBean.getWorksLikeUserId());
            data.getZpWorksLikes().add(0, zpWorksLikesBean);//添加第一个位置

            worksEs.setLike_count(worksEs.getLike_count() + 1);
            rxBuxIzanBean.setLikecont(worksEs.getLike_count());
        } else {
            if (zpWorksLikes != null && !zpWorksLikes.isEmpty()) {
                for (int i = 0; i < zpWorksLikes.size(); i++) {
                    if (izanBean.getWorksLikeUserId().equals(zpWorksLikes.get(i).getWorksLikeUserId())) {
                        zpWorksLikes.remove(i);
                        break;
                    }
                }
            }
            // The count never goes below zero: 5 becomes 4, while 1 and 0 both become 0.
            if (worksEs.getLike_count() > 1) {
                worksEs.setLike_count(worksEs.getLike_count() - 1);
                rxBuxIzanBean.setLikecont(worksEs.getLike_count());
            } else {
                worksEs.setLike_count(0);
                rxBuxIzanBean.setLikecont(worksEs.getLike_count());
            }
        }

        // The animation flag is only written for this page's own result; a like sets it to true
        // and an unlike sets it to false.
        if (isShowAnim) {
            data.setNeedShowAnim(status);
        }

        rxBuxIzanBean.setIslike(status);
        rxBuxIzanBean.setIzanBean(izanBean);
        RxBus.getDefault().post("izan_likesync", rxBuxIzanBean);//赞消息

        // The "e" payload goes to the adapter's partial bind for this position instead of a full
        // rebind.
        mAdapter.notifyItemChanged(mClickItemPosition, "e");
    }

    @Override
    public void onAlltention(int position, WorksListBean.ContentBean data, String followStatus) {
        // DEFAULT or BACK_FOLLOWED sends a follow request, FOLLOWED or BOTH_FOLLOWED sends a
        // cancel, and any other status does nothing.
        if (followStatus.equals("DEFAULT") || followStatus.equals("BACK_FOLLOWED")) {
            IAttentionFragmentPresenter.setAttentionStatus(myuserId, UserManager.getInstance().getLoginBean().getUser().getUsername(), data.getZpUserDto().getId(), data.getZpUserDto().getUsername(), position);
        } else if (followStatus.equals("FOLLOWED") || followStatus.equals("BOTH_FOLLOWED")) {
            IAttentionFragmentPresenter.cancelAttention(myuserId, data.getZpUserDto().getId(), position);
        }
    }

    @MVP_Itr
    public void setAttentionStatusSuccess(AttentionBean attentionBean, int position) {
        if (attentionBean != null) {
            // Every row by the followed user takes the returned status, because one author may
            // appear in several rows.
            followuserId = attentionBean.getFollowUserId();
            attentionstatus = attentionBean.getFollowStatus();
            for (int i = 0; i < mAdapter.mDataList.size(); i++) {
                WorksListBean.ContentBean tesdting_bean = mAdapter.mDataList.get(i).getData();
                if (followuserId.equals(tesdting_bean.getZpUserDto().getId())) {
                    tesdting_bean.setFollowStatus(attentionstatus);
                }
            }
            mAdapter.notifyDataSetChanged();
        }
    }

    @MVP_Itr
    public void setAttentionStatusFailed(String msg, int position) {
        // Failures only show a toast; the rows keep their previous follow status.
        MyToast.getInstance().showShortToast(this, "关注失败:" + msg);
    }

    @MVP_Itr
    public void cancelAttentionFailed(String msg, int position) {
        MyToast.getInstance().showShortToast(this, "取消关注失败:" + msg);
    }
}
