/*
 * Lets the user pick interest tags from a server-loaded list and passes the picks to
 * showRecommendConcernActivity. getSubjectTagList fills the flow layout while a progress dialog
 * shows. The next button then joins the tag of each selected child into one comma-separated
 * string.
 */
package com.brivatia.paomianfan.me.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.brivatia.paomianfan.R;
import com.brivatia.paomianfan.base.BaseActivity;
import com.brivatia.paomianfan.model.SubjectTag;
import com.brivatia.paomianfan.net.HubRequestHelper;
import com.brivatia.paomianfan.utils.DialogUtils;
import com.brivatia.paomianfan.utils.ToastHelper;
import com.brivatia.paomianfan.utils.UIHelper;
import com.brivatia.paomianfan.utils.view.FlowLayout2;

import java.util.List;

public class LikeSortActivity extends BaseActivity {
    private FlowLayout2 flowLayout2;
    private Button btnNext;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.like_sort);

        flowLayout2 = (FlowLayout2) findViewById(R.id.flow_type);
        btnNext = (Button) findViewById(R.id.btn_next);

        btnNext.setOnClickListener(v -> {
            StringBuffer stringBuffer = new StringBuffer();
            for (int i = 0; i < flowLayout2.getChildCount(); i++) {
                // Assumes every child of the flow layout is a TextView whose tag carries the value
                // to send.
                TextView textView = (TextView) flowLayout2.getChildAt(i);
                if (textView.isSelected()) {
                    // Each pick adds a trailing comma, so tags a and b yield "a,b,", and the next
                    // screen receives the string as is.
                    stringBuffer.append(textView.getTag().toString().trim() + ",");
                }
            }
            // The buffer is empty only when no child is selected, so this stops the user from
            // moving on with nothing chosen.
            if (stringBuffer.toString().isEmpty()) {
                Toast.makeText(this, "请先选择分类", Toast.LENGTH_SHORT).show();
            } else {
                UIHelper.showRecommendConcernActivity(this, stringBuffer.toString());
                finish();
            }
        });
        getSubjectTagList();
        findViewById(R.id.img_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void getSubjectTagList() {
        DialogUtils.showProgressDialog(this);
        HubRequestHelper.getGameList(this, new HubRequestHelper.OnDataBack<List<SubjectTag>>() {
            @Override
            public void onData(@NonNull List<SubjectTag> tags) {
                flowLayout2.addViews(tags);
                // The dialog is dismissed on both success and failure, so it cannot stay up.
                DialogUtils.dismissProgressDialog(LikeSortActivity.this);
            }

            @Override
            public void onFail(String code, String msg) {
                ToastHelper.showToast(LikeSortActivity.this, msg);
                DialogUtils.dismissProgressDialog(LikeSortActivity.this);
            }
        });
    }
}
