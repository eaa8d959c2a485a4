/*
 * Adds an optional payment mode and price details to PriceRequest's prices, and makes every
 * implementation Parcelable.
 */
package payment.request

import android.os.Parcelable
import com.syleto.squirrel.common.model.PaymentMode
import com.syleto.squirrel.common.model.PaymentPriceDetails

interface PaymentRequest : PriceRequest, Parcelable {
    val mode: PaymentMode?
    val priceDetails: PaymentPriceDetails?
}
