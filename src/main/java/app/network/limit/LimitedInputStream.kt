/*
 * Wraps another stream and counts the bytes that each read returns, throwing from addBytes once
 * the running total passes limit. The single-array read delegates to the ranged read, so every
 * read path shares one count.
 */
package app.network.limit

import java.io.IOException
import java.io.InputStream

// Fails with an IOException once more than limit bytes have been read
class LimitedInputStream : InputStream {
    val input: InputStream
    val limit: Long
    var bytesRead: Long = 0

    constructor(original: InputStream, limit: Long) {
        this.input = original
        this.limit = limit
    }

    @Throws(IOException::class)
    override fun read(): Int {
        val result = input.read()
        // End of stream (-1) adds nothing to the count.
        if (result >= 0) {
            addBytes(1)
        }
        return result
    }

    @Throws(IOException::class)
    override fun read(b: ByteArray): Int {
        return read(b, 0, b.size)
    }

    @Throws(IOException::class)
    override fun read(b: ByteArray, offset: Int, length: Int): Int {
        val result = input.read(b, offset, length)
        if (result >= 0) {
            addBytes(result)
        }
        return result
    }

    @Throws(IOException::class)
    override fun close() {
        input.close()
    }

    @Throws(IOException::class)
    fun addBytes(count: Int) {
        bytesRead += count

        // The check is strictly greater than, so with limit 10 a 10-byte body reads fully and the
        // eleventh byte throws. On a bulk read, the bytes are already in the caller's buffer when
        // the exception is raised.
        if (bytesRead > limit) {
            throw IOException("InputStream exceeded maximum size $limit bytes")
        }
    }
}
