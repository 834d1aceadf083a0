/*
 * Keeps one shared FIFO queue of string tasks. Callers append batches with addTaskList, read the
 * head with getTaskListFirst, drop it with removeTaskListFirst, and reset everything with
 * clearTask. The total is recorded only when a batch is added, so it minus getCurrentTaskListSize
 * gives how many tasks were removed since.
 */
package com.drabero.component.util;

import java.util.LinkedList;
import java.util.List;

public class TaskManager {
    private volatile static TaskManager taskManager;
    /**
     * Becomes null after clearTask empties a non-empty queue; addTaskList recreates it, and
     * getAllList then returns null until it does.
     */
    private LinkedList<String> mTaskList = new LinkedList<>();
    private int mTotalListSize;

    private TaskManager() {

    }

    public static synchronized TaskManager getInstance() {
        if (taskManager == null) {
            synchronized (TaskManager.class) {
                if (taskManager == null) {
                    taskManager = new TaskManager();
                }
            }
        }
        return taskManager;
    }

    /**
     * 需要执行的视频/音频任务
     *
     * @param list
     */
    public void addTaskList(List<String> list) {
        if (mTaskList == null) {
            mTaskList = new LinkedList<>();
        }
        mTaskList.addAll(list);
        // Counts tasks still queued plus the new batch: adding 3 gives 3, removing one leaves
        // current 2, then adding 2 more makes the total 4.
        mTotalListSize = mTaskList.size();
    }

    /**
     * 移除视频/音频task
     */
    public void removeTaskListFirst() {
        if (mTaskList != null && mTaskList.size() > 0) {
            mTaskList.removeFirst();
        }
    }

    /**
     * 获取视频/音频task
     */
    public String getTaskListFirst() {
        try {
            // An empty or null queue throws here, and the catch turns that into a null result.
            return mTaskList.getFirst();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 获取视频/音频任务列表数量
     */
    public int getCurrentTaskListSize() {
        if (mTaskList != null && mTaskList.size() > 0) {
            return mTaskList.size();
        }
        return 0;
    }

    /**
     * 获取视频/音频任务列表总数量
     */
    public int getTotalTaskListSize() {
        return mTotalListSize;
    }

    //获取全部list数据
    public List<String> getAllList() {
        return mTaskList;
    }
    //清空集合
    public void clearTask(){
        if(mTaskList!=null&&mTaskList.size()>0){
            mTaskList.clear();
            mTaskList=null;
        }
        mTotalListSize=0;
    }
}
