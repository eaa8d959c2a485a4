/*
 * Parcelable origin of a phone verification, put into intents as an extra; since the interface is
 * not sealed, other code may implement it.
 */
package app.auth.flow

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

interface PhoneVerificationOrigin : Parcelable {

    @Parcelize
    data object GalratraConnect : PhoneVerificationOrigin

    @Parcelize
    data object Other : PhoneVerificationOrigin
}
