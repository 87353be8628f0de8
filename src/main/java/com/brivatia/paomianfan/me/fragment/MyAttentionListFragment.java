/*
 * Shows a paged list of followed tags and streamers, or in mode 4 an unpaged list of recommended
 * tags, and lets the user follow or unfollow each row. The type field, set through setType,
 * decides which rows getAdapter builds the first time it runs and which request requestData sends.
 * Both results go into the shared myAttentionList, which the adapter draws from. Tag rows go
 * through attention, which changes the entry locally before calling the server. Streamer rows go
 * through userFollow, which changes the entry only when the server answers. A failed load with
 * code "104" opens a login dialog that reloads the list after a successful login.
 */
package com.brivatia.paomianfan.me.fragment;

import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.facebook.drawee.view.SimpleDraweeView;
import com.brivatia.paomianfan.R;
import com.brivatia.paomianfan.base.BaseListFragment;
import com.brivatia.paomianfan.base.PaomianfanApp;
import com.brivatia.paomianfan.me.bean.UserBean;
import com.brivatia.paomianfan.model.ConcernInfo;
import com.brivatia.paomianfan.net.HubRequestHelper;
import com.brivatia.paomianfan.utils.DialogUtils;
import com.brivatia.paomianfan.utils.Logs;
import com.brivatia.paomianfan.utils.ToastHelper;
import com.brivatia.paomianfan.utils.UIHelper;
import com.brivatia.paomianfan.utils.Utils;
import com.brivatia.paomianfan.utils.view.recyclerview.CommonAdapter;
import com.brivatia.paomianfan.utils.view.recyclerview.ItemViewDelegate;
import com.brivatia.paomianfan.utils.view.recyclerview.MultiItemTypeAdapter;
import com.brivatia.paomianfan.utils.view.recyclerview.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class MyAttentionListFragment extends BaseListFragment{
    /**
     * Handed to the adapter when it is built and filled by getSuccessWithPage; every follow change
     * edits its entries in place.
     */
    private List<ConcernInfo> myAttentionList = new ArrayList<>();
    /**
     * List mode: 2 builds tag-only rows, 4 loads the recommended tag list without paging, and any
     * other value loads the follow list of that kind with mixed rows. Defaults to 0.
     */
    private int type =0;
    @Override
    public void initView(View view) {
        super.initView(view);
    }

    @Override
    protected RecyclerView.Adapter getAdapter() {
        // The adapter is built only once. Later calls return the cached one even if type has
        // changed since, so type must be set before the first call.
        if(commonAdapter ==null){
            // Mode 2 draws every entry with the tag layout. Other modes pick a layout for each
            // entry from the entry's own getType value.
            if(type ==2){
                commonAdapter=new CommonAdapter<ConcernInfo>(getActivity(),R.layout.item_tag_attention,myAttentionList)
                {

                    @Override
                    public void convert(ViewHolder holder, ConcernInfo tag) {
                        TextView tv_attention = ((TextView)holder.getView(R.id.tv_attention));
                        // Any non-zero isFollow shows the button as selected.
                        if(tag.getIsFollow() ==0){
                            tv_attention.setSelected(false);
                        }else{
                            tv_attention.setSelected(true);
                        }
                        holder.setText(R.id.tv_tag_name,String.format(getString(R.string.tag),tag.getTag_name()));
                        holder.getView(R.id.lay_attention).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The adapter position is read when the row is tapped, not when it
                                // is bound, so attention edits the entry the row shows at that
                                // moment. The id must parse as an int or Integer.valueOf throws
                                // NumberFormatException. The type argument is always 2 here.
                                attention(holder.getAdapterPosition(),Integer.valueOf(tag.getId()),tag.getIsFollow()>0,2,tag.getExtra_host(),tag.getPlatform_id(),tag.getRoom_num());
                            }
                        });
                    }

                    @Override
                    public void onItemClick(View view, RecyclerView.ViewHolder holder, ConcernInfo bean) {
                        // Opens the tag's hero list by its id before the base click handling runs.
                        UIHelper.showHeroListActivity(getActivity(), bean.getId());
                        super.onItemClick(view, holder, bean);
                    }
                };

            }else{
                // Two delegates split the entries by item getType: 1 takes the streamer layout and
                // every other value takes the tag layout, so each entry matches exactly one
                // delegate.
                MultiItemTypeAdapter adapter = new MultiItemTypeAdapter<ConcernInfo >(getActivity(), myAttentionList);
                adapter.addItemViewDelegate(new ItemViewDelegate<ConcernInfo >() {
                    @Override
                    public int getItemViewLayoutId() {
                        return R.layout.item_tag_attention;
                    }

                    @Override
                    public boolean isForViewType(ConcernInfo item, int position) {
                        return item.getType()!=1;
                    }

                    @Override
                    public void convert(ViewHolder holder, final ConcernInfo tag, int position) {
                        TextView tv_attention = ((TextView)holder.getView(R.id.tv_attention));
                        if(tag.getIsFollow() ==0){
                            tv_attention.setSelected(false);
                        }else{
                            tv_attention.setSelected(true);
                        }
                        holder.setText(R.id.tv_tag_name,String.format(getString(R.string.tag),tag.getTag_name()));
                        holder.getView(R.id.lay_attention).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Follows the same path as the mode-2 tag row: a local flip
                                // through attention with type 2.
                                attention(holder.getAdapterPosition(),Integer.valueOf(tag.getId()),tag.getIsFollow()>0,2,tag.getExtra_host(),tag.getPlatform_id(),tag.getRoom_num());
                            }
                        });
                        // Taps on a tag row are wired here when the row is bound, and they open
                        // the hero list for this entry's id.
                        holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                UIHelper.showHeroListActivity(getActivity(), tag.getId());
                            }
                        });
                    }
                });
                adapter.addItemViewDelegate(new ItemViewDelegate<ConcernInfo>() {
                    @Override
                    public int getItemViewLayoutId() {
                        return R.layout.hot_topic_item;
                    }

                    @Override
                    public boolean isForViewType(ConcernInfo item, int position) {
                        return item.getType()==1;
                    }

                    @Override
                    public void convert(ViewHolder holder, final ConcernInfo  bean, final int position) {
                        TextView anchorName = (TextView) holder.itemView.findViewById(R.id.anchorName);
                        TextView subscribeCount = (TextView) holder.itemView.findViewById(R.id.subscribeCount);
                        TextView topicConcernBtn = (TextView) holder.itemView.findViewById(R.id.topicConcernBtn);
                        SimpleDraweeView headImg = (SimpleDraweeView) holder.itemView.findViewById(R.id.headImg);
                        holder.itemView.findViewById(R.id.vipIcon);
                        anchorName.setText(bean.getName());
                        // Shows follow_num followed by 人, so 12 gives "12人". This is the counter
                        // userFollow changes, while tag rows change uf_count.
                        subscribeCount.setText(bean.getFollow_num() + "人");
                        // Stores the bind-time position as the button tag. The follow call below
                        // finds its entry by id when the server answers, since items can shift
                        // meanwhile.
                        setConcernBtn(bean.getIsFollow(),topicConcernBtn,position);
                        // The button is hidden when Utils.isSelf matches this entry's id. The
                        // follow listener is attached only when the button is visible.
                        if (Utils.isSelf(bean.getId())) {
                            topicConcernBtn.setVisibility(View.GONE);
                        }else {
                            topicConcernBtn.setVisibility(View.VISIBLE);
                            holder.getView(R.id.lay_attention).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // A logged-out user sends access token "0" and user id 0. No
                                    // login dialog is shown on this path, unlike on tag rows.
                                    String accessToken = "";
                                    if (PaomianfanApp.getInstance().isLogin()) {
                                        UserBean user = PaomianfanApp.getInstance().getCurrentUser();
                                        accessToken = user.getAccess_token();
                                    } else {
                                        accessToken = "0";
                                    }
                                    int uid = 0;
                                    if (PaomianfanApp.getInstance().isLogin()) {
                                        UserBean user = PaomianfanApp.getInstance().getCurrentUser();
                                        uid = user.getUser_id();
                                    }
                                    // The requested state is the opposite of the current one: 1
                                    // becomes 0, and 0 or any other value becomes 1.
                                    int isFollow;
                                    if(bean.getIsFollow()==1){
                                        isFollow =0;
                                    }else{
                                        isFollow =1;
                                    }
                                    String room_num =bean.getRoom_num();
                                    int extra_host =bean.getExtra_host();
                                    String platform_id = bean.getPlatform_id();
                                    // Passes the entry's own getType, which userFollow pairs with
                                    // the id to find the entry again.
                                    userFollow(position,String.valueOf(uid), bean.getId(),bean.getType(), isFollow,accessToken,extra_host,platform_id,room_num);
                                }
                            });
                        }
                        headImg.setImageURI(bean.getHead_img());
                        headImg.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                // An empty id returns early, because both detail calls below need
                                // the id as an int.
                                if (TextUtils.isEmpty(bean.getId())) return;
                                // Entries with a positive extra_host open the detail screen with
                                // the extra host, platform id and room number; all others open it
                                // by id alone.
                                if(bean.getExtra_host()>0){
                                    UIHelper.showStreamerDetailActivity(getContext(),
                                            TextUtils.isEmpty(bean.getId()) ? -1 : Integer.valueOf(bean.getId()),
                                            1,bean.getExtra_host(),0,bean.getPlatform_id(),bean.getRoom_num());
                                }else{
                                    UIHelper.showStreamerDetailActivity(getContext(),
                                            Integer.valueOf(bean.getId()),
                                            1);
                                }


                            }
                        });
                    }
                });
                commonAdapter=adapter;
            }
    }
        return commonAdapter;
    }

    /**
     * Stores the position in the button's tag. The button is selected only when isFollow is
     * exactly 1, so any value other than 0 or 1 shows as not followed here, even though tag rows
     * treat it as followed.
     */
    private void setConcernBtn(int isFollow,TextView concernBtn,int position) {
        concernBtn.setTag(position);
        if(isFollow ==1){
            concernBtn.setSelected(true);
        }else{
            concernBtn.setSelected(false);
        }
    }

    /**
     * Follow toggle for tag rows. When logged out, it only shows the login dialog; after a
     * successful login the user is stored but no follow is sent, so another tap is needed. When
     * logged in, it flips isFollow and uf_count on the entry at index, redraws that row, then
     * sends action 2 to unfollow or 1 to follow. The server's answer never changes the entry
     * again, so the local flip stays whether the request succeeds or fails. index must be a valid
     * position in myAttentionList.
     */
    private void attention(final int index,final int follow_id, boolean isFollow, final int type, final int extra_host, final String platform_id, final String room_num) {
        if(!PaomianfanApp.getInstance().isLogin()){
            DialogUtils.showLoginFullScreenDialog(getActivity(), new HubRequestHelper.OnDataBack<JSON>() {
                @Override
                public void onData(@NonNull JSON pData) {
                    DialogUtils.dismissProgressDialog(getActivity());
                    UserBean userBean = JSON.parseObject(pData.toString(), UserBean.class);
                    PaomianfanApp.getInstance().setUser(userBean);
                    ToastHelper.showToast(getActivity(), getResources().getString(R.string.login_success));
                    DialogUtils.dismissLoginDialogDialog();
                    if (userBean.getIs_new_user() == 1) {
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
        }else if(isFollow){
            myAttentionList.get(index).setIsFollow(0);
            // uf_count drops by one before the request is sent, so 5 becomes 4.
            myAttentionList.get(index).setUf_count(Integer.valueOf(myAttentionList.get(index).getUf_count())-1);
            notifyItemChanged(index);
            // Action 2 is the unfollow request; follow_id is turned back into a string for it.
            HubRequestHelper.userFollow(getActivity(), String.valueOf(PaomianfanApp.getInstance().getCurrentUser().getUser_id()), String.valueOf(follow_id), type,2, PaomianfanApp.getInstance().getCurrentUser().getAccess_token(),extra_host,platform_id,room_num, new HubRequestHelper.OnDataBack<JSON>() {
                @Override
                public void onData(@NonNull JSON pData) {
                    Logs.loge("RecommendAllHeroAdapter", "取关");
                }

                @Override
                public void onFail(String code, String msg) {
                    ToastHelper.showToast(getActivity(), msg);
                }
            });
        }else{
            // Mirror of the unfollow branch: isFollow becomes 1, uf_count rises by one, the row is
            // redrawn, and then action 1 is sent.
            myAttentionList.get(index).setIsFollow(1);
            myAttentionList.get(index).setUf_count(Integer.valueOf(myAttentionList.get(index).getUf_count())+1);
            Logs.loge("RecommendAllHeroAdapter", "关注");
            notifyItemChanged(index);
            HubRequestHelper.userFollow(getActivity(), String.valueOf(PaomianfanApp.getInstance().getCurrentUser().getUser_id()), "" + follow_id, type, 1, PaomianfanApp.getInstance().getCurrentUser().getAccess_token(),extra_host,platform_id,room_num, new HubRequestHelper.OnDataBack<JSON>() {
                @Override
                public void onData(@NonNull JSON pData) {
                }

                @Override
                public void onFail(String code, String msg) {
                    ToastHelper.showToast(getActivity(), msg);
                }
            });
        }

    }


    /**
     * 关注和取消关注
     * @param index       列表中的位置
     * @param mUserId     自己的id
     * @param followId    被关注的id
     * @param type        关注类型
     * @param isFollow    1为关注,0为取消关注
     * @param accessToken 登录凭证
     */
    public void userFollow(final int index,String mUserId, String followId, final int type, final int isFollow, String accessToken, final int extraHost, final String platformId, final String roomNum) {
        // Runs on the streamer rows. The local state changes only after success, on the entry
        // with this id and type, since the list may have moved or been reloaded meanwhile.
        HubRequestHelper.userFollow(context, mUserId, followId, type, isFollow,accessToken,extraHost,platformId,roomNum,
                new HubRequestHelper.OnDataBack<JSONArray>() {
                    @Override
                    public void onData(@NonNull JSONArray pData) {
                        // The loop does not stop at the first match, so when several entries share
                        // the id and type, the last one is updated.
                        ConcernInfo concernInfo = null;
                        for (ConcernInfo info : myAttentionList) {
                            if (TextUtils.equals(followId, info.getId()) && info.getType() == type) {
                                concernInfo = info;
                            }
                        }
                        // With no matching entry, nothing changes and nothing is redrawn.
                        if (concernInfo == null) {
                            return;
                        }
                        // follow_num moves by one in the requested direction, so 7 becomes 8 on a
                        // follow and 6 on an unfollow.
                        if (isFollow==1) {
                            //关注成功
                            concernInfo.setIsFollow(1);
                            concernInfo.setFollow_num(concernInfo.getFollow_num()+1);
                        } else {
                            //取消关注成功
                            concernInfo.setIsFollow(0);
                            concernInfo.setFollow_num(concernInfo.getFollow_num()-1);
                        }
                        // Every row is redrawn, because the entry was found by id and type rather
                        // than by position.
                        notifyDataSetChanged();
                    }

                    @Override
                    public void onFail(String code, String msg) {
                        ToastHelper.showToast(context, msg);
                    }
                }
        );
    }

    public int getType(){
        return type;
    }

    /**
     * Changes the row layouts only if called before getAdapter first builds the adapter.
     * requestData reads the field on every call.
     */
    public void setType(int type){
        this.type = type;
    }

    /**
     * Opens the streamer detail for item type 1 and the hero list for item type 2; any other type
     * does nothing. For type 1 the id must parse as an int.
     */
    @Override
    public void onItemClick(View view, int position) {
            if(myAttentionList.get(position).getType()==1){
                UIHelper.showStreamerDetailActivity(getActivity(),
                        Integer.valueOf(myAttentionList.get(position).getId()),
                        1);

            }else if(myAttentionList.get(position).getType()==2){
                UIHelper.showHeroListActivity(getActivity(), myAttentionList.get(position).getId());

            }

    }

    @Override
    protected boolean isLoadMore() {
        // Load-more is off in mode 4, whose request sends no page number.
        return type!=4;
    }

    @Override
    protected void requestData() {
        // The base handling runs before either request is sent.
        super.requestData();
        if(type ==4){
            HubRequestHelper.getFollowRecommendTagList(getActivity(), PaomianfanApp.getAccess_token(), PaomianfanApp.getCurrentUserId(), new HubRequestHelper.OnDataBack<JSONArray>() {
                @Override
                public void onData(@NonNull JSONArray pData) {
                    // The whole recommended list arrives in one response and goes into the shared
                    // list through getSuccessWithPage.
                    List<ConcernInfo> list = JSONArray.parseArray(pData.toString(),ConcernInfo.class);
                    getSuccessWithPage(list, myAttentionList);
                    requestDataEnd(1);
                }

                @Override
                public void onFail(String code, String msg) {
                    requestDataError(1);
                    requestDataEnd(1);
                    ToastHelper.showToast(getActivity(), msg);
                    // Code "104" also opens the login dialog, which reloads the list after a
                    // successful login.
                    if (code.equals("104")){
                        showLoginDilaog();
                    }
                }
            });

        }else{
            // Requests page mCurrentPage with 20 items, passing type as the list kind and a fixed
            // 2 after it.
            HubRequestHelper.userFollowList(getActivity(), PaomianfanApp.getAccess_token(), String.valueOf(PaomianfanApp.getCurrentUserId()), mCurrentPage, 20, type,2, new HubRequestHelper.OnDataBack<JSON>() {
                @Override
                public void onData(@NonNull JSON pData) {
                    List<ConcernInfo> beanList = JSON.parseArray(pData.toJSONString(), ConcernInfo.class);
                    getSuccessWithPage(beanList,myAttentionList);
                }

                @Override
                public void onFail(String code, String msg) {
                    requestDataError(1);
                    requestDataEnd(1);
                    ToastHelper.showToast(getActivity(), msg);
                    if (code.equals("104")){
                        showLoginDilaog();
                    }
                }
            });
        }
    }

    @Override
    public List getDatas() {
        // Returns the backing list itself, the one the adapter draws from.
        return myAttentionList;
    }
    /**
     * Login dialog for failed loads. On success it stores the user, shows the toast, closes the
     * dialog and reruns requestData before the new-user check, so the list reloads for both new
     * and returning users. A new user is then sent to the new-user task screen. On failure it only
     * closes the progress dialog and shows the message.
     */
    private void showLoginDilaog() {
        DialogUtils.showLoginFullScreenDialog(getActivity(), new HubRequestHelper.OnDataBack<JSONObject>(){

            @Override
            public void onData(@NonNull JSONObject pData) {
                DialogUtils.dismissProgressDialog(getActivity());
                UserBean userBean = JSON.parseObject(pData.toString(), UserBean.class);
                PaomianfanApp.getInstance().setUser(userBean);
                ToastHelper.showToast(getContext(), getContext().getResources().getString(R.string.login_success));
                DialogUtils.dismissLoginDialogDialog();
                requestData();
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
        }, new DialogInterface.OnDismissListener(){

            @Override
            public void onDismiss(DialogInterface dialogInterface) {

            }
        });
    }

}
