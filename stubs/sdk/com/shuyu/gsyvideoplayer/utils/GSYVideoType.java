/*
 * Stand-in for GSYVideoPlayer (not served): the global display settings of players: how a
 * picture is fitted (show type) and what it is drawn on (render type).
 */
package com.shuyu.gsyvideoplayer.utils;

public class GSYVideoType {
    /** Drawn on a TextureView. */
    public static final int TEXTURE = 0;

    private static int showType = 0;
    private static int renderType = TEXTURE;

    public static void setShowType(int type) {
        showType = type;
    }

    public static int getRenderType() {
        return renderType;
    }
}
