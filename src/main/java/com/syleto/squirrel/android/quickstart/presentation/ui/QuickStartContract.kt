/*
 * Defines an activity result contract that starts QuickStartActivity with a carpooler id and the
 * step to open first. It turns the returned code into one of three outcomes. Input is parcelled by
 * hand, and its step through Parcelize, so that it can travel as an intent extra.
 */
package com.syleto.squirrel.android.quickstart.presentation.ui

import android.content.Context
import android.content.Intent
import android.os.Parcel
import android.os.Parcelable
import androidx.activity.result.contract.ActivityResultContract
import kotlinx.parcelize.Parcelize

class QuickStartContract : ActivityResultContract<QuickStartContract.Input, QuickStartContract.QuickStartResult>() {
    /**
     * writeToParcel and QuickStartInputCreator must keep the same field order: the id first, then
     * the step.
     */
    data class Input(val carpoolerId: String, val firstStep: FirstStep) : Parcelable {
        /**
         * Each step is a parcelable object, so writeParcelable can store it inside Input.
         */
        sealed interface FirstStep : Parcelable {
            @Parcelize
            data object CarpoolerAvailabilities : FirstStep
            @Parcelize
            data object CreditCardSetup : FirstStep
            @Parcelize
            data object DateSelection : FirstStep
            @Parcelize
            data object DrivingModeSelection : FirstStep
            @Parcelize
            data object DropoffSelection : FirstStep
            @Parcelize
            data object Error : FirstStep
            @Parcelize
            data object None : FirstStep
            @Parcelize
            data object PickupSelection : FirstStep
            @Parcelize
            data object Success : FirstStep
            @Parcelize
            data object Summary : FirstStep
        }

        override fun describeContents() = 0
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(carpoolerId)
            dest.writeParcelable(firstStep, flags)
        }

        class QuickStartInputCreator : Parcelable.Creator<Input> {
            /**
             * Reads the fields in write order. Either !! throws if the parcel held a null id or
             * step.
             */
            override fun createFromParcel(parcel: Parcel): Input =
                Input(
                    parcel.readString()!!,
                    parcel.readParcelable(Input::class.java.classLoader)!!
                )

            override fun newArray(size: Int): Array<Input?> = arrayOfNulls(size)
        }

        companion object {
            @JvmField val CREATOR: Parcelable.Creator<Input> = QuickStartInputCreator()
        }
    }

    sealed interface QuickStartResult {
        data object Back : QuickStartResult
        data object Cancelled : QuickStartResult
        data object SuccessfullyCompleted : QuickStartResult
    }

    /**
     * The id is put twice: alone under one key, and inside the whole Input under another.
     */
    override fun createIntent(
        context: Context,
        input: Input
    ) = Intent(context, QuickStartActivity::class.java)
        .putExtra(
            "extra_key_quickstart_carpooler_id",
            input.carpoolerId
        )
        .putExtra(
            "extra_new_member_nav_input",
            input
        )

    override fun parseResult(
        resultCode: Int,
        intent: Intent?
    ): QuickStartResult = when (resultCode) {
        // Only 10 and 11 give distinct outcomes. Any other code, such as RESULT_OK (-1) or
        // RESULT_CANCELED (0), becomes Cancelled, and the intent is ignored.
        10 -> QuickStartResult.SuccessfullyCompleted
        11 -> QuickStartResult.Back
        else -> QuickStartResult.Cancelled
    }

    companion object
}
