/*
 * Creates PhotoCheckApi through the given Retrofit, whose base URL and converters apply.
 */
package triprequest2

import retrofit2.Retrofit

internal class PhotoCheckApiFactory {

    fun createPhotoCheckApi(retrofit: Retrofit): PhotoCheckApi {
        return retrofit.create(PhotoCheckApi::class.java)
    }
}
