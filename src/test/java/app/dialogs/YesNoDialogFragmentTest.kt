/*
 * Checks YesNoDialogFragment and ConfirmDialogFragment in a host activity. It covers title and
 * subtitle text, button labels, which listener callback each button triggers, and the refusal of a
 * host without the listener. Before each test, a mapper for the yes/no layout is added to
 * DataBindingUtil's merged mapper by reflection, so inflating that layout yields an
 * IconTextLayoutBinding. show commits the dialog, runs pending transactions and idles the looper,
 * then returns the AlertDialog.
 */
package app.dialogs

import android.app.Application
import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBinderMapper
import androidx.databinding.DataBindingComponent
import androidx.databinding.DataBindingUtil
import androidx.databinding.MergedDataBinderMapper
import androidx.databinding.ViewDataBinding
import app.ui.databinding.IconTextLayoutBinding
import org.junit.Before
import app.popup.LoadState
import com.syleto.squirrel.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class YesNoDialogFragmentTest {

    /**
     * Records answers as "yes N" or "no N" with the request code, so a wrong, missing or repeated
     * callback changes the compared list.
     */
    class Host : AppCompatActivity(), YesNoDialogFragment.YesNoDialogListener {
        val answers = mutableListOf<String>()
        override fun onCreate(savedInstanceState: Bundle?) {
            setTheme(R.style.Theme_App)
            super.onCreate(savedInstanceState)
        }
        override fun onNoClicked(requestCode: Int) { answers += "no $requestCode" }
        override fun onYesClicked(requestCode: Int) { answers += "yes $requestCode" }
    }

    /**
     * Implements no listener, for the refusal test.
     */
    class PlainHost : AppCompatActivity() {
        override fun onCreate(savedInstanceState: Bundle?) {
            setTheme(R.style.Theme_App)
            super.onCreate(savedInstanceState)
        }
    }

    /**
     * The generated mapper of the common layouts (com.syleto.squirrel.common.DataBinderMapperImpl) is not
     * in the build yet; this one answers the dialog layout the same way it does.
     */
    object DialogLayoutMapper : DataBinderMapper() {
        /**
         * Binds only the yes/no dialog layout and gives null for any other id, leaving it to the
         * other mappers.
         */
        override fun getDataBinder(component: DataBindingComponent?, view: View, layoutId: Int): ViewDataBinding? =
            if (layoutId == R.layout.dialog_generic_yes_no) IconTextLayoutBinding(component, view) else null
        override fun getDataBinder(component: DataBindingComponent?, views: Array<out View>, layoutId: Int): ViewDataBinding? = null
        /**
         * Maps the layout's tag to its id; any other tag gives 0.
         */
        override fun getLayoutId(tag: String?): Int = if (tag == "layout/dialog_generic_yes_no_0") R.layout.dialog_generic_yes_no else 0
        override fun convertBrIdToString(localId: Int): String? = null
    }

    @Before
    fun registerDialogLayout() {
        // sMapper is a private static field, read by reflection with a null receiver.
        val field = DataBindingUtil::class.java.getDeclaredField("sMapper").apply { isAccessible = true }
        (field.get(null) as MergedDataBinderMapper).addMapper(DialogLayoutMapper)
    }

    private fun show(host: AppCompatActivity, dialog: BaseDialogFragment): AlertDialog {
        dialog.show(host.supportFragmentManager, "dialog")
        // Runs the show transaction at once; idling then runs whatever the dialog posted.
        host.supportFragmentManager.executePendingTransactions()
        ShadowLooper.idleMainLooper()
        // The cast requires the fragment to build an AlertDialog; any other dialog type throws
        // ClassCastException.
        return dialog.dialog as AlertDialog
    }

    @Test
    fun yesButtonAnswersTheRequestCodeAndClosesTheDialog() {
        val host = Robolectric.buildActivity(Host::class.java).setup().get()
        // Request code 7, SUCCESS state and an empty subtitle.
        val fragment = YesNoDialogFragment.newInstance(7, LoadState.SUCCESS, "Leave the trip?", "")
        val dialog = show(host, fragment)

        assertEquals("Leave the trip?", dialog.findViewById<TextView>(R.id.title_text)!!.text.toString())
        // An empty subtitle takes no room.
        assertEquals(View.GONE, dialog.findViewById<TextView>(R.id.subtitle_text)!!.visibility)
        // The positive button reads "Yes".
        assertEquals("Yes", dialog.getButton(DialogInterface.BUTTON_POSITIVE).text.toString())

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Idling lets the posted callback and dismissal run before the checks.
        ShadowLooper.idleMainLooper()
        assertEquals(listOf("yes 7"), host.answers)
        assertFalse(dialog.isShowing)
    }

    @Test
    fun confirmDialogNoButtonAnswersNoAndMissingStateFallsBackToWarning() {
        val host = Robolectric.buildActivity(Host::class.java).setup().get()
        // The state is null, so the fragment picks its own; the test expects WARNING.
        val fragment = ConfirmDialogFragment.newInstance(3, null, "Cancel the request?", "The driver is told.")
        val dialog = show(host, fragment)

        assertEquals(LoadState.WARNING, fragment.viewState)
        assertEquals("The driver is told.", dialog.findViewById<TextView>(R.id.subtitle_text)!!.text.toString())
        // Still showing before any button is pressed.
        assertTrue(dialog.isShowing)
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        ShadowLooper.idleMainLooper()
        assertEquals(listOf("no 3"), host.answers)
    }

    @Test
    fun hostWithoutListenerIsRefused() {
        val host = Robolectric.buildActivity(PlainHost::class.java).setup().get()
        // show fails because the host lacks YesNoDialogListener; runCatching keeps the exception
        // for the checks.
        val error = runCatching { show(host, YesNoDialogFragment.newWarningInstance(1, "t", "s")) }.exceptionOrNull()
        // error.toString() becomes the assertion message, so a null or different exception is
        // shown when the check fails.
        assertTrue(error.toString(), error is ClassCastException)
        assertTrue(error!!.message!!.contains("must implement YesNoDialogListener for YesNoDialogFragment"))
    }
}
