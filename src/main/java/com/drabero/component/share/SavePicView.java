/*
 * Share-board item labelled to save a picture; on click it saves the bitmap, the image URL, or
 * both, whichever are present.
 */
package com.drabero.component.share;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.drabero.commonlib.widget.MyToast;
import com.drabero.component.R;

/**
 * Lint expects a view constructor that takes Context and AttributeSet; this view is only ever
 * created in code.
 */
@SuppressLint("ViewConstructor")
public class SavePicView extends ItemView {
    public SavePicView(Context context, ShareInfo shareData) {
        super(context, shareData);
    }

    @Override
    public void setIcon(ImageView iv_icon) {
        iv_icon.setImageResource(R.mipmap.public_icon_save_image);
    }

    @Override
    public void setContent(TextView tv_content) {
        tv_content.setText("保存图片");
    }

    @Override
    public void onViewClicked(View view, ShareInfo data) {
        if (data == null) {
            MyToast.getInstance().showShortToast(getContext(), "分享数据错误");
            return;
        }

        if (data.bitmap != null) {
            // The bitmap is written on a new background thread, while the URL save below runs on
            // the calling thread; if both are set, both saves start.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    Utils.saveBitmap(getContext(), data.bitmap);
                }
            }).start();
        }

        if (!TextUtils.isEmpty(data.imageUrl)) {
            Utils.savePicUrl(getContext(), data.imageUrl);
        }
    }
}
