// Stand-in for UMeng share's WBShareCallBackActivity (the page Weibo returns to after a share): no Weibo here, so a plain Activity; not the real library.
package com.umeng.socialize.media;

import android.app.Activity;

public class WBShareCallBackActivity extends Activity {
}
