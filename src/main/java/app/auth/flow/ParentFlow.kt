/*
 * Parcelable sealed marker that records whether sign-in or sign-up launched an activity.
 */
package app.auth.flow

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

sealed interface ParentFlow : Parcelable {

    @Parcelize
    data object SignInFlow : ParentFlow

    @Parcelize
    data object SignUpFlow : ParentFlow
}
