/*
 * Shows the logged-in user's work reviews as a paged list with pull-to-refresh and load-more. Each
 * request goes through the presenter with the user's id, the 1-based page held in pagNumber and a
 * fixed page size of 5. The presenter answers through requestDataSuccess or requestFail, which
 * replace or append adapter data and decide whether more pages can load. pagNumber is the shared
 * state: refresh and onResume reset it to 1, load-more increments it before requesting, and a
 * failure rolls it back.
 */
package com.drabero.main.ui.mine.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.drabero.commonlib.widget.MyToast
import com.drabero.component.base.BaseActivity
import com.drabero.component.user.UserManager
import com.drabero.component.util.NetWorkUtil
import com.drabero.main.R
import com.drabero.main.model.bean.WorkReviewBean
import com.drabero.main.mvp.controller.IWorkReviewController
import com.drabero.main.presenter.WorkReviewPresenter
import com.drabero.main.ui.mine.adapter.WorkReviewListAdapter
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener

class WorkReviewActivity : BaseActivity(), IWorkReviewController.View, WorkReviewListAdapter.ItemOnClick{

    private lateinit var review_recycle_view: RecyclerView
    private lateinit var view_error_view: LinearLayout
    private lateinit var review_refresh_layout:SmartRefreshLayout//下拉刷新
    private lateinit var tv_unit_s:TextView
    private lateinit var iv_back:ImageView

    private lateinit var mPresenter: IWorkReviewController.Presenter
    /**
     * Page of the latest request; on page 1 the adapter data is replaced, and on any higher page
     * it is appended.
     */
    private var pagNumber = 1 //页码
    private val pageSize = 5 //一页条数
    private lateinit var  mAdapter: WorkReviewListAdapter // 适配器

    /**
     * Footer shown after the last page; it is inflated without a parent, so getParent() tells
     * whether it is already attached.
     */
    private lateinit var bottomView: View
    private lateinit var  ll_net_failed: LinearLayout
    private lateinit var  tv_refresh: TextView

    override fun initLayoutResID(): Int {
        return R.layout.activity_work_review
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        view_error_view=findViewById(R.id.empty_null)
        ll_net_failed=findViewById(R.id.ll_net_failed)
        tv_refresh=findViewById(R.id.tv_refresh)
        review_refresh_layout=findViewById(R.id.refreshLayout)
        review_recycle_view=findViewById(R.id.rv_content)
        tv_unit_s=findViewById(R.id.tv_unit_s)
        iv_back=findViewById(R.id.iv_back)
        // Must run before the listeners and isNetFailed because it creates mPresenter, a lateinit
        // that throws if read first; the findViewById calls above must come before it for the same
        // reason.
        initViews()
        bottomView = View.inflate(this, R.layout.main_public_list_bottom_bg, null)
        iv_back.setOnClickListener { finish() }
        initSmartRefreshListener()
        isNetFailed()
    }

