/*
 * Holds its own singleton FIFO queue of string tasks, separate from TaskManager's but with the
 * same behaviour. Batches are appended with addTaskList, the head is read with getTaskListFirst
 * and dropped with removeTaskListFirst, and clearTask resets the queue and total. The total is set
 * only on add, so removals lower the current size but never the total.
 */
package com.drabero.component.util;

import java.util.LinkedList;
import java.util.List;

public class TaskVideoManager {
    private volatile static TaskVideoManager taskManager;
    /**
     * Set to null by clearTask when it held items; addTaskList builds a new list, while getAllList
     * hands back this live reference or null.
     */
    private LinkedList<String> mTaskList = new LinkedList<>();
    private int mTotalListSize;

    private TaskVideoManager() {

    }

    public static synchronized TaskVideoManager getInstance() {
        if (taskManager == null) {
            synchronized (TaskVideoManager.class) {
                if (taskManager == null) {
                    taskManager = new TaskVideoManager();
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
        // The total includes leftovers: 2 still queued plus a batch of 3 gives 5.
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
            // Empty or null queues throw, and the catch returns null instead.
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
