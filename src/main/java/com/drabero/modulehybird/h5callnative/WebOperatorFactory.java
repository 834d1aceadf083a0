/*
 * Maps action names sent from web pages to handler objects, each handler being a private nested
 * class. A static block fills one shared ArrayMap when the class is first loaded. getOperataion
 * looks a name up so the caller can run the returned IOperation with the hosting fragment and the
 * page's parameters. Many handlers take a percent-encoded JSON string under the "json" key, decode
 * it with Uri.decode and parse it with org.json. They then call a method on the fragment, route to
 * another screen through RouterUtil, ARouter or Router, or write shared static state. Several cast
 * the fragment to WebViewFragment unchecked, so they only work inside that subclass.
 */
package com.drabero.modulehybird.h5callnative;

import android.annotation.SuppressLint;
import android.net.Uri;
import android.text.TextUtils;
import android.util.ArrayMap;

import androidx.annotation.RequiresApi;
import androidx.fragment.app.FragmentActivity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;
import com.drabero.commonlib.widget.MyToast;
import com.drabero.component.base.BaseApp;
import com.drabero.component.constants.Constants;
import com.drabero.component.share.ShareInfo;
import com.drabero.component.user.UserManager;
import com.drabero.component.util.AppUtils;
import com.drabero.component.util.FlagUtil;
import com.drabero.component.util.LoggerUtil;
import com.drabero.modulehybird.R;
import com.drabero.modulehybird.basewebview.util.CommonUtils;
import com.drabero.main.model.enums.WebViewPage;
import com.drabero.modulehybird.util.RouterUtil;
import com.drabero.modulehybird.webview.BaseWebFragment;
import com.drabero.modulehybird.webview.Router;
import com.drabero.modulehybird.webview.WebViewActivity;
import com.drabero.modulehybird.webview.WebViewFragment;

import java.util.Map;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 将H5可以访问的Android端的方法，按唯一标识，存到操作类中。
 * <p>
 * 如果有新操作，请创建一个新类
 */

public class WebOperatorFactory {

    /**
     * Registry shared by all callers; it is filled once in the static block below and only read
     * afterwards in this class, via getOperataion.
     */
    private static ArrayMap<String, IOperation> operationMap = new ArrayMap<>();

    static {
        //将所有H5需要调用Native端的方法按照唯一标识名与操作类对应存到map中
        operationMap.put(WebViewPage.showShareButton.name, new ShowShareMethod());
        // Keys are the name fields of WebViewPage constants; if two constants had the same name,
        // the later put would replace the earlier handler.
        operationMap.put(WebViewPage.showSharePoste.name, new ShowSharePosterMethod());
        operationMap.put(WebViewPage.login.name, new JumpLoginMethod());
        operationMap.put(WebViewPage.getUser.name, new GetUserInfoMethod());
        operationMap.put(WebViewPage.customerClick.name, new JumpOnlineServicesMethod());
        operationMap.put(WebViewPage.otherpay.name, new OtherPayMethod());
        operationMap.put(WebViewPage.openWechat.name, new OpenWechatMethod());
        operationMap.put(WebViewPage.storelist.name, new StoreListMethod());
        operationMap.put(WebViewPage.storeview.name, new StoreViewMethod());
        operationMap.put(WebViewPage.tasklist.name, new TaskListMethod());
        operationMap.put(WebViewPage.closewebview.name, new CloseWebviewMethod());
        operationMap.put(WebViewPage.webview.name, new JumpOtherCourseMethod());
        operationMap.put(WebViewPage.mycourse.name, new JumpMycourseMethod());
        operationMap.put(WebViewPage.commetdetail.name, new JumpWorkDetailMethod());
        operationMap.put(WebViewPage.showCustomerButton.name, new ShowCustomerButton());
        operationMap.put(WebViewPage.browser.name, new BrowserMethod());
        operationMap.put(WebViewPage.sharePosteToWechatMoments.name, new ShareToFriendCircle());
        operationMap.put(WebViewPage.openRuleView.name, new ShowRules());
        operationMap.put(WebViewPage.shareToWeChat.name, new ShareToWeChat());
        operationMap.put(WebViewPage.savePhotoToAlbum.name, new SavePhotoToAlbum());
        operationMap.put(WebViewPage.selectAPhoto.name, new SelectPhotoOrOpenCamera());
        operationMap.put(WebViewPage.hideNavigationBar.name, new HideToolbarView());
        operationMap.put(WebViewPage.openWechatMini.name, new OpenWechatMini());
    }


