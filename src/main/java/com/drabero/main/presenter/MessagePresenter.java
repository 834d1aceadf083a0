package com.drabero.main.presenter;

import android.os.Build;

import androidx.annotation.RequiresApi;

import com.drabero.component.base.BaseResponse;
import com.drabero.component.user.UserManager;
import com.drabero.main.model.bean.NoReadBean;
import com.drabero.main.model.bean.TotalMessageBeaan;
import com.drabero.main.mvp.view.IAllMessageView;
import com.drabero.network.RxNet;
import com.drabero.network.request.DefaultCallBack;
import com.drabero.network.request.IRequest;
import com.mvp.plugin.dependent.annotation.MVP_Itr;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Presenter for the message screens. Every result is forwarded to the IAllMessageView given at
 * construction.
 */
public class MessagePresenter {
    private IAllMessageView view;
    public MessagePresenter( IAllMessageView view){
        this.view=view;
    }




    @MVP_Itr
    public void getAllMessage(String type,int page, boolean isTotal){
        String url="push/v1/push/notice/getList";
        Map<String,String> params=new HashMap<>();
        // The uid is added only for a logged-in user. Otherwise the request goes out without it.
        if(UserManager.getInstance().isLogin()) {
            params.put("uid", UserManager.getInstance().getUserEntity().getId());
        }
        params.put("page",String.valueOf(page));
        // When isTotal is true, noticeType is left out so the list covers every type, and the type
        // argument is ignored.
        if(!isTotal)
            params.put("noticeType",type);
        RxNet.getInstance().get(url, params, TotalMessageBeaan.class, new DefaultCallBack<TotalMessageBeaan>() {
            @RequiresApi(api = Build.VERSION_CODES.N)
            @Override
            public void success(TotalMessageBeaan totalMessageBeaan) {
                // A null body notifies the view of neither success nor error.
                if(totalMessageBeaan!=null) {
                    view.allMessageSuccess(totalMessageBeaan);
                }
            }

            @Override
            public void failed(String s, String s1) {
                view.allMessageError();
            }
        });
    }

    @MVP_Itr
    public void getReadNoNumber(){
        String url="push/v1/push/notice/getNoReadNum";
        Map<String,String> params=new HashMap<>();
        if(UserManager.getInstance().isLogin()) {
            params.put("uid", UserManager.getInstance().getUserEntity().getId());
        }
        // This uses the full IRequest.CallBack, so start and complete must be implemented even
        // though they do nothing.
        RxNet.getInstance().getForList(url, params, NoReadBean.class, new IRequest.CallBack<List<NoReadBean>>() {
            @Override
            public void start(Disposable d) {

            }

            @Override
            public void success(List<NoReadBean> listNoReadBeanBaseResponse) {
                if(listNoReadBeanBaseResponse!=null) {
                    view.readNoNumberSuccess(listNoReadBeanBaseResponse);
                }
            }

            @Override
            public void failed(String s, String s1) {
                view.readNoNumberError();
            }

            @Override
            public void complete() {

            }
        });
    }

    @MVP_Itr
    public void readNoticeBatch(String id){
        String url="push/v1/push/notice/readNoticeBatch";
        HashMap<String,Object> params=new HashMap<>();
        params.put("id",id);
        if(UserManager.getInstance().isLogin()){
            params.put("uid",UserManager.getInstance().getUserEntity().getId());
        }
        RxNet.getInstance().post(url, params, BaseResponse.class, new DefaultCallBack<BaseResponse>() {
            @Override
            public void success(BaseResponse response) {
                // Passing false marks a single-notice read, and readTypeNoticeBatch passes true.
                // Failures are not reported to the view.
                view.readNoticeSuccess(false);

            }

            @Override
            public void failed(String s, String s1) {

            }
        });

    }

    @MVP_Itr
    public void readTypeNoticeBatch(String noticeType,boolean isTotal){
        String url="push/v1/push/notice/readNoticeBatch";
        HashMap<String,Object> params=new HashMap<>();
        // Here noticeType is sent only when isTotal is true, which is the reverse of
        // getAllMessage. With isTotal false, the request carries only the uid.
        if(isTotal){
            params.put("noticeType",noticeType);
        }
        if(UserManager.getInstance().isLogin()){
            params.put("uid",UserManager.getInstance().getUserEntity().getId());
        }
        RxNet.getInstance().post(url, params, BaseResponse.class, new DefaultCallBack<BaseResponse>() {
            @Override
            public void success(BaseResponse response) {
                view.readNoticeSuccess(true);

            }

            @Override
            public void failed(String s, String s1) {

            }
        });

    }
}
