/*
 * Helpers shared by the anchor page tests and the list screen tests. open clears the started
 * intents, taps, and builds the screen the tap asked for. hotListAnchorPage and bannerTopic use it
 * to reach their screens from the main tabs. fromPushOrLink starts MainActivity with push or link
 * extras through a context that adds FLAG_ACTIVITY_NEW_TASK, as the app's own starts from outside
 * an activity need.
 */
package com.brivatia.paomianfan.anchor;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.brivatia.paomianfan.AppFlow;
import com.brivatia.paomianfan.MainActivity;
import com.brivatia.paomianfan.R;
import com.brivatia.paomianfan.anchor.activity.NewAnchorDetailActivity;
import com.brivatia.paomianfan.anchor.activity.SpecialTopicActivity;
import com.brivatia.paomianfan.utils.UIHelper;

/**
 * What the tests of the anchor page and the list screens share: opening the screen a tap asks
 * for, a list scrolled to its end, and the intent a push or a link hands to MainActivity.
 */
public abstract class AnchorFlow extends AppFlow {

    /** Taps the view and builds the activity it asks for (screens asked for earlier are passed over) */
    protected <T extends Activity> T open(View view, Class<T> type) {
        // Clearing first ensures that next(type) takes the intent this tap starts, not one left
        // over from an earlier step.
        forgetStarted();
        tap(view);
        return next(type);
    }

    /** Shows the list's last rows, so that their texts are laid out */
    protected static void scrollToEnd(RecyclerView list) {
        // The adapter must be set and non-empty; with no rows the target position would be -1.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        // The pause gives the RecyclerView a layout pass, so the rows it scrolled to have views
        // whose texts can be found.
        settle(300);
    }

    /**
     * MainActivity started as a push click or a link starts it: UIHelper.showMainActivity's extras
     * (push code, id, tag name, or the paomianfan:// link), from the application's context
     */
    protected MainActivity fromPushOrLink(String tag, String customId, String tagName, String link) {
        // Starting from the application context needs FLAG_ACTIVITY_NEW_TASK, so the wrapper adds
        // it to every intent it passes on.
        Context context = new ContextWrapper(app) {
            @Override
            public void startActivity(Intent intent) {
                super.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            }
        };
        // The fourth argument is always passed as null by this helper.
        UIHelper.showMainActivity(context, tag, customId, null, tagName, link);
        return next(MainActivity.class);
    }

    /** The first tab's hot list, and the page of the anchor of its first row (冷面狙神) */
    protected NewAnchorDetailActivity hotListAnchorPage() {
        View root = startApp().getWindow().getDecorView();
        waitUntil("the hot list", () -> shows(root, "冷面狙神的压枪秘诀"));
        // findViewById returns the first anchorTitle in the tree, which is the top row's.
        NewAnchorDetailActivity page = open(root.findViewById(R.id.anchorTitle), NewAnchorDetailActivity.class);
        waitUntil("his videos", () -> shows(page.getWindow().getDecorView(), "冷面狙神：突击兵跳伞精彩集锦"));
        assertTrue(shows(page.getWindow().getDecorView(), "冷面狙神"));
        return page;
    }

    /** The second tab's banner, its second slide (the topic 本周五杀合集) tapped */
    protected SpecialTopicActivity bannerTopic() {
        View root = startApp().getWindow().getDecorView();
        tap(root.findViewById(R.id.radioConcern));
        // Waits until the banner has a width, since its pages cannot be switched or tapped before
        // they are measured.
        waitUntil("the banner", () -> root.findViewById(R.id.banner) != null && root.findViewById(R.id.banner).getWidth() > 0);
        // The banner's first child is taken to be its ViewPager.
        ViewPager slides = (ViewPager) ((ViewGroup) root.findViewById(R.id.banner)).getChildAt(0);
        // Passing false switches to slide index 1 at once, with no smooth scroll.
        slides.setCurrentItem(1, false);
        settle(100);
        SpecialTopicActivity topic = open(page(slides, 1), SpecialTopicActivity.class);
        waitUntil("the topic", () -> shows(topic.getWindow().getDecorView(), "本周五杀合集"));
        return topic;
    }
}
