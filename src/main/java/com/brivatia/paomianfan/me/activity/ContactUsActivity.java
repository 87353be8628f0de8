/*
 * Static contact screen. onCreate sets the layout, titles the bar and shows the back arrow, whose
 * click finishes the activity. The contact text itself comes from the layout, so changing it needs
 * no code here.
 */
package com.brivatia.paomianfan.me.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.brivatia.paomianfan.R;
import com.brivatia.paomianfan.base.BaseActivity;

/**
 * 联系我们：标题栏和联系方式文字。
 */
public class ContactUsActivity extends BaseActivity implements View.OnClickListener {
    private TextView tv_title_left, tv_title;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_us);

        tv_title = findViewById(R.id.tv_title);
        tv_title.setText("联系我们");
        tv_title_left = findViewById(R.id.tv_title_left);
        tv_title_left.setVisibility(View.VISIBLE);
        tv_title_left.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_title_left:
                finish();
                break;
            default:
                break;
        }
    }
}