    /**
     * 根据唯一标识名获取对应操作类。
     */
    @SuppressLint("NewApi")
    public static IOperation getOperataion(String name) {
        // Exact string match on the registered names; an unregistered name yields null, so callers
        // must check for null before invoking operation.
        return operationMap.get(name);
    }


    private static class HideToolbarView implements IOperation {
        @Override
        public void operation(BaseWebFragment fragment, Map<String, String> params) throws Exception {
            try {
                // Skips the work when there is no attached activity or it is already finishing, so
                // a call arriving during teardown does nothing.
                if (fragment != null &&fragment.getActivity() != null && !fragment.getActivity().isFinishing()) {
                    FragmentActivity activity = fragment.getActivity();
                    // Only a WebViewActivity host can hide its toolbar; any other activity type
                    // makes this a silent no-op.
                    if (activity instanceof WebViewActivity) {
                        ((WebViewActivity) activity).hideToolbarView();
                    }
                }
            } catch (Exception e) {
                // Exceptions are swallowed and printed here, so despite the throws clause this
                // handler never propagates a failure to the caller.
                e.printStackTrace();
            }
        }
    }

    private static class SelectPhotoOrOpenCamera implements IOperation {
        @Override
        public void operation(BaseWebFragment fragment, Map<String, String> params) throws Exception {
            // Unchecked cast: a fragment that is not a WebViewFragment throws ClassCastException,
            // which propagates out of operation.
            WebViewFragment webViewFragment = (WebViewFragment) fragment;
            webViewFragment.openCameraOrAlbum();
        }
    }

    private static class SavePhotoToAlbum implements IOperation {
        @Override
        public void operation(BaseWebFragment fragment, Map<String, String> params) throws Exception {
            // Needs both a "json" parameter and a fragment; otherwise nothing happens.
            if (params.containsKey("json") && fragment != null) {
                String json = params.get("json");
                if (!TextUtils.isEmpty(json)) {
                    json = Uri.decode(json);
                    JSONObject jsonObject = new JSONObject(json);
                    // Only the "address" field is used; a missing field gives optString's default
                    // instead of throwing, and that value is still passed on.
                    String address = jsonObject.optString("address");
                    WebViewFragment webViewFragment = (WebViewFragment) fragment;
                    // Hands the address to shareToWeChat with the fixed second argument 2, where
                    // ShareToFriendCircle passes 1 and ShareToWeChat passes the page's platform
                    // value.
                    webViewFragment.shareToWeChat(address, 2);
                }
            }
        }
    }

    private static class ShareToWeChat implements IOperation {
        @Override
        public void operation(BaseWebFragment fragment, Map<String, String> params) throws Exception {
            String json = params.get("json");
            if (!TextUtils.isEmpty(json)) {
                json = Uri.decode(json);
                JSONObject jsonObject = new JSONObject(json);
                // optInt returns 0 for a missing key, so a page that omits "isPicture" gets the
                // web-link branch below.
                int isPicture = jsonObject.optInt("isPicture");
                int platform = jsonObject.optInt("platform");
                String base64 = jsonObject.optString("data");
                ShareInfo info = new ShareInfo();
                info.shareTitle = jsonObject.optString("title");
                info.shareContent = jsonObject.optString("desc");
                info.shareIcon = jsonObject.optString("icon");
                info.webUrl = jsonObject.optString("link");
                WebViewFragment webViewFragment = (WebViewFragment) fragment;
                // Example: {"isPicture":0,"platform":1,"link":...} calls shareWebUrl(info, 1) with
                // the title, desc, icon and link fields; {"isPicture":1,"platform":1,"data":...}
                // instead passes the "data" string to shareToWeChat.
                if (isPicture == 0) {
                    webViewFragment.shareWebUrl(info, platform);
                } else {
                    webViewFragment.shareToWeChat(base64, platform);
                }
            }
        }
    }


    private static class BrowserMethod implements IOperation {
        @Override
        public void operation(BaseWebFragment fragment, Map<String, String> params) throws Exception {
            if (params.containsKey("json")) {
                String json = params.get("json");
                if (!TextUtils.isEmpty(json)) {
                    json = Uri.decode(json);
                    JSONObject jsonObject = new JSONObject(json);
                    String url = jsonObject.optString("url");
                    if (!TextUtils.isEmpty(url)) {
                        // A non-empty "url" is handed to Router with the application context
                        // rather than the fragment's activity.
                        Router.getInstance().handleWebUrl(BaseApp.getApplication(), url);
                    } else {
                        // An empty or missing "url" falls back to the main screen route with no
                        // extras.
                        ARouter.getInstance().build("/main/MainActivity").navigation();
                    }
                }
            }
        }
    }

