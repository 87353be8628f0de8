/*
 * Shows recommended hosts as a two-column grid, one batch at a time, and lets the user request a
 * new batch, follow every host in the batch, or leave the screen. hostList is shared with
 * HostAdapter: the server callbacks clear and refill it in place, then notify the adapter, so the
 * grid always draws the latest batch. page_num moves forward after each full batch and goes back
 * to 1 after a short one. Destroying the activity always sends an "UPDATE_UI" broadcast.
 */
package com.brivatia.paomianfan.concern.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.brivatia.paomianfan.R;
import com.brivatia.paomianfan.base.BaseActivity;
import com.brivatia.paomianfan.base.PaomianfanApp;
import com.brivatia.paomianfan.concern.adapter.HostAdapter;
import com.brivatia.paomianfan.model.RecommendHost;
import com.brivatia.paomianfan.model.RecommendHostBean;
import com.brivatia.paomianfan.net.HubRequestHelper;
import com.brivatia.paomianfan.utils.CommonUtil;
import com.brivatia.paomianfan.utils.DialogUtils;
import com.brivatia.paomianfan.utils.Logs;
import com.brivatia.paomianfan.utils.ToastHelper;
import com.brivatia.paomianfan.utils.view.recyclerview.DividerGridItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class NewRecommendConcernActivity extends BaseActivity {

    private RecyclerView recyclerView;
    private HostAdapter hostAdapter;
    /**
     * HostAdapter is given this same list instance, so it is only changed with clear/addAll.
     * Assigning a new list here would leave the adapter drawing the old one.
     */
    private List<RecommendHost> hostList = new ArrayList<>();

    /**
     * Sent to the server as a string. Each full batch holds this many hosts.
     */
    private int page_size = 8;
    /**
     * Goes up by one after every batch of 8 or more and resets to 1 after a shorter batch.
     * Example: batches of 8, 8 and 5 hosts move it 1 → 2 → 3 → 1, so the "change" button cycles
     * back to the first page.
     */
    private int page_num = 1;
    private String game_ids;

    View hostChange;

    View closeBtn;

    private Button btnNext;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.item_recommend_concern_host);

        init();
    }

    private void init() {
        // Null when the intent has no such extra. It is passed unchanged to every batch request.
        game_ids = getIntent().getStringExtra("SHOW_CONCERN_TAB");

        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        hostChange = findViewById(R.id.hostChange);
        closeBtn = findViewById(R.id.closeBtn);
        btnNext = (Button) findViewById(R.id.btn_next);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        closeBtn.setOnClickListener(view -> onBackPressed());

        hostChange.setOnClickListener(view -> followHostListRandom());
        // 一键关注: the anchors of the batch on screen
        findViewById(R.id.followAll).setOnClickListener(view -> {
            // Example: hosts with ids 12 and 34 give "12,34,", with a trailing comma. An empty
            // batch gives "" and the request is still sent.
            StringBuilder host_ids = new StringBuilder();
            for (RecommendHost host : hostList) {
                host_ids.append(host.getId()).append(",");
            }
            usersFollowHostList(host_ids.toString());
        });

        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
        recyclerView.setLayoutManager(gridLayoutManager);

        for (RecommendHost host : hostList) {
            Logs.loge("debug", host.toString());
        }
        hostAdapter = new HostAdapter(this, hostList);
        recyclerView.addItemDecoration(new DividerGridItemDecoration(this, CommonUtil.dip2px(this, 0.5f), R.color.line_color));
        recyclerView.setAdapter(hostAdapter);

        // Runs after the adapter is attached, so the notifyDataSetChanged in the callback has an
        // adapter to redraw.
        followHostListRandom();
        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NewRecommendConcernActivity.this.finish();
            }
        });
    }

    /**
     * 关注主播
     *
     * @param game_ids
     */
    private void usersFollowHostList(String game_ids) {
        // This parameter holds the comma-joined host ids from the follow-all click and hides the
        // game_ids field inside this method.
        HubRequestHelper.userFollowHostList(this, game_ids, PaomianfanApp.getCurrentUserId() + "",
                PaomianfanApp.getAccess_token(), new HubRequestHelper.OnDataBack() {
                    @Override
                    public void onData(@NonNull Object data) {
                        // On success every host in the current batch is marked "1" locally,
                        // without re-fetching. On failure nothing changes and no message is shown.
                        for (RecommendHost host : hostList) {
                            host.setIsFollow("1");
                        }
                        hostAdapter.notifyDataSetChanged();

                        Toast.makeText(NewRecommendConcernActivity.this, "关注成功", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onFail(String code, String msg) {

                    }
                });
    }

    /**
     * 随机推荐关注主播列表
     */
    private void followHostListRandom() {
        // The dialog is dismissed in both onData and onFail, so a request never leaves it open.
        DialogUtils.showProgressDialog(this);

        HubRequestHelper.getFollowHostListRandom(this, game_ids, PaomianfanApp.getCurrentUserId() + "",
                page_num + "", page_size + "", new HubRequestHelper.OnDataBack<RecommendHostBean>() {
                    @Override
                    public void onData(@NonNull RecommendHostBean data) {

                        // The list is cleared before the add, so the new batch replaces the old
                        // one instead of being appended.
                        hostList.clear();
                        hostList.addAll(data.getHostList());

                        // This 8 matches page_size. A batch shorter than a full page is treated as
                        // the last page.
                        if (data.getHostList().size() < 8) {
                            page_num = 1;
                        } else {
                            page_num++;
                        }
                        DialogUtils.dismissProgressDialog(NewRecommendConcernActivity.this);
                        hostAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onFail(String code, String msg) {
                        DialogUtils.dismissProgressDialog(NewRecommendConcernActivity.this);
                        ToastHelper.showToast(NewRecommendConcernActivity.this, msg);
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Sent whenever the activity is destroyed, whether through the close button, the next
        // button or back.
        Intent intent = new Intent();
        intent.setAction("UPDATE_UI");
        sendBroadcast(intent);
    }
}
