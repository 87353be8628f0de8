/*
 * Base for third-tab tests. openThirdTab starts the app, taps radioRanklist, waits for the game
 * tabs and stores main, root and pager. page() and list() resolve the current page's RecyclerView
 * on every call, so they follow a tab switch. selectTab and openThirdTab both block in waitForRows
 * until the list has children. tapText and shownView find views by text or by id.
 */
package com.brivatia.paomianfan.recommend;

import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.brivatia.paomianfan.AppFlow;
import com.brivatia.paomianfan.MainActivity;
import com.brivatia.paomianfan.R;

/**
 * What the third bottom tab's tests share: the app started and the third bottom button tapped,
 * the page of the selected tab, its list, and taps on the parts of a row.
 */
abstract class ThirdTabFlow extends AppFlow {
    protected MainActivity main;
    protected View root;
    protected ViewPager pager;

    /** Starts the app, taps the third bottom button and waits for its tabs and first list */
    protected void openThirdTab() {
        main = startApp();
        root = main.getWindow().getDecorView();
        tap(main.findViewById(R.id.radioRanklist));
        waitUntil("the game tabs", () -> shows(root, "峡谷联盟"));
        // More than one view may carry the viewPager id; only the one shown is taken.
        pager = (ViewPager) shownView(root, R.id.viewPager);
        waitForRows();
    }

    /** Taps the tab with this title and waits for its list */
    protected void selectTab(String title) {
        tap(textView(root, title));
        waitForRows();
    }

    protected void waitForRows() {
        // page() is checked first because the current page may have no view yet; the list also
        // needs an adapter and at least one child.
        waitUntil("the rows of the tab", () -> page() != null && list().getAdapter() != null && list().getChildCount() > 0);
    }

    /** The view of the page the pager shows */
    protected View page() {
        // Reads the pager's current position on each call, so the result follows tab changes.
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem()).getView();
    }

    protected RecyclerView list() {
        return page().findViewById(R.id.recyclerView);
    }

    /** The title of the list's first row */
    protected String firstTitle() {
        return ((TextView) list().getChildAt(0).findViewById(R.id.tvVideoTitle)).getText().toString();
    }

    /** Taps where the text is, as a finger would: the nearest clickable view around it takes it */
    protected static void tapText(View root, String text) {
        View v = textView(root, text);
        // Climbs from the text's view to its first clickable ancestor, which is the view that
        // would take a finger's tap.
        while (!v.isClickable()) {
            v = (View) v.getParent();
        }
        tap(v);
    }

    protected static View shownView(View v, int id) {
        // Matches id and isShown together, so hidden copies with the same id are skipped.
        return find(v, view -> view.getId() == id && view.isShown());
    }
}
