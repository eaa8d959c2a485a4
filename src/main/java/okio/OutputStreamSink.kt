/*
 * Adapts a java.io.OutputStream to an okio Sink by draining buffer segments into the stream and
 * recycling each emptied segment.
 */
package okio

import java.io.OutputStream

private class OutputStreamSink(
  private val out: OutputStream,
  private val timeout: Timeout
) : Sink {

  override fun write(source: Buffer, byteCount: Long) {
    // Throws unless byteCount lies between 0 and source.size.
    checkOffsetAndCount(source.size, 0, byteCount)
    var remaining = byteCount
    while (remaining > 0) {
      timeout.throwIfReached()
      val head = source.head!!
      // Copies at most the head segment's unread bytes; for example, 10000 remaining with 8192
      // unread writes 8192 and loops.
      val toCopy = minOf(remaining, head.limit - head.pos).toInt()
      out.write(head.data, head.pos, toCopy)

      head.pos += toCopy
      remaining -= toCopy
      source.size -= toCopy

      // Fully consumed segments are returned to the pool.
      if (head.pos == head.limit) {
        source.head = head.pop()
        SegmentPool.recycle(head)
      }
    }
  }

  override fun flush() {
    out.flush()
  }

  override fun close() {
    out.close()
  }

  override fun timeout() = timeout

  override fun toString() = "sink($out)"
}
