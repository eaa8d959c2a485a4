/*
 * Inflates the profile name-entry layout, wraps it in EditFormBindingImpl and checks that each
 * binding property holds the view with the expected id. labelView maps to formLabel and helperView
 * maps to title, ids whose names differ from the properties.
 */
package ui.binding

import android.view.LayoutInflater
import com.syleto.squirrel.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class EditFormBindingImplTest {

    @Test
    fun nameFormMapsEachSlotToItsView() {
        // A null parent with attach set to false returns the layout's own root, not yet attached
        // to anything.
        val root = LayoutInflater.from(RuntimeEnvironment.getApplication())
            .inflate(R.layout.fragment_profile_enter_name, null, false)
        // The binding is built from the inflated root alone, with null as its first argument.
        val binding = EditFormBindingImpl(null, root)

        assertEquals(R.id.confirmButton, binding.confirmButton.id)
        assertEquals(R.id.firstInput, binding.firstInput.id)
        assertEquals(R.id.secondInput, binding.secondInput.id)
        assertEquals(R.id.formLabel, binding.labelView.id)
        assertEquals(R.id.title, binding.helperView.id)
    }
}
