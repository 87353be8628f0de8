/*
 * Fragment that inflates the item_anchor_info layout and reads the "TAG_ID" argument while setting
 * up its view, so arguments must be supplied first.
 */
package com.brivatia.paomianfan.anchor.fragment;

import android.view.View;
import android.widget.TextView;

import com.brivatia.paomianfan.R;
import com.brivatia.paomianfan.base.BaseFragment;

public class AnchorInfoItemFragment extends BaseFragment {
    private TextView tv;

    @Override
    protected int getLayoutId() {
        return R.layout.item_anchor_info;
    }

    @Override
    protected void initView(View view) {
        getArguments().getString("TAG_ID");
    }

}
