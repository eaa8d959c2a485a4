/*
 * Checks that inflating the content binding binds its confirm and cancel buttons and its title and
 * body texts to the ids in BindingIds.
 */
package app.ui.binding8

import android.view.LayoutInflater
import layoutres.BindingIds
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ContentBindingTest {

    @Test
    fun profilePictureRequestBindsItsButtonsAndTexts() {
        // Inflated from the bare application context, with no theme wrapper and no parent.
        val binding = ContentBinding.inflate(LayoutInflater.from(RuntimeEnvironment.getApplication()))

        assertEquals(BindingIds.confirmButton, binding.confirmButton.id)
        assertEquals(BindingIds.cancelButton, binding.cancelButton.id)
        assertEquals(BindingIds.titleText, binding.titleText.id)
        assertEquals(BindingIds.bodyText, binding.bodyText.id)
    }
}
