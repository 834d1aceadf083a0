/*
 * Loads the live-class entry content. getLIveEntranceContent sends a GET with the id in its
 * parameter map and reports the result to the view it was built with.
 */
package io.agora.education.classroom.presenter;

import com.drabero.commonlib.errohandler.Log;
import com.drabero.network.RxNet;
import com.drabero.network.request.DefaultCallBack;
import com.mvp.plugin.dependent.annotation.MVP_Itr;

import io.agora.education.classroom.bean.roon_live.LiveEntranceBean;
import io.agora.education.classroom.mvp.view.ILiveEntranceView;

import java.util.HashMap;

public class LiveEntrancePresenter {
    private ILiveEntranceView iLiveEntranceView;

    public LiveEntrancePresenter(ILiveEntranceView iLiveEntranceView) {
        this.iLiveEntranceView = iLiveEntranceView;
    }

    @MVP_Itr
    public void getLIveEntranceContent(String id){
        HashMap<String,String> hashMap = new HashMap<>();
        hashMap.put("id",id);
        // The reply is parsed into a LiveEntranceBean and handed to one of the two callbacks
        // below.
        RxNet.getInstance().get("k/v1/courseware/getCourseware", hashMap,LiveEntranceBean.class, new DefaultCallBack<LiveEntranceBean>() {

            @Override
            public void success(LiveEntranceBean liveEntranceBean) {
                // A null bean is dropped, so in that case the view gets neither callback for this
                // request.
                if(liveEntranceBean != null){
                    iLiveEntranceView.requestSuccess(liveEntranceBean);
                }
            }

            @Override
            public void failed(String code, String msg) {
                // The view gets only the message. The failure code is written to the warning log
                // along with the message.
                iLiveEntranceView.requestFaild(msg);
                Log.w("jdoe", "code = " + code + " msg = " + msg);
            }
        });
    }
}
