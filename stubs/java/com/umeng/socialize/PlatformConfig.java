// Stand-in for UMeng share's PlatformConfig (the platforms' app keys): no platform is reached, so the keys are not used; not the real library.
package com.umeng.socialize;

public class PlatformConfig {

    public static void setWeixin(String appId, String appSecret) {
    }

    public static void setQQZone(String appId, String appKey) {
    }

    public static void setSinaWeibo(String appKey, String appSecret, String redirectUrl) {
    }
}
