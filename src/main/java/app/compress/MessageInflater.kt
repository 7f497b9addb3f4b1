package app.compress

import java.io.Closeable
import java.io.IOException
import java.util.zip.Inflater
import okio.Buffer
import okio.InflaterSource

/**
 * Inflates raw deflate payloads whose trailing bytes were stripped.
 */
class MessageInflater(
    private val noContextTakeover: Boolean,
) : Closeable {
    private val buffer = Buffer()
    private val inflater = Inflater(/*nowrap = */ true)
    private val inflaterSource = InflaterSource(buffer, inflater)

    @Throws(IOException::class)
    fun inflate(buffer: Buffer) {
        require(this.buffer.size == 0L)

        if (noContextTakeover) {
            // Clear previous dictionary (LZ77 sliding window).
            inflater.reset()
        }

        // Append the stripped tail to the input.
        this.buffer.writeAll(buffer)
        this.buffer.writeInt(0x0000ffff)

        // Read until the inflater has consumed every byte written to the buffer.
        var totalBytesToRead = this.buffer.size + inflater.bytesRead

        do {
            inflaterSource.readOrInflate(buffer, Long.MAX_VALUE)
        } while (inflater.bytesRead < totalBytesToRead)
    }

    override fun close() = inflaterSource.close()
}
