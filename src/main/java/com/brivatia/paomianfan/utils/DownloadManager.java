/*
 * Downloads URLs on a shared pool of ten threads, one task per URL. Each task writes to a
 * temporary file and renames it to its final path when the stream ends. startDownload skips a URL
 * already in taskList, and each task removes its own entry in its finally block, so a URL can be
 * fetched again after it finishes, fails or is stopped. stopAllDownloadTask flags every task to
 * stop, empties the map, shuts the pool down and drops the singleton, so the next getInstance
 * builds a fresh manager and pool. A stopped task deletes its partial file instead of renaming it.
 */
package com.brivatia.paomianfan.utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 下载管理
 */
public class DownloadManager {
    /**
     * Keyed by URL, so a URL already queued or running is not started twice. A concurrent map
     * accessed from the caller and from pool threads.
     */
    private Map<String, DownloadTask> taskList = new ConcurrentHashMap<String, DownloadTask>();
    private ExecutorService executorService;
    private static final Object syncObj = new Object();

    private static DownloadManager instance;
    private DownloadManager() {
        // At most ten downloads run at once; further tasks wait in the pool's queue.
        executorService = Executors.newFixedThreadPool(10);
    }

    /**
     * Creates the manager on first use. After stopAllDownloadTask clears instance, the next call
     * creates a new manager with a new pool.
     */
    public static DownloadManager getInstance() {
        if(instance == null) {
            synchronized (syncObj) {
                instance = new DownloadManager();
            }
            return instance;
        } else {
            return instance;
        }
    }

    public void startDownload(String url) {
        // A URL stays in the map from submission until its task's finally block removes it, so
        // repeat calls in between do nothing.
        if(!taskList.containsKey(url)) {
            DownloadTask task = new DownloadTask(url);
            taskList.put(url,task);
            executorService.submit(task);
        }
    }

    public void stopAllDownloadTask() {
        Iterator<Map.Entry<String, DownloadTask>> itor = taskList.entrySet().iterator();
        while (itor.hasNext()) {
            Map.Entry<String, DownloadTask> entry = itor.next();
            DownloadTask task = entry.getValue();

            task.stopTask();

            itor.remove();
        }
        // shutdownNow interrupts running threads and queued tasks never start. Running tasks also
        // stop at their next isWorking check.
        executorService.shutdownNow();
        instance = null;
    }

    class DownloadTask implements Runnable {
        /**
         * Set true at construction and cleared only by stopTask. The copy loop reads it before
         * each write.
         */
        private boolean isWorking = false;
        private String url;

        public DownloadTask(String url) {
            isWorking = true;
            this.url = url;
        }

        public void stopTask() {
            isWorking = false;
        }

        @Override
        public void run() {
            InputStream is = null;
            FileOutputStream fos = null;

            // FileUtils derives both the temporary path and the final path from the URL, so each
            // URL maps to its own pair of files.
            File tmpCacheFile = new File(FileUtils.getVideoTmpPath(url));

            try {
                URL u = new URL(url);
                URLConnection conn = u.openConnection();
                conn.connect();
                is = conn.getInputStream();
                if (is == null) {
                    throw new RuntimeException("stream is null");
                }
                fos = new FileOutputStream(tmpCacheFile);
                byte[] buf = new byte[1024];
                int numread = is.read(buf);
                // read returns -1 at end of stream, which ends the loop. Data is copied in chunks
                // of up to 1024 bytes.
                while (numread > 0) {
                    // A stop takes effect between chunks. The partial file is deleted and never
                    // renamed, and the finally block still closes the streams and removes the map
                    // entry.
                    if(!isWorking) {
                        fos.close();
                        tmpCacheFile.delete();
                        return;
                    }
                    fos.write(buf, 0, numread);
                    numread = is.read(buf);
                }
                fos.close();
                // The file gets its final name only after the whole stream has been copied.
                tmpCacheFile.renameTo(new File(FileUtils.getVideoPath(url)));
            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                try {
                    if(is!=null){
                        is.close();
                    }
                    if(fos!=null){
                        fos.close();
                    }
                    // Runs on every path, including errors and stops, so the URL can be queued
                    // again.
                    taskList.remove(url);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
