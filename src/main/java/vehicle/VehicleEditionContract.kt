package vehicle

import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract

/**
 * Opens the vehicle details edition flow; its result is not read.
 */
class VehicleEditionContract : ActivityResultContract<Unit, Unit>() {

    override fun createIntent(context: Context, input: Unit): Intent =
        Intent().setClassName(context, "com.syleto.squirrel.android.vehicledetails.presentation.edition.ui.VehicleDetailsEditionActivity")

    override fun parseResult(resultCode: Int, intent: Intent?) = Unit
}
