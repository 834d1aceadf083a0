/*
 * A lazily created singleton that reads and writes red-dot visibility flags in MMKV storage and
 * announces changes on the RxBus.
 */
package com.drabero.main.util;

import com.drabero.component.rx.RxBus;
import com.drabero.component.util.MMKVUtil;

public class RedotUtils {
    private RedotUtils() {

    }

    /**
     * The holder class is loaded on first use, which gives thread-safe lazy creation without
     * locking.
     */
    private static final class RedotUtilsHolder {
        private static final RedotUtils INSTANCE = new RedotUtils();
    }

    public static RedotUtils getInstance() {
        return RedotUtilsHolder.INSTANCE;
    }

    public boolean redotFirstVisibility(String type) {
        // A key that was never stored reads as true, so the dot shows until false is injected.
        return MMKVUtil.getInstance().getBoolean(type, true);
    }

    //保存红点状态
    public void injectRedot(String key, boolean value) {
        MMKVUtil.getInstance().putBoolean(key, value);
       // The event is posted after the write, so subscribers read the new value.
       RxBus.getDefault().post("updataRedot", true);//更新红点显示，
    }

    //更新底部红点状态
    public boolean updateBottomRedot() {
        return MMKVUtil.getInstance().getBoolean("taskCenterRedot", true);
    }
}
