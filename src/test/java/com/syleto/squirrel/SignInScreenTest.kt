package com.syleto.squirrel

import android.os.Looper
import android.view.View
import android.widget.Button
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.syleto.squirrel.android.authentication.presentation.ui.SignInActivity
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import testsupport.BackendRule
import testsupport.ShadowFirebaseApp

/** The sign-in screen the start opens: it loads the sign-in methods from the backend and offers the phone number. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowFirebaseApp::class], instrumentedPackages = ["com.google.firebase"])
class SignInScreenTest {
    @get:Rule val backend = BackendRule()

    @Test
    fun theSignInSheetOffersThePhoneNumberMethod() {
        val signIn = Robolectric.buildActivity(SignInActivity::class.java).setup().get()
        val end = System.currentTimeMillis() + 20_000
        while (signIn.findViewById<View>(R.id.auth_secondary_method) == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(20)
        }
        assertEquals("Continue with my phone number", signIn.requireViewById<Button>(R.id.auth_secondary_method).text.toString())
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        val sheet = signIn.requireViewById<View>(R.id.scrollFragmentScrollView)
        assertEquals(BottomSheetBehavior.STATE_EXPANDED, BottomSheetBehavior.from(sheet).state)
    }
}
