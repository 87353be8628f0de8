// Stand-in for DanmakuFlameMaster's Duration (how long a danmaku stays on screen, in milliseconds): not the real library.
package master.flame.danmaku.danmaku.model;

public class Duration {
    public long value;

    public Duration(long initialDuration) {
        value = initialDuration;
    }
}
