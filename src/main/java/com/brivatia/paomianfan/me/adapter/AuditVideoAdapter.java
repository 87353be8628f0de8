/*
 * ListView adapter for a user's uploaded videos in one audit state. The state code passed at
 * construction ("2", "3" or "5") stays fixed, so every row uses the same layout of status text,
 * icon and info lines. Each row also shows a thumbnail and a title from its AuditVideoinfo. Rows
 * reuse inflated views through a ViewHolder kept in the view's tag.
 */
package com.brivatia.paomianfan.me.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.brivatia.paomianfan.R;
import com.brivatia.paomianfan.model.AuditVideoinfo;

import java.util.List;

public class AuditVideoAdapter extends BaseAdapter {
	/**
	 * Templates filled with String.format. approve_model takes the upload time first, then the
	 * review time.
	 */
	private String approve_model = "上传时间：%s\n审核时间：%s";
	private String check_pending_model = "上传时间：%s";
	private String not_pass_model = "原因：%s";
	/**
	 * Loaded lazily on the first row and reused for every later row. Because the state code never
	 * changes, only one icon is ever loaded per adapter.
	 */
	private Drawable tv_drawable;
	private String type_string;

	private Context context;
	private List<AuditVideoinfo> list;

	public AuditVideoAdapter(Context context, List<AuditVideoinfo> list,
			String type_string) {
		this.context = context;
		this.list = list;
		this.type_string = type_string;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	/**
	 * No item or id is supplied here; rows are read straight from list in getView.
	 */
	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.audit_list_item, parent, false);
			holder.tv_audit_type = (TextView) convertView.findViewById(R.id.tv_audit_type);
			holder.img_video_icon = (SimpleDraweeView) convertView.findViewById(R.id.img_video_icon);
			holder.tv_video_title = (TextView) convertView.findViewById(R.id.tv_video_title);
			holder.tv_video_info = (TextView) convertView.findViewById(R.id.tv_video_info);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		AuditVideoinfo data = list.get(position);
		switch (type_string) {
		// 审核中
		case "2":
			holder.tv_audit_type.setText(context.getResources().getString(R.string.check_pending));
			// Pending rows show no icon.
			holder.tv_audit_type.setCompoundDrawables(null, null, null, null);
			holder.tv_video_info.setText(String.format(check_pending_model, data.getRecord_time()));
			break;
		// 未通过
		case "3":
			holder.tv_audit_type.setText(context.getResources().getString(R.string.not_pass));
			if (tv_drawable == null) {
				tv_drawable = context.getResources().getDrawable(R.mipmap.icon_passfali);
				// setCompoundDrawables draws using the drawable's bounds, so they are set to its
				// natural size first.
				tv_drawable.setBounds(0, 0, tv_drawable.getMinimumWidth(), tv_drawable.getMinimumHeight());
			}
			holder.tv_audit_type.setCompoundDrawables(tv_drawable, null, null, null);
			// Rejected rows show both times, then the reason in red on a new line. For reason "X",
			// the appended span reads "原因：X" and covers its whole length.
			String info = String.format(approve_model, data.getRecord_time(), data.getStart_time());
			SpannableStringBuilder style = new SpannableStringBuilder(String.format(not_pass_model, data.getReason()));
			style.setSpan(new ForegroundColorSpan(Color.RED), 0, style.length(),
			        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			holder.tv_video_info.setText(info);
			// Calling setText and then append keeps the plain info and the coloured reason in one
			// TextView.
			holder.tv_video_info.append("\n");
			holder.tv_video_info.append(style);
			break;
		// 审核通过
		case "5":
			holder.tv_audit_type.setText(context.getResources().getString(R.string.approve));
			if (tv_drawable == null) {
				tv_drawable = context.getResources().getDrawable(R.mipmap.icon_passed);
				tv_drawable.setBounds(0, 0, tv_drawable.getMinimumWidth(), tv_drawable.getMinimumHeight());
			}
			holder.tv_audit_type.setCompoundDrawables(tv_drawable, null, null, null);
			holder.tv_video_info.setText(String.format(approve_model, data.getRecord_time(), data.getStart_time()));
			break;
		// For an unknown code, only the thumbnail and title below are set.
		default:
			break;
		}

		holder.img_video_icon.setImageURI(data.getVideo_url_jpg());
		holder.tv_video_title.setText(data.getTitle());
		return convertView;
	}

	class ViewHolder {
		private TextView tv_audit_type, tv_video_title, tv_video_info;
		private SimpleDraweeView img_video_icon;
	}
}
