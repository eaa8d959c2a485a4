/*
 * Answers NameChangeListener callbacks with navigation from the stored context. Cancelling goes
 * back to UserPersonalInfoActivity, confirming opens the intent built by CompanyScreenContract,
 * and a submitted name opens ChangeUserInfoActivity on ChangeUserNameFragment.
 */
package app.userprofile

import android.content.Context
import app.navigation6.CompanyScreenContract
import app.tripdetails.meetingpoint.NameChangeListener
import com.syleto.squirrel.userprofile.UserPersonalInfoActivity
import com.syleto.squirrel.userprofile.changeinfo.ChangeUserInfoActivity
import com.syleto.squirrel.userprofile.changeinfo.ChangeUserNameFragment
import extensions.startActivity

class PersonalInfoNavigator(private val context: Context) : NameChangeListener {

    override fun onCancel() {
        context.startActivity(UserPersonalInfoActivity::class.java)
    }

    override fun onConfirm() {
        // The contract's input type is Unit, so createIntent needs nothing beyond the context.
        context.startActivity(CompanyScreenContract().createIntent(context, Unit))
    }

    override fun onNameSubmitted(firstName: String, lastName: String?) {
        context.startActivity(ChangeUserInfoActivity::class.java) {
            putExtra(
                "change_user_info_fragment_extra",
                ChangeUserNameFragment::class.java
            )
            putExtra("user_first_name", firstName)
            // lastName is nullable and is put as is, while firstName is always a non-null value.
            putExtra("user_last_name", lastName)
        }
    }
}
