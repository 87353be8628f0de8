package com.brivatia.paomianfan;

import com.umeng.socialize.media.WBShareCallBackActivity;

/**
 * @desc 回调页面
 */

public class WBShareActivity extends WBShareCallBackActivity {
}
