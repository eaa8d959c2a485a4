package navigation

import android.content.Context
import android.content.Intent
import navigation2.HomeContract
import com.syleto.squirrel.logout.LogoutActivity

class CommonNavigator(private val context: Context) {

    fun navigateToLogoutUser() {
        context.startActivity(Intent(context, LogoutActivity::class.java))
    }

    fun navigateToHome() {
        context.startActivity(HomeContract().createIntent(context, HomeContract.Input()))
    }

    fun navigateToSettings() {
        context.startActivity(HomeContract().createIntent(context, HomeContract.Input(HomeContract.Input.Tab.Settings)))
    }
}
