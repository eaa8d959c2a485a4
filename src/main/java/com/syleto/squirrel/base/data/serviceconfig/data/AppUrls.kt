/*
 * Holds the app's outbound links and contact email address. Each field falls back to a fixed
 * constant when it is not supplied, so a bare AppUrls() gives a complete default set.
 */
package com.syleto.squirrel.base.data.serviceconfig.data

import common.coroutines.ApiMarker

@ApiMarker
data class AppUrls(
    val website: String = BBL_WEBSITE,
    val zendeskDefault: String = BBL_FAQ,
    val adyenTerms: String = BBL_ADYEN_TC,
    val contactUsEmail: String = BBL_CONTACT_EMAIL_ADDRESS,
    // The voucher's help centre article; without one from the service, the help centre home.
    val zendeskTotalVoucher: String = BBL_FAQ
)

/**
 * These constants are private to the file, so callers reach them only through AppUrls' parameter
 * defaults.
 */
private const val BBL_WEBSITE = "https://www.carpool-app.example"
private const val BBL_FAQ = "https://support.carpool-app.example/hc/fr"
private const val BBL_ADYEN_TC =
    "https://app.carpool-app.example/assets/a58fb15b-ab86-4f25-ba04-46014b9e0488/MarketPay+-+Terms+and+Conditions.pdf"
private const val BBL_CONTACT_EMAIL_ADDRESS = "contact@carpool-app.example"
