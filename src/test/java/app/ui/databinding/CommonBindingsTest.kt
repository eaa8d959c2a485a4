package app.ui.databinding

import android.app.Application
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.view.ContextThemeWrapper
import androidx.databinding.DataBindingUtil
import com.syleto.squirrel.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CommonBindingsTest {
    private val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.Theme_App)
    private fun inflate(layout: Int): View = LayoutInflater.from(context).inflate(layout, FrameLayout(context), false)

    @Test
    fun loadingRowMarkerAndCancelButtonBindTheirViews() {
        val loading = ProgressFrameBinding(null, inflate(R.layout.list_item_loading))
        assertEquals(R.id.progress_bar, loading.progressBar.id)
        val marker = ImagePairFrameBinding(null, inflate(R.layout.marker_user_location))
        assertEquals(R.id.first_image, marker.firstImage.id)
        assertEquals(R.id.second_image, marker.secondImage.id)
        val root = inflate(R.layout.item_cancel_trip)
        val cancel = ButtonBinding(null, root)
        assertSame(root, cancel.button)
        assertSame(cancel, DataBindingUtil.getBinding<AbstractButtonBinding>(root))
    }
}
