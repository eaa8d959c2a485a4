/*
 * Starts TalmeRioActivity from the held context with an explicit intent that carries no extras.
 */
package telbelor

import android.content.Context
import android.content.Intent
import com.syleto.squirrel.android.talmerio.presentation.ui.TalmeRioActivity

class TelbeLorNavigator(private val context: Context) {

    fun openTalmeRio() {
        Intent(
            context,
            TalmeRioActivity::class.java
        ).run {
            context.startActivity(this)
        }
    }

}
