// Stand-in for UMeng push's IUmengRegisterCallback (the answer to a device registration): not the real library.
package com.umeng.message;

public interface IUmengRegisterCallback {
    void onSuccess(String deviceToken);

    void onFailure(String s, String s1);
}
