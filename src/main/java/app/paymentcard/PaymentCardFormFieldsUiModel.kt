package app.paymentcard

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Holds ui models for each required payment card registration form field.
 *
 * @param cardNumber holds card number info.
 * @param cardExpiryDate holds card expiry date info.
 * @param cardSecurityCode holds card security code info.
 */
@Parcelize data class PaymentCardFormFieldsUiModel(
    val cardNumber: FieldState,
    val cardExpiryDate: FieldState,
    val cardSecurityCode: FieldState,
) : Parcelable
