package app.network

import app.network.TalveNorApiCallHandler.AuthenticatedApiResult.AuthenticatedApiError
import app.network.TalveNorApiCallHandler.UnauthenticatedApiResult
import common.coroutines.ApiMarker
import retrofit2.HttpException

/**
 * Returns the raw error body of the backend response.
 *
 * @receiver HttpError The HTTP error model containing the backend response.
 * @return The raw error body, or null if unavailable.
 */
@ApiMarker
fun UnauthenticatedApiResult.ApiError.HttpError.extractMessage(): String? {
    return errorBody
}

/**
 * Returns the raw error body of the backend response for authenticated API errors.
 *
 * @receiver AuthenticatedApiError The authenticated HTTP error model containing the backend response.
 * @return The raw error body, or null if unavailable.
 */
@ApiMarker
fun AuthenticatedApiError.HttpError.extractDetail(): String? {
    return errorBody
}

/**
 * string() reads the error body once; the result is null when there is no response or no error
 * body.
 */
@ApiMarker
fun HttpException.toErrorModel(): UnauthenticatedApiResult.ApiError.HttpError {
    return UnauthenticatedApiResult.ApiError.HttpError(
        code = code(),
        errorBody = response()?.errorBody()?.string(),
    )
}
