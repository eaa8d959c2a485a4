/*
 * Lists the failure kinds CallAuthenticatedApi reports; HttpError and UnderMaintenance carry
 * nullable text.
 */
package networking

sealed interface NetworkError {
    data object NoInternetConnection : NetworkError
    data class HttpError(val code: Int, val errorBody: String?) : NetworkError
    data class UnderMaintenance(val maintenanceMessage: String?) : NetworkError
    data class Other(val cause: Throwable) : NetworkError
}
