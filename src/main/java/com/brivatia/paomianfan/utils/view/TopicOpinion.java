/*
 * Implements a topic-voting widget with two panels: before voting, the total count and the agree
 * and disagree buttons; after voting, each side's count and a pair of bars weighted by that side's
 * share. setBeforeVoteCount stores the two counts and setIsVoted switches panels and draws from
 * them, so counts must be set before setIsVoted(true). A button click either opens the login
 * dialog or raises the local count and sends a topicStand request. On success that request marks
 * the widget voted and reports the chosen side and its new count to the OnChoiceFinishListener.
 */
package com.brivatia.paomianfan.utils.view;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.brivatia.paomianfan.R;
import com.brivatia.paomianfan.attention.bean.CommentBean;
import com.brivatia.paomianfan.base.PaomianfanApp;
import com.brivatia.paomianfan.me.bean.UserBean;
import com.brivatia.paomianfan.net.HubRequestHelper;
import com.brivatia.paomianfan.utils.DialogUtils;
import com.brivatia.paomianfan.utils.ToastHelper;
import com.brivatia.paomianfan.utils.UIHelper;

public class TopicOpinion extends RelativeLayout {
    private View rlBeforeVote;//话题的操作前
    private View rlAfterVote;//话题的操作后

    private View tvAgree;//话题同意按钮
    private View tvAganist;//话题不同意按钮

    private TextView tvVoteCount;//话题投票总人数

    /**
     * Chooses which of the two panels initView shows.
     */
    private boolean isVoted;//标记是否已经投票
    private View rlAgreeLayout;//话题同意投票统计View
    private View rlAganistLayout;//话题不同意统计View
    private TextView tvAgreeCount;//话题同意投票统计人数
    private TextView tvAganistCount;//话题不同意投票统计人数

    /**
     * Held locally so a click can add one and the after-vote panel can be drawn without another
     * request.
     */
    private int agreeCount; //话题同意人数
    private int againstCount;//话题不同意人数

    private Context context;

    public boolean isVoted() {
        return isVoted;
    }

    /**
     * Sets the flag only, with no redraw; setIsVoted sets it and refreshes the panels.
     */
    public void setVoted(boolean voted) {
        isVoted = voted;
    }

    public TopicOpinion(Context context) {
        super(context);
    }

