/*
 * Creates CompanyApi clients from a supplied Retrofit instance, and both functions make the
 * identical create call.
 */
package api.talvenor.company

import retrofit2.Retrofit

object CompanyApiFactory {
    fun createCompanyApiClient(retrofit: Retrofit): CompanyApi = retrofit.create(CompanyApi::class.java)

    fun createCompanyApi(retrofit: Retrofit): CompanyApi = retrofit.create(CompanyApi::class.java)
}
