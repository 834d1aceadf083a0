/*
 * Android drag-and-drop listener base that logs each drag event under the tag given to its
 * constructor and turns the start, end and drop events into callbacks. Subclasses must implement
 * dragStarted. It is called with true on ACTION_DRAG_STARTED and with false on ACTION_DRAG_ENDED.
 * Subclasses may also override releaseDrag, which receives the DragEvent on ACTION_DROP, when the
 * coordinates are relative to this view.
 */
package com.drabero.componentclassroom.widget.puzzle.drag;

import android.view.DragEvent;
import android.view.View;
import android.view.ViewGroup;

import com.drabero.component.util.LoggerUtil;

/**
 * 监听事件
 */
public abstract class MyOnDragListener implements View.OnDragListener {

    /**
     * Used both as the log tag and inside the location message, so each listener's output can be
     * told apart.
     */
    private String type = "";
    public static final String IN_TAG = "IN";
    public static final String OUT_TAG = "OUT";
    public ViewGroup parent;

    public MyOnDragListener(String type, ViewGroup parent) {
        this.type = type;
        this.parent = parent;
    }

    @Override
    public boolean onDrag(View v, DragEvent event) { // event Android发送的拖拽事件

        switch (event.getAction()) { // 获取事件
            case DragEvent.ACTION_DRAG_ENTERED:
                // 当被拖动的view进入目标view时
                LoggerUtil.d(type, "拖拽的view进入监听的view时");

                break;
            case DragEvent.ACTION_DRAG_EXITED:
                // 离开出发监听的view时
                LoggerUtil.d(type, "拖拽的view离开监听的view时");

                break;
            case DragEvent.ACTION_DRAG_LOCATION:
                // 拖拽的view在监听的view中移动时
                float x = event.getX(); // 拖拽的view距离监听的view的x位置
                float y = event.getY(); // 拖拽的view距离监听的view的y位置
                LoggerUtil.d(type, "拖拽的view在" + type + "中的位置:x =" + x + ",y=" + y);
                break;
            case DragEvent.ACTION_DRAG_ENDED:
                LoggerUtil.d(type, "结束拖拽");
                dragStarted(false);
                break;
            case DragEvent.ACTION_DRAG_STARTED:
                // 拖拽事件开始
                LoggerUtil.d(type, "开始拖拽");
                dragStarted(true);
                break;
            case DragEvent.ACTION_DROP:
                LoggerUtil.d(type, "释放拖拽的view");
                // 当被释放拖动的view
                releaseDrag(event);
                break;
        }
        // Returning true for every action, including ACTION_DRAG_STARTED, tells Android this view
        // accepts the drag, so it keeps receiving later events such as ACTION_DROP.
        return true;
    }

    // 拖拽开始
    public abstract void dragStarted(boolean isStart);


    /**
     * Empty by default, so subclasses that only react to start and end need not override it.
     */
    public void releaseDrag(DragEvent event) {
    }
}
