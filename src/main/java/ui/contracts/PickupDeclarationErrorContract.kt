/*
 * Launches the pickup declaration error screen with a proximity state and maps the returned code
 * to Ok, Retry or Cancelled. createIntent stores Input under a string key. Input parcels its
 * single state with writeParcelable and rebuilds it with the class loader of Input. parseResult
 * reads only the result code.
 */
package ui.contracts

import app.carpool.ui.CarpoolersProximityState
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Parcel
import android.os.Parcelable
import androidx.activity.result.contract.ActivityResultContract
import com.syleto.squirrel.android.live.presentation.ui.PickupDeclarationErrorActivity

internal class PickupDeclarationErrorContract :
  ActivityResultContract<PickupDeclarationErrorContract.Input, PickupDeclarationErrorContract.Result>() {

  override fun createIntent(context: Context, input: Input): Intent =
    Intent(context, PickupDeclarationErrorActivity::class.java)
      .putExtra("daily.extra.photo_check_error_input", input)

  /**
   * For example, a result code of 10 yields Retry, RESULT_OK (-1) yields Ok, and 0 or any other
   * value yields Cancelled.
   */
  override fun parseResult(resultCode: Int, intent: Intent?): Result =
    when (resultCode) {
      Activity.RESULT_OK -> Result.Ok
      // Result code the error screen sets when the user asks to retry
      10 -> Result.Retry
      else -> Result.Cancelled
    }

  internal data class Input(val locationTrackingError: CarpoolersProximityState) : Parcelable {
    override fun writeToParcel(dest: Parcel, flags: Int) {
      // writeParcelable needs CarpoolersProximityState to be Parcelable itself; flags are passed
      // through unchanged.
      dest.writeParcelable(locationTrackingError, flags)
    }

    override fun describeContents(): Int = 0

    companion object {
      @JvmField
      val CREATOR: Parcelable.Creator<Input> = object : Parcelable.Creator<Input> {
        // This read must mirror writeParcelable. A missing state fails at the non-null assertion
        // rather than producing an Input.
        override fun createFromParcel(parcel: Parcel): Input =
          Input(parcel.readParcelable(Input::class.java.classLoader)!!)

        override fun newArray(size: Int): Array<out Input?> {
          return arrayOfNulls(size)
        }
      }
    }
  }

  internal sealed interface Result {
    data object Cancelled : Result
    data object Ok : Result
    data object Retry : Result
  }

  companion object
}
