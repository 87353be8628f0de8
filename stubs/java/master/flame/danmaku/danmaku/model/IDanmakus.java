// Stand-in for DanmakuFlameMaster's IDanmakus (a collection of danmaku items): not the real library.
package master.flame.danmaku.danmaku.model;

import java.util.Collection;

public interface IDanmakus {
    boolean addItem(BaseDanmaku item);

    void clear();

    int size();

    Collection<BaseDanmaku> getCollection();
}
