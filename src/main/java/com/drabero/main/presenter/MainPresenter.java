/*
 * Sends the locally stored course sync rows to the server as one JSON batch and deletes exactly
 * those rows once the post succeeds. It also posts a user's push registration id and fetches a
 * configuration property for the view. loadAllBySyncData snapshots the highest rowid, reads the
 * rows up to it, serialises them with Gson and hands both the JSON and that rowid to
 * uploadSyncDataJson, whose success callback uses the same bound for the delete. The only shared
 * state is the view passed to the constructor.
 */
package com.drabero.main.presenter;

import android.database.Cursor;

import com.google.gson.Gson;
import com.drabero.component.base.BaseResponse;
import com.drabero.component.model.bean.CourseSyncDataBean;
import com.drabero.component.model.bean.VersionCtrolBean;
import com.drabero.component.model.db.CourseSyncDataBeanDao;
import com.drabero.component.util.GreenDaoManager;
import com.drabero.component.util.LoggerUtil;
import com.drabero.component.util.ThreadUtils;
import com.drabero.main.mvp.view.IMainView;
import com.drabero.network.RxNet;
import com.drabero.network.request.DefaultCallBack;
import com.mvp.plugin.dependent.annotation.MVP_Itr;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class MainPresenter {
    private IMainView mView;

    public MainPresenter(IMainView iMainView){
        this.mView=iMainView;
    }

    @MVP_Itr
    public void loadAllBySyncData(){
        LoggerUtil.e("loadAllBySyncData===");
        ThreadUtils.doOnIOThread(()->{
            CourseSyncDataBeanDao dao= GreenDaoManager.getInstance().getDaoSession().getCourseSyncDataBeanDao();
            // Only rows up to the current last rowid are read, so rows saved later are neither sent
            // nor cleared by this upload.
            Cursor cursor=dao.getDatabase().rawQuery("SELECT MAX(rowid) FROM "+CourseSyncDataBeanDao.TABLENAME, null);
            // When the cursor has no first row, lastRowId falls back to 0, and the read below then
            // matches nothing. The cursor is closed before the next query runs.
            long lastRowId=cursor.moveToFirst()?cursor.getLong(0):0;
            cursor.close();
            // greenDAO's queryRaw supplies its own SELECT with the table aliased as T, so only the
            // WHERE clause is given here.
            List<CourseSyncDataBean> list=dao.queryRaw("WHERE T.rowid <= ?", String.valueOf(lastRowId));
            // Nothing is posted when the read returns null or an empty list.
            if(list!=null&&list.size()>0){
                Gson gson=new Gson();
                String json=gson.toJson(list);
                // The rowid bound travels with the JSON, so the delete matches the snapshot: with
                // lastRowId 12, rows 1 to 12 are sent and later removed even if row 13 was added
                // in between.
                uploadSyncDataJson(json, lastRowId);
                LoggerUtil.e("list=="+json);
            }
        });

    }

    private void uploadSyncDataJson(String body, long lastRowId){
        String url="ts/v2/teaching/student/operate/batch?subject=CALLIGRAPHY_APP";
        RxNet.getInstance().postJson(url, body, BaseResponse.class, new DefaultCallBack<BaseResponse>() {
            @Override
            public void success(BaseResponse response) {
                // The uploaded rows (rowid up to lastRowId) are cleared only after the server accepts
                // the batch. On failure they stay and are sent again the next time
                // loadAllBySyncData runs.
                ThreadUtils.doOnIOThread(()->{
                    GreenDaoManager.getInstance().getDaoSession().getDatabase().execSQL("DELETE FROM "+CourseSyncDataBeanDao.TABLENAME+" WHERE rowid <= ?", new Object[]{lastRowId});
                });

            }

            @Override
            public void failed(String code, String message) {

            }
        });
    }

    @MVP_Itr
    public void requestJPush(String uid,String regid){
        String url="u/v1/user/createUserAndRegId";
        Map<String,Object> params=new HashMap<>();
        params.put("userId",uid);
        params.put("regId",regid);
        RxNet.getInstance().post(url, params, JSONObject.class, new DefaultCallBack<JSONObject>() {
            @Override
            public void failed(String code, String message) {
            }

            @Override
            public void success(JSONObject object) {
            }
        });
    }

    @MVP_Itr
    public void getVersionControl(){
        String url="home/v1/config/getProperties?key=oldSquare";
        Map<String,String> params=new HashMap<>();
        params.put("key","oldSquare");
        RxNet.getInstance().get(url, VersionCtrolBean.class, new DefaultCallBack<VersionCtrolBean>() {
            @Override
            public void success(VersionCtrolBean versionCtrolBeanBaseResponse) {
                // A null body on success sends nothing to the view; a failure passes only the
                // message to failedWorksId.
                if(versionCtrolBeanBaseResponse!=null){
                    mView.successVersionControl(versionCtrolBeanBaseResponse);
                }
            }

            @Override
            public void failed(String code, String message) {
                mView.failedWorksId(message);
            }
        });
    }
}