    public TopicOpinion(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.layout_topic_opinion, this);
        init();
    }

    private void init() {
        //操作前
        rlBeforeVote = findViewById(R.id.rlBeforeVote);
        //操作后
        rlAfterVote = findViewById(R.id.rlAfterVote);

        //点击同意按钮
        tvAgree = findViewById(R.id.tvAgree);
        //点击不同意按钮
        tvAganist = findViewById(R.id.tvAganist);

        //投票总人数
        tvVoteCount = findViewById(R.id.tvVoteCount);

        //动画
        //同意时的动画整体布局
        rlAgreeLayout = findViewById(R.id.rlAgreeLayout);
        //不同意时的动画布局
        rlAganistLayout = findViewById(R.id.rlAganistLayout);

        //同意的人数
        tvAgreeCount = findViewById(R.id.tvAgreeCount);
        //不同意人数
        tvAganistCount = findViewById(R.id.tvAganistCount);

    }

    private void initView() {

        // Not voted: only the panel with the buttons is visible and the counts are not drawn.
        if (!isVoted) {
            rlBeforeVote.setVisibility(VISIBLE);
            rlAfterVote.setVisibility(GONE);
        } else {
            rlBeforeVote.setVisibility(GONE);
            rlAfterVote.setVisibility(VISIBLE);

            tvAgreeCount.setText(agreeCount + "人");
            tvAganistCount.setText(againstCount + "人");

            //本地动态计算出总人数,根据同意人数不同意人数占比来进行分配动画View的比例
            int totalCount = agreeCount + againstCount;
            // Shares of the total, e.g. 3 agree and 1 against give 0.75 and 0.25.
            float agreePercent = (float) agreeCount / totalCount;
            float againstPercent = (float) againstCount / totalCount;

            // The shares become layout weights, so the bars' parent must be a LinearLayout; with
            // WRAP_CONTENT widths the weights split the parent's leftover space in that ratio.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT, agreePercent);
            rlAgreeLayout.setLayoutParams(params);

            LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT, againstPercent);
            rlAganistLayout.setLayoutParams(params1);
        }
    }


    /**
     * 设置是否已投票
     *
     * @param isVoted
     */
    public void setIsVoted(boolean isVoted) {
        // Redraws at once, so the stored counts must already hold the values to show.
        this.isVoted = isVoted;
        initView();
    }

    /**
     * 设置总人数
     *
     * @param agreeCount    同意人数
     * @param againstCount  不同意人数
     */
    public void setBeforeVoteCount(int agreeCount, int againstCount) {
        this.agreeCount = agreeCount;
        this.againstCount = againstCount;
        // Only the total is shown before voting, e.g. 12 and 5 give "17人参与投票".
        int totalCount = agreeCount + againstCount;
        tvVoteCount.setText(totalCount + "人参与投票");

    }

    /**
     * 设置同意和不同意按钮的点击事件
     *
     * @param id TopicId
     * @param listener
     */
    public void setOnBtnClickListener(String id, OnChoiceFinishListener listener) {
        // Both listeners capture the same topic id and callback; a later call replaces them.
        tvAgree.setOnClickListener((v -> {
            if(PaomianfanApp.getInstance().isLogin()){
                // The count is raised before the request so the after-vote panel and the callback
                // both include this vote once the request succeeds.
                agreeCount = agreeCount + 1;

                // Type "1" is agree and "2" is against; topicStand maps the type back to the
                // matching count.
                topicStand(id, "1",  String.valueOf(PaomianfanApp.getCurrentUserId()), PaomianfanApp.getAccess_token(),listener);
            }else {
                login();
            }

        }));

        tvAganist.setOnClickListener((v -> {
            if(PaomianfanApp.getInstance().isLogin()){
                againstCount = againstCount + 1;

                topicStand(id, "2", String.valueOf(PaomianfanApp.getCurrentUserId()), PaomianfanApp.getAccess_token(),listener);
            }else {
                login();
            }
        }));
    }

    /**
     * Casts the context to Activity, so the widget must be hosted in an Activity for the login
     * dialog to open.
     */
    private void login() {
        // 登陆界面
        DialogUtils.showLoginFullScreenDialog((Activity) context, new HubRequestHelper.OnDataBack<JSONObject>() {
            @Override
            public void onData(@NonNull JSONObject pData) {
                DialogUtils.dismissProgressDialog(context);
                UserBean user = JSON.parseObject(pData.toString(),UserBean.class);
                PaomianfanApp.getInstance().setUser(user);
                ToastHelper.showToast(context,context.getResources().getString(R.string.login_success));
                DialogUtils.dismissLoginDialogDialog();
                // A new user is sent to the new-user screen, and in that case the afterLogin
                // callback is not called.
                if(user.getIs_new_user()==1){
                    UIHelper.showNewUserDoActivity(context);
                }else{
                    //如果设置了监听,登录成功后调用
                    if(listener!=null){
                        listener.afterLogin();
                    }
                }
            }

            @Override
            public void onFail(String code, String msg) {
                DialogUtils.dismissProgressDialog(context);
                ToastHelper.showToast(context,msg);
            }
        }, new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {

            }
        });
    }

    /**
     * 发送点击同意按钮或不同意按钮的请求
     *
     * @param topicId  话题号
     * @param type      立场
     * @param userId    userId
     * @param listener
     */
    private void topicStand(String topicId, String type, String userId, String accessToken, OnChoiceFinishListener listener) {
        // Sends the stand with the current user id and access token; failures leave the widget as
        // it was.
        HubRequestHelper.topicStand(context, topicId, type, userId,accessToken, new HubRequestHelper.OnDataBack<CommentBean>() {
            @Override
            public void onData(@NonNull CommentBean pData) {
                // Switches to the after-vote panel, which draws from the count raised at click
                // time.
                setIsVoted(true);
                // The reported count is the side just voted for, e.g. 4 after agreeing on a topic
                // that had 3.
                listener.choiceFinish(type, type.equals("1")? agreeCount: againstCount);
            }

            @Override
            public void onFail(String code, String msg) {

            }
        });
    }


    public interface OnChoiceFinishListener{
        void choiceFinish(String choice,int count);
    }

    public interface OnLoginListener{
        void afterLogin();
    }

    /**
     * Optional; login() calls it only when it has been set.
     */
    private TopicOpinion.OnLoginListener listener;

    //设置登录成功后的回调
    public void setOnLoginListener(TopicOpinion.OnLoginListener listener){
        this.listener = listener;
    }

}
