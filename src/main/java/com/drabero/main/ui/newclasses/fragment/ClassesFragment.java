/*
 * Hosts two child pages in a ViewPager, a course page at index 0 and a class page at index 1, and
 * keeps the pager and the ClassesTabbar in step in both directions. initView creates the presenter
 * delegate and finds the views, and initData then builds the pages and listeners using them, so
 * initView has to run first. Poster popups follow one path: getPosterData asks the presenter for
 * the logged-in user's poster, and the presenter calls back getPosterDataSuccess. That callback
 * picks a dialog by the poster type string and reports the popup as "CLICKED". The poster fetch
 * runs on resume while visible and whenever setTabbar is called, and the AhaPosterDialog is
 * dismissed on pause.
 */
package com.drabero.main.ui.newclasses.fragment;

import android.text.TextUtils;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.drabero.commonlib.widget.FragmentAdapter;
import com.drabero.component.base.BaseFragment;
import com.drabero.component.user.UserManager;
import com.drabero.component.util.LoggerUtil;
import com.drabero.main.R;
import com.drabero.main.model.bean.PosterBean;
import com.drabero.main.model.bean.UClassesBean;
import com.drabero.main.model.enums.PosterType;
import com.drabero.main.mvp.manager.ClassesMvpManager;
import com.drabero.main.mvp.presenter.IClassesPresenter;
import com.drabero.main.presenter.ClassesPresenter;
import com.drabero.main.ui.app.LeboTipActivity;
import com.drabero.main.ui.mycourse.fragment.MyCourseFragment;
import com.drabero.main.ui.newclasses.myclasses.fragment.MyClassesFragment;
import com.drabero.main.widget.AhaPosterDialog;
import com.drabero.main.widget.ClassesTabbar;
import com.drabero.main.widget.ReNewPopDialog;
import com.drabero.main.widget.SystemCourseFirstBuyDialog;
import com.mvp.plugin.dependent.annotation.MVP_Itr;
import com.mvp.plugin.dependent.annotation.MVP_V;

import java.util.ArrayList;
import java.util.List;

/**
 * The annotation registers this fragment as the view for key "Classes" with ClassesPresenter, and
 * ClassesMvpManager hands back the matching delegate in initView.
 */
@MVP_V(key = "Classes", packaged = "com.drabero.main.mvp", presenters = ClassesPresenter.class)
public class ClassesFragment extends BaseFragment{

    private ViewPager vp_classes;
    private List<Fragment> mFragmentList;
    private ClassesTabbar tabbar;
    private MyCourseFragment mCourseFragment;//课程Fragment
    private MyClassesFragment mMyClassesFragment;//跟上课Fragment
    private  RelativeLayout mRl_Root;
    /**
     * Kept as a field only so onPause can dismiss it; it holds the most recently created poster
     * dialog.
     */
    private AhaPosterDialog mPosterDialog;
    private IClassesPresenter mPresenter;

    @Override
    public int getLayoutID() {
        return R.layout.main_fragment_newclasses;
    }
    @Override
    public void initView() {
        mPresenter = ClassesMvpManager.
                createClassesPresenterDelegate(this);
        tabbar = ((ClassesTabbar) mRootView.findViewById(R.id.tabbar));
        vp_classes = ((ViewPager) mRootView.findViewById(R.id.vp_classes));
        mRl_Root =mRootView.findViewById(R.id.ll_root);

    }


    /**
     * Lets outside code switch tabs; it also asks the course page to rerun its first-pay check and
     * fetches a poster, so each call can end in a popup.
     */
    public void setTabbar(int position){
        if (tabbar != null) tabbar.setCurrentTab(position);
        if (mCourseFragment!= null){
            mCourseFragment.requestFristPaySuccess();
        }
        getPosterData();
    }

