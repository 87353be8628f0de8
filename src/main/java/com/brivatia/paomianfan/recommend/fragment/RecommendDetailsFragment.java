/*
 * Hosts two child list fragments for one game id, anchors and tags, and switches between them with
 * a radio group. Each child is created on its first selection and then kept. Switching hides the
 * visible child and then shows or adds the other one, so each list keeps its loaded data and
 * views. mFragment tracks which child is on screen.
 */
package com.brivatia.paomianfan.recommend.fragment;

import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.brivatia.paomianfan.R;
import com.brivatia.paomianfan.base.BaseFragment;

/**
 * 推荐更多直播  主播与标签列表
 */

public class RecommendDetailsFragment extends BaseFragment implements RadioGroup.OnCheckedChangeListener {
    private RadioGroup radioGroup;
    private RecommendAllListFragment hostFragment;
    private RecommendAllListFragment tagFragment;
    private Fragment mFragment;
    private int mId;

    /**
     * The id is stored in the arguments and later passed to both children as their game id.
     */
    public static RecommendDetailsFragment newInstance(int id) {
        RecommendDetailsFragment recommendDetaisFragment = new RecommendDetailsFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("id", id);
        recommendDetaisFragment.setArguments(bundle);
        return recommendDetaisFragment;
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_recommend_all;
    }

    @Override
    protected void initView(View view) {
        mId = getArguments().getInt("id");
        radioGroup = (RadioGroup) findViewById(R.id.rg_lay);
        // The listener is set before the first button is checked, so checking it calls
        // onCheckedChanged and shows the anchor list when the screen opens.
        radioGroup.setOnCheckedChangeListener(this);

        ((RadioButton) radioGroup.getChildAt(0)).setChecked(true);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
        Fragment fragment = null;
        String tag="";
        switch (checkedId) {
            case R.id.rb_all_host:
                if (hostFragment == null) {
                    hostFragment = new RecommendAllListFragment();
                }
                // Type and game id are set on every selection, before the child is attached for
                // the first time.
                hostFragment.setType(1);
                hostFragment.setGame_id(mId);
                fragment=hostFragment;
                tag="hostFragment";

                break;
            case R.id.rb_all_tag:
                if (tagFragment == null) {
                    tagFragment = new RecommendAllListFragment();
                }
                tagFragment.setType(2);
                tagFragment.setGame_id(mId);
                fragment=tagFragment;
                tag="tagFragment";

                break;
        }
        // Reselecting the visible tab, or an id not matched above, changes nothing.
        if(fragment==null||mFragment==fragment)
            return;

        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        if (mFragment == null) {
            // Only the first child is added with a tag; later adds go in without one.
            transaction.add(R.id.rl_content, fragment,tag);
        } else {
            if (!fragment.isAdded()) {
                transaction.hide(mFragment).add(R.id.rl_content, fragment);
            } else {
                transaction.hide(mFragment).show(fragment);
            }
        }
        transaction.commit();
        mFragment=fragment;
    }
}
