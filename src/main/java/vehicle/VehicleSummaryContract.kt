package vehicle

import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import com.syleto.squirrel.android.vehicledetails.presentation.summary.ui.VehicleSummaryActivity

/**
 * Opens the summary of the user's vehicle; its result is not read.
 */
class VehicleSummaryContract : ActivityResultContract<Unit, Unit>() {

    override fun createIntent(context: Context, input: Unit): Intent = Intent(context, VehicleSummaryActivity::class.java)

    override fun parseResult(resultCode: Int, intent: Intent?) = Unit
}
