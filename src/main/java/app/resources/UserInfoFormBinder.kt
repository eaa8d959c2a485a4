/*
 * Wires a name form: each text change in the first-name or last-name field re-checks that field
 * with the presenter's name rule. The continue button is enabled only while both fields pass. The
 * click handler validates both current texts again before submitting them. Subscriptions are bound
 * to the given scope, so they end with it.
 */
package app.resources

import android.widget.Button
import android.widget.EditText
import com.jakewharton.rxbinding3.widget.textChangeEvents
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.ScopeProvider
import rx.RxSchedulers

class UserInfoFormBinder (private val fragmentScopeProvider: ScopeProvider) {
    /**
     * register text listener for etUser name/ lastname
     * register OnclickListener for button
     */
    fun bindForm(
        enterUserInfoPresenter: UserNameAgePresenter,
        etUserName: EditText,
        etLastName: EditText,
        btnContinue: Button,

        ) {

        // These flags are shared by both listeners: each listener writes one flag and reads the
        // other to set the button.
        var isValidName = false
        var isValidLastName = false

        etUserName.textChangeEvents()
            .`as`(AutoDispose.autoDisposable(fragmentScopeProvider))
            .subscribe(
                {
                    isValidName = enterUserInfoPresenter.isNameValid(it.text.toString())
                    btnContinue.isEnabled =  isValidName && isValidLastName
                },
                RxSchedulers.errorConsumer()
            )


        etLastName.textChangeEvents()
            .`as`(AutoDispose.autoDisposable(fragmentScopeProvider))
            .subscribe(
                {
                    isValidLastName = enterUserInfoPresenter.isNameValid(it.text.toString())
                    btnContinue.isEnabled =  isValidName && isValidLastName
                },
                RxSchedulers.errorConsumer()
            )



        btnContinue.setOnClickListener {
            val currName = etUserName.text.toString()
            val currLastName = etLastName.text.toString()
            // Checks again at click time rather than trusting the button state, so submission
            // happens only when both names pass.
            if (enterUserInfoPresenter.isNameValid(currName) && enterUserInfoPresenter.isNameValid(currLastName)) {
                enterUserInfoPresenter.submitName(currName,currLastName)
            }
        }
    }
}
