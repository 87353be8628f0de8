package com.brivatia.paomianfan.utils;

/**
 * Notified when the follow state toward a user changes.
 */
public interface OnFollowChangedListener {
    /**
     * 关注状态发生改变
     * @param targetUserID 目标的用户ID
     */
    void onFollowChanged(String targetUserID);
}
