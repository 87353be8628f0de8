/*
 * Opens TagVideoListActivity through fromPushOrLink, then checks the tag name, two seeded video
 * titles and the number of items.
 */
package com.brivatia.paomianfan.recommend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.brivatia.paomianfan.R;
import com.brivatia.paomianfan.anchor.AnchorFlow;
import com.brivatia.paomianfan.recommend.activity.TagVideoListActivity;

import org.junit.Test;

/**
 * The videos of one tag. The user's ways in (a tag of a video's detail or of search results) pass
 * through other screens; this starts from the push that opens a tag's list.
 */
public class TagVideoListTest extends AnchorFlow {

    @Test
    public void tagPushListsTheVideosOfThatTagUnderItsName() {
        // The push carries 305 and 吃鸡; the screen is expected to show 吃鸡 as its title.
        fromPushOrLink("TAG_VIDEO_LIST_ACTIVITY", "305", "吃鸡", null);
        TagVideoListActivity tag = next(TagVideoListActivity.class);
        View r = tag.getWindow().getDecorView();
        waitUntil("the tag's videos", () -> shows(r, "橘子汽水：突击兵跳伞精彩集锦"));
        assertTrue(shows(r, "吃鸡") && shows(r, "月半弯：突击兵狙击精彩集锦"));
        // Nine items belong to this tag in the seed.
        assertEquals(9, ((RecyclerView) tag.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
    }
}
