/*
 * Handles a tap on one zone image by checking the zone's bean against the selected swatch color.
 * Fixed zones are marked done at once, zones without listed colors accept any color, and zones
 * with listed colors accept only a listed one. Accepted and rejected taps both show the brush
 * wiggle, and the tint with answerRight, or answerWrong, runs 800 ms later.
 */
package com.drabero.componentclassroom.widget.coloring;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.drabero.component.aop.SingleClick;
import com.drabero.component.util.CollectionUtils;
import com.drabero.component.util.LoggerUtil;
import com.drabero.componentclassroom.R;
import com.drabero.componentclassroom.model.bean.ZonesBean;

import java.util.List;

@SuppressWarnings("All")
class ZoneClickListener implements View.OnClickListener {
    final PuzzlePreDrawListener listener;
    final ImageView inImageView;

    ZoneClickListener(PuzzlePreDrawListener listener, ImageView inImageView) {
        this.listener = listener;
        this.inImageView = inImageView;
    }

    @SingleClick(600L)
    @Override
    public void onClick(View v) {
        // Without a selected swatch the tap does nothing.
        if (listener.coloringView.mCurrentOutClickColor == null) {//如果还没有点击外框
            LoggerUtil.d("还没有选中色盘~");
            return;
        }
        // The tapped view is the zone image itself, because this listener is set on pieceImg, so
        // the lookup finds its bean.
        ZonesBean zonesBean = listener.coloringView.inViewMap.get(v);
        List<String> zoneColors = zonesBean.getColors();
        final String color = listener.coloringView.mCurrentOutClickColor.getColor();
        // A fixed zone is tagged as done, and the tap ends without a brush or any answer call.
        if (!zonesBean.isColorChange()) {//固定颜色且不可以变色的
            LoggerUtil.d("当前区域不支持变色呦~");
            inImageView.setTag(R.id.room_tag_coloring_drag_success, true);
            return;
        }

        LoggerUtil.d("准备变色了");
        if (CollectionUtils.isEmpty(zoneColors)) {//未指定颜色，可随意变色
            listener.coloringView.mIsColoring = true;
            // In free mode the tag is set before the delay and the selected swatch is kept, so the
            // same color can color further zones.
            inImageView.setTag(R.id.room_tag_coloring_drag_success, true);
            LoggerUtil.d("自由模式，随意改色~");
            listener.coloringView.showBrushViewWithAnim(inImageView);
            listener.coloringView.postDelayed(() -> {
                inImageView.setColorFilter(Color.parseColor(color));
                // No swatch is passed for free zones.
                listener.coloringView.answerRight(inImageView, null);
            }, 800);
        } else {//指定了可用颜色
            boolean matched = false;
            for (String possibleColor : zoneColors) {//遍历可能的颜色
                if (TextUtils.equals(possibleColor, color)) {//如果可用颜色在可能颜色中
                    matched = true;
                    listener.coloringView.mIsColoring = true;
                    LoggerUtil.d("固定颜色模式，要变色了~");
                    // Clearing the selection at once makes any tap during the 800 ms delay stop at
                    // the null check above.
                    listener.coloringView.mCurrentOutClickColor = null;
                    listener.coloringView.showBrushViewWithAnim(inImageView);
                    listener.coloringView.postDelayed(() -> {
                        inImageView.setColorFilter(Color.parseColor(color));
                        // Here the tag is set only after the delay, right before answerRight
                        // checks for completion.
                        inImageView.setTag(R.id.room_tag_coloring_drag_success, true);
                        listener.coloringView.answerRight(inImageView, listener.coloringView.mCurrentOutItemImage);
                    }, 800);
                    break;
                }
            }
            if (!matched) {
                LoggerUtil.d("颜色选错位置了~");
                listener.coloringView.showBrushViewWithAnim(inImageView);
                listener.coloringView.postDelayed(() -> {
                    // A wrong color keeps the selection and does not set mIsColoring, so swatch
                    // taps stay open during the delay.
                    listener.coloringView.answerWrong(inImageView);
                }, 800);
            }
        }
        // Same dash reordering as in answerCompleteRight, applied after every tap that passes the
        // early returns: [dash, pieces] becomes [pieces, dash].
        ViewGroup parent = (ViewGroup) listener.coloringView.mDashImg.getParent();
        int i = parent.indexOfChild(listener.coloringView.mInPiece);
        parent.removeView(listener.coloringView.mDashImg);
        parent.addView(listener.coloringView.mDashImg, i);
    }
}
