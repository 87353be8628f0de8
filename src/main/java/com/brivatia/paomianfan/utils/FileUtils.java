/*
 * Derives every cache location from one root under the app's cache dir. It maps a video address to
 * a file name through MD5, so the same address always gives the same files. It also sizes and
 * empties that root recursively.
 */
package com.brivatia.paomianfan.utils;

import com.brivatia.paomianfan.base.PaomianfanApp;

import java.io.File;
import java.math.BigInteger;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * The app's cache folder: Fresco's and Universal Image Loader's disk caches and downloaded videos
 * live under it; the settings screen shows its size and empties it.
 */
public class FileUtils {

    /**
     * The "paomianfan" folder inside the app's cache dir. Needs PaomianfanApp created.
     */
    public static String getCachePath() {
        return new File(PaomianfanApp.context().getCacheDir(), "paomianfan").getAbsolutePath();
    }

    /**
     * Where the video at url is kept once fully downloaded: video/<md5 of url>.mp4 under the cache
     * path (the folder is made if missing).
     */
    public static String getVideoPath(String url) {
        // The .mp4 and .tmp paths share one hash and one folder and differ only by extension.
        return new File(getVideoDir(), md5(url) + ".mp4").getAbsolutePath();
    }

    /**
     * Where the video at url is written while downloading, beside its final path.
     */
    public static String getVideoTmpPath(String url) {
        return new File(getVideoDir(), md5(url) + ".tmp").getAbsolutePath();
    }

    private static File getVideoDir() {
        File dir = new File(getCachePath(), "video");
        if (!dir.exists()) {
            // mkdirs also creates the cache root above when that is missing.
            dir.mkdirs();
        }
        return dir;
    }

    /**
     * Total bytes of the files under dir (recursively); 0 for a missing dir.
     */
    public static long getDirSize(File dir) {
        if (dir == null || !dir.exists()) {
            return 0;
        }
        if (dir.isFile()) {
            return dir.length();
        }
        long size = 0;
        File[] files = dir.listFiles();
        // listFiles returns null for a folder it cannot read, which then adds 0.
        if (files != null) {
            for (File file : files) {
                size += getDirSize(file);
            }
        }
        return size;
    }

    /**
     * Deletes everything inside the cache path; the folder itself stays for the caches to use.
     */
    public static void deleteDir() {
        File[] files = new File(getCachePath()).listFiles();
        if (files != null) {
            for (File file : files) {
                delete(file);
            }
        }
    }

    private static void delete(File file) {
        // A plain file has no children (listFiles gives null), so the recursion stops there. A
        // folder's contents go first because File.delete does not remove a folder that is not
        // empty.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }

    private static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(Charset.forName("UTF-8")));
            // BigInteger with sign 1 reads the digest as a positive number, and %032x pads to 32
            // digits so leading zero bytes are kept.
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            // Without MD5, the name falls back to the text's hashCode, which can be negative and
            // so can start with '-'.
            return String.valueOf(text.hashCode());
        }
    }
}
