/*
 * Stand-in for the consent SDK's io.didomi.sdk.ConsentStatus (not served by any registry): the status
 * of a purpose or vendor in the user's consent, as the app's copy of the SDK reads it from its token.
 */
package io.didomi.sdk

enum class ConsentStatus {
    ENABLE,
    DISABLE,
    UNKNOWN,
}
