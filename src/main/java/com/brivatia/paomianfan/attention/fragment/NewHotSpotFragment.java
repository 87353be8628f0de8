/*
 * Supplies the fragment_new_hotspot layout to its base fragment; its view setup and refresh hook
 * do no work.
 */
package com.brivatia.paomianfan.attention.fragment;

import android.view.View;

import com.brivatia.paomianfan.R;
import com.brivatia.paomianfan.base.BaseFragment;

public class NewHotSpotFragment extends BaseFragment {
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_new_hotspot;
    }

    @Override
    protected void initView(View view) {

    }

    public void refresh() {

    }
}
