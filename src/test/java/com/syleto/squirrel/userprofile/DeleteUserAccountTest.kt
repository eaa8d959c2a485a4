/*
 * Opens the personal information screen for a signed-in user and goes through the delete sheet by
 * clicking a reason and the submit button. It then waits until the server no longer holds the
 * user's session and the sheet is gone.
 */
package com.syleto.squirrel.userprofile

import android.view.View
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.syleto.squirrel.R
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import testsupport.BackendRule
import testsupport.ShadowFirebaseApp
import testsupport.awaitMain
import testsupport.waitUntil

/** The personal information screen's "delete account" opens its sheet; a reason and the confirmation delete the account at the stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowFirebaseApp::class], instrumentedPackages = ["com.google.firebase"], qualifiers = "w360dp-h2400dp")
class DeleteUserAccountTest {
    @get:Rule val backend = BackendRule()

    @Test
    fun theSheetDeletesTheAccountForTheChosenReason() {
        val user = backend.signIn(phoneToken = "phone-token-1")
        val screen = Robolectric.buildActivity(UserPersonalInfoActivity::class.java).setup().get()
        val delete = screen.requireViewById<View>(R.id.user_personal_info_delete_account)
        // The row gets its click listener only once the screen has bound it, so a click made
        // earlier would do nothing.
        waitUntil { delete.hasOnClickListeners() }

        delete.performClick()
        val sheet = awaitMain("the delete sheet") { screen.supportFragmentManager.fragments.filterIsInstance<BottomSheetDialogFragment>().firstOrNull()?.view }
        sheet.requireViewById<View>(R.id.delete_account_reason_button3).performClick()
        sheet.requireViewById<View>(R.id.delete_account_submit_button).performClick()

        // Both conditions are polled together: the user's token must be gone from the server
        // state, and no bottom sheet fragment may remain.
        waitUntil { !backend.server.state.users.containsKey(user.token) && screen.supportFragmentManager.fragments.none { it is BottomSheetDialogFragment } }
    }
}
