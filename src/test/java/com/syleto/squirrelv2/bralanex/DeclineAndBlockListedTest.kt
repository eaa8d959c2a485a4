/*
 * Seeds one pending request and starts the decline from the list through a shared helper, which
 * returns the list activity and the intent it started. It builds the negotiation screen from that
 * intent; clicking the primary button brings up the reasons dialog. The test switches on the
 * dialog's option switch, submits the first reason and waits for the screen to finish. It then
 * resumes the choreographer, opens the blocked users screen and waits for a row name, expecting
 * exactly the declined requester.
 */
package com.syleto.squirrelv2.bralanex

import android.view.View
import android.widget.CompoundButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import blockedusers.contract.BlockedUsersContract
import bralanex.dialogs.ReasonsOfDismissDialogFragment
import com.syleto.squirrel.R
import com.syleto.squirrel.android.blockedusers.presentation.ui.BlockedUsersActivity
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowChoreographer
import testsupport.BackendRule
import testsupport.ShadowFirebaseApp
import testsupport.awaitMain
import testsupport.declineTheRequest
import testsupport.driversTripWithRequests
import testsupport.submitFirstDismissReason
import testsupport.viewsWithText
import testsupport.waitUntil

/** Declining a request with "block this user" switched on blocks its sender: the blocked members screen lists them. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowFirebaseApp::class], instrumentedPackages = ["com.google.firebase"])
class DeclineAndBlockListedTest {
    @get:Rule val backend = BackendRule()

    @Test
    fun aMemberBlockedWhileDecliningIsListed() {
        backend.driversTripWithRequests("PENDING")
        ShadowChoreographer.setPaused(true)
        // Destructures the helper's pair into the list activity and the intent it started.
        val (list, started) = declineTheRequest()
        awaitMain("Marie's request") { list.window.decorView.viewsWithText("Marie · €2.10").firstOrNull() }
        val negotiation = Robolectric.buildActivity(NegociateTripRequestActivity::class.java, started).setup().get()
        negotiation.findViewById<View>(BralaNexViewIds.detailsPrimaryButton)!!.performClick()
        // The dialog is looked up among the negotiation's fragments; its view is null until
        // created, so polling continues until the switch exists.
        awaitMain("the block switch") {
            negotiation.supportFragmentManager.fragments.filterIsInstance<ReasonsOfDismissDialogFragment>().firstOrNull()?.view
                ?.findViewById<CompoundButton>(BralaNexViewIds.optionSwitch)
        }.isChecked = true
        submitFirstDismissReason(negotiation)
        waitUntil { negotiation.isFinishing }
        // Frame callbacks are resumed before the view-based blocked users screen is built.
        ShadowChoreographer.setPaused(false)

        val app = RuntimeEnvironment.getApplication()
        val blocked = Robolectric.buildActivity(BlockedUsersActivity::class.java, BlockedUsersContract().createIntent(app, Unit)).setup().get()
        // requireViewById throws if the list id is missing instead of returning null.
        val rows = blocked.requireViewById<RecyclerView>(R.id.blocked_users_list)
        // Reads names only from the rows the list currently holds as children; rows without a name
        // view are dropped by mapNotNull.
        fun names() = (0 until rows.childCount).mapNotNull { rows.getChildAt(it).findViewById<TextView>(R.id.name)?.text?.toString() }
        // Waits for at least one name, then compares the whole list, so an extra entry still fails
        // the test.
        waitUntil { names().isNotEmpty() }
        assertEquals(listOf("Marie"), names())
    }
}
