/*
 * Starts SuccessStepActivity with a parcelled carpooler id and returns no result value.
 * parseResult passes the code and intent to handleResult, which returns Unit whatever arrives.
 */
package com.syleto.squirrel.android.quickstart.presentation.ui

import android.content.Context
import android.content.Intent
import android.os.Parcel
import android.os.Parcelable
import androidx.activity.result.contract.ActivityResultContract

class SuccessStepContract : ActivityResultContract<SuccessStepContract.Input, Unit>() {
    /**
     * Parcelled by hand: writeToParcel stores only the id, and the creator reads it back, throwing
     * through !! if it was null.
     */
    data class Input(val carpoolerId: String) : Parcelable {
        override fun describeContents() = 0
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(carpoolerId)
        }

        class SuccessStepInputCreator : Parcelable.Creator<Input> {
            override fun createFromParcel(parcel: Parcel): Input =
                Input(
                    parcel.readString()!!
                )

            override fun newArray(size: Int): Array<Input?> = arrayOfNulls(size)
        }

        companion object {
            @JvmField val CREATOR: Parcelable.Creator<Input> = SuccessStepInputCreator()
        }
    }

    override fun createIntent(
        context: Context,
        input: Input
    ) = Intent(context, SuccessStepActivity::class.java).apply {
        // Input travels as one parcelable extra, and the id is not also put on its own.
        putExtra(
            "extra_key_quick_start_flow",
            input
        )
    }

    override fun parseResult(
        resultCode: Int,
        intent: Intent?
    ) = handleResult(
        resultCode,
        intent
    )

    fun handleResult(
        resultCode: Int,
        intent: Intent?,
    ) {}

    companion object
}
