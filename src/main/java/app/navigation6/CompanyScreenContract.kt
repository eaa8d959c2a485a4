package app.navigation6

import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import androidx.core.os.getPackageActionIntent

/**
 * Contract for navigating to Company Screen screen.
 * This contract allows launching the Company Screen screen using Android's Activity Result API.
 *
 * @input Unit (No input needed for this screen)
 * @results CompanyResult (What the screen asks to open next, if anything)
 */
class CompanyScreenContract : ActivityResultContract<Unit, CompanyScreenContract.CompanyResult>() {
    override fun createIntent(context: Context, input: Unit): Intent {
        // The action becomes "daily.navigation.COMPANY_SCREEN".
        return context.getPackageActionIntent("$BASE_PACKAGE.$COMPANY_SCREEN")
    }

    /**
     * Only the result code is read; the returned intent is ignored. Code 2 opens referral and 3
     * opens affiliation. Every other code, including RESULT_OK and RESULT_CANCELED, yields None.
     */
    override fun parseResult(resultCode: Int, intent: Intent?): CompanyResult {
        return when (resultCode) {
            2 -> {
                CompanyResult.OpenReferral
            }

            3 -> {
                CompanyResult.OpenCompanyAffiliation
            }

            else -> {
                CompanyResult.None
            }
        }
    }

    sealed interface CompanyResult {
        data object OpenCompanyAffiliation : CompanyResult
        data object None : CompanyResult
        data object OpenReferral : CompanyResult
    }

    companion object {
        private const val BASE_PACKAGE = "daily.navigation"
        private const val COMPANY_SCREEN = "COMPANY_SCREEN"
    }
}
