/*
 * Stand-in for ijkplayer (not served): only the option category constants that player options
 * are tagged with. There is no decoder here.
 */
package tv.danmaku.ijk.media.player;

public class IjkMediaPlayer {
    public static final int OPT_CATEGORY_PLAYER = 4;
}
