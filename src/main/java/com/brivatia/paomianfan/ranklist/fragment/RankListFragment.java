/*
 * Shows one of two ranking lists in a child container and switches between them with a radio
 * group. Each list is a ContentListFragment built with argument 1 or 2 the first time its button
 * is chosen, then kept in a field. Later switches hide the visible child and show or add the
 * chosen one instead of building it again.
 */
package com.brivatia.paomianfan.ranklist.fragment;

import android.support.annotation.IdRes;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.brivatia.paomianfan.R;
import com.brivatia.paomianfan.base.BaseFragment;

public class RankListFragment extends BaseFragment implements RadioGroup.OnCheckedChangeListener {


    private RadioGroup rgRank;
    private BaseFragment contentListFragment, anchorlistFragment;
    /**
     * Child currently shown in R.id.content. It is null until the first selection, and that
     * decides between a plain add and a hide-then-show.
     */
    private Fragment mFragment;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_rank_list;
    }

    @Override
    protected void initView(View view) {
        rgRank = (RadioGroup) view.findViewById(R.id.rg_rank);

        // The listener is attached before the first button is checked, so checking it below runs
        // onCheckedChanged and loads the first list at start.
        rgRank.setOnCheckedChangeListener(this);

        ((RadioButton)rgRank.getChildAt(0)).setChecked(true);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
        Fragment fragment = null;
        String tag = "";
        switch (checkedId) {
            case R.id.anchorListBtn:
                if (anchorlistFragment == null)
                    anchorlistFragment = ContentListFragment.getInstance(1);
                fragment = anchorlistFragment;
                tag = "AnchorlistFragment";
                break;
            case R.id.contentListBtn:
                if (contentListFragment == null)
                    contentListFragment = ContentListFragment.getInstance(2);
                fragment = contentListFragment;
                tag = "ContentListFragment";
                break;
        }
        // Nothing happens for an id that matches neither case or for reselecting the visible
        // child, so a fragment is never hidden and shown in the same commit.
        if (fragment != null && mFragment != fragment) {
            FragmentTransaction ft = getChildFragmentManager().beginTransaction();
            if (mFragment == null) {
                ft.add(R.id.content, fragment, tag);
            } else {
                if (!fragment.isAdded()) {
                    ft.hide(mFragment).add(R.id.content, fragment);
                } else {
                    ft.hide(mFragment).show(fragment);
                }
            }
            ft.commit();
            mFragment = fragment;
        }
    }
}
