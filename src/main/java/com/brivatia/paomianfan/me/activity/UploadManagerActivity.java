/*
 * Upload management screen with a back button and three entries, each opening the audit video list
 * for one status. The status is passed as a string code: "2" for pending review, "5" for passed
 * and "3" for not passed. These are the same codes AuditVideoAdapter switches on to pick each
 * row's text and icon.
 */
package com.brivatia.paomianfan.me.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.brivatia.paomianfan.R;
import com.brivatia.paomianfan.base.BaseActivity;
import com.brivatia.paomianfan.utils.UIHelper;

public class UploadManagerActivity extends BaseActivity implements View.OnClickListener {
    private TextView tv_title_left, tv_title;
    private View fl_audit, fl_audit_pass, fl_audit_not_pass;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upload_manager);
        initView();
    }

    private void initView() {
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText(getResources().getString(R.string.upload_manager));

        tv_title_left = (TextView) findViewById(R.id.tv_title_left);
        tv_title_left.setVisibility(View.VISIBLE);
        tv_title_left.setOnClickListener(this);

        fl_audit = findViewById(R.id.fl_audit);
        fl_audit.setOnClickListener(this);
        fl_audit_pass = findViewById(R.id.fl_audit_pass);
        fl_audit_pass.setOnClickListener(this);
        fl_audit_not_pass = findViewById(R.id.fl_audit_not_pass);
        fl_audit_not_pass.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_title_left:
                // The back arrow uses onBackPressed, so it behaves like the system back key.
                onBackPressed();
                break;
            case R.id.fl_audit:// 待审核
                UIHelper.showAuditVideoListActivity(UploadManagerActivity.this, "2");
                break;
            case R.id.fl_audit_pass:
                // "5" lists approved uploads.
                UIHelper.showAuditVideoListActivity(UploadManagerActivity.this, "5");
                break;
            case R.id.fl_audit_not_pass:
                // "3" lists rejected uploads.
                UIHelper.showAuditVideoListActivity(UploadManagerActivity.this, "3");
                break;
            default:
                break;
        }
    }
}
