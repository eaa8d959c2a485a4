/*
 * Builds the API interfaces from a caller-supplied Retrofit, so they share its base URL, client
 * and converters.
 */
package identity.check.api

import retrofit2.Retrofit

object IdentityCheckApiProvider {

    fun provideIdentityCheckApi(
        retrofit: Retrofit,
    ): IdentityCheckApi {
        return retrofit.create(IdentityCheckApi::class.java)
    }

    fun provideDocumentTypesApi(
        retrofit: Retrofit,
    ): DocumentTypesApi {
        return retrofit.create(DocumentTypesApi::class.java)
    }

    /**
     * Uses the same Retrofit instance as the other two providers.
     */
    fun provideSecondaryApi(
        retrofit: Retrofit,
    ): IdentityCheckApi2 {
        return retrofit.create(IdentityCheckApi2::class.java)
    }
}
