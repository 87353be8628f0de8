/*
 * Sets a Printer on the main Looper, which prints lines with these prefixes before and after each
 * message it dispatches. LogMonitor's startMonitor runs when a dispatch begins and removeMonitor
 * when it finishes.
 */
package com.brivatia.paomianfan.base;

import android.os.Looper;
import android.util.Printer;

/**
 * 用于检测主线程堵塞情况
 */
public class BlockDetectByPrinter {

    public static void start() {
        //Looper主线程的所有message都在这里处理，我们给Looper设置一个Printer对象，每处理一个message的前后时间，都打印一次（println）内容。这并不影响主线程的活动。
        Looper.getMainLooper().setMessageLogging(new Printer() {

            private static final String START = ">>>>> Dispatching";
            private static final String END = "<<<<< Finished";

            @Override
            public void println(String x) {
                if (x.startsWith(START)) {
                    LogMonitor.getInstance().startMonitor();
                }
                if (x.startsWith(END)) {
                    LogMonitor.getInstance().removeMonitor();
                }
            }
        });
    }

}
