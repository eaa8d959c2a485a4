/*
 * Inflates the row binding without a parent and checks the ids of its views against ViewIds. These
 * are the start and end images, the top and bottom texts, and the start and end guidelines.
 */
package app.ui.binding7

import android.view.LayoutInflater
import app.ids.ViewIds
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class GuidelineBindingTest {

    @Test
    fun carpoolDetailsRowBindsImagesTextsAndGuidelines() {
        // Inflated with no parent and not attached, so only the row's own views are checked.
        val binding = GuidelineBinding.inflate(LayoutInflater.from(RuntimeEnvironment.getApplication()), null, false)

        assertEquals(ViewIds.startImage, binding.startImage.id)
        assertEquals(ViewIds.endImage, binding.endImage.id)
        assertEquals(ViewIds.topText, binding.topText.id)
        assertEquals(ViewIds.bottomText, binding.bottomText.id)
        assertEquals(ViewIds.startGuideline, binding.startGuideline.id)
        assertEquals(ViewIds.endGuideline, binding.endGuideline.id)
    }
}
