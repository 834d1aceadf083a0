/*
 * Loads and caches the data for the user's own profile screen: review counts, user details, a
 * completed-task flag followed by the menu list, and click reports for menu positions. Results go
 * to the IMineView given to the constructor. A successful user-detail load is mirrored in three
 * places: the point total in MMKV under "bearbi", the single cached UserDetailBean row in the
 * greenDAO database, and the login user held by UserManager. mDisposable keeps the database write
 * so onDestroy can cancel it.
 */
package com.drabero.main.presenter;

import com.google.gson.Gson;
import com.drabero.component.base.BaseResponse;
import com.drabero.component.model.bean.LoginBean;
import com.drabero.component.model.bean.MenuBean;
import com.drabero.component.model.bean.UserDetailBean;
import com.drabero.component.user.UserManager;
import com.drabero.component.util.GreenDaoManager;
import com.drabero.component.util.LoggerUtil;
import com.drabero.component.util.MMKVUtil;
import com.drabero.main.model.bean.MinReviewBean;
import com.drabero.main.mvp.view.IMineView;
import com.drabero.network.RxNet;
import com.drabero.network.request.DefaultCallBack;
import com.mvp.plugin.dependent.annotation.MVP_Itr;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MinePresenter {
    private IMineView mView;
    /**
     * Holds only the latest updataDB subscription; a second call replaces the reference, so
     * onDestroy disposes just the most recent write.
     */
    private Disposable mDisposable;
    public MinePresenter(IMineView view){
        this.mView=view;
    }

    @MVP_Itr
    public void requestReview(){
        HashMap<String,String> params=new HashMap<>();
        // Reads the id from the login bean, so a login bean must already be present when this
        // runs.
        params.put("studentId", UserManager.getInstance().getLoginBean().getId());
        params.put("subject", "CALLIGRAPHY_APP");
        String url="tm/v2/teacher/manager/task/getCommentCountByStudentId";
        RxNet.getInstance().get(url, params, MinReviewBean.class, new DefaultCallBack<MinReviewBean>() {
            @Override
            public void success(MinReviewBean minReviewBeanBaseResponse) {
                if(minReviewBeanBaseResponse!=null){
                    mView.getReviewSuccess(minReviewBeanBaseResponse);
                }
            }

            @Override
            public void failed(String s, String s1) {
                mView.requestFaild(s1);
            }
        });
    }

    @MVP_Itr
    public void requestUserDetail(String userId){
        String url="u/v2/user/getUserDetail";
        Map<String,String> params=new HashMap<>();
        params.put("userId",userId);
        params.put("needWork","true");
        params.put("subject","CALLIGRAPHY_APP");
        RxNet.getInstance().get(url, params, UserDetailBean.class, new DefaultCallBack<UserDetailBean>() {
            @Override
            public void success(UserDetailBean userDetailBeanBaseResponse) {
                if(userDetailBeanBaseResponse!=null) {
                    // Points are stored only when positive, so a response with 0 points leaves the
                    // previously saved value in place.
                    if(userDetailBeanBaseResponse.getPoint()>0)
                        MMKVUtil.getInstance().putInt("bearbi",userDetailBeanBaseResponse.getPoint());
                    // The view is updated first; the database and UserManager copies are written
                    // afterwards, off the calling thread.
                    mView.requestSuccess(userDetailBeanBaseResponse);
                    updataDB(userDetailBeanBaseResponse);
                }
            }

            @Override
            public void failed(String s, String s1) {
                mView.requestFaild(s1);
            }
        });

        //获取作品数量
        getWorksCount();

    }

    private void getWorksCount() {

    }

    private void updataDB(UserDetailBean entity){
        // subscribeOn(Schedulers.io()) moves the lambda to RxJava's IO scheduler; any exception
        // thrown inside it, such as from a missing login bean, is routed to the error handler,
        // which only prints the stack trace.
        mDisposable=Observable.just(entity)
                .subscribeOn(Schedulers.io())
                .subscribe(
                        n->{
                            // Deleting before inserting keeps the table to one row, the latest
                            // detail, which ModifyUserInfoPresenter later reads as the first
                            // entry.
                            GreenDaoManager.getInstance().getDaoSession().getUserDetailBeanDao().deleteAll();
                            GreenDaoManager.getInstance().getDaoSession().getUserDetailBeanDao().insert(entity);
                            LoginBean loginBean=UserManager.getInstance().getLoginBean();
                            LoginBean.UserBean user=loginBean.getUser();
                            // If the login bean has no user object, the cached profile row is
                            // still replaced but UserManager is left unchanged.
                            if(user!=null){
                                user.setUsername(entity.getUsername());
                                user.setHead(entity.getHead());
                                user.setSex(entity.getSex());
                                user.setBirthday(entity.getBirthday());
                                user.setBasePainting(user.getBasePainting());
                                user.setUserNum(entity.getUserNum());
                                user.setStatus(entity.getStatus());

                                loginBean.setUser(user);
                                UserManager.getInstance().setUserEntity(loginBean);
                            }
                        },throwable -> { throwable.printStackTrace();}
                );
    }

    @MVP_Itr
    public void checkCompletedTaskCount() {
        String url = "a/v1/task/checkCompletedTaskCount";
        HashMap<String, String> params = new HashMap<>();
        // Takes the id from getUserEntity, so a user entity must exist before this is called.
        params.put("uid", UserManager.getInstance().getUserEntity().getId());
        RxNet.getInstance().get(url, params, Integer.class, new DefaultCallBack<Integer>() {

            @Override
            public void success(Integer response) {
                // A null or zero count reports false; a count of 3 reports true.
                mView.checkCompletedTaskCountResult(response!=null&&response!=0);
                // The menu is requested only after the task check settles, whether it succeeds or
                // fails, so the flag reaches the view before the menu request starts.
                getMenuList();
            }

            @Override
            public void failed(String code, String errorMsg) {
                mView.checkCompletedTaskCountResult(false);
                getMenuList();
            }
        });

    }


    private void getMenuList(){
        Map<String,String> params=new HashMap<>();
        // A logged-out user is sent with an empty uid instead of the request being skipped.
        params.put("uid", UserManager.getInstance().isLogin()?UserManager.getInstance().getUserEntity().getId():"");
        params.put("subject", "CALLIGRAPHY_APP");
        String url="home/v2/config/my/point/list";
        RxNet.getInstance().getForList(url, params, MenuBean.class, new DefaultCallBack<List<MenuBean>>() {
            @Override
            public void success(List<MenuBean> response) {
                mView.getMenuSuccess(response);
            }

            @Override
            public void failed(String s, String s1) {
                mView.getMenuFailed();
            }
        });
    }

    private void getActivesList(){
        Map<String,String> params=new HashMap<>();
        params.put("uid", UserManager.getInstance().isLogin()?UserManager.getInstance().getUserEntity().getId():"");
        String url="home/v1/config/my/point/activity/list";
        RxNet.getInstance().getForList(url, params, MenuBean.class, new DefaultCallBack<List<MenuBean>>() {
            @Override
            public void success(List<MenuBean> response) {

            }

            @Override
            public void failed(String s, String s1) {

            }
        });

    }




    @MVP_Itr
    public void clickReport(int id){
        String url="https://api.vendor.example/operation/position/clickReport";
        Map<String,Object> params=new HashMap<>();
        // The position id is sent as its string form; the response is only logged as JSON and a
        // failure is ignored.
        params.put("positionId",String.valueOf(id));
        RxNet.getInstance().post(url, params, BaseResponse.class, new DefaultCallBack<BaseResponse>() {
            @Override
            public void success(BaseResponse s) {
                String json=new Gson().toJson(s);
                LoggerUtil.e("====="+json);
            }

            @Override
            public void failed(String s, String s1) {

            }
        });
    }





    @MVP_Itr
    public  void onDestroy() {
        // Clearing the field makes a repeated call do nothing.
        if (mDisposable != null) {
            mDisposable.dispose();
            mDisposable = null;
        }
    }


}
