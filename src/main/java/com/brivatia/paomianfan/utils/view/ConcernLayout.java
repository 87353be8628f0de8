/*
 * A FlowLayout that builds one avatar-and-name item per ConcernInfo. setConcern clears the
 * existing children and adds items using their list index as the position, and a click reports
 * that position through OnConernLayoutItemClick. ClickPosition decides which item gets a red name
 * and a visible border. It is read only while items are inflated, so setClickPosition must come
 * before setConcern to take effect.
 */
package com.brivatia.paomianfan.utils.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.brivatia.paomianfan.R;
import com.brivatia.paomianfan.model.ConcernInfo;
import com.brivatia.paomianfan.utils.ImageUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class ConcernLayout extends FlowLayout {
	private Context context;
	private TextView concernName;
	private CircleImageView concernHeadImg;
	private CircleImageView concernHeadImgBorder;
	private OnConernLayoutItemClick listener;
	/**
	 * Defaults to 0, so the first item is highlighted until another position is set.
	 */
	private int ClickPosition;
	
	public ConcernLayout(Context context) {
		super(context);
		this.context = context;
	}

	public ConcernLayout(Context context, AttributeSet attributeSet) {
		super(context, attributeSet);
		this.context = context;
	}

	public ConcernLayout(Context context, AttributeSet attributeSet, int defStyle) {
		super(context, attributeSet,defStyle);
		this.context = context;
	}

	private void inflateConcernLayout(ConcernInfo concernInfo, final int position) {
		// Inflated with a null parent, so the item root's XML layout attributes are not applied,
		// and addView supplies the layout params.
		View view = LayoutInflater.from(getContext()).inflate(R.layout.fragment_concern_head_item, null);
		view.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (listener != null) {
					listener.OnConcernItemClick(position);
				}
			}
		});
		
		// concernName, concernHeadImg and concernHeadImgBorder are shared fields overwritten for
		// each item, so after setConcern they point at the last item's views.
		concernName = (TextView) view.findViewById(R.id.concernName);
		concernName.setText(concernInfo.getName());
		concernHeadImg = (CircleImageView) view.findViewById(R.id.concernHeadImg);
		// Position 0 always shows the app's own icon instead of loading the head image.
		if (position == 0) {
			concernHeadImg.setImageDrawable(context.getResources().getDrawable(R.mipmap.icon));
		}else {
			ImageLoader.getInstance().displayImage(concernInfo.getHead_img(),concernHeadImg,ImageUtil.headPicOptions);
		}
		concernHeadImgBorder = (CircleImageView) view.findViewById(R.id.concernHeadImgBorder);
		
		// Example: with ClickPosition 2, only the third item gets colour D11A15 and a visible
		// border. The others get 333333 and an INVISIBLE border, which still takes up space.
		if (position == ClickPosition) {
			concernName.setTextColor(context.getResources().getColor(R.color.color_D11A15));
			concernHeadImgBorder.setVisibility(View.VISIBLE);
		}else {
			concernName.setTextColor(context.getResources().getColor(R.color.color_333333));
			concernHeadImgBorder.setVisibility(View.INVISIBLE);
		}
		
		//判断是否是认证用户，做相应的显示处理
		ImageView vipIcon = (ImageView)view.findViewById(R.id.vipIcon);
		// A null band user id, or one not above 0, hides the VIP icon with GONE. The id is parsed
		// as an integer, so it must be numeric.
		if (concernInfo.getBand_user_id()!=null && Integer.valueOf(concernInfo.getBand_user_id())>0) {
			vipIcon.setVisibility(View.VISIBLE);
		}else {
			vipIcon.setVisibility(View.GONE);
		}

		addView(view);

	}
	
	/**
	 * Does not clear existing items, so a caller appending must pass the position the item will
	 * actually have.
	 */
	public void addConcern(ConcernInfo concern, int position){
		inflateConcernLayout(concern, position);
	}
	
	public void setConcern(List<ConcernInfo> list) {
		if(list != null) {
			removeAllViews();
			for(int i = 0; i < list.size(); i++){
				addConcern(list.get(i), i);
			}
		}
	}
	
	public void setOnConernLayoutItemClick(OnConernLayoutItemClick listener){
		this.listener = listener; 
	}
	
	public interface OnConernLayoutItemClick{
		void OnConcernItemClick(int position);
	}

	public void setClickPosition(int clickPosition) {
		ClickPosition = clickPosition;
	}
	
}