    private static class ShowCustomerButton implements IOperation {
        @Override
        public void operation(BaseWebFragment fragment, Map<String, String> params) throws Exception {
            if (params.containsKey("isShow")) {
                // Visibility is on only for the exact string "1"; "0", "true" or any other value
                // hides the button, and a missing key leaves it unchanged.
                String isShow = Uri.decode(params.get("isShow"));
                // Hosts other than WebViewFragment are ignored instead of failing.
                if (fragment instanceof WebViewFragment) {
                    ((WebViewFragment) fragment).setServiceButtonVisible(Objects.equals("1", isShow));
                }
            }
        }
    }

    private static class JumpWorkDetailMethod implements IOperation {
        @Override
        public void operation(BaseWebFragment fragment, Map<String, String> params) throws Exception {
            // All three keys must be present or no navigation happens; there is no partial
            // fallback.
            if (params.containsKey("taskId")
                    && params.containsKey("courseLevel")
                    && params.containsKey("courseDate")) {
                String taskId = Uri.decode(params.get("taskId"));
                String courseLevel = Uri.decode(params.get("courseLevel"));
                String courseDate = Uri.decode(params.get("courseDate"));
                // Argument order differs from the read order: courseLevel, courseDate, then
                // taskId.
                RouterUtil.skipWorkDetail(BaseApp.getApplication(), courseLevel, courseDate, taskId);
            }
        }
    }

    private static class JumpMycourseMethod implements IOperation {
        @Override
        public void operation(BaseWebFragment fragment, Map<String, String> params) throws Exception {
            // Ignores the fragment and params and navigates using the application context; the
            // parameterless route handlers below follow the same pattern.
            RouterUtil.skipMyCourse(BaseApp.getApplication());
        }
    }

    private static class JumpOtherCourseMethod implements IOperation {
        @Override
        public void operation(BaseWebFragment fragment, Map<String, String> params) throws Exception {
            if (params.containsKey("json") && fragment != null) {
                String json = params.get("json");
                if (!TextUtils.isEmpty(json)) {
                    json = Uri.decode(json);
                    JSONObject jsonObject = new JSONObject(json);
                    String url = jsonObject.optString("url");
                    // opt returns the raw value, so "data" may be a nested object, array or
                    // primitive; its toString form is what gets stored.
                    Object data = jsonObject.opt("data");
                    if (!TextUtils.isEmpty(url)) {
                        // The page's "url" is appended to a fixed base address, so it must be a
                        // relative path, not a full URL.
                        Router.getInstance().handleWebUrl(fragment.getActivity(),
                                "https://www.arthost.example/quality/" + url);
                        if (data != null) {
                            // Stores the extra data in shared static state through FlagUtil, and
                            // only when a url was given; without "data" any previously stored
                            // value is left as it was.
                            FlagUtil.setWebviewData(data.toString());
                        }
                    }
                }
            }
        }
    }

    private static class CloseWebviewMethod implements IOperation {
        @Override
        public void operation(BaseWebFragment fragment, Map<String, String> params) {
            try {
                if (fragment != null && fragment.getActivity() != null && !fragment.getActivity().isFinishing()) {
                    // Hands control to the activity's back handling rather than finishing it
                    // directly, so whatever back behaviour the host defines applies.
                    fragment.getActivity().onBackPressed();
                }
            } catch (Exception e) {
                // As in HideToolbarView, any failure is only printed; this override declares no
                // checked exceptions.
                e.printStackTrace();
            }
        }
    }

    private static class TaskListMethod implements IOperation {
        @Override
        public void operation(BaseWebFragment fragment, Map<String, String> params) throws Exception {
            RouterUtil.skipTaskCenterActivity(BaseApp.getApplication());
        }
    }


    private static class StoreViewMethod implements IOperation {
        @Override
        public void operation(BaseWebFragment fragment, Map<String, String> params) throws Exception {
            // Opens the main screen with the extra "check_index" set to 3, which the target screen
            // reads.
            ARouter.getInstance().build("/main/MainActivity").withInt("check_index", 3).navigation();
        }
    }


    private static class StoreListMethod implements IOperation {
        @Override
        public void operation(BaseWebFragment fragment, Map<String, String> params) throws Exception {
            RouterUtil.skipShopActivity(BaseApp.getApplication());
        }
    }

    private static class OpenWechatMini implements IOperation {

