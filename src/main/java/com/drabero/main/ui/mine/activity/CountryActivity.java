/*
 * Shows a list of countries in a RecyclerView with sticky section headers and returns the tapped
 * entry's area code to the caller as the activity result. onCreate gets a presenter delegate,
 * builds an empty list and adapter, then asks the presenter to load. The presenter's answer
 * arrives in requestSuccess, which refills the shared list and refreshes the adapter. Callers
 * start it from buildIntent and read the code from the result extra under COUNTRY_KEY.
 */
package com.drabero.main.ui.mine.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.drabero.baserecycleview.stickyheader.StickyRecyclerHeadersDecoration;
import com.drabero.component.base.BaseActivity;
import com.drabero.main.R;
import com.drabero.main.model.bean.CountryBean;
import com.drabero.main.mvp.manager.CountryMvpManager;
import com.drabero.main.mvp.presenter.ICountryPresenter;
import com.drabero.main.presenter.CountryPresenter;
import com.drabero.main.ui.mine.adapter.CountryAdapter;
import com.mvp.plugin.dependent.annotation.MVP_Itr;
import com.mvp.plugin.dependent.annotation.MVP_V;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

@MVP_V(key = "Country",packaged = "com.drabero.main.mvp",presenters = {CountryPresenter.class})
public class CountryActivity extends BaseActivity {
    private CountryAdapter mCountryAdapter;
    // The same instance is handed to the adapter when it is built, so requestSuccess refills it in
    // place rather than replacing it.
    private List<CountryBean.PayloadBean.ListBean> mList;
    @BindView(R.id.recycle_view)
    RecyclerView recyclerView;
    public static final String COUNTRY_KEY = "country_key";
    private ICountryPresenter mPresenter;

    @Override
    public int initLayoutResID() {
        return R.layout.main_activity_country;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter has to exist before initData, because initData calls request on it
        // straight away.
        mPresenter = CountryMvpManager.createCountryPresenterDelegate(this);
        initRecycleView();
        initData();
    }

    @Override
    protected void setToolbar() {
        settingToolbar(R.id.toolbar, R.id.toolbar_title, R.mipmap.main_icon_back, 0, 0);
    }

    private void initRecycleView() {
        mList = new ArrayList<>();
        CountryActivity activity = this;
        // A tap puts the entry's area code under COUNTRY_KEY, sets RESULT_OK and closes the
        // screen.
        mCountryAdapter = new CountryAdapter(this, mList).setOnItemClick(bean ->{
            Intent intent = new Intent();
            intent.putExtra(COUNTRY_KEY,bean.getAreaCode());
            activity.setResult(RESULT_OK,intent);
            activity.finish();
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(mCountryAdapter);
        // The header decoration reads its headers from the adapter, so the adapter has to be built
        // first.
        recyclerView.addItemDecoration(new StickyRecyclerHeadersDecoration(mCountryAdapter));
    }

    private void initData(){
        mPresenter.request(this);
    }

    @MVP_Itr
    public void requestSuccess(List<CountryBean.PayloadBean.ListBean> mCountryList){
        // Clearing first replaces any earlier rows instead of appending, and an empty answer
        // leaves the list empty.
        mList.clear();
        mList.addAll(mCountryList);
        mCountryAdapter.notifyDataSetChanged();
    }

    public static Intent buildIntent(Context context){
        return new Intent(context,CountryActivity.class);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with MobclickAgent.onPause in onPause to mark when this screen is visible.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
