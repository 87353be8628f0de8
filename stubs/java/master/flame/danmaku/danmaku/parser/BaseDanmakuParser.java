// Stand-in for DanmakuFlameMaster's BaseDanmakuParser (turns a danmaku source into items; subclasses implement parse()): not the real library.
package master.flame.danmaku.danmaku.parser;

import master.flame.danmaku.danmaku.model.IDanmakus;

public abstract class BaseDanmakuParser {
    private IDanmakus mDanmakus;

    /** Parses once and keeps the result. */
    public IDanmakus getDanmakus() {
        if (mDanmakus == null) {
            mDanmakus = parse();
        }
        return mDanmakus;
    }

    protected abstract IDanmakus parse();
}
