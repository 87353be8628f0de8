/*
 * Checks the live-anchor ranking card, the ANCHOR_SCREEND row of the recommend page, and its
 * platform, time and type filters, each opened as a popup. ranked() reads the names of the card's
 * laid-out rows in order, and amountOf() reads one row's amount. choose() opens a filter, picks a
 * choice and waits for the popup to close before the reload settles. The expected orders and
 * amounts are the stub server's figures for the chosen filters.
 */
package com.brivatia.paomianfan.recommend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.brivatia.paomianfan.R;
import com.brivatia.paomianfan.anchor.activity.NewAnchorDetailActivity;
import com.brivatia.paomianfan.recommend.fragment.FindCommonAdapter2;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

/** The live-anchor ranking at the end of the recommend page, with its platform, time and type filters */
public class LiveRankTest extends SecondTabFlow {

    /** The anchors the ranking shows, in order */
    private List<String> ranked() {
        // Only child views are read, so rows not laid out in the inner list are not counted.
        RecyclerView rows = row(FindCommonAdapter2.ANCHOR_SCREEND).findViewById(R.id.recyclerView2);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < rows.getChildCount(); i++) {
            names.add(((TextView) rows.getChildAt(i).findViewById(R.id.anchorName)).getText().toString());
        }
        return names;
    }

    private String amountOf(String anchor) {
        // item() finds the row holding the anchor's name, and the amount is read from that same
        // row.
        return ((TextView) item(row(FindCommonAdapter2.ANCHOR_SCREEND), anchor).findViewById(R.id.amount)).getText().toString();
    }

    /** Opens the filter and taps one of its choices, which closes the popup and reloads the ranking */
    private void choose(int filter, String choice) {
        tap(row(FindCommonAdapter2.ANCHOR_SCREEND).findViewById(filter));
        // Lets the popup show before popup() reads it.
        settle(300);
        tap(item(popup().getContentView(), choice));
        // A choice closes the popup; waiting for that and then settling lets the reloaded ranking
        // be read.
        waitUntil("the popup closes", () -> !shadowOf(app).getLatestPopupWindow().isShowing());
        settle(500);
    }

    @Test
    public void liveRankingFiltersByPlatformAndRowsOpenTheAnchorPage() {
        openSecondTab();
        // danmaku in the last minute: the anchors live now
        assertEquals("[橘子汽水, 夜猫子琪琪, 铁头娃, 大锤哥, 疾风阿凯]", ranked().toString());
        assertEquals("217", amountOf("橘子汽水"));

        tap(row(FindCommonAdapter2.ANCHOR_SCREEND).findViewById(R.id.tv_anthor_platform));
        settle(300);
        View choices = popup().getContentView();
        assertTrue(shows(choices, "全部平台") && shows(choices, "蓝鲸Live") && shows(choices, "橙子Live"));
        // Picking one platform narrows the five live anchors to two.
        tap(item(choices, "星火直播"));
        waitUntil("the platform's anchors", () -> ranked().toString().equals("[夜猫子琪琪, 疾风阿凯]"));
        // The chosen platform's name then shows in the card's filter bar.
        assertTrue(shows(row(FindCommonAdapter2.ANCHOR_SCREEND).findViewById(R.id.linearLayout2), "星火直播"));

        // the row opens the anchor by platform and room, on his details
        forgetStarted();
        tap(item(row(FindCommonAdapter2.ANCHOR_SCREEND), "疾风阿凯"));
        // next() returns the anchor page this tap starts, because earlier starts were forgotten
        // just before.
        View page = next(NewAnchorDetailActivity.class).getWindow().getDecorView();
        waitUntil("his details", () -> shows(page, "直播中"));
        assertTrue(shows(page, "疾风阿凯") && shows(page, "星火直播"));
        // The details tab must be visible, as the row opens the page on it.
        assertEquals(View.VISIBLE, page.findViewById(R.id.detailTabView).getVisibility());
    }

    @Test
    public void timeAndTypeChangeTheRankingWhichPagesByTen() {
        openSecondTab();
        choose(R.id.tv_time_type, "今天");
        // today counts every anchor, live or not: ten on the first page
        assertEquals(10, ranked().size());
        assertEquals("芒果布丁", ranked().get(0));
        assertEquals("465120", amountOf("芒果布丁"));

        // The type choice keeps the time filter: both labels show afterwards, and the first row
        // becomes the gift ranking's leader.
        choose(R.id.tv_anthor_type, "礼物榜");
        assertEquals("橘子汽水", ranked().get(0));
        assertEquals("249120", amountOf("橘子汽水"));
        assertTrue(shows(row(FindCommonAdapter2.ANCHOR_SCREEND), "礼物榜"));
        assertTrue(shows(row(FindCommonAdapter2.ANCHOR_SCREEND), "今天"));

        // Pulling up the page list adds the ranking's next page, so 10 rows become 14.
        pullUp(index);
        assertEquals(14, ranked().size());
    }
}
