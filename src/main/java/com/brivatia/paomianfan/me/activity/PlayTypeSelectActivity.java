/*
 * Settings screen for continuous playback with three rows. Each row stores one integer under
 * KEY_CONTINUOUSLY_PLAY_TYPE and shows a check icon beside the chosen row. init reads the stored
 * value, defaulting to 1, and shows its icon. Each row click writes its number first and then
 * calls setSelected, so the screen and the preference stay in step. Value 1 pairs with
 * rl_play_only_wifi, 2 with rl_play_all_network and 3 with rl_play_close.
 */
package com.brivatia.paomianfan.me.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brivatia.paomianfan.R;
import com.brivatia.paomianfan.base.BaseActivity;
import com.brivatia.paomianfan.utils.ConstantsGlobal;
import com.brivatia.paomianfan.utils.SharedPrefUtils;

/**
 * 自动联播
 */

public class PlayTypeSelectActivity extends BaseActivity implements View.OnClickListener{
    TextView tv_title;
    TextView tv_title_left;
    RelativeLayout rl_play_only_wifi;
    RelativeLayout rl_play_all_network;
    RelativeLayout rl_play_close;
    ImageView iv_play_only_wifi;
    ImageView iv_play_all_network;
    ImageView iv_play_close;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play_type_select);

        init();

    }

    private void init() {
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("自动联播");
        tv_title_left = (TextView) findViewById(R.id.tv_title_left);
        tv_title_left.setVisibility(View.VISIBLE);
        tv_title_left.setOnClickListener(this);
        rl_play_only_wifi = (RelativeLayout) findViewById(R.id.rl_play_only_wifi);
        rl_play_only_wifi.setOnClickListener(this);
        rl_play_all_network = (RelativeLayout) findViewById(R.id.rl_play_all_network);
        rl_play_all_network.setOnClickListener(this);
        rl_play_close = (RelativeLayout) findViewById(R.id.rl_play_close);
        rl_play_close.setOnClickListener(this);
        iv_play_only_wifi = (ImageView) findViewById(R.id.iv_play_only_wifi);
        iv_play_all_network = (ImageView) findViewById(R.id.iv_play_all_network);
        iv_play_close = (ImageView) findViewById(R.id.iv_play_close);

        // The cast assumes the stored value is an Integer; when nothing is stored, the default 1
        // selects the rl_play_only_wifi row.
        int type = (int) SharedPrefUtils.get(this, ConstantsGlobal.KEY_CONTINUOUSLY_PLAY_TYPE, 1);
        setSelected(type);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_title_left:
                finish();
                break;
            case R.id.rl_play_only_wifi:
                // Written at once on tap; there is no save step, so leaving the screen keeps the
                // last choice.
                SharedPrefUtils.set(this, ConstantsGlobal.KEY_CONTINUOUSLY_PLAY_TYPE, 1);
                setSelected(1);
                break;
            case R.id.rl_play_all_network:
                SharedPrefUtils.set(this, ConstantsGlobal.KEY_CONTINUOUSLY_PLAY_TYPE, 2);
                setSelected(2);
                break;
            case R.id.rl_play_close:
                SharedPrefUtils.set(this, ConstantsGlobal.KEY_CONTINUOUSLY_PLAY_TYPE, 3);
                setSelected(3);
                break;
            default:
                break;
        }
    }

    /**
     * Shows exactly one of the three check icons for 1, 2 or 3; any other value leaves the icons
     * as they were.
     */
    private void setSelected(int type){
        switch (type){
            case 1:
                iv_play_only_wifi.setVisibility(View.VISIBLE);
                iv_play_all_network.setVisibility(View.GONE);
                iv_play_close.setVisibility(View.GONE);
                break;
            case 2:
                iv_play_only_wifi.setVisibility(View.GONE);
                iv_play_all_network.setVisibility(View.VISIBLE);
                iv_play_close.setVisibility(View.GONE);
                break;
            case 3:
                iv_play_only_wifi.setVisibility(View.GONE);
                iv_play_all_network.setVisibility(View.GONE);
                iv_play_close.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }
}
