/*
 * Lets a caller open the statistics screen through the Activity Result API, sending no input and
 * reading no result.
 */
package statistics.navigation

import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import androidx.core.os.getPackageActionIntent

class StatisticsNavigationContract : ActivityResultContract<Unit, Unit>() {

    override fun createIntent(context: Context, input: Unit): Intent =
        context.getPackageActionIntent("daily.navigation.STATISTICS")

    /**
     * The result code and intent go to onResultReceived, which ignores both, so callers only get
     * Unit.
     */
    override fun parseResult(resultCode: Int, intent: Intent?) =
        onResultReceived(resultCode, intent)

    fun onResultReceived(resultCode: Int, intent: Intent?) {
        // Não há nenhum valor de retorno esperado
    }
}
