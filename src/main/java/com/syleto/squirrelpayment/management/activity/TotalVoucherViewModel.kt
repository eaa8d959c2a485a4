package com.syleto.squirrelpayment.management.activity

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * What PaymentPriceDetailsTotalVoucherActivity shows, passed as its "extra_view_model" extra: the
 * trip price, already formatted.
 */
@Parcelize
data class TotalVoucherViewModel(val price: String) : Parcelable
