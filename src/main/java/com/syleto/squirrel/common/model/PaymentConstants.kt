package com.syleto.squirrel.common.model

/**
 * -1 marks an unrecognized card rather than an actual drawable resource.
 */
object PaymentConstants {
    /**
     * Default resource id for card logo when it cannot be recognized
     */
    const val CARD_LOGO_RESSOURCE_CARD_NOT_RECOGNIZED = -1
}
