/*
 * Holds preformatted price text; discount and payment mode are optional.
 */
package carpool.flow

import app.carpool.model.PaymentMethod2

data class PaymentInformation(val formattedPrice: String, val formattedDiscountedPrice: String?, val mode: PaymentMethod2?)
