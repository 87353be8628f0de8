/*
 * Downloads an image for Universal Image Loader and returns it fully buffered in memory.
 * getStreamFromNetwork follows redirects and checks the final connection. It then reads the body
 * into a byte array through toByteArray, copy and copyLarge, rejects data whose length differs
 * from Content-Length, and wraps the bytes with byte2Input.
 */
package com.dalveto.xiaoquan.utils

import android.content.Context

import com.nostra13.universalimageloader.core.download.BaseImageDownloader
import com.nostra13.universalimageloader.utils.IoUtils

import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.net.HttpURLConnection

/**
 * 自定义的图片加载器
 */
class XQImageDownLoader :BaseImageDownloader  {

constructor(context: Context?) : super(context)
    constructor(context: Context?, connectTimeout: Int, readTimeout: Int) : super(context, connectTimeout, readTimeout)

    @Throws(IOException::class)
    override fun getStreamFromNetwork(imageUri: String?, extra: Any?): InputStream {
        var conn: HttpURLConnection = createConnection(imageUri,extra)
        var redirectCount = 0
        // A 3xx status means a redirect, and each hop opens a new connection to the Location
        // header. After MAX_REDIRECT_COUNT hops the loop stops, so a longer chain leaves conn on a
        // 3xx response.
        while (conn.getResponseCode() / 100 == 3 && redirectCount < MAX_REDIRECT_COUNT) {
            conn = createConnection(conn.getHeaderField("Location"),extra)
            redirectCount++
        }

        val imageStream: InputStream
        try {
            imageStream = conn.getInputStream()
        } catch (e: IOException) {
            // Read all data to allow reuse connection
            IoUtils.readAndCloseStream(conn.errorStream)
            throw e
        }
        // The stream is closed before throwing so a rejected response does not keep it open.
        if (!shouldBeProcessed(conn)) {
            IoUtils.closeSilently(imageStream)
            throw IOException("Image request failed with response code " + conn.responseCode)
        }
        val bytes: ByteArray = try {
            // The bytes come from the base downloader's own stream for imageUri, while conn
            // supplies only the status and Content-Length checks. Both streams are closed by the
            // finally blocks.
            var  inputStream =  super.getStreamFromNetwork(imageUri, extra);
            try { toByteArray(inputStream) } finally { IoUtils.closeSilently(inputStream) }
        } finally {
            IoUtils.closeSilently(imageStream)
        }

        // 下载的数据长度与Content-Length不一致时视为不完整
        if (bytes.size !== conn.contentLength) {
            throw IOException("Image request failed with response code " + conn.responseCode)
        }
        return byte2Input(bytes)

    }

    fun byte2Input(buf: ByteArray): InputStream {
        return ByteArrayInputStream(buf)
    }

    fun toByteArray(input: InputStream):ByteArray {
        val output = ByteArrayOutputStream()
            copy(input,output)
        return output.toByteArray()
    }
    fun copy(input: InputStream, output:OutputStream ):Int {
        val count = copyLarge(input, output)
        // Counts above Int.MAX_VALUE return -1 rather than a truncated value, and toByteArray
        // ignores the result.
        return if (count > Int.MAX_VALUE.toLong()) {
            -1
        } else count.toInt()
    }

    fun copyLarge(input: InputStream, output: OutputStream): Long {
        val buffer = ByteArray (4096)
        var count : Long = 0 ;
        var n : Int  = 0;
        // Reads 4096-byte chunks until read returns -1. Only the n bytes actually read are written
        // and counted, so a short final read of 1000 bytes adds just 1000.
        n = input.read(buffer)

        while (-1 != n) {
            output.write(buffer, 0, n)
            count += n.toLong()

            n = input.read(buffer)

        }

        return count

    }
}
