/*
 * Describes a launch of the benefits screen that takes no input and gives back no result, building
 * its intent from a fixed action string.
 */
package app.navigation.benefits

import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import androidx.core.os.getPackageActionIntent

class BenefitsNavigationContract : ActivityResultContract<Unit, Unit>() {

    override fun createIntent(context: Context, input: Unit): Intent = context.getPackageActionIntent(BENEFITS_NAVIGATION_ACTION)

    /**
     * Both the result code and the returned intent are ignored.
     */
    override fun parseResult(resultCode: Int, intent: Intent?) = Unit

    companion object {

        const val BENEFITS_NAVIGATION_ACTION = "daily.navigation.BENEFITS"
    }
}
