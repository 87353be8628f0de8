/*
 * Replaces the network fetch of Universal Image Loader's BaseImageDownloader. It follows
 * redirects, checks the final response, then fetches the image again through the base class. It
 * reads that image fully into memory and accepts it only when its byte count equals the content
 * length of the first, redirected connection. The helper methods copy a stream into a byte array
 * in 4096-byte chunks and hand the bytes back wrapped in a ByteArrayInputStream.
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

class ImageDownLoader : BaseImageDownloader {

    constructor(context: Context?) : super(context)

    constructor(context: Context?, connectTimeout: Int, readTimeout: Int) : super(context, connectTimeout, readTimeout)

    protected override fun getStreamFromNetwork(imageUri: String?, extra: Any?): InputStream {
        var conn = createConnection(imageUri, extra)

        var redirectCount = 0
        // Integer division picks out any 3xx status (for example 302 / 100 == 3). Each pass opens
        // a new connection to the Location header, and the loop stops after MAX_REDIRECT_COUNT
        // hops even if the server still redirects.
        while (conn.getResponseCode() / 100 == 3 && redirectCount < MAX_REDIRECT_COUNT) {
            conn = createConnection(conn.getHeaderField("Location"), extra)
            redirectCount++
        }

        var imageStream: InputStream? = null
        try {
            imageStream = conn.getInputStream()
        } catch (e: IOException) {
            // Drain and close the error stream before rethrowing
            IoUtils.readAndCloseStream(conn.getErrorStream())
            throw e
        }
        // This is the base class's check on the final connection, and a rejected response closes
        // the stream before throwing.
        if (!shouldBeProcessed(conn)) {
            IoUtils.closeSilently(imageStream)
            throw IOException("Image request failed with response code " + conn.getResponseCode())
        }
        // Download the whole image again and verify its size against the reported content length
        IoUtils.closeSilently(imageStream)
        // The stream from the checked connection is only used to confirm the response; the bytes
        // come from a separate connection opened by the base class for the original URI.
        var inputStream = super.getStreamFromNetwork(imageUri, extra)
        var array = try {
            toByteArray(inputStream)
        } finally {
            IoUtils.closeSilently(inputStream)
        }
        // The length compared against is the header value of the redirected connection, not of the
        // one that supplied the bytes.
        if (array.size != conn.contentLength) {
            throw IOException("Image request failed with response code " + conn.getResponseCode())
        }
        return byte2Input(array)
    }

    fun byte2Input(buf: ByteArray): InputStream {
        return ByteArrayInputStream(buf)
    }

    fun toByteArray(input: InputStream): ByteArray {
        var output = ByteArrayOutputStream()
        copy(input, output)
        return output.toByteArray()
    }

    fun copy(input: InputStream, output: OutputStream): Int {
        var count = copyLarge(input, output);
        // Streams longer than Int.MAX_VALUE bytes are still copied in full, but the count is
        // reported as -1.
        if (count > Integer.MAX_VALUE) {
            return -1;
        } else {
            return count.toInt();
        }
    }

    fun copyLarge(input: InputStream, output: OutputStream): Long {
        var buffer = ByteArray(4096)
        var count: Long = 0L
        var n = input.read(buffer)
        // read returns -1 only at end of stream, so a read of 0 bytes keeps looping; the total is
        // kept as a Long so large streams cannot overflow it.
        while (-1 != n) {
            output.write(buffer, 0, n)
            count += n
            n = input.read(buffer)
        }
        return count
    }
}
