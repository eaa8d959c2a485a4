/*
 * Builds the search-loading service from a Retrofit instance the caller has already configured.
 */
package app.search.remote

import retrofit2.Retrofit

object SearchApiFactory {

  fun createApi(retrofit: Retrofit): SearchLoadingApi = retrofit.create(SearchLoadingApi::class.java)
}
