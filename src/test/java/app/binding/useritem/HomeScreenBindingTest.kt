/*
 * Inflates the home screen and profile layouts in the app theme and checks two custom views: the
 * banner shows title and description only when both are set, and the profile picture swaps its
 * overlay images and shape scale by the kind of user shown.
 */
package app.binding.useritem

import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.view.ContextThemeWrapper
import app.ui.binding9.UserProfileBinding
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import ui.binding2.ImageOverlayBinding

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class HomeScreenBindingTest {

    /**
     * Wrapped in the app theme so theme attributes used by these layouts resolve.
     */
    private val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), com.syleto.squirrel.R.style.Theme_App)

    @Test
    fun homeScreenInflatesItsBannersAndTheTelbeLorBannerShowsItsTexts() {
        val binding = HomeScreenBinding.inflate(LayoutInflater.from(context), null, false)
        val banner = binding.telbeLorBanner
        // Direct TextView children only, gathered once and reused across both checks.
        val texts = (0 until banner.childCount).map { banner.getChildAt(it) }.filterIsInstance<TextView>()

        banner.setTitleAndDescription("Drive often", "Earn a badge")
        // Sorted because the child order of the two texts is not assumed.
        assertEquals(listOf("Drive often", "Earn a badge"), texts.filter { it.visibility == View.VISIBLE }.map { it.text.toString() }.sorted())

        banner.setTitle("Drive often")
        assertEquals(listOf("Drive often"), texts.filter { it.visibility == View.VISIBLE }.map { it.text.toString() })
    }

    @Test
    fun profilePictureShowsTheBadgeOfTheUserKind() {
        val picture = UserProfileBinding.inflate(LayoutInflater.from(context), null, false).profilePicture
        val overlay = ImageOverlayBinding.bind(picture)

        picture.showVerifiedUser(null)
        assertEquals(View.VISIBLE, overlay.secondImage.visibility)
        assertEquals(View.GONE, overlay.firstImage.visibility)
        // A verified user keeps the shape at full scale; the other kind shrinks it to 0.7.
        assertEquals(1.0f, overlay.shapeImage.scaleX)

        picture.showTelbeLor(null)
        assertEquals(View.VISIBLE, overlay.firstImage.visibility)
        assertEquals(View.GONE, overlay.secondImage.visibility)
        assertEquals(0.7f, overlay.shapeImage.scaleX)
    }
}
