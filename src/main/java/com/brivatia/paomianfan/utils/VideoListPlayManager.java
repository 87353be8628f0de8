/*
 * Tracks a position within a caller-supplied list of videos. playNext advances the position by one
 * and getCurVideo returns the entry at it. The list must be set before either is used.
 */
package com.brivatia.paomianfan.utils;

import com.brivatia.paomianfan.model.VideoInfo;

import java.util.List;

/**
 * 视频列表播放管理类
 *
 */
public class VideoListPlayManager {

	private List<VideoInfo> anchorInfoList;
	private int curPosition;

	public VideoInfo getCurVideo(){
		return anchorInfoList.get(curPosition);
	}

	/**
	 * 播放下一个
	 */
	public void playNext(){
		// The guard keeps curPosition on the last index once it has been reached.
		if(curPosition < anchorInfoList.size() - 1){
			curPosition ++;
		}
	}

	public List<VideoInfo> getAnchorInfoList() {
		return anchorInfoList;
	}

	public void setAnchorInfoList(List<VideoInfo> anchorInfoList) {
		this.anchorInfoList = anchorInfoList;
	}

	public int getCurPosition() {
		return curPosition;
	}

	/**
	 * The value is not range-checked here, so callers keep it within the list bounds.
	 */
	public void setCurPosition(int curPosition) {
		this.curPosition = curPosition;
	}
}
