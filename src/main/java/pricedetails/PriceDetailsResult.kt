package pricedetails

import app.pricedetails.PriceDetails

/** What the price details use case yields: the details, an error, or an invalid session. */
sealed interface PriceDetailsResult {
    data class PriceDetailsSuccess(val priceDetails: PriceDetails) : PriceDetailsResult

    data object ErrorResult : PriceDetailsResult

    data object InvalidAuthTokenResult : PriceDetailsResult
}
