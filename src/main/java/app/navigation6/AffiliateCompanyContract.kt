/*
 * Launches the affiliate company screen through the Activity Result API, sending an origin URI in
 * and turning the returned result code and optional error message into a Result. createIntent
 * packs Input as a Parcelable extra. parseResult reads the result code and, only for code 11, the
 * error message extra.
 */
package app.navigation6

import android.content.Context
import android.content.Intent
import android.os.Parcel
import android.os.Parcelable
import androidx.activity.result.contract.ActivityResultContract
import androidx.core.os.getPackageActionIntent
import java.net.URI

class AffiliateCompanyContract : ActivityResultContract<AffiliateCompanyContract.Input, AffiliateCompanyContract.Result>() {

    /**
     * The action string is the joined name daily.navigation.AFFILIATE_COMPANY, and Input travels
     * under the extra_key_flow_input key.
     */
    override fun createIntent(context: Context, input: Input): Intent =
        context.getPackageActionIntent("$BASE_PACKAGE.$AFFILIATE_COMPANY")
            .putExtra("extra_key_flow_input", input)

    override fun parseResult(resultCode: Int, intent: Intent?): Result {
        return when (resultCode) {
            // Code 11 yields InvalidRequest only when the intent carries a message under
            // RESULT_ERROR_MESSAGE_KEY; a null intent or a missing extra falls back to Error.
            11 -> {
                val errorMessage = intent?.getStringExtra(RESULT_ERROR_MESSAGE_KEY)
                if (errorMessage == null) {
                    Result.Error
                } else {
                    Result.InvalidRequest(errorMessage = errorMessage)
                }
            }

            10 -> Result.Error
            else -> Result.None
        }
    }

    data class Input(
        val originUri: URI,
    ) : Parcelable {

        /**
         * Reads the URI back with readSerializable to mirror writeToParcel; a null or non-URI
         * value makes the cast throw.
         */
        constructor(parcel: Parcel) : this(
            originUri = parcel.readSerializable() as URI
        )

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeSerializable(originUri)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<Input> {
            override fun createFromParcel(parcel: Parcel): Input {
                return Input(parcel)
            }

            override fun newArray(size: Int): Array<Input?> {
                return arrayOfNulls(size)
            }
        }
    }

    sealed interface Result {

        data object Error : Result

        data object None : Result

        data class InvalidRequest(val errorMessage: String) : Result
    }

    companion object {
        private const val BASE_PACKAGE = "daily.navigation"
        private const val AFFILIATE_COMPANY = "AFFILIATE_COMPANY"
        private const val RESULT_ERROR_MESSAGE_KEY = "extra_key_error_message"
    }
}
