package navigation

import android.content.Context
import android.content.Intent

/**
 * The screens are named, not linked: they are not in the build yet, so opening one fails as
 * Android fails an undeclared activity (the change-info fragment class as a missing class).
 */
class UserProfileNavigator(private val context: Context) {

    fun openChangeUserInfo() {
        val intent = Intent().setClassName(context, "com.syleto.squirrel.userprofile.changeinfo.ChangeUserInfoActivity")
        // The fragment class travels as a Serializable extra, so this key string must match the
        // one the activity reads.
        intent.putExtra("change_user_info_fragment_extra", Class.forName("com.syleto.squirrel.userprofile.changeinfo.ChangeUserEmailFragment"))
        context.startActivity(intent)
    }

    fun openHistory() {
        val intent = Intent().setClassName(context, "com.syleto.squirrel.userprofile.history.HistoryActivity")
        context.startActivity(intent)
    }

    fun openUserPersonalInfo() {
        val intent = Intent().setClassName(context, "com.syleto.squirrel.userprofile.UserPersonalInfoActivity")
        context.startActivity(intent)
    }
}
