// Stand-in for DanmakuFlameMaster's BaseDanmaku (one danmaku item: text, style, start time, duration): not the real library.
package master.flame.danmaku.danmaku.model;

public class BaseDanmaku {
    /** Scrolls from right to left. */
    public static final int TYPE_SCROLL_RL = 1;

    public CharSequence text;
    public int padding;
    public float textSize;
    public int textColor;
    public int textShadowColor;
    public Duration duration;

    /** Start time on the video's time line, in milliseconds. */
    private long time;

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
