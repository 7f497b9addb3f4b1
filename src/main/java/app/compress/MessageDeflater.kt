package app.compress

import java.io.Closeable
import java.io.IOException
import java.util.zip.Deflater
import okio.Buffer
import okio.ByteString
import okio.DeflaterSink

class MessageDeflater(
    private val noContextTakeover: Boolean,
) : Closeable {
    private val buffer = Buffer()
    private val deflater = Deflater(Deflater.DEFAULT_COMPRESSION, true)
    private val deflaterSink = DeflaterSink(buffer, deflater)

    @Throws(IOException::class)
    fun deflate(buffer: Buffer) {
        require(this.buffer.size == 0L)

        if (noContextTakeover) {
            // Clear previous dictionary (LZ77 sliding window).
            deflater.reset()
        }

        // Deflate the data.
        deflaterSink.write(buffer, buffer.size)
        deflaterSink.flush()

        if (this.buffer.endsWithTail(DeflateTail.tailBytes)) {
            // Drop the last four bytes of the tail.
            val newSize = this.buffer.size - 4
            this.buffer.readAndWriteUnsafe().use { cursor -> cursor.resizeBuffer(newSize) }
        } else {
            // No tail was written, so add the 0x00 block manually.
            this.buffer.writeByte(0x00)
        }

        buffer.write(this@MessageDeflater.buffer, this@MessageDeflater.buffer.size)
    }

    override fun close() = deflaterSink.close()

    private fun Buffer.endsWithTail(tail: ByteString): Boolean {
        return this.rangeEquals(this.size - tail.size, tail)
    }

}
