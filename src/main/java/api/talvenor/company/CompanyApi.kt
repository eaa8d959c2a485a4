/*
 * Declares the Retrofit service for the company endpoints under "/2/company". It covers reading,
 * creating and deleting the company, fetching modification data, autocomplete search, posting an
 * affiliation, and fetching the affiliation benefits and how-to content. Retrofit generates the
 * implementation, and every call is a suspend function that must run inside a coroutine.
 */
package api.talvenor.company

import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.HeaderMap
import retrofit2.http.POST
import retrofit2.http.Query

interface CompanyApi {

    /**
     * The nullable return types let a response without a body arrive as null.
     */
    @GET("/2/company")
    suspend fun getCompany(): RemoteGetCompanyResponse?

    @POST("/2/company")
    suspend fun postCompany(
        @Body request: RemotePostCompanyRequest
    ): RemotePostCompanyResponse?

    @DELETE("/2/company")
    suspend fun deleteCompany()

    @GET("/2/company/modify")
    suspend fun getCompanyModification(): RemoteGetCompanyModifyResponse?

    @GET("/2/company/autocomplete")
    suspend fun searchCompanies(
        @HeaderMap defaultHeaders: Map<String, String>,
        @Header("Authorization") authorizationHeader: String,
        @Query("input") input: String,
        @Query("limit") limit: Int?,
        @Query("offset") offset: Int?
    ): RemoteCompanyAutocompleteResponse

    /**
     * Nothing is returned, so a caller learns of success only when the call finishes without
     * throwing.
     */
    @POST("/2/company/affiliation")
    suspend fun postAffiliation(
        @HeaderMap defaultHeaders: Map<String, String>,
        @Header("Authorization") authorizationHeader: String,
        @Body requestBody: RemotePostCompanyAffiliationRequest
    )

    @GET("/2/company/affiliation_benefits")
    suspend fun getAffiliationBenefits(): RemoteAffiliationBenefitsContentResponse?

    @GET("/2/company/how_to_affiliate")
    suspend fun getHowToAffiliate(): RemoteAffiliationSchemeResponse?
}
