package app.consent

import io.didomi.sdk.apiEvents.User

/**
 * Information about the user and its rate.
 */
interface UserRateInfo {

    /**
     * The user object.
     */
    val user: User

    /**
     * The rate.
     */
    val rate: Float
}
