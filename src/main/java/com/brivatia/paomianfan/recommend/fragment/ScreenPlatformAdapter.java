/*
 * RecyclerView adapter for a filter panel. Each outer row is a ScreenItemBean group with an
 * optional title and a nested three-column grid of option buttons. Selection lives in the
 * ScreenBeanBase given to setData: tapping an option calls its setSelect and then the registered
 * listener, and each bind reads the multi-select list to mark buttons. For ScreenBeanMore data,
 * setData snapshots the multi-selection into lastSelect, and resetData restores that snapshot.
 */
package com.brivatia.paomianfan.recommend.fragment;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brivatia.paomianfan.R;
import com.brivatia.paomianfan.recommend.bean.ScreenBeanBase;
import com.brivatia.paomianfan.recommend.bean.ScreenBeanMore;
import com.brivatia.paomianfan.recommend.bean.ScreenItemBean;
import com.brivatia.paomianfan.utils.CommonUtil;
import com.brivatia.paomianfan.utils.view.recyclerview.CommonAdapter;
import com.brivatia.paomianfan.utils.view.recyclerview.DividerGridItemDecoration;
import com.brivatia.paomianfan.utils.view.recyclerview.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class ScreenPlatformAdapter extends RecyclerView.Adapter {

    /**
     * Snapshot of multi-select indices taken when ScreenBeanMore data is set; only resetData reads
     * it.
     */
    private List<Integer> lastSelect=new ArrayList<>();

    private Context mContext;

    private ScreenBeanBase data;

    private OnItemClickLister onItemClickLister;
    private DividerGridItemDecoration gridItemDecoration;

    public ScreenPlatformAdapter(Context context) {
        this.mContext = context;
        // One decoration of 15 dp converted to pixels, shared by every nested grid.
        gridItemDecoration = new DividerGridItemDecoration(mContext, CommonUtil.dip2px(mContext, 15), R.color.white);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row uses the same layout, whatever the viewType.
        return new ViewHolder2(LayoutInflater.from(mContext).inflate(R.layout.screen_pop2, parent, false));
    }

    public void setData(ScreenBeanBase data) {
        // Only ScreenBeanMore data refreshes the snapshot; other data keeps the old lastSelect.
        if(data instanceof ScreenBeanMore){
            lastSelect.clear();
            lastSelect.addAll(data.getMultiSelect());
        }
        this.data = data;
    }

    public ScreenBeanBase getDataM(){
        return data;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        onBindVieHolder2((ViewHolder2) holder, position);
    }

    private void onBindVieHolder2(ViewHolder2 holder, int position) {
        // Items in the data list must be ScreenItemBean or the cast throws.
        final ScreenItemBean viewBean = (ScreenItemBean) getData().get(position);
        if (!TextUtils.isEmpty(viewBean.getTitle())) {
            holder.textView.setText(viewBean.getTitle());
            holder.textView.setVisibility(View.VISIBLE);
        } else {
            holder.textView.setVisibility(View.GONE);
        }
        // Removed before adding, so a recycled holder never holds two copies of the shared
        // decoration.
        holder.recyclerView.removeItemDecoration(gridItemDecoration);
        holder.recyclerView.addItemDecoration(gridItemDecoration);
        // The grid layout manager is set once per holder and kept across rebinds.
        if (holder.recyclerView.getLayoutManager() == null) {
            holder.recyclerView.setLayoutManager(new GridLayoutManager(mContext, 3));
        }
        List<ScreenItemBean> viewList;
        // A group's data is either a list of options or a single value, in which case the group
        // itself becomes the one option.
        if (viewBean.getData() instanceof List) {
            viewList = new ArrayList<>((List) viewBean.getData());
        } else {
            viewList = new ArrayList<>();
            viewList.add(viewBean);
        }
        // Only the first row's title gets top padding; other rows reset it because holders are
        // recycled.
        if(position==0){
            holder.textView.setPadding(0, CommonUtil.dip2px(mContext,15),0,0);
        }else{
            holder.textView.setPadding(0,0,0,0);
        }
        // Extra bottom padding for the last group
        if((getItemCount() - 1) == holder.getAdapterPosition()){
            holder.itemView.setPadding(0,0,0,CommonUtil.dip2px(mContext,15));
        }
        // A new inner adapter is built on each bind, so the grid always reflects the current
        // group.
        holder.recyclerView.setAdapter(new CommonAdapter<ScreenItemBean>(mContext, R.layout.screen_item, viewList) {
            @Override
            public void convert(ViewHolder holder, ScreenItemBean item) {
                // Selected state is recomputed on each bind from the live multi-select list, so
                // recycled buttons never keep a stale state.
                if (getSelects().contains(item.getIndex())) {
                    holder.setSelected(R.id.tvFollowBtn,true);
                }else {
                    holder.setSelected(R.id.tvFollowBtn,false);
                }
                // Labels longer than 10 characters are drawn at 12sp, so an 11-character label
                // shrinks and a 10-character one does not.
                if(item.getData().toString().length()>10){
                    ((TextView)holder.getView(R.id.tvFollowBtn)).setTextSize(12);
                }
                ((TextView)holder.getView(R.id.tvFollowBtn)).setText(item.getData().toString());
            }

            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, ScreenItemBean item) {
                // Records the choice in the data model before notifying the listener; this adapter
                // does not redraw itself here.
                getDataM().setSelect(item.getIndex());
                if (onItemClickLister != null)
                    onItemClickLister.onItemClick(view, item);
            }
        });
    }

    public List<ScreenItemBean> getData() {
        return data.getData();
    }

    public List<Integer> getSelects() {
        return data.getMultiSelect();
    }

    @Override
    public int getItemCount() {
        // Returns zero when the data list is null, but setData must have been called first.
        return getData() == null ? 0 : getData().size();
    }

    class ViewHolder2 extends RecyclerView.ViewHolder {

        RecyclerView recyclerView;
        TextView textView;

        public ViewHolder2(View itemView) {
            super(itemView);
            recyclerView = (RecyclerView) itemView.findViewById(R.id.recyclerview);
            textView = (TextView) itemView.findViewById(R.id.tv_title);
        }
    }

    public void setOnItemClickLister(OnItemClickLister onItemClickLister) {
        this.onItemClickLister = onItemClickLister;
    }

    public interface OnItemClickLister {
        void onItemClick(View view, ScreenItemBean viewItemBean);
    }

    public void resetData() {
        // Clears every selection, adds back the indices saved at the last ScreenBeanMore setData,
        // and redraws. If [1, 4] was saved and the user then picked 2, reset shows [1, 4] again.
        data.clearAllSelect();
        data.getMultiSelect().addAll(lastSelect);
        notifyDataSetChanged();
    }

}
