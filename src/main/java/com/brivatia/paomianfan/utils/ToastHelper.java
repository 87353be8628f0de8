/*
 * Shows short toasts, either of given text or of a fixed message chosen from a numeric error code.
 * All paths go through showToast, which silently skips a null context or text.
 */
package com.brivatia.paomianfan.utils;

import android.content.Context;
import android.widget.Toast;

public class ToastHelper {
    public static void showToast(Context context, String text) {
        if (context != null && text != null) {
            Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
        }
    }

    public static void showErrorToast(Context context, String code) {
        if (context != null && code != null) {
            // Integer.parseInt throws NumberFormatException for text such as abc, and nothing here
            // catches it.
            showErrorToast(context, Integer.parseInt(code));
        }
    }

    public static void showErrorToast(Context context, int code) {
        String result;
        // Codes 10001–10008 and 101–104 have their own messages; any other code, e.g. 500 or 0,
        // falls to the default network-connection message.
        switch (code) {
            case 10001:
                result = "未定义用户参数";
                break;
            case 10002:
                result = "主机不存在";
                break;
            case 10003:
                result = "该主题不存在";
                break;
            case 10004:
                result = "该视频不存在";
                break;
            case 10005:
                result = "该账户未注册";
                break;
            case 10006:
                result = "手机已注册小葫芦通行证，请直接登录";
                break;

            case 10007:
                result = "注册失败，请重试";
                break;
            case 10008:
                result = "登录失败，请重试";
                break;

            case 101:
                result = "参数错误";
                break;
            case 102:
                result = "数据库调取错误";
                break;
            case 103:
                result = "未知错误(语法或其他)";
                break;
            case 104:
                result = "身份验证检查失败";
                break;
            default:
                result = "网络连接错误";
        }
        showToast(context, result);
    }
}
