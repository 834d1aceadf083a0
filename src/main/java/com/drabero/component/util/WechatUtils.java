/*
 * Wraps the WeChat open SDK to send web-page links, images and mini-program cards, plus RxJava
 * helpers that prepare thumbnails and bitmaps for them. One instance, obtained through
 * getInstance, owns the IWXAPI handle and the Context that every send and helper uses. Callers
 * build a thumbnail with bitmapToByte or a Bitmap with pathToBitmap on the io scheduler, put it in
 * a WechatShareInfo, then call a share method. For images on API level R or higher with a WeChat
 * client that passes checkVersionValid, the bitmap is first written to a JPEG file and shared by
 * content URI through a FileProvider; otherwise the bitmap itself goes into the request.
 */
package com.drabero.component.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.bumptech.glide.Glide;
import com.drabero.commonlib.errohandler.Log;
import com.drabero.component.R;
import com.drabero.component.model.bean.WechatShareInfo;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.schedulers.Schedulers;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class WechatUtils {
    /**
     * Holds the singleton statically, so the Context given on the first getInstance call stays
     * referenced for the life of the process.
     */
    @SuppressLint("StaticFieldLeak")
    private static volatile WechatUtils wechatUtils;
    private Context context;
    /**
     * Set once in the constructor; every share method calls it directly, so it must be non-null
     * before any share.
     */
    private volatile IWXAPI api;

    private WechatUtils() {}

    /**
     * Double-checked locking on the class with a volatile field yields one instance even under
     * concurrent first calls; later calls ignore their context argument and return the instance
     * built with the first one.
     */
    public static WechatUtils getInstance(Context context){
        if (wechatUtils == null){
            synchronized (WechatUtils.class){
                if (wechatUtils == null){
                    wechatUtils = new WechatUtils(context);
                }
            }
        }
        return wechatUtils;
    }

    /**
     * Called by getInstance; creates the API with signature checking enabled through the third
     * argument true.
     */
    public WechatUtils(Context context){
        this.context = context;
        if (api == null) {
            api = WXAPIFactory.createWXAPI(this.context, "YOUR_WECHAT_APP_ID", true);
        }
    }

    public IWXAPI getApi(){
        return api;
    }

    /**
     * Returns early with a short toast when the WeChat app is not installed, so nothing is sent;
     * otherwise sends the page URL with title, description and the precompressed thumbnail from
     * shareInfo.
     */
    public void shareToWechat(final WechatShareInfo shareInfo) {
        boolean installed = api.isWXAppInstalled();
        if (!installed){
            Toast.makeText(context, "未安装微信客户端", Toast.LENGTH_SHORT).show();
            return;
        }
        WXWebpageObject webPage = new WXWebpageObject();
        webPage.webpageUrl = shareInfo.getWebUrl();
        WXMediaMessage msg = new WXMediaMessage(webPage);
        msg.title = shareInfo.getTitle();
        msg.description = shareInfo.getDescription();
        msg.thumbData = shareInfo.getThumbByte();
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The current time in milliseconds is the transaction id that lets the SDK's response be
        // matched to this request.
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = msg;
        // A scene value of 0 goes to a chat session; any other value, such as 1 or 2, posts to the
        // timeline.
        req.scene = (shareInfo.getScence() == 0)? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
        api.sendReq(req);
    }

    /**
     * Same install check as shareToWechat, then picks between the file-URI path and embedding the
     * bitmap in memory.
     */
    public void shareToWechatImage(final WechatShareInfo shareInfo) {
        boolean installed = api.isWXAppInstalled();
        if (!installed){
            Toast.makeText(context, "未安装微信客户端", Toast.LENGTH_SHORT).show();
            return;
        }
        // Both must hold: the installed WeChat reports a supported API level at or above the
        // threshold in checkVersionValid, and the device runs API level R or higher; if either
        // fails the bitmap is handed directly to WXImageObject.
        if (checkVersionValid() && checkAndroidNotBelowN()) {
            sendImageToWeiXinOs11(shareInfo);
        }else {
            WXImageObject imgObj = new WXImageObject(shareInfo.getBitmap());
            WXMediaMessage msg = new WXMediaMessage();
            msg.mediaObject = imgObj;
            msg.thumbData = shareInfo.getThumbByte();
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = String.valueOf(System.currentTimeMillis());
            req.message = msg;
            req.scene = (shareInfo.getScence() == 0)? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
            api.sendReq(req);
        }

    }

    /**
     * Sends straight away with no install check and always targets a chat session, ignoring
     * getScence.
     */
    public void shareToWehatMini(final WechatShareInfo shareInfo){
        WXMiniProgramObject miniProgramObj = new WXMiniProgramObject();
        //兼容低版本的网页链接
        miniProgramObj.webpageUrl = shareInfo.getMiniWebpageUrl();
        //正式版:0，测试版:1，体验版:2
        miniProgramObj.miniprogramType = shareInfo.getMiniType();
        // gh_xxxxxxx  微信小程序ID
        miniProgramObj.userName = shareInfo.getMiniOriginId();
        // 对应小程序组件首页的 页面路径（带参数）例如:pages/index/index.html?id=123
        miniProgramObj.path = shareInfo.getMiniPath();

        WXMediaMessage msg = new WXMediaMessage(miniProgramObj);
        // 图文模式里的微信“小程序卡片”标题
        msg.title = shareInfo.getTitle();
        // 图文模式里“小程序卡片”的描述
        msg.description = shareInfo.getDescription();
        // 缩略图
        msg.thumbData = shareInfo.getThumbByte();

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = msg;
        // WXSceneSession  分享到聊天界面
        // WXSceneTimeline 分享到朋友圈
        // WXSceneFavorite 分享到微信收藏
        // 小程序卡片分享到会话
        req.scene = SendMessageToWX.Req.WXSceneSession;
        api.sendReq(req);
    }

    /**
     * 微信分享图片
     *
     * android 11 及以上先保存文件，再使用文件的uri进行分享
     * */
    @SuppressLint("CheckResult")
    private void sendImageToWeiXinOs11(WechatShareInfo shareInfo){
        Log.w("cjb", "weixin os 11 bitmap size = " + shareInfo.getBitmap());
        // The JPEG is written on the io scheduler while the request is built and sent on the main
        // thread; a write failure is only logged, so the user gets neither a share nor a message.
        bitmapSaveFile(context, shareInfo.getBitmap()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(file -> {
                    //转化为uri
                    String uri = getFileUri(context, file);

                    //初始化
                    WXImageObject imgObj = new WXImageObject();
                    // Uses the content URI string from getFileUri as the image path; WeChat reads
                    // the file through the read permission granted there.
                    imgObj.setImagePath(uri);
                    WXMediaMessage msg = new WXMediaMessage();
                    msg.mediaObject = imgObj;
                    msg.thumbData = shareInfo.getThumbByte();

                    SendMessageToWX.Req req = new SendMessageToWX.Req();
                    req.transaction = String.valueOf(System.currentTimeMillis());
                    req.message = msg;
                    req.scene = (shareInfo.getScence() == 0)? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
                    api.sendReq(req);

                }, throwable -> {
                    Log.w("cjb", "weixin os 11 bitmap to path error = " + throwable.getMessage());
                });
    }

    /**
     * 将Bitamp保存在本地
     *
     * @param context 上下文
     * @param bitmap  图片bitmap
     */
    private Observable<File> bitmapSaveFile(@NonNull final Context context, @NonNull final Bitmap bitmap) {
        // Saves into the shareData folder of the app's external files directory, emits the single
        // written file and completes; an IOException becomes onError.
        return Observable.<File>create(emitter -> {
            BufferedOutputStream os = null;
            try {
                String fileName = "img_" + System.currentTimeMillis() + ".jpg";
                File file = new File(context.getExternalFilesDir(null), "shareData");
                if (!file.exists()){
                    file.mkdirs();
                }else {
                    // Deleting every plain file in the folder before writing keeps only the latest
                    // shared image on disk, so repeated shares do not pile up files.
                    File[] files = file.listFiles();
                    for (File itemFile : files){
                        if (itemFile.isFile()){
                            itemFile.delete();
                        }
                    }
                }

                File appDir = new File(file, fileName);
                os = new BufferedOutputStream(new FileOutputStream(appDir));

                // 将bitmap以JPEG格式、质量90压缩写入outputStream
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, os);
                // Flushing before emitting ensures the JPEG bytes are on disk when the subscriber
                // builds the URI; the close in finally only releases the stream.
                os.flush();

                // 通过io流的方式来压缩保存图片，保存后返回文件，在微信分享中需要使用文件的uri地址
                emitter.onNext(appDir);
                emitter.onComplete();
            } catch (IOException e) {
                emitter.onError(e);
            } finally {
                if (os != null) {
                    try {
                        os.close();
                    } catch (IOException ignored) {

                    }
                }
            }
        }).subscribeOn(Schedulers.io());
    }

    /**
     * 转字节数据
     * @param url 链接地址
     * */
    public Observable<byte[]> bitmapToByte(String url){
        // Produces thumbData for the share methods: loads the image, encodes it as JPEG at quality
        // 100, then shrinks it towards 32 * 1024 = 32768 bytes.
        return Observable.<byte[]>create(emitter -> {
            Bitmap bitmap;
            // Only http or https URLs are fetched with Glide; null, empty or any other string
            // falls back to the bundled app logo. submit().get() blocks, which is why the work
            // runs on Schedulers.io, and a load failure thrown inside create reaches the
            // subscriber as onError.
            if (!TextUtils.isEmpty(url) && (url.startsWith("https://") || url.startsWith("http://"))){
                bitmap = Glide.with(context).asBitmap().load(url).submit().get();
            }else {
                bitmap = BitmapFactory.decodeResource(context.getResources(), R.mipmap.public_app_logo);
            }
            byte[] thumbByte = bmpToArray(bitmap);
            byte[] compressBmpBytes = compressBitmapBytes2TargetSize(thumbByte, 32 * 1024);
           emitter.onNext(compressBmpBytes);
           emitter.onComplete();
        }).subscribeOn(Schedulers.io());
    }

    public Observable<Bitmap> pathToBitmap(String url){
        return pathToBitmap(url, 0, 0);
    }

    public Observable<Bitmap> pathToBitmap(String url, int width, int height){
        // Width and height of 0, as the one-argument overload passes, load at Glide's default
        // size; both must be non-zero to request a specific size. url must not be null because
        // startsWith is called on it first, and the resulting exception arrives as onError.
        return Observable.<Bitmap>create(emitter -> {
            Bitmap bitmap;
            if (url.startsWith("http://") || url.startsWith("https://")){
                if (width != 0 && height != 0){
                    bitmap = Glide.with(context).asBitmap().load(url).submit(width, height).get();
                }else {
                    bitmap = Glide.with(context).asBitmap().load(url).submit().get();
                }
            }else {
                // For a data URI only the Base64 payload after the first comma is decoded, e.g.
                // "data:image/png;base64,AAAA" passes "AAAA"; any other non-HTTP string yields the
                // app logo.
                if (url.contains("data:image")){
                    bitmap = Base64Object.base64ToBitmap(url.substring(url.indexOf(",") + 1));
                }else {
                    bitmap = BitmapFactory.decodeResource(context.getResources(), R.mipmap.public_app_logo);
                }

            }
            emitter.onNext(bitmap);
            emitter.onComplete();
        }).subscribeOn(Schedulers.io());
    }

    private String getFileUri(Context context, File file){
        if (file != null && file.exists()) {
            // The authority is the package name plus ".wechatShare", which must match a
            // FileProvider declared for the app, otherwise getUriForFile throws.
            Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".wechatShare", file);
            // Grants read access on this URI to the WeChat package so it can open the file without
            // a raw file path being exposed.
            context.grantUriPermission("com.tencent.mm", uri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
            return uri.toString();
        }else {
            return null;
        }
    }

    /**
     * Decodes the JPEG bytes back to a Bitmap, runs the size reduction and recycles that temporary
     * bitmap; the bitmap loaded in bitmapToByte is left untouched.
     */
    private byte[] compressBitmapBytes2TargetSize(byte[] bytes, int maxByteSize){
        Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        byte[] bitmapBytes = getBytesFromCompressBitmap(bitmap, maxByteSize);
        if (!bitmap.isRecycled()){
            bitmap.recycle();
        }
        return bitmapBytes;
    }

    private byte[] getBytesFromCompressBitmap(Bitmap targetBmp, int maxByteSize){
        byte[] bitmapBytes;
        // 输出符合要求的bitmap
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // 先进行第一步压缩，压缩为PNG图片，画质100
        targetBmp.compress(Bitmap.CompressFormat.PNG, 100, baos);
        // The first pass is PNG, so an image already within maxByteSize is returned as PNG bytes,
        // not JPEG.
        bitmapBytes = baos.toByteArray();
        // 如果第一步处理后的图片大小大于最大值,则重新设置画质继续压缩
        int quality = 100;
        // Quality steps 95, 90 and so on down to 0, re-encoding as JPEG each time until the bytes
        // fit; after the pass at 0 the loop ends because 0 is below 5, so at most 20 JPEG passes
        // run and the result can still exceed maxByteSize.
        while (bitmapBytes.length > maxByteSize && quality >= 5) {
            // 逐渐降低画质来压缩图片，越来越小
            quality -= 5;
            // 防止画质为负数抛错，强制最后一次都压缩为0画质
            if (quality < 0) {
                quality = 0;
            }
            // 重置baos即清空baos
            baos.reset();
            // 图片压缩为JPEG，画质为quality
            targetBmp.compress(Bitmap.CompressFormat.JPEG, quality, baos);
            bitmapBytes = baos.toByteArray();
        }
        try {
            baos.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmapBytes;
    }

    /**
     * Quality-100 JPEG encoding that serves only as the input to compressBitmapBytes2TargetSize.
     */
    private byte[] bmpToArray(Bitmap bmp){
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.JPEG, 100, output);
        return output.toByteArray();
    }

    /**
     * Compares the API level that the installed WeChat reports with a fixed threshold; only
     * clients at or above it take the file-URI image path.
     */
    private boolean checkVersionValid(){
        int wxSdkVersion = api.getWXAppSupportAPI();
        return wxSdkVersion >= 0x27000D00;
    }
    /**
     * True on API level R or higher, the Android 11 condition named in the doc of
     * sendImageToWeiXinOs11.
     */
    private boolean checkAndroidNotBelowN() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.R;
    }
}
