/*
 * Shows a vertical, paged list of works that arrives in the opening Intent. Every row shares one
 * MediaPlayerManager, and a visibility calculator picks the current row when scrolling settles.
 * Pull-to-refresh and load-more both ask the presenter for page pageNum, and the @MVP_Itr success
 * callback adds the new rows to the calculator and the adapter at the same index. Like and comment
 * changes come back through RxBus events while the list is open, or through the result of the
 * detail screen opened from a row. Sharing is a chain: share() fills an off-screen layout, the
 * loaded picture triggers the share-info request, and getShareInfoSuccess() draws that layout to a
 * bitmap for ShareUtil.
 */
package com.drabero.works.listofworks.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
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
import com.drabero.component.aop.SingleClick;
import com.drabero.component.base.BaseActivity;
import com.drabero.component.rx.RxBus;
import com.drabero.component.rx.RxRetryFunction;
import com.drabero.component.user.UserManager;
import com.drabero.component.util.Base64Object;
import com.drabero.component.util.BitmapUtil;
import com.drabero.component.util.GsonUtil;
import com.drabero.component.util.LoggerUtil;
import com.drabero.component.util.MediaPlayerManager;
import com.drabero.component.widget.EmptyLottieView;
import com.drabero.works.R;
import com.drabero.works.R2;
import com.drabero.works.bean.CommentUserModelListBean;
import com.drabero.works.bean.ShareBean;
import com.drabero.works.bean.WorksBean;
import com.drabero.works.listofworks.adapter.ListOfWorkViewHolder;
import com.drabero.works.listofworks.adapter.ListOfWorksAdapter;
import com.drabero.works.listofworks.scroll.ListOfWorksItem;
import com.drabero.works.listofworksdetails.activity.ListOfWorksDetailsActivity;
import com.drabero.works.listofworksdetails.bean.ListOfWorksDetailsBean;
import com.drabero.works.mvp.manager.WorksListFragmentMvpManager;
import com.drabero.works.mvp.presenter.IWorksListPresenter;
import com.drabero.works.mycenter.MyHomePageActivity;
import com.drabero.works.presenter.WorksListPresenter;
import com.drabero.works.widget.ShareUtil;
import com.mvp.plugin.dependent.annotation.MVP_Itr;
import com.mvp.plugin.dependent.annotation.MVP_V;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

/**
 * Registered under the key ListOfWorksActivity with WorksListPresenter; rows reach this activity
 * through ItemOnClickInterface, set on the adapter in initRecyclerViewInfo.
 */
@MVP_V(key = "ListOfWorksActivity", packaged = "com.drabero.works.mvp", presenters = {WorksListPresenter.class})
public class ListOfWorksActivity extends BaseActivity implements ListOfWorksAdapter.ItemOnClickInterface {

    @BindView(R2.id.srl_sub_list)
    SmartRefreshLayout srl_sub_list;

    @BindView(R2.id.recycleView)
    RecyclerView recycleView;

    @BindView(R2.id.error_view)
    EmptyLottieView mErrorView;

    // Its mDataList is the row list the update methods search; an index into it is a row position.
    private ListOfWorksAdapter mAdapter;
    private RecyclerViewPositionInfo mPositionInfo;
    private RecyclerViewVisibilityCalculator mVisibilityCalculator;
    // One player shared by every row item and the adapter; paused in onPause and released in
    // onDestroy.
    private MediaPlayerManager playerManager;
    // The pending first-row lookup from callScrollStateIdle; a new call disposes the old one
    // first, so at most one is live.
    private Disposable findFirstItemDisposable;
    private LinearLayoutManager mLayoutManager;
    // Off-screen share layout inflated by share(), later measured and drawn to a bitmap in
    // setImage.
    private View mView;
    private IWorksListPresenter mPresenter;


    // Next page to request; starts from the "pageNum" extra (0 if absent) and changes only in
    // loadMoreDataSuccess.
    private int pageNum;
    private int type;
    private String flagId;
    // Set by the refresh listener before each request so loadMoreDataSuccess knows whether to
    // prepend or append.
    private boolean isFromRefresh;
    // Set by share() and read by setImage to choose the image URL handed to ShareUtil.
    private String mTaskImage, mTaskImageBox;
    // Must be present in the Intent: changeBeanListToRecyclerItems calls listIterator() on it
    // directly.
    private ArrayList<WorksBean.ContentBean> listOfWorksBeanList;
    private ImageView mIv_code;
    // Last id posted on "worksid"; updateDataInList1 finds its row by this id.
    private String worksid;
    private Disposable mUpdateDataDispo;
    private Disposable mCommentDispo;
    private Disposable mWorksIdDispo;
    public final int REQUESTCODE_FROM_MAIN_TO_OTHER = 1;
    // Row of the last click; onActivityResult writes the detail screen's result into this row.
    private int itemposition;