        @Override
        public void operation(BaseWebFragment fragment, Map<String, String> params) throws Exception {
            // The JSON is decoded and parsed before the fragment is checked, so malformed input
            // throws even when there is no fragment.
            String json = params.get("json");
            json = Uri.decode(json);
            JSONObject jsonObject = new JSONObject(json);
            String path = jsonObject.optString("path");
            String userName = jsonObject.optString("userName");
            if (fragment != null) {
                FragmentActivity activity = fragment.getActivity();
                if (activity == null) {
                    return;
                }
                // The app availability check comes first; only when it passes are the two required
                // fields validated.
                if (AppUtils.isWeixinAvilible(activity)) {
                    // Both "path" and "userName" must be non-empty; otherwise a toast lists the
                    // received values, e.g. "path & " when userName is missing.
                    if(!TextUtils.isEmpty(path)&&!TextUtils.isEmpty(userName)){
                        RouterUtil.openWechatMin(activity,path, userName);
                    }
                    else{
                        MyToast.getInstance().showShortToast(activity, "缺少必要参数：" + path + " & " + userName);
                    }
                } else {
                    // The toast text comes from a string resource.
                    MyToast.getInstance().showShortToast(activity, activity.getString(R.string.public_no_instal_weixin));
                }
            }
        }
    }


    private static class OpenWechatMethod implements IOperation {
        @Override
        public void operation(BaseWebFragment fragment, Map<String, String> params) throws Exception {
            String json = params.get("json");
            json = Uri.decode(json);
            JSONObject jsonObject = new JSONObject(json);
            // optInt gives 0 when "type" is absent, so the "id" field is used by default; any
            // non-zero type uses "name".
            int type = jsonObject.optInt("type");
            String sendWhat;
            if (type == 0) {
                sendWhat = jsonObject.optString("id");
            } else {
                sendWhat = jsonObject.optString("name");
            }
            // The chosen text goes to the clipboard before RouterUtil.getWechatApi is called, so
            // it is already there when that call runs.
            AppUtils.copyToClipboard(BaseApp.getApplication(), sendWhat);
            RouterUtil.getWechatApi(BaseApp.getApplication());
        }
    }


    private static class OtherPayMethod implements IOperation {
        @Override
        public void operation(BaseWebFragment fragment, Map<String, String> params) throws Exception {
            String json = params.get("json");
            json = Uri.decode(json);
            // The same JSON is parsed twice: Gson turns it into a map that is forwarded whole to
            // the presenter, and JSONObject is used to read single fields.
            Map<String, String> payInfoText = new Gson().fromJson(json, Map.class);
            JSONObject jsonObject = new JSONObject(json);
            // Writes the order id into a static field on Constants for every call, whatever
            // payment option is chosen, so later readers see the most recent order.
            Constants.orderId = jsonObject.optString("id");
            String couponId = jsonObject.optString("couponId");
            String grouponId = jsonObject.optString("grouponId");
            String radio = jsonObject.optString("radio");
            String regtype = jsonObject.optString("regtype");
            WebViewFragment webViewFragment = (WebViewFragment) fragment;
            // Only radio "1" starts a payment request; any other value just records the order id
            // and returns.
            if ("1".equals(radio)) {   //微信支付
                webViewFragment.initPresenter().getWechatPayInfo(payInfoText);
            }
        }
    }


    private static class JumpOnlineServicesMethod implements IOperation {
        @Override
        public void operation(BaseWebFragment fragment, Map<String, String> params) throws Exception {
            RouterUtil.skipOnlineServices(BaseApp.getApplication());

        }
    }


    private static class GetUserInfoMethod implements IOperation {
        @Override
        public void operation(BaseWebFragment fragment, Map<String, String> params) throws Exception {
            // Both a logged-in user and a fragment are required to answer; a logged-in user with a
            // null fragment is also sent to the login screen.
            if (UserManager.getInstance().isLogin() && fragment != null) {
                String json = new Gson().toJson(UserManager.getInstance().getLoginBean());
                // Serializes the login bean with Gson and passes it to the page through
                // CommonUtils.nativeToH5js with the fixed name shown and the code 0.
                CommonUtils.nativeToH5js(fragment.getWebView(), "msbshy", 0, json);
            } else {
                RouterUtil.skipLoginActivity(BaseApp.getApplication());
            }
        }
    }


    private static class JumpLoginMethod implements IOperation {
        @Override
        public void operation(BaseWebFragment fragment, Map<String, String> params) throws Exception {
            RouterUtil.skipLoginActivity(BaseApp.getApplication());
        }
    }

    private static class ShowRules implements IOperation {
        @Override
        public void operation(BaseWebFragment fragment, Map<String, String> params) throws Exception {
            // Same unchecked cast as SelectPhotoOrOpenCamera; the rules view lives on
            // WebViewFragment.
            WebViewFragment webViewFragment = (WebViewFragment) fragment;
            webViewFragment.showWebRules();
        }
    }

