/*
 * Stand-in for the Lebo screen cast SDK (not served): what to cast and to which receiver.
 */
package com.hpplay.sdk.source.api;

import com.hpplay.sdk.source.browse.api.LelinkServiceInfo;

import java.util.HashMap;
import java.util.Map;

public class LelinkPlayerInfo {
    private final Map<Integer, Object[]> options = new HashMap<>();
    private LelinkServiceInfo serviceInfo;
    private int bitRateLevel;
    private int resolutionLevel;
    private boolean mirrorAudioEnable;

    public void setOption(int option, Object... values) {
        options.put(option, values);
    }

    public void setLelinkServiceInfo(LelinkServiceInfo serviceInfo) {
        this.serviceInfo = serviceInfo;
    }

    LelinkServiceInfo getLelinkServiceInfo() {
        return serviceInfo;
    }

    public void setBitRateLevel(int bitRateLevel) {
        this.bitRateLevel = bitRateLevel;
    }

    public void setResolutionLevel(int resolutionLevel) {
        this.resolutionLevel = resolutionLevel;
    }

    public void setMirrorAudioEnable(boolean mirrorAudioEnable) {
        this.mirrorAudioEnable = mirrorAudioEnable;
    }
}
