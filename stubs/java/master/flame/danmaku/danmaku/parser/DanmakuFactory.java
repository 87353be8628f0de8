// Stand-in for DanmakuFlameMaster's DanmakuFactory (makes danmaku items by type): not the real library.
package master.flame.danmaku.danmaku.parser;

import master.flame.danmaku.danmaku.model.BaseDanmaku;

public class DanmakuFactory {

    /** Only right-to-left scrolling items exist here; any other type gives null. */
    public BaseDanmaku createDanmaku(int type) {
        if (type != BaseDanmaku.TYPE_SCROLL_RL) {
            return null;
        }
        return new BaseDanmaku();
    }
}