    private static class ShareToFriendCircle implements IOperation {

        @Override
        public void operation(BaseWebFragment fragment, Map<String, String> params) throws Exception {
            LoggerUtil.e("shareto>>>>>>>>>>>>>ShareToFriendCircle>>>>>>>>>>>>");
            // The cast runs before params is checked, so a non-WebViewFragment host throws even
            // when there is no "json" parameter.
            WebViewFragment webViewFragment = (WebViewFragment) fragment;
            if (params != null && params.containsKey("json")) {
                String json = params.get("json");
                json = Uri.decode(json);
                if (!TextUtils.isEmpty(json)) {
                    // Unlike SavePhotoToAlbum, the whole decoded JSON string is passed on
                    // unparsed, with the fixed argument 1.
                    webViewFragment.shareToWeChat(json, 1);
                }
            }
        }
    }


    private static class ShowSharePosterMethod implements IOperation {
        @Override
        public void operation(BaseWebFragment fragment, Map<String, String> params) throws Exception {
            // Without a "json" parameter, type stays null and shareInfo keeps its default field
            // values, yet showPoster is still called.
            String type = null;
            WebViewFragment webViewFragment = (WebViewFragment) fragment;
            ShareInfo shareInfo = new ShareInfo();
            if (params.containsKey("json")) {
                String json = params.get("json");
                json = Uri.decode(json);
                JSONObject jsonObject = new JSONObject(json);
                type = jsonObject.optString("type");
                shareInfo.shareTitle = jsonObject.optString("title");
                shareInfo.shareContent = jsonObject.optString("desc");
                shareInfo.shareIcon = jsonObject.optString("icon");
                shareInfo.webUrl = jsonObject.optString("link");
            }

            // The title is passed both inside shareInfo and as a separate argument.
            webViewFragment.showPoster(shareInfo, type, shareInfo.shareTitle);
        }
    }


    /*
     * h5页面传递过来详情的info
     * type：分享类型
     * title：标题
     * desc：描述
     * link：分享的网页url
     * icon：分享的图标url
     */
    private static class ShowShareMethod implements IOperation {
        /**
         * Only JSONException is declared, so other failures, such as a failed cast, surface as
         * unchecked exceptions.
         */
        @RequiresApi(api = 24)
        @Override
        public void operation(BaseWebFragment fragment, Map<String, String> params) throws JSONException {
            String shareImageRatio = null;
            String sharePlatform = null;
            String isShowTaskRule = null;

            // A missing "isShow" gives null here, which the equality test below treats as false.
            String isCouponShow = params.get("isShow");

            //是否显示规则，是否有任务 已做任务
            if (params.containsKey("showRule")) {
                shareImageRatio = params.get("showRule");
            } else {
                // Defaults when a key is absent: showRule becomes "0", isShowTaskRule "0" and
                // isShare "1". A key present with a null value keeps null instead.
                shareImageRatio = "0";
            }

            if (params.containsKey("isShowTaskRule")) {
                isShowTaskRule = params.get("isShowTaskRule");
            } else {
                isShowTaskRule = "0";
            }

            if (params.containsKey("isShare")) {
                sharePlatform = params.get("isShare");
            } else {
                sharePlatform = "1";
            }

            WebViewFragment webViewFragment = (WebViewFragment) fragment;
            ShareInfo shareInfo = new ShareInfo();
            // Holds the JSON "type" field, kept apart from sharePlatform, which comes from the
            // "isShare" parameter; both are passed to controlMenu.
            String sharePlatform1 = null;
            if (params.containsKey("json")) {
                String json = params.get("json");
                json = Uri.decode(json);
                JSONObject jsonObject = new JSONObject(json);
                sharePlatform1 = jsonObject.optString("type");
                shareInfo.shareTitle = jsonObject.optString("title");
                shareInfo.shareContent = jsonObject.optString("desc");
                shareInfo.shareIcon = jsonObject.optString("icon");
                shareInfo.webUrl = jsonObject.optString("link");
            }
            LoggerUtil.e("ShowShareMethod>>>>>>>>>>>>>>>>>>>>" + shareInfo.webUrl + ">>>>>" + shareImageRatio);
            // Example: params {isShow:"1", json:{"type":"a",...}} with no other keys calls
            // controlMenu(true, shareInfo, "a", "0", "0", "1").
            webViewFragment.controlMenu(Objects.equals("1", isCouponShow), shareInfo, sharePlatform1, shareImageRatio, isShowTaskRule, sharePlatform);
        }
    }
}
