/*
 * Creates the card form view model through ProfileModule with a fixed clock, so expiry checks do
 * not depend on when the test runs. The test feeds it field changes the way typing would and reads
 * formState after each one. While a field has focus and the user is not erasing, the number gains
 * a space after each four-digit group and the expiry gains a slash after the month. The save
 * button turns on only once number, expiry and security code all pass.
 */
package payment.card.form

import androidx.lifecycle.SavedStateHandle
import app.di3.ProfileModule
import app.paymentcard.FieldState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.time.Clock
import java.time.Instant
import java.time.ZoneOffset

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class CardFormViewModelTest {
    private val june2026 = Clock.fixed(Instant.parse("2026-06-15T10:00:00Z"), ZoneOffset.UTC)
    private fun form() = ProfileModule.provideCardFormViewModel(RuntimeEnvironment.getApplication(), SavedStateHandle(), june2026)

    @Test
    fun typingAValidCardEnablesTheSaveButton() {
        val form = form()
        // Four digits with focus and no erasing get their trailing space.
        form.onCardNumberChanged("4111", hasFocus = true, isUserErasingText = false)
        assertEquals("4111 ", form.formState.value!!.formFields.cardNumber.fieldValue)
        form.onCardNumberChanged("4111 1111 1111 1111", hasFocus = false, isUserErasingText = false)
        form.onCardExpiryDateChanged("12", hasFocus = true, isUserErasingText = false)
        assertEquals("12/", form.formState.value!!.formFields.cardExpiryDate.fieldValue)
        form.onCardExpiryDateChanged("12/27", hasFocus = false, isUserErasingText = false)
        // Number and expiry are now valid, but the security code is still empty, so save stays
        // off.
        assertFalse(form.formState.value!!.isSaveButtonEnabled)

        form.onCardSecurityCodeChanged("123", hasFocus = false)

        val state = form.formState.value!!
        assertTrue(state.isSaveButtonEnabled)
        // A valid field left without focus is in HideError, so it shows no error.
        assertTrue(state.formFields.cardNumber is FieldState.HideError)
    }

    @Test
    fun leavingAFieldWithAWrongValueShowsItsErrorButAnUntouchedEmptyFieldDoesNot() {
        val form = form()
        // An empty security code that was never filled is left in HideError, not marked wrong.
        form.onCardSecurityCodeChanged("", hasFocus = false)
        assertTrue(form.formState.value!!.formFields.cardSecurityCode is FieldState.HideError)

        // Fails the Luhn check.
        form.onCardNumberChanged("4111 1111 1111 1112", hasFocus = false, isUserErasingText = false)
        // Expired more than three months ago.
        form.onCardExpiryDateChanged("01/26", hasFocus = false, isUserErasingText = false)
        // The letter makes the code invalid even though it has three characters.
        form.onCardSecurityCodeChanged("12a", hasFocus = false)

        val fields = form.formState.value!!.formFields
        assertTrue(fields.cardNumber is FieldState.Invalid)
        assertTrue(fields.cardExpiryDate is FieldState.Invalid)
        assertTrue(fields.cardSecurityCode is FieldState.Invalid)
        assertFalse(form.formState.value!!.isSaveButtonEnabled)

        // Erasing after the separator does not add it again, and a changed-then-emptied field is in error.
        form.onCardExpiryDateChanged("03", hasFocus = true, isUserErasingText = true)
        // With isUserErasingText true no slash is inserted, so "03" stays as typed.
        assertEquals("03", form.formState.value!!.formFields.cardExpiryDate.fieldValue)
        form.onCardNumberChanged("", hasFocus = false, isUserErasingText = true)
        // Unlike the untouched empty security code above, a number emptied after being changed is
        // Invalid.
        assertTrue(form.formState.value!!.formFields.cardNumber is FieldState.Invalid)
    }
}
