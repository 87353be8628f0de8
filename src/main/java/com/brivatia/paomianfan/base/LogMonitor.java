/*
 * The singleton is created when the class loads, starting a HandlerThread named "log" that stays
 * for the process. Each message arms one delayed log task on that thread, and finishing in time
 * disarms it.
 */
package com.brivatia.paomianfan.base;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.util.Log;

/**
 * 主线程卡顿监控（BlockDetectByPrinter 用）：每条消息开始处理时 startMonitor，处理完 removeMonitor；
 * 一条消息处理超过 TIME_BLOCK 毫秒，就在后台线程打印主线程此刻的调用栈。
 */
public class LogMonitor {

    private static final String TAG = "LogMonitor";
    private static final long TIME_BLOCK = 1000L;

    private static LogMonitor sInstance = new LogMonitor();

    private Handler mIoHandler;

    private static Runnable mLogRunnable = new Runnable() {
        @Override
        public void run() {
            StringBuilder sb = new StringBuilder();
            // Runs on the log thread, so it reads the main thread's stack while that thread is
            // still busy, showing where it is stuck.
            StackTraceElement[] stackTrace = Looper.getMainLooper().getThread().getStackTrace();
            for (StackTraceElement s : stackTrace) {
                sb.append(s.toString()).append("\n");
            }
            Log.e(TAG, sb.toString());
        }
    };

    private LogMonitor() {
        HandlerThread logThread = new HandlerThread("log");
        logThread.start();
        mIoHandler = new Handler(logThread.getLooper());
    }

    public static LogMonitor getInstance() {
        return sInstance;
    }

    public void startMonitor() {
        // A message starting at 0 ms and ending at 400 ms is disarmed before the task fires. One
        // still running at 1000 ms gets its stack logged once.
        mIoHandler.postDelayed(mLogRunnable, TIME_BLOCK);
    }

    public void removeMonitor() {
        // removeCallbacks drops every pending post of this shared runnable, so one call clears
        // repeated starts.
        mIoHandler.removeCallbacks(mLogRunnable);
    }
}
