/*
 * Lists barrage entries under a video item, each with its formatted time, its text and a favorite
 * count, and a tap on a row toggles the favorite for a logged-in user. The toggle changes the
 * WonderfulBarrage bean and the row's views first, then sends favoriteDanmaku, whose result is not
 * used. A logged-out tap first asks the TimeLineAdapter set through setAdapter to delete its video
 * player, then opens the full-screen login dialog. Only the first three entries show until
 * setShowAllDanmu(true) is called.
 */
package com.brivatia.paomianfan.attention.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.brivatia.paomianfan.R;
import com.brivatia.paomianfan.attention.bean.WonderfulBarrage;
import com.brivatia.paomianfan.base.PaomianfanApp;
import com.brivatia.paomianfan.me.bean.UserBean;
import com.brivatia.paomianfan.net.HubRequestHelper;
import com.brivatia.paomianfan.utils.DateUtils;
import com.brivatia.paomianfan.utils.DialogUtils;
import com.brivatia.paomianfan.utils.ToastHelper;
import com.brivatia.paomianfan.utils.UIHelper;

import java.util.List;

public class VideoItemDanmuAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<WonderfulBarrage> danmuList;
    /**
     * False limits getItemCount to three rows; the setter does not notify the adapter, so a change
     * shows on the next count or refresh.
     */
    private boolean isShowAllDanmu = false;
    /**
     * Optional; when null, a logged-out tap skips deleting the video player and goes straight to
     * the login dialog.
     */
    private TimeLineAdapter adapter;

    public VideoItemDanmuAdapter(Context context, List<WonderfulBarrage> danmuList) {
        this.context = context;
        this.danmuList = danmuList;
    }

    public TimeLineAdapter getAdapter() {
        return adapter;
    }

    public void setAdapter(TimeLineAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_danmu, parent, false);
        return new DanmuViewHolder(view);
    }

    public void setShowAllDanmu(boolean showAllDanmu) {
        isShowAllDanmu = showAllDanmu;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        DanmuViewHolder viewHolder = (DanmuViewHolder) holder;
        final WonderfulBarrage bean = danmuList.get(position);
        // With an empty isFavorite the selected state is left as the recycled view had it.
        if (!TextUtils.isEmpty(bean.getIsFavorite())) {
            if (bean.getIsFavorite().equals("1")) {
                viewHolder.llFavorite.setSelected(true);
            } else {
                viewHolder.llFavorite.setSelected(false);
            }
        }
        viewHolder.rlRoot.setOnClickListener(v -> {
            boolean isLogin = PaomianfanApp.getInstance().isLogin();
            if (isLogin) {
                // The state is read from the bean at tap time, so repeated taps alternate between
                // favorite and not.
                String isFavoriteNow = bean.getIsFavorite();
                // An empty count counts as 0; a non-numeric one throws from Integer.valueOf.
                int favoriteCount = TextUtils.isEmpty(bean.getFavorite_count()) ? 0 : Integer.valueOf(bean.getFavorite_count());
                // Un-favoriting stores "2", not "0", and lowers the count but not below zero: "1"
                // with count 5 becomes "2" with 4, and count 0 stays 0. Any other state becomes
                // "1" and adds one.
                if ("1".equals(isFavoriteNow)) {//更新点赞UI和状态
                    viewHolder.llFavorite.setSelected(false);
                    isFavoriteNow = "2";
                    favoriteCount = favoriteCount == 0 ? 0 : --favoriteCount;
                } else {
                    viewHolder.llFavorite.setSelected(true);
                    isFavoriteNow = "1";
                    ++favoriteCount;
                }
                bean.setFavorite_count(String.valueOf(favoriteCount));
                bean.setIsFavorite(isFavoriteNow);
                viewHolder.tvFavoriteCount.setText(TextUtils.isEmpty(bean.getFavorite_count()) ? "0" : bean.getFavorite_count());
                // Sent after the views change; the user id comes from
                // PaomianfanApp.getCurrentUserId.
                favoriteDanmaku(String.valueOf(PaomianfanApp.getCurrentUserId()), isFavoriteNow, bean.getId());
            } else {
                if (adapter != null) {
                    adapter.deleteVideoPlayer();
                }
                // context must be an Activity here, and a successful login does not replay the
                // favorite tap.
                DialogUtils.showLoginFullScreenDialog((Activity) context,
                        new HubRequestHelper.OnDataBack<JSONObject>() {
                            @Override
                            public void onData(@NonNull JSONObject pData) {
                                DialogUtils.dismissProgressDialog(context);
                                UserBean userBean = JSON.parseObject(pData.toString(), UserBean.class);
                                PaomianfanApp.getInstance().setUser(userBean);
                                ToastHelper.showToast(context, context.getResources().getString(R.string.login_success));
                                DialogUtils.dismissLoginDialogDialog();
                                if (userBean.getIs_new_user() == 1) {
                                    UIHelper.showNewUserDoActivity(context);
                                }
                            }

                            @Override
                            public void onFail(String code, String msg) {
                                DialogUtils.dismissProgressDialog(context);
                                ToastHelper.showToast(context, msg);
                            }
                        }, dialog -> {});
            }
        });
        viewHolder.tvFavoriteCount.setText(TextUtils.isEmpty(bean.getFavorite_count()) ? "0" : bean.getFavorite_count());
        // The wonderful_barrage format gets the entry time run through DateUtils.ms2MS plus the
        // content; getTime must not be null, as intValue is called on it.
        viewHolder.tvDanmu.setText(String.format(context.getResources().getString(R.string.wonderful_barrage),
                DateUtils.ms2MS(bean.getTime().intValue()), bean.getContent()));
    }

    @Override
    public int getItemCount() {
        // Without show-all, 5 entries give 3 rows and 2 give 2; with it, every entry shows. The
        // list must not be null.
        int number = 3;
        if (isShowAllDanmu) {
            number = danmuList.size();
        } else {
            number = danmuList.size() < 3 ? danmuList.size() : 3;
        }
        return number;
    }

    /**
     * Both callbacks are empty, so neither success nor failure touches the bean or the views set
     * before the call.
     */
    private void favoriteDanmaku(String user_id, String is_favorite, String ds_id) {
        HubRequestHelper.favoriteDanmaku(context, user_id, is_favorite, ds_id, new HubRequestHelper.OnDataBack<JSONArray>() {
            @Override
            public void onData(@NonNull JSONArray pData) {
            }

            @Override
            public void onFail(String code, String msg) {
            }
        });
    }

    class DanmuViewHolder extends RecyclerView.ViewHolder {

        private View llFavorite;
        private View rlRoot;
        public TextView tvDanmu;
        public TextView tvFavoriteCount;

        public DanmuViewHolder(View itemView) {
            super(itemView);
            llFavorite = itemView.findViewById(R.id.llFavorite);
            rlRoot = itemView.findViewById(R.id.rlRoot);
            tvDanmu = (TextView) itemView.findViewById(R.id.tvDanmu);
            tvFavoriteCount = (TextView) itemView.findViewById(R.id.tvFavoriteCount);
        }
    }
}
