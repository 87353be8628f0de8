/*
 * Opens the all-hosts and all-heroes screen by putting a RecommendAllFragment into the content
 * root. It keeps public slots for that fragment's two list pages, so other code can reach them
 * through the activity.
 */
package com.brivatia.paomianfan.recommend.activity;

import android.os.Bundle;

import com.brivatia.paomianfan.base.BaseActivity;
import com.brivatia.paomianfan.recommend.fragment.RecommendAllFragment;
import com.brivatia.paomianfan.recommend.fragment.RecommendAllListFragment;

/**
 * 全部主播 / 全部英雄：hosts RecommendAllFragment, whose two list pages register themselves in the
 * fields below.
 */
public class RecommendAllActivity extends BaseActivity {

    /**
     * Both slots are public and stay null until the list pages set them, so code that reads them
     * has to allow null.
     */
    public RecommendAllListFragment recommendStreamerFragment;
    public RecommendAllListFragment recommendHeroFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // No layout of its own. savedInstanceState is not checked, so on recreation a new fragment
        // replaces the one the system restored. commitAllowingStateLoss lets the commit run even
        // after state is saved.
        getSupportFragmentManager().beginTransaction().replace(android.R.id.content, new RecommendAllFragment())
                .commitAllowingStateLoss();
    }
}
