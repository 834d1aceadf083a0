/*
 * Reads a country list from the app's bundled country.json asset, flattens its category groups
 * into a single list and delivers that list to the view on the main thread. The file is read on an
 * RxJava io thread and parsed with Gson. Each entry is tagged with the category of the group it
 * came from, so the view gets one flat list in which every item still carries its group.
 */
package com.drabero.main.presenter;

import android.annotation.SuppressLint;
import android.content.Context;

import com.google.gson.Gson;
import com.drabero.main.model.bean.CountryBean;
import com.drabero.main.mvp.view.ICountryView;
import com.mvp.plugin.dependent.annotation.MVP_Itr;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class CountryPresenter {
    private ICountryView mView;

    public CountryPresenter(ICountryView mView) {
        this.mView = mView;
    }

    @SuppressLint("CheckResult")
    @MVP_Itr
    public void request(Context context) {
        // The asset is read inside create, so reading happens on each subscription. Only the first
        // subscribeOn sets the source thread, so the flattening in flatMap also runs on that io
        // thread.
        Observable
                .create((ObservableOnSubscribe<String>)
                        emitter ->
                                emitter.onNext(getJson(context))).
                subscribeOn(Schedulers.io())                // 指定被观察者的线程要求是子线程
                .flatMap(json -> {
                    CountryBean countryBean = new Gson().fromJson(json, CountryBean.class);
                    List<CountryBean.PayloadBean> payload = countryBean.getPayload();
                    List<CountryBean.PayloadBean.ListBean> countrys = new ArrayList<>();
                    // Groups are walked in file order: a group A with two countries followed by a
                    // group B with one gives a three-item list, with the first two items tagged A
                    // and the third tagged B.
                    for (int i = 0; i < payload.size(); i++) {
                        CountryBean.PayloadBean payloadBean = payload.get(i);
                        List<CountryBean.PayloadBean.ListBean> list = payload.get(i).getList();
                        for (int j = 0; j < list.size(); j++) {
                            CountryBean.PayloadBean.ListBean listBean = list.get(j);
                            listBean.setCategory(payloadBean.getCategory());
                            countrys.add(listBean);
                        }
                    }
                    return Observable.just(countrys);// 设置被观察者初始发送事件
                })
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())   // 处理步骤 = 观察者的线程要求是主线程
                .subscribe(countrys -> {
                    mView.requestSuccess(countrys);
                }, Throwable::printStackTrace);
    }

    private String getJson(Context context) {
        StringBuilder sb = new StringBuilder();
        try {
            InputStream inputStream = context.getAssets().open("country.json");
            BufferedReader br = new BufferedReader(new InputStreamReader(inputStream));
            String line;
            // Lines are joined without their line breaks, which JSON treats as whitespace outside
            // strings.
            while ((line = br.readLine()) != null) {
                sb.append(line);
            }

            inputStream.close();
            br.close();

        } catch (IOException e) {
            e.printStackTrace();
        }
        return sb.toString();
    }
}
