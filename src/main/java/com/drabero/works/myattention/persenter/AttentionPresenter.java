/*
 * Sends requests for the follow/fan list, for following a user and for unfollowing one through the
 * shared RxNet client, and passes each outcome to mView. The result arrives only through the
 * DefaultCallBack's success or failed methods, never as a return value. The constructors decide
 * what mView is: either the given view itself, or a dynamic proxy standing in front of another
 * view type. The overloads that take a position do not send it to the server. They keep it in the
 * callback and hand it back to the view with the result.
 */
package com.drabero.works.myattention.persenter;

import com.google.gson.Gson;
import com.drabero.component.util.LoggerUtil;
import com.drabero.network.RxNet;
import com.drabero.network.request.DefaultCallBack;
import com.drabero.works.mvp.view.IAttentionFragmentView;
import com.drabero.works.myattention.bean.AttentionBean;
import com.drabero.works.myattention.bean.AttentionFansListBean;
import com.drabero.works.worksTwo.mvp.view.IListOfWorksActivityTwoView;
import com.drabero.works.worksTwo.mvp.view.IListOfWorksDetailsActivityTwoView;
import com.mvp.plugin.dependent.annotation.MVP_Itr;
import com.mvp.plugin.dependent.delegate.ViewDelegateInvocationHandler;

import java.lang.reflect.Proxy;
import java.util.HashMap;

public class AttentionPresenter {

    /**
     * The only receiver of every success and failure callback in this class. It is assigned once,
     * in a constructor, and never replaced.
     */
    private IAttentionFragmentView mView;

    /**
     * Every callback below reports to mView.
     */
    public AttentionPresenter(IAttentionFragmentView view) {
        this.mView = view;
    }

    /**
     * mView forwards each callback to the given view (see forwardTo).
     */
    public AttentionPresenter(IListOfWorksDetailsActivityTwoView iListOfWorksDetailsActivityTwoView) {
        this.mView = forwardTo(iListOfWorksDetailsActivityTwoView);
    }

    /**
     * mView forwards each callback to the given view (see forwardTo).
     */
    public AttentionPresenter(IListOfWorksActivityTwoView iListOfWorksActivityTwoView) {
        this.mView = forwardTo(iListOfWorksActivityTwoView);
    }

    /**
     * A view that forwards each callback to the method of the same name and parameters that the
     * given view carries; the callbacks it does not carry are dropped.
     */
    private static IAttentionFragmentView forwardTo(Object view) {
        // The proxy implements only IAttentionFragmentView and hands every call made on it to a
        // ViewDelegateInvocationHandler built around view. It is defined in the interface's own
        // class loader, so the proxy class can see that interface.
        return (IAttentionFragmentView) Proxy.newProxyInstance(IAttentionFragmentView.class.getClassLoader(), new Class[]{IAttentionFragmentView.class}, new ViewDelegateInvocationHandler(view));
    }

    // 获取我的关注列表
    @MVP_Itr
    public void getAttentionListData(String userId, int flag, int pageNumber, int pageSize) {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("userId", userId);
        // The GET map holds only strings, so numbers are converted by concatenation; for example,
        // flag 1 is sent as "1". The POST maps further down are typed to hold Objects.
        hashMap.put("flag", flag + "");
        hashMap.put("pageNumber", pageNumber + "");
        hashMap.put("pageSize", pageSize + "");
        RxNet.getInstance().get("https://ums.app.example/api/works/u/v1/user/painting/getMyFollowOrFansList", hashMap, AttentionFansListBean.class, new DefaultCallBack<AttentionFansListBean>() {
            @Override
            public void success(AttentionFansListBean response) {
                mView.getListSuccess(response);
            }

            @Override
            public void failed(String code, String msg) {
                // The failure code is discarded; only the message reaches the view.
                mView.getListFail(msg);
            }
        });
    }

    // 设置关注状态
    @MVP_Itr
    public void setAttentionStatus(String userId, String username, String followUserId, String followUsername) {
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("userId", userId);
        hashMap.put("username", username);
        hashMap.put("followUserId", followUserId);
        hashMap.put("followUsername", followUsername);
        // Logs the four parameters, separated by "----", at error level before the request goes
        // out.
        LoggerUtil.e("----"+userId+"----"+username+"----"+followUserId+"----"+followUsername);
        RxNet.getInstance().post("https://ums.app.example/api/works/u/v1/user/follow", hashMap, AttentionBean.class, new DefaultCallBack<AttentionBean>() {
            @Override
            public void success(AttentionBean response) {
                // The response object goes to the view as it is, without any check here.
                mView.setAttentionStatusSuccess(response);
            }

            @Override
            public void failed(String code, String msg) {
                // As with the list request, only msg is forwarded and code is dropped.
                mView.setAttentionStatusFailed(msg);
            }
        });
    }

    // 取消关注
    @MVP_Itr
    public void cancelAttention(String userId, String unfollowUserId) {
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("userId", userId);
        hashMap.put("unfollowUserId", unfollowUserId);
        RxNet.getInstance().post("https://ums.app.example/api/works/u/v1/user/unfollow", hashMap, AttentionBean.class, new DefaultCallBack<AttentionBean>() {
            @Override
            public void success(AttentionBean response) {
                // Creates a new Gson instance each time, only to turn the response into JSON text
                // for the log.
                LoggerUtil.e("AttentionBean======="+new Gson().toJson(response));
                // Unfollow reports success through the same setAttentionStatusSuccess callback as
                // follow. Only the failure path has its own callback, cancelAttentionFailed.
                mView.setAttentionStatusSuccess(response);
            }

            @Override
            public void failed(String code, String msg) {
                mView.cancelAttentionFailed(msg);
            }
        });
    }


    /**
     * 带position的关注
     */
    @MVP_Itr
    public void setAttentionStatus(String userId, String username, String followUserId, String followUsername, final int position) {
        // Position is final so the anonymous callback can capture it. It never goes into the
        // request map; it is only passed back with the result.
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("userId", userId);
        hashMap.put("username", username);
        hashMap.put("followUserId", followUserId);
        hashMap.put("followUsername", followUsername);
        RxNet.getInstance().post("https://ums.app.example/api/works/u/v1/user/follow", hashMap, AttentionBean.class, new DefaultCallBack<AttentionBean>() {
            @Override
            public void success(AttentionBean response) {
                // The view gets back the same position it passed in, so it can update that one
                // entry.
                mView.setAttentionStatusSuccess(response,position);
            }

            @Override
            public void failed(String code, String msg) {
                mView.setAttentionStatusFailed(msg,position);
            }
        });
    }

    /**
     * 取消关注
     */
    @MVP_Itr
    public void cancelAttention(String userId, String unfollowUserId, final int position) {
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("userId", userId);
        hashMap.put("unfollowUserId", unfollowUserId);
        RxNet.getInstance().post("https://ums.app.example/api/works/u/v1/user/unfollow", hashMap, AttentionBean.class, new DefaultCallBack<AttentionBean>() {
            @Override
            public void success(AttentionBean response) {
                // A successful unfollow with a position also uses the follow success callback,
                // paired with the captured position.
                mView.setAttentionStatusSuccess(response,position);
            }

            @Override
            public void failed(String code, String msg) {
                // The failure message and the captured position go to the unfollow failure
                // callback.
                mView.cancelAttentionFailed(msg,position);
            }
        });
    }
}
