package app.compress

import okio.ByteString
import okio.ByteString.Companion.decodeHex

object DeflateTail {

    /**
     * Tail sequence that ends a flushed deflate stream. The deflater strips its last four bytes,
     * and the inflater appends them again before inflating.
     */
    val tailBytes: ByteString = "000000ffff".decodeHex()
}
