/*
 * Report form where the user picks one of six fixed reasons and submits it for a target given by
 * the intent extras targetId and type. The list adapter draws a check beside the row at index.
 * Each tap toggles index and then refreshes the list and the submit button. report sends the user
 * id, target id, type and the reason as index plus one, and on success swaps the form for a result
 * panel.
 */
package com.brivatia.paomianfan.me.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.brivatia.paomianfan.R;
import com.brivatia.paomianfan.base.BaseActivity;
import com.brivatia.paomianfan.base.PaomianfanApp;
import com.brivatia.paomianfan.net.HubRequestHelper;
import com.brivatia.paomianfan.utils.DialogUtils;
import com.brivatia.paomianfan.utils.view.recyclerview.CommonAdapter;
import com.brivatia.paomianfan.utils.view.recyclerview.ViewHolder;

import java.util.Arrays;

/**
 * 举报
 */

public class ReportActivity extends BaseActivity implements View.OnClickListener {
    private RecyclerView ryList;

    private TextView title;
    private TextView tvTitleLeft;
    private Button btnReport;
    /**
     * Row order fixes the reason code sent to the server, so reordering or inserting entries
     * changes what each code means.
     */
    private String[] strs = {"违规违法", "色情低俗", "涉嫌赌博", "危险行为", "抽烟喝酒", "内容令我反感"};
    /**
     * Selected row position, or -1 for none; commitView and report both read it.
     */
    private int index = -1;
    private String targetId;
    private String type;
    private View resultLay;
    private View reportLay;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.report_lay);
        targetId = getIntent().getStringExtra("targetId");
        type = getIntent().getStringExtra("type");
        initView();
    }

    public void initView() {
        title = (TextView) findViewById(R.id.tv_title);
        title.setText(getResources().getString(R.string.report));
        tvTitleLeft = (TextView) findViewById(R.id.tv_title_left);
        tvTitleLeft.setVisibility(View.VISIBLE);
        tvTitleLeft.setOnClickListener(this);
        btnReport = (Button) findViewById(R.id.btn_report);
        btnReport.setOnClickListener(this);
        ryList = (RecyclerView) findViewById(R.id.ry_list);
        resultLay = findViewById(R.id.report_result);
        reportLay = findViewById(R.id.report_lay);
        findViewById(R.id.btn_result).setOnClickListener(this);

        ryList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        ryList.setAdapter(new CommonAdapter<String>(this, R.layout.report_item, Arrays.asList(strs)) {
            @Override
            public void convert(ViewHolder holder, String bean) {
                // Comparing adapter positions keeps the check on the chosen row only, after each
                // full redraw.
                if (holder.getAdapterPosition() == index) {
                    holder.setVisible(R.id.img_choose, true);
                } else {
                    holder.setVisible(R.id.img_choose, false);
                }
                holder.setText(R.id.tv_txt, bean);
            }

            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, String bean) {
                super.onItemClick(view, holder, bean);
                // Tapping the chosen row again clears it, and any other tap moves the selection;
                // for example, tapping row 2 twice leaves -1.
                if (index == holder.getAdapterPosition()) {
                    index = -1;
                } else {
                    index = holder.getAdapterPosition();
                }
                // A full refresh is needed because both the old and the new row change their
                // check.
                notifyDataSetChanged();
                commitView();
            }
        });
    }

    private void commitView() {
        // The button is enabled and opaque only while a reason is chosen; otherwise it is disabled
        // and dimmed to half alpha.
        if (index >= 0) {
            btnReport.setEnabled(true);
            btnReport.setAlpha(1f);
        } else {
            btnReport.setEnabled(false);
            btnReport.setAlpha(0.5f);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_title_left:
                onBackPressed();
                break;
            case R.id.btn_report:
                commit();
                break;
            case R.id.btn_result:
                onBackPressed();
                break;
        }
    }

    private void commit() {
        report();
    }


    private void report() {
        DialogUtils.showProgressDialog(this);
        // String concatenation turns each value into text; the reason goes out 1-based, so the
        // first row, 违规违法, sends "1".
        HubRequestHelper.report(this, "" + PaomianfanApp.getCurrentUserId(), "" + targetId, "" + type, "" + (index + 1), new HubRequestHelper.OnDataBack<Object>() {

            @Override
            public void onData(@NonNull Object pData) {
                // Success hides the form and shows the result panel, whose button leaves through
                // onBackPressed.
                resultLay.setVisibility(View.VISIBLE);
                reportLay.setVisibility(View.GONE);
                DialogUtils.dismissProgressDialog(ReportActivity.this);
            }

            @Override
            public void onFail(String code, String msg) {
                // Failure only closes the dialog, leaving the form and selection in place so the
                // user can submit again.
                DialogUtils.dismissProgressDialog(ReportActivity.this);
            }
        });
    }
}
