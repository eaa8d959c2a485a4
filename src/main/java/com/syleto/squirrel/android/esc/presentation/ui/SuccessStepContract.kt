package com.syleto.squirrel.android.esc.presentation.ui

import android.content.Context
import android.content.Intent
import android.os.Parcel
import android.os.Parcelable
import androidx.activity.result.contract.ActivityResultContract

@Suppress("UnknownNullness")
class SuccessStepContract : ActivityResultContract<SuccessStepContract.SuccessStepInput, Unit>() {

    /**
     * Creates an [Intent] starting [SuccessStepActivity],
     * with the given [input] stored under [EXTRA_INPUT] in the intent extras.
     */

    override fun createIntent(context: Context, input: SuccessStepInput): Intent =
        Intent(context, SuccessStepActivity::class.java).apply {
            putExtra(EXTRA_INPUT, input)
        }

    /**
     * Converts result codes and intent to the result type
     */
    override fun parseResult(resultCode: Int, intent: Intent?) {
        // The output type is Unit, so the launcher learns only that the activity returned, not its
        // result code.
        handleResult(resultCode, intent)
    }

    fun handleResult(resultCode: Int, intent: Intent?) {
    }

    @Suppress("MatchingDeclarationName")
    companion object {
        /**
         * Intent extra key of the input
         */
        private const val EXTRA_INPUT = "extra_key_input"
    }

    /**
     * Different types of Input Intent to start [SuccessStepActivity]
     */
    sealed interface SuccessStepInput : Parcelable {

        /**
         * Input without data, parcelled as a single marker int.
         */
        object DefaultInput : SuccessStepInput {

            override fun describeContents(): Int = 0

            override fun writeToParcel(dest: Parcel, flags: Int) {
                // This writes one marker int so the parcel is not empty. createFromParcel must
                // read exactly this one int to keep later reads in the parcel aligned.
                dest.writeInt(1)
            }

            /**
             * This field is exposed as a static CREATOR field, which is how Parcelable finds the
             * creator by reflection.
             */
            @JvmField
            val CREATOR = object : Parcelable.Creator<DefaultInput> {
                override fun createFromParcel(parcel: Parcel): DefaultInput {
                    // The value read is dropped and the singleton is returned, so callers can
                    // compare inputs by identity after parcelling.
                    parcel.readInt()
                    return DefaultInput
                }

                override fun newArray(size: Int): Array<DefaultInput?> = arrayOfNulls(size)
            }
        }

        /**
         * Input without data, parcelled as a single marker int.
         */
        object AlternateInput : SuccessStepInput {

            override fun describeContents(): Int = 0

            override fun writeToParcel(dest: Parcel, flags: Int) {
                dest.writeInt(1)
            }

            @JvmField
            val CREATOR = object : Parcelable.Creator<AlternateInput> {
                override fun createFromParcel(parcel: Parcel): AlternateInput {
                    parcel.readInt()
                    return AlternateInput
                }

                override fun newArray(size: Int): Array<AlternateInput?> = arrayOfNulls(size)
            }
        }
    }
}
