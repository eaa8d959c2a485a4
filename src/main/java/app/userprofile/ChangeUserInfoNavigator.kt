/*
 * Opens ChangeUserInfoActivity to edit either the birth date or the user info. The fragment class
 * is passed under the same "change_user_info_fragment_extra" key, so both methods open the same
 * activity and differ only in the fragment class and extras they pass.
 */
package app.userprofile

import android.content.Context
import com.syleto.android.localdatetime.LocalDate
import com.syleto.squirrel.userprofile.changeinfo.ChangeUserBirthDateFragment
import com.syleto.squirrel.userprofile.changeinfo.ChangeUserEmailFragment
import com.syleto.squirrel.userprofile.changeinfo.ChangeUserInfoActivity
import extensions.startActivity

class ChangeUserInfoNavigator(private val context: Context) {
    fun openBirthDateEditor(age: Int, birthDate: LocalDate?) {
        context.startActivity(ChangeUserInfoActivity::class.java) {
            putExtra(
                "change_user_info_fragment_extra",
                ChangeUserBirthDateFragment::class.java
            )
            // birthDate may be null; age is sent in either case.
            putExtra("user_birth_date", birthDate)
            putExtra("user_age", age)
        }
    }

    fun openUserInfoEditor() {
        context.startActivity(ChangeUserInfoActivity::class.java) {
            // Only the fragment class is passed here, with no current value.
            putExtra(
                "change_user_info_fragment_extra",
                ChangeUserEmailFragment::class.java
            )
        }
    }
}
