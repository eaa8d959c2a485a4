/*
 * Declares Retrofit suspend endpoints that read the payment account and its transactions.
 */
package app.talvenor.payment

import retrofit2.http.GET
import retrofit2.http.Query

interface AccountService {

    @GET("/1/payments/account")
    suspend fun fetchAccount(): RemotePaymentAccountDetailsResponse

    /**
     * A null fromDate leaves from_date out of the query string entirely.
     */
    @GET("/2/payments/account/transactions")
    suspend fun fetchTransactions(
        @Query("from_date")
        fromDate: String?
    ): RemotePaymentTransactionsResponse
}
