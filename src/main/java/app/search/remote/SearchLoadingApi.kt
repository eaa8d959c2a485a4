/*
 * Retrofit service whose suspend call fetches and decodes the search-loading response.
 */
package app.search.remote

import retrofit2.http.GET

interface SearchLoadingApi {

  /**
   * The leading slash resolves against the host root, dropping any path in the base URL.
   */
  @GET("/1/search/loading")
  suspend fun fetchLoadingSearch(): RemoteSearchLoadingResponse
}
