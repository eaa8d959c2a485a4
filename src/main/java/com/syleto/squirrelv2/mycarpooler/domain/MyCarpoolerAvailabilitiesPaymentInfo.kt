/*
 * Holds preformatted price strings, discount and free flags, and optional card brand and last
 * digits.
 */
package com.syleto.squirrelv2.mycarpooler.domain

import com.syleto.squirrel.common.model.CardBrand

data class MyCarpoolerAvailabilitiesPaymentInfo(
  val formattedPriceBeforeDiscount: String?,
  val isFreePayment: Boolean,
  val formattedPriceToPay: String,
  val brandName: CardBrand?,
  val lastFourDigits: String?,
  val hasDiscount: Boolean
)
