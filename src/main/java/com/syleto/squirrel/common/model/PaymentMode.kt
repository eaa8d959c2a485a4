/*
 * Pairs each payment mode with a drawable icon id and an analytics label; several modes share the
 * WALLET label and icon.
 */
package com.syleto.squirrel.common.model

import res.DrawableIds

enum class PaymentMode(
        val iconResId: Int,
        val nameForAnalytics: String
) {
    PAY_BY_BBL_VIA_PAYPAL(DrawableIds.ICON_PAYPAL, "PAYPAL"),
    PAY_BY_BBL_TO_WALLET(DrawableIds.ICON_WALLET, "WALLET"),
    PAY_TO_WALLET(DrawableIds.ICON_WALLET, "WALLET"),
    PAY_ONLINE(DrawableIds.ICON_WALLET, "WALLET"),
    FREE(DrawableIds.ICON_FREE, "FREE")
}