    @Override
    public int initLayoutResID() {
        return R.layout.activity_list_of_works;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // ADJUST_PAN pans the window rather than resizing it when the soft keyboard opens.
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        // Created before initRefreshLayout because both refresh listeners call mPresenter.
        mPresenter = WorksListFragmentMvpManager.createWorksListPresenterDelegate(this);
        pageNum = getIntent().getIntExtra("pageNum",0);
        type = getIntent().getIntExtra("type",1);
        flagId = getIntent().getStringExtra("flagId");
        listOfWorksBeanList = getIntent().getParcelableArrayListExtra("list");
        initRefreshLayout();
        // Must exist before initRecyclerViewInfo, because every row item and the adapter take this
        // reference when built.
        playerManager = new MediaPlayerManager();
        initRecyclerViewInfo();
        initData();
    }
    // Wraps each bean, in order, in a ListOfWorksItem bound to the shared player and this
    // activity; an empty list gives an empty result.
    private ArrayList<ListOfWorksItem> changeBeanListToRecyclerItems(ArrayList<WorksBean.ContentBean> makeWorksDetailsBeanList) {
        ArrayList<ListOfWorksItem> listOfWorksItems = new ArrayList<ListOfWorksItem>();
        ListIterator<WorksBean.ContentBean> worksDetailsBeanListIterator = makeWorksDetailsBeanList.listIterator();

        while (worksDetailsBeanListIterator.hasNext()) {
            ListOfWorksItem listOfWorksItem = new ListOfWorksItem(playerManager, worksDetailsBeanListIterator.next(),this);
            listOfWorksItems.add(listOfWorksItem);
        }
        return listOfWorksItems;
    }

