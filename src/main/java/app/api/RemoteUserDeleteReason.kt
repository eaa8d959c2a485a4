/*
 * Lists the fixed set of reasons a user can pick when deleting the account.
 */
package app.api

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.syleto.squirrel.android.api.talvenor.useraccount.RemoteUserDeleteReason")
enum class RemoteUserDeleteReason {
    NO_MORE_TRIPS,
    NO_GOOD_TRIPS,
    USING_ANOTHER_SERVICE,
    TOO_EXPENSIVE,
    I_WILL_BE_BACK,
    OTHER_REASONS
}
