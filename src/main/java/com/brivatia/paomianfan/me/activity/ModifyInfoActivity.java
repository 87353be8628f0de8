/*
 * Shows the stored user's avatar and nickname and lets the user change the nickname. showUser
 * reads the current user again each time it runs: first from onCreate, then whenever the nickname
 * dialog closes. So the screen always reflects whatever the dialog saved, and a cancelled dialog
 * just redraws the same values.
 */
package com.brivatia.paomianfan.me.activity;

import android.content.DialogInterface;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.brivatia.paomianfan.R;
import com.brivatia.paomianfan.base.BaseActivity;
import com.brivatia.paomianfan.base.PaomianfanApp;
import com.brivatia.paomianfan.me.bean.UserBean;
import com.brivatia.paomianfan.utils.DialogUtils;
import com.brivatia.paomianfan.utils.ImageUtil;

/**
 * 修改资料：显示当前用户的头像和昵称，点昵称一行弹出修改昵称的对话框。
 * The dialog saves the new nickname to the stored user itself; this screen only reads it again
 * when the dialog closes. Opened from the logged-in header of the profile tab, so a user is
 * stored.
 */
public class ModifyInfoActivity extends BaseActivity implements View.OnClickListener {
    private TextView tv_title_left, tv_title, tv_user_name;
    private SimpleDraweeView civ_user_avatar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_info);

        tv_title = findViewById(R.id.tv_title);
        tv_title.setText("修改资料");
        tv_title_left = findViewById(R.id.tv_title_left);
        tv_title_left.setVisibility(View.VISIBLE);
        tv_title_left.setOnClickListener(this);
        civ_user_avatar = findViewById(R.id.civ_user_avatar);
        tv_user_name = findViewById(R.id.tv_user_name);
        findViewById(R.id.rl_nickname).setOnClickListener(this);

        showUser();
    }

    private void showUser() {
        // Relies on a stored user; with none, user.getHead_img() throws NullPointerException.
        UserBean user = PaomianfanApp.getInstance().getCurrentUser();
        ImageUtil.showResizeImg(Uri.parse(user.getHead_img()), civ_user_avatar, 120, 120);
        tv_user_name.setText(user.getUser_name());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_title_left:
                finish();
                break;
            case R.id.rl_nickname:
                // A dismiss listener fires however the dialog closes, saved or cancelled, so the
                // refresh never depends on which button the user pressed.
                DialogUtils.showEditNicknameDialog(this, new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        showUser();
                    }
                });
                break;
            default:
                break;
        }
    }
}
