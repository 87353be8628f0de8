/*
 * Always shows exactly two rows. Row 0 is a host section: a two-column grid backed by HostAdapter,
 * with close and refresh buttons. Row 1 is a tag section: a vertical list backed by TagAdapter
 * over heroList. Both refresh buttons pass the row position to OnMyClickListener. The listener is
 * expected to reload the shared lists and rebind, because each bind builds fresh inner adapters
 * over those same lists. The close button casts the context to Activity, so the adapter must be
 * built with an Activity.
 */
package com.brivatia.paomianfan.concern.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brivatia.paomianfan.R;
import com.brivatia.paomianfan.model.RecommendHero;
import com.brivatia.paomianfan.model.RecommendHost;
import com.brivatia.paomianfan.utils.CommonUtil;
import com.brivatia.paomianfan.utils.Logs;
import com.brivatia.paomianfan.utils.view.recyclerview.DividerGridItemDecoration;

import java.util.List;

public class RecommendConcernAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<RecommendHost> hostList;
    private List<RecommendHero> heroList;
    /**
     * View type of row 0. TYPE_TAG is used for every other row.
     */
    private final int TYPE_HOST = 1;
    private final int TYPE_TAG = 2;
    private OnMyClickListener mListener;

    public RecommendConcernAdapter(Context context, List<RecommendHost> hostList, List<RecommendHero> heroList) {

        this.context = context;
        this.hostList = hostList;
        this.heroList = heroList;
    }

    public void setOnMyClickListener(OnMyClickListener mListener) {

        this.mListener = mListener;
    }

    @Override
    public int getItemViewType(int position) {
        // Since getItemCount is 2, this gives exactly one host row and one tag row.
        return position == 0 ? TYPE_HOST : TYPE_TAG;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Stays null only for a view type other than the two handled below, which getItemViewType
        // never returns.
        RecyclerView.ViewHolder viewHolder = null;
        if (viewType == TYPE_HOST) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_recommend_concern_host, parent, false);
            viewHolder = new HostHolder(view);
        } else if (viewType == TYPE_TAG) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_recommend_concern_tag, parent, false);
            viewHolder = new TagHolder(view);
        }

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        if (holder instanceof HostHolder) {
            onBindHostData(holder, position);
        } else if (holder instanceof TagHolder) {
            onBindTagData(holder, position);
        }
    }

    private void onBindHostData(RecyclerView.ViewHolder holder, int position) {
        HostHolder viewHolder = (HostHolder) holder;

        viewHolder.closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((Activity) context).onBackPressed();
            }
        });

        viewHolder.hostChange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (mListener != null) {
                    // This adapter reloads nothing itself; the listener must refresh hostList and
                    // rebind row 0.
                    mListener.onRefreshHostClick(view, position);
                }
            }
        });

        // A new layout manager and HostAdapter are set on each bind; the divider decoration is
        // added only once per holder.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 2);
        viewHolder.recyclerView.setLayoutManager(gridLayoutManager);

        // Logs every host on each bind of the host row.
        for (RecommendHost host : hostList) {
            Logs.loge("debug", host.toString());
        }

        // Wraps the same hostList, so binding row 0 again after the list changes shows the new
        // hosts.
        HostAdapter hostAdapter = new HostAdapter(context, hostList);
        // Each addItemDecoration call adds another decoration, so without this flag a rebound
        // holder would draw the dividers several times over.
        if (!viewHolder.dividerAdded) {
            viewHolder.recyclerView.addItemDecoration(new DividerGridItemDecoration(context,
                    CommonUtil.dip2px(context, 0.5f),
                    R.color.line_color));
            viewHolder.dividerAdded = true;
        }
        viewHolder.recyclerView.setAdapter(hostAdapter);
    }

    private void onBindTagData(RecyclerView.ViewHolder holder, int position) {

        TagHolder viewHolder = (TagHolder) holder;
        viewHolder.heroChange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mListener != null) {
                    mListener.onRefreshTagClick(view, position);
                }
            }
        });

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        viewHolder.recyclerView.setLayoutManager(linearLayoutManager);

        // A new TagAdapter over heroList is built on every bind of the tag row.
        TagAdapter tagAdapter = new TagAdapter(context, heroList);
        viewHolder.recyclerView.setAdapter(tagAdapter);
    }

    @Override
    public int getItemCount() {
        // Fixed at 2, so both sections appear even when hostList or heroList is empty.
        return 2;
    }

    class HostHolder extends RecyclerView.ViewHolder {

        View hostChange;
        View closeBtn;
        RecyclerView recyclerView;
        /**
         * Starts false for each new holder and is set once the divider has been added.
         */
        boolean dividerAdded;

        public HostHolder(View itemView) {
            super(itemView);

            hostChange = itemView.findViewById(R.id.hostChange);
            closeBtn = itemView.findViewById(R.id.closeBtn);
            recyclerView = (RecyclerView) itemView.findViewById(R.id.recyclerView);
        }
    }

    class TagHolder extends RecyclerView.ViewHolder {

        View heroChange;
        RecyclerView recyclerView;

        public TagHolder(View itemView) {
            super(itemView);

            heroChange = itemView.findViewById(R.id.heroChange);
            recyclerView = (RecyclerView) itemView.findViewById(R.id.recyclerView);
        }
    }

    /**
     * Both callbacks receive the clicked view and the row position (0 for hosts, 1 for tags).
     */
    public interface OnMyClickListener {
        void onRefreshHostClick(View view, int position);

        void onRefreshTagClick(View view, int position);
    }
}
