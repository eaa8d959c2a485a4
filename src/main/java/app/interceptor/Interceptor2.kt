package app.interceptor

import image.ImageRequest
import image.ImageResult
import size.Size2

/**
 * Image request interceptor.
 */
interface Interceptor2 {

    /**
     * Intercept the chain containing the [ImageRequest] and return an [ImageResult].
     */
    suspend fun intercept(chain: Chain): ImageResult

    /**
     * A chain of [Interceptor2]s.
     */
    interface Chain {

        /** The current [ImageRequest]. */
        fun request(): ImageRequest

        /** The requested [Size2]. */
        val size: Size2
    }
}