    private void initRecyclerViewInfo() {
        mLayoutManager = new LinearLayoutManager(this);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        recycleView.setLayoutManager(mLayoutManager);
        // Tells RecyclerView that adapter changes never change its own size, so it can skip a full
        // relayout of itself.
        recycleView.setHasFixedSize(true);

        // The same item list goes to the calculator and the adapter, so a position means the same
        // row in both.
        ArrayList<ListOfWorksItem> recyclerItems = changeBeanListToRecyclerItems(listOfWorksBeanList);

        mVisibilityCalculator = new RecyclerViewVisibilityCalculator(new DefaultVisibilityCalculatorCallback(), recyclerItems);
        mAdapter = new ListOfWorksAdapter(recyclerItems, playerManager, this, mVisibilityCalculator);

        recycleView.setAdapter(mAdapter);
        mAdapter.setItemOnClickInterface(this);
        mPositionInfo = new RecyclerViewPositionInfo(mLayoutManager, recycleView);
        recycleView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // Kept so each onScrolled call can pass the current drag or settle state to the
            // calculator.
            private int mScrollState = RecyclerView.SCROLL_STATE_IDLE;

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                mScrollState = newState;
                // Only while resumed; onResume runs its own idle pass through callScrollStateIdle.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && isAvailable) {
                    mVisibilityCalculator.onScrollStateIdle(mPositionInfo, mLayoutManager.findFirstVisibleItemPosition(), mLayoutManager.findLastVisibleItemPosition());
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // Second argument is the visible count, e.g. first 3 and last 7 give 7 - 3 + 1 = 5
                // rows.
                mVisibilityCalculator.onScroll(mPositionInfo, mLayoutManager.findFirstVisibleItemPosition(),
                        mLayoutManager.findLastVisibleItemPosition() - mLayoutManager.findFirstVisibleItemPosition() + 1,
                        mScrollState);
            }
        });
    }

    public void initData(){
        // A "sendsuccess" event carries a bean whose like and comment fields replace those of the
        // row with the same id.
        mUpdateDataDispo = RxBus.getDefault().register("sendsuccess", WorksBean.ContentBean.class, AndroidSchedulers.mainThread())
                .subscribe(worksBean -> updateDataInList(worksBean));
        // Each subscription is kept and dropped on destroy: a closed list would otherwise still take
        // "refreshcomment" with no "worksid" and fail.
        mCommentDispo = RxBus.getDefault().register("refreshcomment", String.class, AndroidSchedulers.mainThread())
                .subscribe(s -> {
                    List<ListOfWorksDetailsBean.ContentBean> contentBeans = GsonUtil.jsonToList(ListOfWorksDetailsBean.ContentBean.class, s);
                    updateDataInList1(contentBeans);
                });
        // updateDataInList1 compares rows against this value, so a "worksid" event has to come
        // before the matching "refreshcomment".
        mWorksIdDispo = RxBus.getDefault().register("worksid", String.class, AndroidSchedulers.mainThread())
                .subscribe(worksid -> this.worksid = worksid);
    }

    // Beans with no id are ignored; only the first row whose id matches is changed, because the
    // loop breaks.
    private void updateDataInList(WorksBean.ContentBean worksBean) {
        if (worksBean == null || TextUtils.isEmpty(worksBean.getId())) {
            return;
        }
        if (mAdapter == null || mAdapter.mDataList == null || mAdapter.mDataList.isEmpty()) {
            return;
        }
        for (int i = 0; i < mAdapter.mDataList.size(); i++) {
            if (worksBean.getId().equals(mAdapter.mDataList.get(i).getData().getId())) {
                WorksBean.ContentBean contentBean = mAdapter.mDataList.get(i).getData();

                copyLikesAndComments(worksBean, contentBean);
                // Rebinds every visible row; the changed bean is the adapter's own object, so no
                // list update is needed.
                mAdapter.notifyDataSetChanged();
                break;
            }
        }
    }

    // Adds new comments to the front of the preview list of the row whose id equals worksid,
    // keeping the comments already there.
    private void updateDataInList1(List<ListOfWorksDetailsBean.ContentBean> bean) {
        if (mAdapter == null || mAdapter.mDataList == null || mAdapter.mDataList.isEmpty()) {
            return;
        }
        for (int i = 0; i < mAdapter.getData().size(); i++) {
            WorksBean.ContentBean contentBean = mAdapter.getData().get(i).getData();

            if (worksid.equals(contentBean.id)) {
                // The list is changed in place; the setter below hands back the same reference.
                List<com.drabero.works.bean.CommentUserModelListBean> commentUserModelList = contentBean.getCommentUserModelList();
                for (int j = 0; j < bean.size(); j++) {
                    CommentUserModelListBean commentUserModelListBean = new CommentUserModelListBean();
                    commentUserModelListBean.setUsername(bean.get(j).getUsername());
                    commentUserModelListBean.setWorksWordsContent(bean.get(j).getWorksWordsContent());
                    // The break comes before the add, so at most two comments go in. With five
                    // incoming, j=0 goes to index 0, j=1 to index 1, and the loop stops at j=2.
                    if (j == 2) {
                        break;
                    }
                    commentUserModelList.add(j, commentUserModelListBean);
                }
                contentBean.setCommentUserModelList(commentUserModelList);

                mAdapter.notifyDataSetChanged();
                break;
            }
        }
    }

    @MVP_Itr
    public void loadMoreDataSuccess(WorksBean worksBean) {
        // Counts up after refresh and load-more alike, so either gesture asks for the following
        // page next time.
        pageNum++;
        // One listener serves both gestures, so both animations are finished whichever one started
        // the request.
        srl_sub_list.finishLoadMore();
        srl_sub_list.finishRefresh();

        if (mAdapter != null) {
            ArrayList<ListOfWorksItem> listOfWorksItems = changeBeanListToRecyclerItems(worksBean.content);
            // A refresh puts the new rows at index 0 in both calculator and adapter, which keeps
            // their positions aligned.
            if (isFromRefresh) {
                mVisibilityCalculator.addRecyclerItems(0, listOfWorksItems);
                mAdapter.mDataList.addAll(0, listOfWorksItems);
            } else {
                mVisibilityCalculator.addRecyclerItems(listOfWorksItems);
                mAdapter.mDataList.addAll(listOfWorksItems);
            }
            mAdapter.notifyDataSetChanged();
            // Rows moved, so the current item is chosen again after layout.
            callScrollStateIdle();
        }
    }

    @MVP_Itr
    public void loadMoreDataFail(String errorMsg) {
        srl_sub_list.finishLoadMore();
        srl_sub_list.finishRefresh();
        MyToast.getInstance().showShortToast(this, getString(R.string.works_request_failed));
    }

    @MVP_Itr
    public void noMoreData() {
        srl_sub_list.finishLoadMore();
        srl_sub_list.finishRefresh();
        // Both gestures are turned off, so this screen makes no more page requests.
        srl_sub_list.setEnableLoadMore(false);
        srl_sub_list.setEnableRefresh(false);
    }
    @SingleClick
    @Override
    public void onItemClick(View v, WorksBean.ContentBean data,int i,String worksid) {
        // Saved before the detail screen starts, because onActivityResult needs to know which row
        // to update.
        this.itemposition = i;
        Intent intent = new Intent(mContext, ListOfWorksDetailsActivity.class);
        intent.putExtra("bean",data);
        // worksid is passed only when non-empty.
        if(!TextUtils.isEmpty(worksid)){
            intent.putExtra("worksid",worksid);
        }
        startActivityForResult(intent, REQUESTCODE_FROM_MAIN_TO_OTHER);
    }

    // Copies like and comment fields by reference, so afterwards both beans point to the same
    // lists; the target keeps its identity in the adapter.
    private static void copyLikesAndComments(WorksBean.ContentBean from, WorksBean.ContentBean to) {
        to.likeCount = from.likeCount;
        to.like = from.like;
        to.worksUserLikeList = from.worksUserLikeList;
        to.commentTeacherModelList = from.commentTeacherModelList;
        to.commentUserModelList = from.commentUserModelList;
        to.commentCount = from.commentCount;
    }

    @Override
    public void share(WorksBean.ContentBean data) {
        // The loading dialog is dismissed in getShareInfoSuccess() or getShareInfoFailed(), or when
        // the picture fails to load.
        LoadingUtils.getInstance().showLoading(this);
        if (data != null) {
            // Inflated without a parent, so it is never on screen; setImage measures and draws it
            // later.
            mView = LayoutInflater.from(this).inflate(R.layout.works_share, null, false);
            ImageView iv_works_new = mView.findViewById(R.id.iv_works_new);//新框
            ImageView image = mView.findViewById(R.id.image);//旧框
            ImageView iv_avatar = mView.findViewById(R.id.iv_avatar);//头像
            mIv_code = mView.findViewById(R.id.iv_code);//二维码
            RelativeLayout rl_works_old = mView.findViewById(R.id.rl_works_old);//旧框布局
            RelativeLayout iv_photo_frame = mView.findViewById(R.id.iv_photo_frame);//旧框布局
            TextView tv_name = (TextView) mView.findViewById(R.id.tv_name);//名字
            Glide.with(this).load(data.getHead()).circleCrop().into(iv_avatar);
            tv_name.setText(data.getUsername());
            int width = 0;
            int height = 0;
            // Width and height stay 0 unless both sizes are present.
            if (!TextUtils.isEmpty(data.getTaskImageWidth()) && !TextUtils.isEmpty(data.getTaskImageHeight())) {
                width = Integer.parseInt(data.getTaskImageWidth());
                height = Integer.parseInt(data.getTaskImageHeight());
            }
            mTaskImageBox = data.getTaskImageBox();
            // A non-empty frame-box URL selects the new-frame view and hides the old-frame layout.
            if (!TextUtils.isEmpty(mTaskImageBox)) {
                iv_works_new.setVisibility(View.VISIBLE);
                rl_works_old.setVisibility(View.GONE);
                ShareUtil.setNewWH(this, width, height, iv_works_new);
                // getShareInfo is called only once the picture is ready, so the bitmap later drawn
                // from mView includes it.
                Glide.with(this).load(mTaskImageBox).listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        LoadingUtils.getInstance().dissmiss();
                        MyToast.getInstance().showShortToast(ListOfWorksActivity.this, "分享失败");
                        // Returning false lets Glide go on with its default failure handling for
                        // the target.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        iv_works_new.setBackground(resource);
                        //生成二维码
                        mPresenter.getShareInfo(data.getId(), UserManager.getInstance().getLoginBean().getUser().getId());
                        return false;
                    }
                }).into(iv_works_new);
            } else {
                iv_works_new.setVisibility(View.GONE);
                rl_works_old.setVisibility(View.VISIBLE);
                // mTaskImage is set only on this branch; setImage checks mTaskImageBox first, so a
                // box from this share always wins.
                mTaskImage = data.getTaskImage();
                ShareUtil.setOldWH(this, width, height, image, iv_photo_frame);
                Glide.with(this).load(mTaskImage).listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        LoadingUtils.getInstance().dissmiss();
                        MyToast.getInstance().showShortToast(ListOfWorksActivity.this, "分享失败");
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        image.setBackground(resource);
                        //生成二维码
                        mPresenter.getShareInfo(data.getId(), UserManager.getInstance().getLoginBean().getUser().getId());

                        return false;
                    }
                }).into(image);
            }
        }
    }
    @Override
    public void ontest(int type,WorksBean.ContentBean data) {
        Intent intent = new Intent(mContext, MyHomePageActivity.class);
        intent.putExtra("studentId", data.getStudentId());
        mContext.startActivity(intent);
    }
    @MVP_Itr
    public void getShareInfoSuccess(ShareBean data) {
        // Dismissed first, so every path below leaves the loading dialog closed.
        LoadingUtils.getInstance().dissmiss();
        if (data != null) {
            String shareUrl = data.getShareUrl();
            String shareText = data.getShareText();
            String shareErcode = data.getShareErcode();
            // Both the code and the URL are required; without either, only a failure toast is
            // shown.
            if (TextUtils.isEmpty(shareErcode) || TextUtils.isEmpty(shareUrl)) {
                MyToast.getInstance().showShortToast(this, "分享失败");
                return;
            }
            //设置二维码
            try {
                // Keeps only the text after the first comma, e.g. "head,body" becomes "body"; with
                // no comma indexOf gives -1, so the whole string is kept.
                shareErcode = shareErcode.substring(shareErcode.indexOf(",") + 1);
                Bitmap bitmap = Base64Object.base64ToBitmap(shareErcode);
                if (bitmap == null) {
                    // If the text does not decode to an image, BitmapUtil.createBarcode draws it
                    // as a 58 by 58 code instead.
                    bitmap = BitmapUtil.createBarcode(shareErcode, 58, 58);
                }
                if (bitmap != null) {
                    mIv_code.setImageBitmap(bitmap);
                    setImage(shareUrl, shareText);
                } else {
                    MyToast.getInstance().showShortToast(this, "分享失败");
                }
            } catch (Exception e) {
                // Any exception above falls back to drawing the code, and the share still goes
                // ahead.
                mIv_code.setImageBitmap(BitmapUtil.createBarcode(shareErcode, 58, 58));
                setImage(shareUrl, shareText);
            }
        }
    }

    private void setImage(String shareUrl, String shareText) {
        // A MeasureSpec of 0 means UNSPECIFIED, so the view takes the size it wants; the measure
        // is needed because the view was never laid out.
        mView.measure(0, 0);
        Bitmap viewBitmap = BitmapUtil.convertViewToBitmap(mView, mView.getMeasuredWidth(), mView.getMeasuredHeight());
        // If both image URLs are empty, nothing is shared.
        if (!TextUtils.isEmpty(mTaskImageBox)) {
            ShareUtil.share(this, shareUrl, viewBitmap, shareText, mTaskImageBox);
        } else if (!TextUtils.isEmpty(mTaskImage)) {
            ShareUtil.share(this, shareUrl, viewBitmap, shareText, mTaskImage);
        }
    }

    @MVP_Itr
    public void getShareInfoFailed(String str) {
        LoadingUtils.getInstance().dissmiss();
        MyToast.getInstance().showShortToast(this, "分享失败");
    }

    @MVP_Itr
    public void refreshDataFail(String msg) {
        // Tells other RxBus subscribers that the refresh has ended, even though it failed.
        RxBus.getDefault().post("REFRESH_FINISHED", new Object());
        MyToast.getInstance().showShortToast(this, getString(R.string.works_request_failed));
        if (null != mErrorView) {
            mErrorView.setVisibility(View.VISIBLE);
            mErrorView.setNetEmpty();
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or empty result carries no data, so nothing is updated.
        if(data == null){
            return;
        }
        if (requestCode == REQUESTCODE_FROM_MAIN_TO_OTHER && resultCode == RESULT_OK) {
            // A negative saved position is clamped to the first row.
            if(itemposition<0){
                itemposition = 0;
            }
            WorksBean.ContentBean itemLinian = data.getParcelableExtra("works_item_linian");
            // The row at the saved position; the list needs a row at that index.
            WorksBean.ContentBean contentBean = mAdapter.mDataList.get(itemposition).getData();
            if(itemLinian != null){
                copyLikesAndComments(itemLinian, contentBean);
                // Updates only that row, with the bean as the change payload.
                mAdapter.notifyItemChanged(itemposition,contentBean);
            }

            ArrayList<ListOfWorksDetailsBean.ContentBean> list = data.getParcelableArrayListExtra("list");

            if(list!=null){
                // Replaces the preview comments: clears them, then adds at most the first two
                // entries (j=0 and j=1). If the list is null it returns early, after any like
                // update above.
                List<CommentUserModelListBean> commentUserModelList = contentBean.getCommentUserModelList();
                if(commentUserModelList==null) return;
                commentUserModelList.clear();
                for (int j = 0; j < list.size(); j++) {
                    CommentUserModelListBean commentUserModelListBean = new CommentUserModelListBean();
                    commentUserModelListBean.setUsername(list.get(j).getUsername());
                    commentUserModelListBean.setWorksWordsContent(list.get(j).getWorksWordsContent());
                    if (j == 2) {
                        break;
                    }
                    commentUserModelList.add(commentUserModelListBean);
                }

                mAdapter.notifyItemChanged(itemposition, contentBean);
            }
        }
    }
    private void initRefreshLayout() {
        refreshSetting(srl_sub_list);
        // Both gestures start on; noMoreData turns them off.
        srl_sub_list.setEnableRefresh(true);
        srl_sub_list.setEnableLoadMore(true);

        srl_sub_list.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                isFromRefresh = false;
                // Load-more and refresh send the same pageNum and arguments; only isFromRefresh
                // tells the results apart.
                mPresenter.getLoadMoreData(type, pageNum, 0,  0,  flagId,"0");
            }
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                isFromRefresh = true;
                mPresenter.getLoadMoreData(type, pageNum,  0,  0,  flagId,"0");
            }
        });
    }

    // True between onResume and onPause; the scroll listener reads it before idle handling.
    private boolean isAvailable;

    @Override
    protected void onPause() {
        super.onPause();
        isAvailable = false;
        MobclickAgent.onPause(this);
        if(playerManager != null){
            // Pausing the shared player stops playback of whatever row is current while the screen
            // is hidden.
            playerManager.pause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        isAvailable = true;
        MobclickAgent.onResume(this);
        // The current row's view tag has to be a ListOfWorkViewHolder for this cast to work.
        if (mVisibilityCalculator.getCurrentItem() != null
                && mVisibilityCalculator.getCurrentItem().isAvailable()) {
            ((ListOfWorkViewHolder) ((mVisibilityCalculator.getCurrentItem().getView()).getTag())).onResume();
        }
        // Chooses the current row again when the screen returns.
        callScrollStateIdle();
    }

    private void callScrollStateIdle() {
        // Posted so it runs after any pending layout, when visible positions are known.
        recycleView.post(() -> {
            if (findFirstItemDisposable != null && !findFirstItemDisposable.isDisposed()) {
                findFirstItemDisposable.dispose();
            }
            // A first visible position of -1 means no row is laid out yet, and that case goes to
            // the error path.
            findFirstItemDisposable = Observable.just(mLayoutManager.findFirstVisibleItemPosition() != -1)
                    .flatMap(aBoolean -> {
                        if (!aBoolean) {
                            //aBoolean == false 说明position == -1
                            return Observable.error(new IllegalArgumentException("position == -1 就重试,最多重试3次"));
                        }
                        //这里的true是发射给后面的观察者，onNext(true)中的true
                        return Observable.just(true);
                    })
                    .retryWhen(new RxRetryFunction(3, 16))
                    .subscribe(aBoolean -> mVisibilityCalculator.onScrollStateIdle(
                                    mPositionInfo,
                                    mLayoutManager.findFirstVisibleItemPosition(),
                                    mLayoutManager.findLastVisibleItemPosition()),
                            throwable -> LoggerUtil.e("获取不到第一个item的position"));
        });
    }

    @Override
    protected void onDestroy() {
        // The player is released and the pending lookup cancelled before super.onDestroy, so no
        // callback reaches the calculator after the screen is gone.
        if(playerManager != null){
            playerManager.release();
        }
        if (findFirstItemDisposable != null && !findFirstItemDisposable.isDisposed()) {
            findFirstItemDisposable.dispose();
        }
        // 取消RXbus
        RxBus.getDefault().unregister(mUpdateDataDispo, mCommentDispo, mWorksIdDispo);
        super.onDestroy();
    }
}
