/*
 * Base for second-tab tests. openSecondTab starts the app, switches to the concern fragment and
 * sets main, tab and index, which row() and the subclasses read, so it must run first. row()
 * locates rows by view type, and popup() returns the latest popup, which must still be showing.
 */
package com.brivatia.paomianfan.recommend;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupWindow;

import com.brivatia.paomianfan.AppFlow;
import com.brivatia.paomianfan.MainActivity;
import com.brivatia.paomianfan.R;

/**
 * What the second tab's tests share: the tab opened from MainActivity's bottom button, the rows of
 * its recommend page and the filter popups.
 */
public abstract class SecondTabFlow extends AppFlow {
    /**
     * Null until openSecondTab runs.
     */
    protected MainActivity main;
    /** The second tab's root view */
    protected View tab;
    /** The recommend page's list */
    protected RecyclerView index;

    /** Starts the app, taps the second bottom button and waits for the recommend page */
    protected void openSecondTab() {
        main = startApp();
        // radioConcern is the second bottom button; concernFragment's view is read only after this
        // tap.
        tap(main.findViewById(R.id.radioConcern));
        tab = main.concernFragment.getView();
        index = tab.findViewById(R.id.recyclerView);
        // The page counts as loaded once the first category's view-all text appears.
        waitUntil("the recommend page", () -> shows(index, "查看全部峡谷联盟"));
    }

    /** Scrolls the recommend page to its row of the given type (FindCommonAdapter2) and returns it */
    protected View row(int type) {
        // Scans adapter positions rather than attached children, so an off-screen row is found; it
        // is scrolled to and settled so its view holder exists.
        for (int i = 0; i < index.getAdapter().getItemCount(); i++) {
            if (index.getAdapter().getItemViewType(i) == type) {
                index.scrollToPosition(i);
                settle(300);
                return index.findViewHolderForAdapterPosition(i).itemView;
            }
        }
        // fail throws, so the return below is never reached.
        fail("no row of type " + type);
        return null;
    }

    /** The content of the popup window shown last, which must be showing */
    protected PopupWindow popup() {
        // Taken from the app's shadow; the asserts reject a missing or already dismissed popup.
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        assertNotNull("no popup", popup);
        assertTrue("the popup is closed", popup.isShowing());
        return popup;
    }
}
