/*
 * Shows a paged list of the videos one user has praised, each row with a thumbnail, title, author
 * name and avatar, and opens the video detail when a row is tapped. initView reads the user id
 * from the fragment arguments, and getAdapter builds the row adapter once over myPraiseList.
 * requestData fills that list page by page through getSuccessWithPage, or shows the login dialog
 * instead when nobody is logged in.
 */
package com.brivatia.paomianfan.me.fragment;

import android.content.DialogInterface;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.facebook.drawee.view.SimpleDraweeView;
import com.brivatia.paomianfan.R;
import com.brivatia.paomianfan.base.BaseListFragment;
import com.brivatia.paomianfan.base.PaomianfanApp;
import com.brivatia.paomianfan.me.bean.UserBean;
import com.brivatia.paomianfan.model.VideoInfo;
import com.brivatia.paomianfan.net.HubRequestHelper;
import com.brivatia.paomianfan.utils.DialogUtils;
import com.brivatia.paomianfan.utils.ImageUtil;
import com.brivatia.paomianfan.utils.Logs;
import com.brivatia.paomianfan.utils.ToastHelper;
import com.brivatia.paomianfan.utils.UIHelper;
import com.brivatia.paomianfan.utils.view.recyclerview.CommonAdapter;
import com.brivatia.paomianfan.utils.view.recyclerview.ViewHolder;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class MyPraiseFragment extends BaseListFragment {
    /**
     * Drawn by the adapter and returned by getDatas; getSuccessWithPage merges each page into it.
     */
    private List<VideoInfo> myPraiseList = new ArrayList<>();
    /**
     * The user whose praises are listed; it stays -1 until initView reads the "user_id" argument.
     */
    private int userId =-1;

    @Override
    public void initView(View view) {
        // Bundle.getInt gives 0 when there is no "user_id" key. The id is read before
        // super.initView runs.
        userId =getArguments().getInt("user_id");
        Logs.loge("MyPraiseFragment","userId="+userId);
        super.initView(view);
    }

    @Override
    protected RecyclerView.Adapter getAdapter() {

        // The adapter is created only once and reused on later calls.
        if(commonAdapter ==null)
        {
            commonAdapter=new CommonAdapter<VideoInfo>(getActivity(),R.layout.item_my_praise,myPraiseList)
            {

                @Override
                public void convert(ViewHolder holder, VideoInfo bean) {
                    TextView tv_video_title = ((TextView)holder.getView(R.id.tv_video_title));
                    TextView tv_user_name = ((TextView)holder.getView(R.id.tv_user_name));
                    SimpleDraweeView iv_video_thumbnail = ((SimpleDraweeView)holder.getView(R.id.iv_video_thumbnail));
                    CircleImageView civ_user_avatar = ((CircleImageView)holder.getView(R.id.civ_user_avatar));
                    tv_user_name.setText(bean.getName());
                    tv_video_title.setText(bean.getTitle());
                    ImageUtil.showHeadImg(context, civ_user_avatar, bean.getAvatar_url());
                    // The thumbnail loads from the video's jpg URL, resized to 240 by 176.
                    ImageUtil.showResizeImg(Uri.parse(bean.getVideo_url_jpg()),iv_video_thumbnail,240,176);
                }

                @Override
                public void onItemClick(View view, RecyclerView.ViewHolder holder, VideoInfo bean) {
                    // Row taps open the video by its id from this adapter hook.
                    UIHelper.showVideoDetailActivity(getActivity(),bean.getId());
                }
            };
        }
        return commonAdapter;
    }

    /**
     * Does nothing; taps are handled by the adapter's onItemClick above.
     */
    @Override
    public void onItemClick(View view, int position) {

    }

    @Override
    protected void requestData() {
        super.requestData();
        // Loading needs a login because the request sends the current user's access token, along
        // with userId, the current page and a page size of 20.
        boolean isLogin = PaomianfanApp.getInstance().isLogin();
        if (isLogin) {
            HubRequestHelper.getMyPraiseList(getActivity(),userId, PaomianfanApp.getInstance().
                    getCurrentUser().getAccess_token(),mCurrentPage,20, new HubRequestHelper.OnDataBack<JSON>() {
                @Override
                public void onData(@NonNull JSON pData) {
                    List<VideoInfo> beanList = JSON.parseArray(pData.toJSONString(), VideoInfo.class);
                    getSuccessWithPage(beanList, myPraiseList);
                }

                @Override
                public void onFail(String code, String msg) {
                    ToastHelper.showToast(getActivity(), msg);
                }
            });
        }else {
            // When logged out, the login dialog takes the place of the request. A successful login
            // stores the user and closes the dialog, but this callback does not call requestData
            // itself.
            DialogUtils.showLoginFullScreenDialog(getActivity(), new HubRequestHelper.OnDataBack<JSONObject>() {
                @Override
                public void onData(@NonNull JSONObject pData) {
                    DialogUtils.dismissProgressDialog(getActivity());
                    UserBean userBean = JSON.parseObject(pData.toString(), UserBean.class);
                    PaomianfanApp.getInstance().setUser(userBean);
                    ToastHelper.showToast(getContext(), getContext().getResources().getString(R.string.login_success));
                    DialogUtils.dismissLoginDialogDialog();
                    if(userBean.getIs_new_user() == 1){
                        //如果是第一次登录,要完成新手任务
                        UIHelper.showNewUserDoActivity(getActivity());
                        return;
                    }

                }

                @Override
                public void onFail(String code, String msg) {
                    DialogUtils.dismissProgressDialog(getActivity());
                    ToastHelper.showToast(getActivity(), msg);
                }
            }, new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {

                }
            });
        }

    }

    @Override
    public List getDatas() {
        // Returns the backing list itself.
        return myPraiseList;
    }


}
