/*
 * Passes the wrapped body through unchanged, while its lazily created buffered source counts the
 * bytes that each read returns and reports the running sum to the listener.
 */
package com.dalletia.network.mvvm.net.download

import com.dalletia.network.mvvm.net.ProgressListener
import okhttp3.MediaType
import okhttp3.ResponseBody
import okio.Buffer
import okio.BufferedSource
import okio.ForwardingSource
import okio.Okio

/**
 * 包装响应体, 读取时把已读字节数和总长度报给 [ProgressListener]
 */
class ProgressResponseBody(
    private val responseBody: ResponseBody,
    private val progressListener: ProgressListener
) : ResponseBody() {

    private val bufferedSource: BufferedSource by lazy {
        Okio.buffer(object : ForwardingSource(responseBody.source()) {
            var totalBytesRead = 0L

            override fun read(sink: Buffer, byteCount: Long): Long {
                val bytesRead = super.read(sink, byteCount)
                // A read result of -1 marks the end: it adds nothing to the sum and reports done
                // as true. The total is -1 when the length is unknown, and the listener runs on
                // whichever thread reads the body.
                if (bytesRead != -1L) totalBytesRead += bytesRead
                progressListener.onProgress(totalBytesRead, responseBody.contentLength(), bytesRead == -1L)
                return bytesRead
            }
        })
    }

    override fun contentType(): MediaType? = responseBody.contentType()

    override fun contentLength(): Long = responseBody.contentLength()

    override fun source(): BufferedSource = bufferedSource
}
