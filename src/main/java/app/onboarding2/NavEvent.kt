/*
 * Closed set of navigation requests for onboarding screens. Each case either names a destination
 * or carries the input that destination needs, so an exhaustive `when` must map every one to a
 * route.
 */
package app.onboarding2

import com.syleto.squirrel.android.quickstart.presentation.ui.QuickStartContract
import com.syleto.squirrel.android.quickstart.presentation.ui.contact.MultiplePhoneNumbersFragment
import app.identitycheck.AddPaymentContract
import app.identitycheck.IdentityCheckRoute

sealed interface NavEvent {
    data object NewPhoneNumber : NavEvent
    data class MultiplePhoneNumbers(val input: MultiplePhoneNumbersFragment.Input) : NavEvent
    data class QuickStart(val navInput: QuickStartContract.Input) : NavEvent
    /**
     * Carries a string resource id rather than message text.
     */
    data class Error(val errorMessageResId: Int) : NavEvent
    data class IdentityCheckOnboarding(val navInput: AddPaymentContract.AddPaymentInput) : NavEvent
    data class PendingIdentityCheck(val navInput: IdentityCheckRoute.PendingIdentityCheckInput) : NavEvent
    data object Contacts : NavEvent
    /**
     * Back and Finish carry no data, so handlers tell them apart only by type.
     */
    data object Back : NavEvent
    data object Finish : NavEvent
}