    private void initViewPager() {
        // The title list is empty, and page order is the order of mFragmentList, which must match
        // the tab positions 0 and 1 handled in onTabChanged.
        FragmentAdapter adapter = new FragmentAdapter(getChildFragmentManager(), mFragmentList, new ArrayList<String>());
        vp_classes.setAdapter(adapter);
        vp_classes.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                if (null != tabbar) tabbar.setCurrentTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void initData() {
        mFragmentList = new ArrayList<>();
        mCourseFragment = new MyCourseFragment();
        mMyClassesFragment = new MyClassesFragment();
        mFragmentList.add(mCourseFragment);
        mFragmentList.add(mMyClassesFragment);
        // The class page gets the tab bar reference, which is only set after initView has run.
        mMyClassesFragment.setTabbar(tabbar);
        initViewPager();

        tabbar.setOnActionListener(new ClassesTabbar.ActionListener() {
            @Override
            public void onTabChanged(int postion) {
                // Tab 0 clears the class page's vp_data child views, and tab 1 asks the class page
                // to load with getClassSup(true).
                if (null != vp_classes) vp_classes.setCurrentItem(postion);
                if (postion == 0) {
                    if (mMyClassesFragment != null&&mMyClassesFragment.vp_data!=null) mMyClassesFragment.vp_data.removeAllViews();
                } else if (postion == 1) {
                    if (mMyClassesFragment != null) mMyClassesFragment.getClassSup(true);
                }
            }

            @Override
            public void onUnitSClicked(UClassesBean.StudentCourseSupVOListBean supBean) {
                // A unit picked in the tab bar is forwarded as its sup value to the class page's
                // getMyLevelDatas.
                if (mMyClassesFragment != null) mMyClassesFragment.getMyLevelDatas(supBean.sup);
            }

            @Override
            public void onLeboTvClick() {
                if (getActivity() != null) getActivity().startActivity(LeboTipActivity.buildIntent(getActivity()));
            }
        });
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // The course page is told of the parent's hidden state, because it does not get this
        // callback by itself as a child.
        mCourseFragment.onHiddenChanged(hidden);
    }


   /**
    * Nothing is requested without a presenter or a logged-in user; the request is keyed by the
    * user entity's id.
    */
   private void getPosterData(){
       //获取海报图
       if (mPresenter != null&& UserManager.getInstance().isLogin()) {
           mPresenter.getPosterData(UserManager.getInstance().getUserEntity().getId());
       }
   }
    @MVP_Itr
    public void getPosterDataSuccess(PosterBean datasBean) {
        LoggerUtil.e("bean=====" + new Gson().toJson(datasBean));
        String type = datasBean.getType();
        if(type==null){
            return;
        }
        // No dialog is built for a detached or finishing activity, and a null type also ends here.
        if (getActivity()==null||getActivity().isFinishing()){
            return;
        }
        // "RENEW_POP" and "FIRST_SHARE_POSTER" get their own dialogs. Any other type is shown only
        // if PosterType.fromTypeName maps it back to the same value and popImage is non-empty;
        // otherwise nothing appears and nothing is reported.
        if ("RENEW_POP".equals(type)){
            ReNewPopDialog dialog=new ReNewPopDialog(getActivity());
            dialog.show();
            if (mPresenter != null) mPresenter.popStatusUpload(datasBean.getPopupId(),"CLICKED");
        } else if ("FIRST_SHARE_POSTER".equals(type)){
            SystemCourseFirstBuyDialog dialog=new SystemCourseFirstBuyDialog(getActivity());
            dialog.setData(datasBean.getPopJson(),datasBean.getJumpUrl());
            dialog.show();
            dialog.showData();
            if (mPresenter != null) mPresenter.popStatusUpload(datasBean.getPopupId(),"CLICKED");
        } else if (PosterType.fromTypeName(type).value.equals(type)&&!TextUtils.isEmpty(datasBean.getPopImage())){
            mPosterDialog = new AhaPosterDialog(getActivity());
            mPosterDialog.setData(datasBean);
            mPosterDialog.show(mRl_Root);
            if (mPresenter != null) mPresenter.popStatusUpload(datasBean.getPopupId(),"CLICKED");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The isVisible check keeps a hidden fragment from fetching and popping a poster on
        // resume.
        if(isVisible()){
            getPosterData();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mPosterDialog != null) {
            mPosterDialog.dismiss();
        }
    }

}
