/*
 * Follow-list screen: a title bar whose back arrow finishes the activity, above one
 * MyAttentionListFragment placed in fl_content. All loading and paging belong to the fragment.
 */
package com.brivatia.paomianfan.me.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.brivatia.paomianfan.R;
import com.brivatia.paomianfan.base.BaseActivity;
import com.brivatia.paomianfan.me.fragment.MyAttentionListFragment;

/**
 * 我的关注：标题栏下放一个 MyAttentionListFragment。type 保持默认的 0，列表里主播和标签混排，分页加载。
 */
public class MyAttentionActivity extends BaseActivity implements View.OnClickListener {
    private TextView tv_title_left, tv_title;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_attention);

        tv_title = findViewById(R.id.tv_title);
        tv_title.setText("我的关注");
        tv_title_left = findViewById(R.id.tv_title_left);
        tv_title_left.setVisibility(View.VISIBLE);
        tv_title_left.setOnClickListener(this);

        // A recreated activity gets its fragment back from the fragment manager.
        if (savedInstanceState == null) {
            // The fragment gets no arguments, so it runs on its own defaults. Adding it only on a
            // first creation keeps a restored activity from stacking a second list over the one
            // the fragment manager brings back.
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fl_content, new MyAttentionListFragment())
                    .commit();
        }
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
