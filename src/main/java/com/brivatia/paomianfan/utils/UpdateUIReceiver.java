/*
 * Dispatches three broadcast actions to at most two registered callbacks: "UPDATE_UI" and
 * "UPDATE_IS_FOLLOW" go to the UpdateUIListenner, and "SHOW_CONCERN_TAB" goes to the
 * ShowConcernTabListener. Each callback is held in a single field set by its setter, so a later
 * registration replaces an earlier one. An action that arrives while its listener is null is
 * dropped.
 */
package com.brivatia.paomianfan.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class UpdateUIReceiver extends BroadcastReceiver {

	private UpdateUIListenner updateUIListenner;
	private ShowConcernTabListener showConcernTabListener;

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent.getAction().equals("UPDATE_UI")) {
			if (updateUIListenner != null) {
				updateUIListenner.UpdateUI();
			}
		} else if (intent.getAction().equals("SHOW_CONCERN_TAB")) {
			if (showConcernTabListener != null) {
				showConcernTabListener.showConcernTab();
			}
		} else if (intent.getAction().equals("UPDATE_IS_FOLLOW")) {
			// The extra defaults to 0 when the sender did not include IS_FOLLOW, so the listener
			// then receives 0.
			int isFollow = intent.getIntExtra("IS_FOLLOW", 0);
			if (updateUIListenner != null) {
				updateUIListenner.UpdateIsFollow(isFollow);
			}
		}
	}

	/**
	 * 更新UI
	 */
	public interface UpdateUIListenner {
		public void UpdateUI();
		public void UpdateIsFollow(int isFollow);
	}

	/**
	 * 显示关注Tab
	 */
	public interface ShowConcernTabListener {
		public void showConcernTab();
	}

	public void SetOnUpdateUIListenner(UpdateUIListenner updateUIListenner) {
		this.updateUIListenner = updateUIListenner;
	}

	public void setOnShowConcernTabListener(ShowConcernTabListener showConcernTabListener) {
		this.showConcernTabListener = showConcernTabListener;
	}
}
