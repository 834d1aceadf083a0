/*
 * Groups either tasks or prizes under an integer type code, and both lists start out empty rather
 * than null. Sorting by type puts TASK_TYPE (0) before PRIZE_TYPE (1).
 */
package com.drabero.main.model.bean;

import java.util.ArrayList;
import java.util.List;

public class ShopTypeBean implements Comparable<ShopTypeBean>{

    public static final int TASK_TYPE = 0;
    public static final int PRIZE_TYPE = 1;
    public int type = TASK_TYPE;
    public boolean isRecommendTask;
    public boolean isConvertPrize;

    public List<UserTaskListBean> userTaskList = new ArrayList<>();
    public List<SimpleProductListBean> productList =new ArrayList<>();

    @Override
    public int compareTo(ShopTypeBean shopTypeBean) {
        // Example: task (0) against prize (1) gives -1, so tasks sort first, and equal types give
        // 0.
        return this.type - shopTypeBean.type ;
    }
}
