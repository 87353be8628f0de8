// Stand-in for DanmakuFlameMaster's DanmakuTimer (the danmaku clock, in milliseconds): not the real library.
package master.flame.danmaku.danmaku.model;

public class DanmakuTimer {
    public long currMillisecond;

    /** Moves the clock to curr and returns how far it moved. */
    public long update(long curr) {
        long delta = curr - currMillisecond;
        currMillisecond = curr;
        return delta;
    }
}
