/*
 * Tests the calendar on an anchor's page and the one-day video list it opens. newestDay switches
 * the page to its calendar, opens the newest day (the one showing a single video), and waits for
 * that video. From that day the tests pull up to load an earlier day, follow the anchor and go
 * back, or arrive by a link that names no anchor.
 */
package com.brivatia.paomianfan.anchor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.brivatia.paomianfan.R;
import com.brivatia.paomianfan.anchor.activity.AnchorDateVideoListActivity;
import com.brivatia.paomianfan.anchor.activity.NewAnchorDetailActivity;

import org.junit.Test;

import java.time.LocalDate;

/** The anchor's calendar of recordings and the list of one day's videos it opens */
public class AnchorDateVideoListTest extends AnchorFlow {

    /** The anchor page's calendar (日历), its newest day opened */
    private AnchorDateVideoListActivity newestDay(NewAnchorDetailActivity page) {
        View r = page.getWindow().getDecorView();
        // cbTypeChange switches the page from its video list to the calendar; the newest day is
        // the one labelled with one video.
        tap(r.findViewById(R.id.cbTypeChange));
        waitUntil("the days of the newest month", () -> shows(r, "1个视频"));
        assertTrue(shows(r, "冷面狙神的直播间"));
        AnchorDateVideoListActivity day = open(textView(r, "1个视频"), AnchorDateVideoListActivity.class);
        waitUntil("the day's video", () -> shows(day.getWindow().getDecorView(), "冷面狙神：突击兵跳伞精彩集锦"));
        return day;
    }

    @Test
    public void calendarDayListsThatDaysVideosAndPullingUpAddsTheDayBefore() {
        AnchorDateVideoListActivity day = newestDay(hotListAnchorPage());
        View r = day.getWindow().getDecorView();
        assertTrue(shows(r, "冷面狙神"));
        RecyclerView list = day.findViewById(R.id.recyclerView);
        assertFalse(shows(r, "冷面狙神带你跳伞，第2期"));

        pullUp(list);
        // The first row is the anchor's (in the last test it is the only row), so 1 + 2 is that
        // row, the day's video and one video from the day before.
        waitUntil("the day before", () -> list.getAdapter().getItemCount() == 1 + 2);
        // The earlier day's row lies below the fold until the list is scrolled.
        scrollToEnd(list);
        assertTrue(shows(r, "冷面狙神带你跳伞，第2期"));
    }

    @Test
    public void followOnTheDayListReachesTheServerAndTheAnchorPageOnBack() throws Exception {
        login("13800000003", "123456");
        NewAnchorDetailActivity page = hotListAnchorPage();
        View pageFollow = page.findViewById(R.id.concernBtn);
        // The page starts out not following, so the later selection can only come from the follow
        // made on the day list.
        assertFalse(pageFollow.isSelected());
        AnchorDateVideoListActivity day = newestDay(page);
        View follow = day.findViewById(R.id.tv_attention);
        tap(follow);
        assertTrue(follow.isSelected());
        waitUntil("the follow on the server", () -> server.follows(3, 1, 108));

        // Going back from the day list must bring the anchor page's follow button up to date; the
        // check is polled, since the update may lag behind the back press.
        day.onBackPressed();
        waitUntil("the anchor page in step", () -> page.findViewById(R.id.concernBtn).isSelected());
    }

    @Test
    public void aDayLinkWithoutTheAnchorOpensAnEmptyDay() {
        // LocalDate.now() prints as yyyy-MM-dd, giving today as the link's time; the link carries
        // a playId but no anchor.
        fromPushOrLink(null, null, null, "paomianfan://vList?time=" + LocalDate.now() + "&playId=1002");
        RecyclerView list = next(AnchorDateVideoListActivity.class).findViewById(R.id.recyclerView);
        waitUntil("the day", () -> list.getAdapter() != null);
        // With no anchor the day has no videos, so the anchor row is all the adapter holds.
        assertEquals("only the anchor's row", 1, list.getAdapter().getItemCount());
    }
}
