/*
 * Display data for a saved card: brand, logo URL, expiry month and last four digits.
 */
package payment

import java.time.YearMonth

data class UserPaymentMethod(
    val brandName: String,
    val brandLogoUrl: String,
    val expiry: YearMonth,
    val lastFourDigits: String,
)
