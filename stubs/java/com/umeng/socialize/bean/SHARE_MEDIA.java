// Stand-in for UMeng share's SHARE_MEDIA (the share and sign-in platforms the app names): not the real library.
package com.umeng.socialize.bean;

/**
 * Only these five platforms; the real enum lists many more, such as EMAIL and SMS.
 */
public enum SHARE_MEDIA {
    QQ,
    QZONE,
    WEIXIN,
    WEIXIN_CIRCLE,
    SINA
}
