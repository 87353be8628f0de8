/*
 * Hosts a topic tab fragment for one tag, passing the TAG_ID extra through with SHOW_BACK_BTN set
 * to true and placing the fragment in the container.
 */
package com.brivatia.paomianfan.anchor.activity;

import android.os.Bundle;

import com.brivatia.paomianfan.R;
import com.brivatia.paomianfan.base.BaseActivity;
import com.brivatia.paomianfan.recommend.fragment.RecommendTopiceTabFragment;

public class TopicDetailActivity extends BaseActivity {

    private RecommendTopiceTabFragment recommendTopiceTabFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_topic_detail);
        recommendTopiceTabFragment = new RecommendTopiceTabFragment();
        Bundle bundle = new Bundle();
        bundle.putString("TAG_ID", getIntent().getStringExtra("TAG_ID"));
        bundle.putBoolean("SHOW_BACK_BTN", true);
        recommendTopiceTabFragment.setArguments(bundle);
        // commitAllowingStateLoss lets the commit run even after state was saved, at the cost of
        // the transaction possibly being lost on restore.
        getSupportFragmentManager().beginTransaction().replace(R
                .id.container, recommendTopiceTabFragment)
                .commitAllowingStateLoss();
    }
}
