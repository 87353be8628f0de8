// Stand-in for DanmakuFlameMaster's Danmakus (the list of danmaku items, kept in time order): not the real library.
package master.flame.danmaku.danmaku.model.android;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.IDanmakus;

public class Danmakus implements IDanmakus {
    private final List<BaseDanmaku> items = new ArrayList<>();

    public Danmakus() {
    }

    /** Inserts after every item that starts at or before it, so the list stays in time order. */
    @Override
    public boolean addItem(BaseDanmaku item) {
        if (item == null) {
            return false;
        }
        int i = items.size();
        while (i > 0 && items.get(i - 1).getTime() > item.getTime()) {
            i--;
        }
        // Adding the same item twice keeps both copies in this list. The library's default
        // time-sorted set treats the repeat as already present, so it is not added again.
        items.add(i, item);
        return true;
    }

    @Override
    public void clear() {
        items.clear();
    }

    @Override
    public int size() {
        return items.size();
    }

    @Override
    public Collection<BaseDanmaku> getCollection() {
        return items;
    }
}
