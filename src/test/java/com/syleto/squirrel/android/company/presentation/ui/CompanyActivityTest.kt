/*
 * Drives CompanyActivity, opened through CompanyScreenContract, against a two-company catalogue.
 * When the user has no user_companies entry, the screen is a search: typing filters the list, a
 * tap picks a company and stores it on the server, and an unmatched query shows the empty text and
 * an action button. When an entry exists, the screen shows that company as the toolbar subtitle,
 * and its primary button deletes the entry. Each test waits on a view condition before acting,
 * since the content arrives asynchronously.
 */
package com.syleto.squirrel.android.company.presentation.ui

import android.app.Activity
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.navigation6.CompanyScreenContract
import com.google.gson.JsonObject
import com.syleto.squirrel.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import testsupport.BackendRule
import testsupport.ShadowFirebaseApp
import testsupport.waitUntil

/** The company screen, opened through its contract: search and pick a company; consult and delete the picked one. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowFirebaseApp::class], instrumentedPackages = ["com.google.firebase"])
class CompanyActivityTest {
    @get:Rule val backend = BackendRule()

    private val app = RuntimeEnvironment.getApplication()

    /**
     * Seeds c1 Acme and c2 Globex, neither needing affiliation, and returns the signed-in user's
     * uuid for looking up user_companies.
     */
    private fun signedInWithCatalogue(): String {
        val user = backend.signIn()
        listOf("c1" to "Acme", "c2" to "Globex").forEach { (uuid, name) ->
            backend.server.state.collection("companies")[uuid] = JsonObject().apply {
                addProperty("uuid", uuid); addProperty("display_name", name); addProperty("affiliation_needed", false)
            }
        }
        return user.uuid
    }

    /**
     * Builds a fresh activity on each call from the contract's intent with Unit input.
     */
    private fun open() = Robolectric.buildActivity(CompanyActivity::class.java, CompanyScreenContract().createIntent(app, Unit)).setup().get()

    @Test
    fun userSearchesAndPicksTheirCompany() {
        val user = signedInWithCatalogue()
        val activity = open()
        // findViewById rather than requireViewById, because the search input may not exist yet
        // while the screen loads.
        waitUntil { activity.findViewById<EditText>(R.id.searchScreenSearchInput) != null }

        // The lowercase fragment acm matches only Acme, hence one row.
        activity.requireViewById<EditText>(R.id.searchScreenSearchInput).setText("acm")
        val list = activity.requireViewById<RecyclerView>(R.id.searchScreenList)
        waitUntil { list.adapter?.itemCount == 1 }
        // The list is measured and laid out at 1080 by 1920 px so RecyclerView creates its view
        // holders; without a layout, findViewHolderForAdapterPosition finds nothing.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        val row = list.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals("Acme", row.requireViewById<TextView>(R.id.iconLabelLabel).text.toString())

        row.performClick()
        waitUntil { activity.isFinishing }
        // Picking a company finishes with RESULT_OK and stores c1 as the user's company_uuid.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertEquals("c1", backend.server.state.collection("user_companies")[user]!!.get("company_uuid").asString)
    }

    @Test
    fun searchWithoutMatchOffersToBecomePartner() {
        signedInWithCatalogue()
        val activity = open()
        waitUntil { activity.findViewById<EditText>(R.id.searchScreenSearchInput) != null }

        // initech matches neither Acme nor Globex.
        activity.requireViewById<EditText>(R.id.searchScreenSearchInput).setText("initech")
        val noResults = activity.requireViewById<View>(R.id.searchScreenEmptyText)
        waitUntil { noResults.visibility == View.VISIBLE }
        assertEquals(View.VISIBLE, activity.requireViewById<View>(R.id.searchScreenActionButton).visibility)
        assertEquals(0, activity.requireViewById<RecyclerView>(R.id.searchScreenList).adapter!!.itemCount)
    }

    @Test
    fun userConsultsAndDeletesTheirCompany() {
        val user = signedInWithCatalogue()
        // With c2 stored, the screen opens on the user's company, Globex, instead of the search.
        backend.server.state.collection("user_companies")[user] = JsonObject().apply { addProperty("company_uuid", "c2") }
        val activity = open()
        waitUntil { activity.findViewById<TextView>(R.id.toolbarScreenSubtitle)?.text?.isNotEmpty() == true }
        assertEquals("Globex", activity.requireViewById<TextView>(R.id.toolbarScreenSubtitle).text.toString())

        activity.requireViewById<View>(R.id.toolbarScreenPrimaryButton).performClick()
        waitUntil { activity.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        // Deleting removes the user's whole user_companies entry, so the lookup returns null.
        assertNull(backend.server.state.collection("user_companies")[user])
    }
}
