/*
 * Launches the photo check screen for one trip request and reduces the screen's outcome to Success
 * or Cancelled. createIntent packs Input into the intent extras. Input is written and rebuilt
 * through its Parcelable methods. parseResult looks only at the result code and ignores any
 * returned intent.
 */
package ui.contracts

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Parcel
import android.os.Parcelable
import androidx.activity.result.contract.ActivityResultContract
import com.syleto.squirrel.android.live.presentation.ui.photocheck.PhotoCheckActivity

class PhotoCheckContract :
  ActivityResultContract<PhotoCheckContract.Input, PhotoCheckContract.Result>() {

  override fun createIntent(context: Context, input: Input): Intent {
    val intent = Intent(context, PhotoCheckActivity::class.java)
    // The key is a plain string literal, so the receiving side must read exactly the same text.
    intent.putExtra("daily.extra.photo_check_input", input)
    return intent
  }

  /**
   * Any code other than RESULT_OK maps to Cancelled, including the default code a screen returns
   * when it is simply closed.
   */
  override fun parseResult(resultCode: Int, intent: Intent?): Result = when (resultCode) {
    Activity.RESULT_OK -> Result.Success
    else -> Result.Cancelled
  }

  data class Input(val tripRequestId: String) : Parcelable {
    override fun writeToParcel(dest: Parcel, flags: Int) {
      dest.writeString(tripRequestId)
    }

    override fun describeContents(): Int = 0

    companion object {

      @Suppress("unused")
      @JvmField
      val CREATOR: Parcelable.Creator<Input> =
        object : Parcelable.Creator<Input> {
          // Reads the fields in the same order writeToParcel wrote them. A null string fails at
          // the non-null assertion instead of building an Input.
          override fun createFromParcel(parcel: Parcel) =
            Input(
              parcel.readString()!!
            )

          override fun newArray(size: Int): Array<Input?> = arrayOfNulls(size)
        }
    }
  }

  sealed interface Result {
    data object Cancelled : Result
    data object Success : Result
  }

  companion object
}
