/*
 * Supplies layout id 0 and an empty initView, so it builds no views of its own.
 */
package com.brivatia.paomianfan.recommend.fragment;

import android.view.View;

import com.brivatia.paomianfan.base.BaseFragment;

public class NewFindFragment extends BaseFragment {
    @Override
    protected int getLayoutId() {
        return 0;
    }

    @Override
    protected void initView(View view) {

    }
}
