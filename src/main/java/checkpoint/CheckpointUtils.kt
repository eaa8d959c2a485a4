package checkpoint

import com.syleto.root.CheckpointException

/**
 * Wraps an error in a [CheckpointException] that records where it was checked: the first frames of
 * [source], up to [depth] frames in all.
 */
object CheckpointUtils {
    @JvmStatic
    fun createCheckpoint(source: Throwable, error: Throwable, depth: Int): CheckpointException {
        val cause = if (error is CheckpointException) error.wrappedCause else error
        val checkpoint = CheckpointException(cause?.message, source, cause)
        val frames = source.stackTrace
        if (depth > 2 && frames.size > 2) {
            checkpoint.appendStackTrace(frames.copyOfRange(2, minOf(depth, frames.size)))
        }
        return checkpoint
    }
}
