/*
 * Callback that lets an implementer supply its own handling for a cancel button's click.
 */
package com.brivatia.paomianfan.utils;

/**
 * 实现此接口，自定义取消按钮的点击事件
 */
public interface OnCancelBtnClickListener {
    public void OnCancleBtnClick();
}
