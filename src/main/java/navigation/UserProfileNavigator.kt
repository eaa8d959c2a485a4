/*
 * Opens user-profile screens by starting explicit intents from the held Context; only the
 * change-info screen gets an extra.
 */
package navigation

import android.content.Context
import android.content.Intent
import com.syleto.squirrel.userprofile.UserPersonalInfoActivity
import com.syleto.squirrel.userprofile.changeinfo.ChangeUserEmailFragment
import com.syleto.squirrel.userprofile.changeinfo.ChangeUserInfoActivity
import com.syleto.squirrel.userprofile.history.HistoryActivity

class UserProfileNavigator(private val context: Context) {

    fun openChangeUserInfo() {
        val intent = Intent(context, ChangeUserInfoActivity::class.java)
        // Passes the ChangeUserEmailFragment class object as a Serializable extra; the key string
        // must match the key used when reading it.
        intent.putExtra("change_user_info_fragment_extra", ChangeUserEmailFragment::class.java)
        context.startActivity(intent)
    }

    fun openHistory() {
        val intent = Intent(context, HistoryActivity::class.java)
        context.startActivity(intent)
    }

    fun openUserPersonalInfo() {
        val intent = Intent(context, UserPersonalInfoActivity::class.java)
        context.startActivity(intent)
    }
}