    private fun initSmartRefreshListener() {
        //刷新接口
        review_refresh_layout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            // Increments before requesting so the call asks for the next page; requestFail undoes
            // the increment if the call fails.
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                //  上拉  加载更多
                pagNumber++
                mPresenter.getWorkReviewData(UserManager.getInstance().getLoginBean().getId(),  pagNumber, pageSize)
            }
            override fun onRefresh(refreshLayout: RefreshLayout) {
                //  下拉  刷新
                pagNumber = 1
                isNetFailed()
                mPresenter.getWorkReviewData(UserManager.getInstance().getLoginBean().getId(), pagNumber, pageSize)
                // Closes the refresh animation after 1000 ms whatever the response;
                // resetNoMoreData clears the no-more-data state so load-more can run again.
                review_refresh_layout.finishRefresh(1000)
                review_refresh_layout.resetNoMoreData()
            }
        })
        tv_refresh.setOnClickListener { isNetFailed() }
    }


    /**
     * With a network, hides the offline panel and requests the current page. Without one, the
     * panel replaces the list only on page 1, so a load-more that finds no network keeps the rows
     * already shown. The retry text calls this too.
     */
    fun isNetFailed() {
        if (NetWorkUtil.isNetworkAvailable(this)) {
            ll_net_failed.visibility=View.GONE
            review_recycle_view.visibility=View.VISIBLE
            mPresenter.getWorkReviewData(UserManager.getInstance().getLoginBean().getId(), pagNumber, pageSize)
        } else {
            if (pagNumber == 1) {
                ll_net_failed.visibility=View.VISIBLE
                review_recycle_view.visibility=View.GONE

            }
        }
    }

    private fun initViews(){
        //刷新状态
        refreshSetting( review_refresh_layout)
        review_refresh_layout.setEnableRefresh(true)
        review_refresh_layout.setEnableLoadMore(true)
        //设置标题
        tv_unit_s.setText(R.string.work_all_review)
        //布局
        val manager = LinearLayoutManager(this)
        //设置布局管理器
        review_recycle_view.layoutManager = manager
        review_recycle_view.setHasFixedSize(true)
        //创建
        mPresenter = WorkReviewPresenter(this)
        //适配器
        mAdapter = WorkReviewListAdapter(this)
        //设置点击事件
        mAdapter!!.setItemonClinckInterface(this)
        //绑定适配器
        review_recycle_view.setAdapter(mAdapter)
    }

    override fun onResume() {
        super.onResume()
        // Each return to the foreground reloads the list from page 1 (a reviewed work then shows as
        // seen); reloading the current page would append that page a second time.
        pagNumber = 1
        mPresenter.getWorkReviewData(UserManager.getInstance().getLoginBean().getId(), pagNumber, pageSize)
        mPresenter.getWorkReviewCon()
    }

    //回调数据
    override fun requestDataSuccess(workReviewBean: WorkReviewBean) {
        // Ends the load-more animation before branching, so it stops on both the filled and the
        // empty path.
        review_refresh_layout.finishLoadMore()
        if (workReviewBean.getContent().isNotEmpty()){
            view_error_view.visibility=View.GONE
            review_refresh_layout.setEnableRefresh(true)
            review_recycle_view.visibility=View.VISIBLE
            val size = workReviewBean.getSize().toInt()
            if (pagNumber == 1){
                mAdapter!!.setNewData(workReviewBean.getContent())
            }else{
                mAdapter!!.addData(workReviewBean.getContent())
            }
            // Stops paging when the reported size is below 5 or this is the last page. For
            // example, with 3 total pages, the third successful page disables load-more and adds
            // the footer.
            if (size < pageSize || pagNumber == workReviewBean.getTotalPages().toInt()) {
                review_refresh_layout.setEnableLoadMore(false)
                // A View can have only one parent, so this check adds the footer just once across
                // later pages and refreshes.
                if (bottomView!!.getParent() == null) {
                    mAdapter!!.addFooterView(bottomView)
                }
            } else {
                review_refresh_layout.setEnableLoadMore(true)
            }

        }else{
            // An empty response hides the list and disables both gestures; the next request then
            // comes from onResume or the retry text.
            view_error_view.visibility=View.VISIBLE
            review_recycle_view.visibility=View.GONE
            review_refresh_layout.setEnableLoadMore(false)
            review_refresh_layout.setEnableRefresh(false)
        }
    }

    override fun requestFail(msg: String) {
        review_refresh_layout.finishLoadMore(false)
        // Rolls back the load-more increment so the next pull retries the same page: a failed page
        // 3 leaves pagNumber at 2, and page 1 stays at 1.
        if (pagNumber > 1) pagNumber--
        MyToast.getInstance().showShortToast(this, getString(R.string.works_request_failed))
    }

    //点击事件
    override fun onItemClick(workReviewBean: WorkReviewBean.ContentBean) {
        // The detail screen is opened with the tapped item's task comment id.
        startActivity(WorkReviewPageActivity.buildIntent(this, workReviewBean.getTaskCommentId()))
    }

    companion object {
        /**
         * Lets Java callers write WorkReviewActivity.buildIntent(...) without going through
         * Companion.
         */
        @JvmStatic
        fun buildIntent(activity: FragmentActivity): Intent {
            return Intent(activity, WorkReviewActivity::class.java)
        }
    }
}
