/*
 * A FlowLayout that shows up to four tags as clickable text items; tapping one opens the tag's
 * video list using its name and numeric id. setDanmu replaces both the children and danmuList,
 * while addDanmu appends to both without any limit.
 */
package com.brivatia.paomianfan.utils.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.brivatia.paomianfan.R;
import com.brivatia.paomianfan.model.FrontTag;
import com.brivatia.paomianfan.utils.UIHelper;

import java.util.ArrayList;
import java.util.List;

public class DanmuLayout extends FlowLayout {
	private TextView danmuTxt;

	private Context context;
	private List<FrontTag> danmuList = new ArrayList<>();

	public DanmuLayout(Context context) {
		super(context);
		this.context = context;
	}

	public DanmuLayout(Context context, AttributeSet attributeSet) {
		super(context, attributeSet);
		this.context = context;
	}

	public DanmuLayout(Context context, AttributeSet attributeSet, int defStyle) {
		super(context, attributeSet,defStyle);
		this.context = context;
	}

	private void inflateDanmuLayout(final FrontTag s, int position) {
		View view = LayoutInflater.from(getContext()).inflate(R.layout.danmu_2, null);
		danmuTxt = (TextView) view.findViewById(R.id.danmu);
		danmuTxt.setText(s.getTag_name());
        // The tag id is parsed as an integer only when the item is tapped, so a non-numeric id
        // surfaces at click time.
        danmuTxt.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                UIHelper.showTagVideoListActivity(context, s.getTag_name(),
                        Integer.valueOf(s.getId()));
            }
        });
		addView(view);
	}

	public void addDanmu(FrontTag danmu, int position){
		danmuList.add(danmu);
		inflateDanmuLayout(danmu, position);
	}
	
	public void setDanmu(List<FrontTag> list) {
		if(list != null) {
			removeAllViews();
			danmuList.clear();
			// Tags past index 3 are dropped, and a null list leaves the current items in place.
			for(int i = 0; i < list.size() && i < 4; i++){
				addDanmu(list.get(i), i);
			}
		}
	}
	
}
