/*
 * Starts a drag as soon as a finger touches the view, passing the view as local state so drag
 * listeners can read it back from DragEvent.getLocalState().
 */
package com.drabero.componentclassroom.widget.puzzle.drag;

import android.content.ClipData;
import android.view.MotionEvent;
import android.view.View;

public class MyOnTouchListener implements View.OnTouchListener {

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            ClipData data = ClipData.newPlainText("littlebear", ""); //ClipData是可剪切板的数据
            // 实现被拖拽控件的阴影对象，一般由View创建一个，并在屏幕中移动
            View.DragShadowBuilder myShadow = new View.DragShadowBuilder(v);
            //DragFlags 用于控制放置对象的行为
            v.startDrag(data, myShadow, v, View.DRAG_FLAG_OPAQUE);
            return true;
        }
        // Other actions return false, so moves and lifts are left unconsumed.
        return false;
    }
}
