/*
 * Starts a drag on long press with an empty plain-text clip and a shadow drawn from the pressed
 * view. The view itself is passed as local state for drop targets.
 */
package com.drabero.componentclassroom.widget.puzzle.drag;

import android.content.ClipData;
import android.view.View;

public class MyOnLongClickListener implements View.OnLongClickListener {

    @Override
    public boolean onLongClick(View v) {
        ClipData data = ClipData.newPlainText("", ""); //ClipData是可剪切板的数据
        // 实现被拖拽控件的阴影对象，一般由View创建一个，并在屏幕中移动
        View.DragShadowBuilder myShadow = new View.DragShadowBuilder(v);
        //DragFlags 用于控制放置对象的行为
        v.startDrag(data, myShadow, v, View.DRAG_FLAG_OPAQUE);
        return true;
    }

}
