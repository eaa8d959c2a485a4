/*
 * Inflates shared layouts under the app theme and wraps each root in its data binding class by
 * calling the constructor directly. It then checks that the binding's fields are the views with
 * the layout's ids. The loading row, location marker and cancel button come first, then the views
 * that the yes-no, bottom-buttons and success dialogs fill.
 */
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
    /**
     * The FrameLayout parent only supplies layout parameters; with attachToRoot false the root is
     * returned and stays unattached.
     */
    private fun inflate(layout: Int): View = LayoutInflater.from(context).inflate(layout, FrameLayout(context), false)

    @Test
    fun loadingRowMarkerAndCancelButtonBindTheirViews() {
        // Each binding is built from an inflated root with null as its first argument.
        val loading = ProgressFrameBinding(null, inflate(R.layout.list_item_loading))
        assertEquals(R.id.progress_bar, loading.progressBar.id)
        val marker = ImagePairFrameBinding(null, inflate(R.layout.marker_user_location))
        assertEquals(R.id.first_image, marker.firstImage.id)
        assertEquals(R.id.second_image, marker.secondImage.id)
        val root = inflate(R.layout.item_cancel_trip)
        val cancel = ButtonBinding(null, root)
        assertSame(root, cancel.button)
        // Building the binding registers it on its root, where DataBindingUtil finds it as
        // AbstractButtonBinding.
        assertSame(cancel, DataBindingUtil.getBinding<AbstractButtonBinding>(root))
    }

    @Test
    fun dialogLayoutsBindTheViewsTheirDialogsFill() {
        val yesNo = IconTextLayoutBinding(null, inflate(R.layout.dialog_generic_yes_no))
        yesNo.titleText.text = "Cancel this trip?"
        // Setting text through the binding changes the same view found by id under the root.
        assertEquals("Cancel this trip?", yesNo.root.findViewById<android.widget.TextView>(R.id.title_text)!!.text.toString())
        assertEquals(R.id.icon_image, yesNo.iconImage.id)
        val buttons = ButtonPairBinding(null, inflate(R.layout.dialog_bottom_buttons))
        assertEquals(R.id.btn_positive, buttons.btnPositive.id)
        assertEquals(R.id.btn_negative, buttons.btnNegative.id)
        val success = ButtonsImagesTextLayoutBinding(null, inflate(R.layout.dialog_success))
        assertEquals(R.id.button_second, success.buttonSecond.id)
        assertEquals(R.id.label_first, success.labelFirst.id)
    }
}
