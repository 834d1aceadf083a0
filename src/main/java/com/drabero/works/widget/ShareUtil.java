package com.drabero.works.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

import com.drabero.commonlib.widget.MyToast;
import com.drabero.component.share.ItemView;
import com.drabero.component.share.ShareInfo;
import com.drabero.component.share.ShareType;
import com.drabero.component.share.Shareboard;
import com.drabero.component.share.Utils;
import com.drabero.component.share.WechatCircleView;
import com.drabero.component.share.WechatView;

/**
 * Shares a work's poster (a picture of the work with its QR code) to WeChat or Moments, saves it to
 * the album, and sizes the poster's picture for a framed ("old") or frameless ("new") work.
 */
public class ShareUtil {

    /** Space left on each side of the poster picture, in dp. */
    private static final int POSTER_MARGIN_DP = 30;
    /** Width of the photo frame around an old work, in dp. */
    private static final int FRAME_BORDER_DP = 12;

    private ShareUtil() {
    }

    public static void share(Context context, String shareUrl, Bitmap bitmap, String shareText, String imageUrl) {
        share(context, shareUrl, bitmap, shareText, imageUrl, null, null);
    }

    /**
     * Opens the share board with the poster as preview. context must be an Activity.
     *
     * @param onWechat runs when the WeChat friend item is tapped, before sharing
     * @param onCircle runs when the Moments item is tapped, before sharing
     */
    public static void share(Context context, String shareUrl, Bitmap bitmap, String shareText, String imageUrl,
                             Runnable onWechat, Runnable onCircle) {
        if (!(context instanceof Activity) || ((Activity) context).isFinishing()) {
            return;
        }
        if (bitmap == null) {
            MyToast.getInstance().showShortToast(context, "分享失败");
            return;
        }
        ShareInfo info = new ShareInfo();
        info.webUrl = shareUrl;
        info.shareTitle = shareText;
        info.shareContent = shareText;
        info.shareIcon = imageUrl;
        info.bitmap = bitmap;

        WechatView wechatView = new WechatView(context, ShareType.IMAGE_BITMAP, info);
        WechatCircleView circleView = new WechatCircleView(context, ShareType.IMAGE_BITMAP, info);
        new Shareboard(context)
                .addActionView(wechatView, (Shareboard.ActionListener) view -> onItemClicked(wechatView, view, info, onWechat))
                .addActionView(circleView, (Shareboard.ActionListener) view -> onItemClicked(circleView, view, info, onCircle))
                .addBitmapPreviewImage(bitmap)
                .show();
    }

    /**
     * The board's own click handler replaces the item's, so the item's share is started here.
     */
    private static void onItemClicked(ItemView item, View view, ShareInfo info, Runnable callback) {
        if (callback != null) {
            callback.run();
        }
        item.onViewClicked(view, info);
    }

    /**
     * Saves the poster to the album off the main thread. saveView is disabled until the save has
     * finished, so a second tap does not save twice. context must be an Activity.
     */
    public static void saveImage(Context context, Bitmap bitmap, View saveView) {
        if (bitmap == null || !(context instanceof Activity)) {
            MyToast.getInstance().showShortToast(context, "保存失败");
            return;
        }
        if (saveView != null) {
            saveView.setEnabled(false);
        }
        Utils.setSaveImage(new Utils.SaveImage() {
            @Override
            public void onSuccess() {
                saveDone(saveView);
            }

            @Override
            public void onFailed(String error) {
                saveDone(saveView);
            }
        });
        new Thread(() -> Utils.saveBitmap(context, bitmap)).start();
    }

    private static void saveDone(View saveView) {
        if (saveView != null) {
            saveView.setEnabled(true);
        }
        Utils.setSaveImage(null);
    }

    /**
     * Sizes the picture of a frameless work: the poster width less its margins, with the height
     * kept to the work's width:height. An unknown size (0) gives a square.
     */
    public static void setNewWH(Context context, int width, int height, View imageView) {
        if (imageView == null) {
            return;
        }
        int w = posterWidth(context);
        setSize(imageView, w, scaledHeight(w, width, height));
    }

    /**
     * Sizes a framed work: the frame takes the poster width less its margins, and the picture sits
     * inside it with the frame's border on every side, keeping the work's width:height.
     */
    public static void setOldWH(Context context, int width, int height, View imageView, View frameView) {
        int border = dp(context, FRAME_BORDER_DP);
        int frameWidth = posterWidth(context);
        int imageWidth = frameWidth - border * 2;
        int imageHeight = scaledHeight(imageWidth, width, height);
        if (imageView != null) {
            setSize(imageView, imageWidth, imageHeight);
        }
        if (frameView != null) {
            setSize(frameView, frameWidth, imageHeight + border * 2);
        }
    }

    private static int posterWidth(Context context) {
        int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        return Math.max(screenWidth - dp(context, POSTER_MARGIN_DP) * 2, dp(context, 100));
    }

    private static int scaledHeight(int targetWidth, int width, int height) {
        if (width <= 0 || height <= 0) {
            return targetWidth;
        }
        return (int) ((long) targetWidth * height / width);
    }

    private static void setSize(View view, int width, int height) {
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (lp == null) {
            lp = new ViewGroup.LayoutParams(width, height);
        } else {
            lp.width = width;
            lp.height = height;
        }
        view.setLayoutParams(lp);
    }

    private static int dp(Context context, float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, context.getResources().getDisplayMetrics());
    }
}
