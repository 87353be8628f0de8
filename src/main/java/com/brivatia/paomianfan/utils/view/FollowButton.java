/*
 * Follow/unfollow toggle for a host. Callers set the current follow flag, host, platform and room
 * ids, extra_host and listeners through chained setters before a click. A click by a logged-in
 * user flips the stored flag and selected state, notifies the listener and sends the follow
 * request. A click without login stops playback through the listener and opens the login dialog
 * instead.
 */
package com.brivatia.paomianfan.utils.view;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.brivatia.paomianfan.R;
import com.brivatia.paomianfan.base.PaomianfanApp;
import com.brivatia.paomianfan.me.bean.UserBean;
import com.brivatia.paomianfan.net.HubRequestHelper;
import com.brivatia.paomianfan.utils.DialogUtils;
import com.brivatia.paomianfan.utils.NoDoubleClickListener;
import com.brivatia.paomianfan.utils.OnFollowChangedListener;
import com.brivatia.paomianfan.utils.OnVideoStopPlayListener;
import com.brivatia.paomianfan.utils.ToastHelper;
import com.brivatia.paomianfan.utils.UIHelper;

public class FollowButton extends RelativeLayout {
    private OnFollowChangedListener onFollowChangedListener;
    private OnVideoStopPlayListener onVideoStopPlayListener;
    /**
     * "1" means following and any other value means not following; it must be non-null before a
     * logged-in click.
     */
    private String isFollow;//是否关注
    private String hostId;//主播id
    private String platform_id;//平台id
    private String room_num;//房间号
    /**
     * Set only by the attribute constructor. Requests, toasts and the login dialog use it, and the
     * dialog needs it to be an Activity.
     */
    private Context context;
    private int extra_host;

    /**
     * Only the two-argument constructor stores the context, inflates attention_view and installs
     * the click handler.
     */
    public FollowButton(Context context) {
        super(context);
    }

    public FollowButton(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.attention_view, this);
        init();
    }


    public FollowButton setIsFollow(String isFollow) {
        this.isFollow = isFollow;
        return this;
    }

    public FollowButton setHostId(String hostId) {
        this.hostId = hostId;
        return this;
    }

    public FollowButton setPlatform_id(String platform_id) {
        this.platform_id = platform_id;
        return this;
    }

    public FollowButton setRoom_num(String room_num) {
        this.room_num = room_num;
        return this;
    }

    public FollowButton setExtra_host(int extra_host) {
        this.extra_host = extra_host;
        return this;
    }

    public FollowButton setOnFollowChangedListener(OnFollowChangedListener onFollowChangedListener) {
        this.onFollowChangedListener = onFollowChangedListener;
        return this;
    }

    public FollowButton setOnVideoStopPlayListener(OnVideoStopPlayListener onVideoStopPlayListener) {
        this.onVideoStopPlayListener = onVideoStopPlayListener;
        return this;
    }

    /**
     * Changes only the view's selected state and leaves isFollow as it is, so callers keep the two
     * in step.
     */
    public FollowButton setBtnSelected(boolean selected) {
        if (selected) {
            setSelected(true);

        } else {
            setSelected(false);
        }
        return this;
    }


    private void init() {
        this.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                //是否登录
                boolean isLogin = PaomianfanApp.getInstance().isLogin();
                if (isLogin) {
                    String accessToken =isLogin? PaomianfanApp.getInstance().getCurrentUser().getAccess_token():"0";
                    int uid = isLogin? PaomianfanApp.getInstance().getCurrentUser().getUser_id():0;
                    // Flag, selected state and listener change before the request is sent, so the
                    // UI switches at once; a failed request only shows a toast and does not
                    // restore them.
                    int is_follow = 1;
                    if (isFollow.equals("1")) {
                        isFollow = "0";
                        is_follow = 2;//取消关注
                        setBtnSelected(false);

                    } else {
                        isFollow = "1";
                        is_follow = 1;//关注
                        setBtnSelected(true);
                    }
                    if (onFollowChangedListener != null)
                        onFollowChangedListener.onFollowChanged(isFollow);
                    userFollow(String.valueOf(uid), hostId, 1, is_follow, accessToken, platform_id, room_num);
                } else {
                    // Without login the follow is not sent in this path, so the user must tap
                    // again after logging in.
                    if (onVideoStopPlayListener != null) {
                        onVideoStopPlayListener.onStopPlay();
                    }
                    //未登录显示登录页面
                    DialogUtils.showLoginFullScreenDialog(((Activity) context), new HubRequestHelper.OnDataBack<JSONObject>() {
                        @Override
                        public void onData(@NonNull JSONObject pData) {
                            //dialog消失
                            DialogUtils.dismissProgressDialog(context);
                            //保存用户信息
                            UserBean userBean = JSON.parseObject(pData.toString(), UserBean.class);
                            PaomianfanApp.getInstance().setUser(userBean);
                            ToastHelper.showToast(context, context.getResources().getString(R.string.login_success));
                            DialogUtils.dismissLoginDialogDialog();
                            if (userBean.getIs_new_user()==1){//是新用户跳转制作人设
                                UIHelper.showNewUserDoActivity(context);
                            }
                        }

                        @Override
                        public void onFail(String pCode, String pMsg) {
                            DialogUtils.dismissProgressDialog(context);
                            ToastHelper.showToast(context, pMsg);
                        }
                    }, dialog -> {
                    });
                }
            }
        });
    }

    /**
     * Sends the follow change together with this button's extra_host. Success needs no handling
     * because the UI was already updated; failure shows the server message.
     */
    public void userFollow(String user_id, String is_follow_id,
                           int type, int is_follow, String access_token, String platform_id, String room_num) {
        HubRequestHelper.userFollow(context, user_id, is_follow_id, type, is_follow, access_token, extra_host, platform_id, room_num, new HubRequestHelper.OnDataBack<JSONArray>() {
            @Override
            public void onData(@NonNull JSONArray pData) {

            }

            @Override
            public void onFail(String pCode, String pMsg) {
                ToastHelper.showToast(context, pMsg);
            }
        });
    }
}
