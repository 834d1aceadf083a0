/*
 * Groups a list of items of type T under an integer group id.
 */
package com.drabero.componentclassroom.module.compose;

import java.util.ArrayList;
import java.util.List;

public class CropGroup<T> extends BaseGroup {

    /**
     * 组 id
     */
    public int groupId;
    private List<T> mSubData;

    /**
     * Creates the list on first use and then replaces its contents, so getDataList returns null
     * until this has been called once.
     */
    public void setDatas(List<T> datas) {
        if (mSubData == null) {
            mSubData = new ArrayList<>();
        }
        mSubData.clear();
        mSubData.addAll(datas);
    }

    public List<T> getDataList() {
        return mSubData;
    }
}
