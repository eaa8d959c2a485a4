package navigation

import android.content.Context
import android.content.Intent
import com.syleto.squirrel.logout.LogoutActivity

class CommonNavigator(private val context: Context) {

    fun navigateToLogoutUser() {
        context.startActivity(Intent(context, LogoutActivity::class.java))
    }
}
