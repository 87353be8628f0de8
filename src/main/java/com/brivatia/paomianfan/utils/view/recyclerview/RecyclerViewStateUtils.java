/*
 * Forwards footer state reads and writes from a RecyclerView to the LoadingFooter inside its
 * LoadmoreWrapper. Every call goes through getFooter, so a null list, another adapter or another
 * footer view falls back quietly instead of throwing.
 */
package com.brivatia.paomianfan.utils.view.recyclerview;

import android.support.v7.widget.RecyclerView;

/**
 * Reads and sets the state of the LoadingFooter that a list's LoadmoreWrapper shows (see
 * LoadingFooter for the values). Lists without one are left alone and read as normal.
 */
public class RecyclerViewStateUtils {

    private static LoadingFooter getFooter(RecyclerView recyclerView) {
        // A null RecyclerView is handled like one without an adapter.
        RecyclerView.Adapter adapter = recyclerView == null ? null : recyclerView.getAdapter();
        if (adapter instanceof LoadmoreWrapper
                && ((LoadmoreWrapper) adapter).getLoadMoreView() instanceof LoadingFooter) {
            return (LoadingFooter) ((LoadmoreWrapper) adapter).getLoadMoreView();
        }
        return null;
    }

    public static void setFooterViewState(RecyclerView recyclerView, int state) {
        LoadingFooter footer = getFooter(recyclerView);
        if (footer != null) {
            footer.setState(state);
        }
    }

    public static int getFooterViewState(RecyclerView recyclerView) {
        LoadingFooter footer = getFooter(recyclerView);
        // Lists without the footer report STATE_NORMAL, so a caller checking for a loading state
        // sees none.
        return footer == null ? LoadingFooter.STATE_NORMAL : footer.getState();
    }
}
