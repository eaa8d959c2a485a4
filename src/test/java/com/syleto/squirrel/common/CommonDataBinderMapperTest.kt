/*
 * Checks that the common module's data binding mapper binds that module's layouts to their
 * generated binding classes and returns null for a layout it does not own. Each layout is inflated
 * in a context themed with Theme_App and handed straight to the mapper by its id. The before step
 * also adds the mapper to DataBindingUtil's shared mapper, so lookups through DataBindingUtil,
 * such as getBinding, see it too.
 */
package com.syleto.squirrel.common

import android.view.LayoutInflater
import androidx.appcompat.view.ContextThemeWrapper
import app.popup.LoadState
import app.ui.databinding.AbstractStateImageBinding
import app.ui.databinding.RecurrenceTimePickerBinding
import app.ui.databinding.StartEndDetailBinding
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class CommonDataBinderMapperTest {

    /**
     * A themed wrapper around the application lets the layouts inflate with theme attributes
     * resolved, without an activity.
     */
    private val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), com.syleto.squirrel.R.style.Theme_App)
    private val mapper = DataBinderMapperImpl()

    // Until the app-level mapper (com.syleto.squirrel.DataBinderMapperImpl) is in the build, the
    // common mapper is handed to DataBindingUtil here, so the included toolbar binds too.
    @org.junit.Before
    fun registerCommonMapper() {
        // The field is private and static, so it is read by reflection with a null receiver. The
        // cast requires DataBindingUtil's mapper to be a MergedDataBinderMapper.
        val field = androidx.databinding.DataBindingUtil::class.java.getDeclaredField("sMapper").apply { isAccessible = true }
        (field.get(null) as androidx.databinding.MergedDataBinderMapper).addMapper(mapper)
    }

    /**
     * Inflates with no parent and binds with no DataBindingComponent. The result is null when the
     * mapper does not know the layout id.
     */
    private fun bind(layout: Int) = mapper.getDataBinder(null, LayoutInflater.from(context).inflate(layout, null), layout)

    @Test
    fun statusScreenLayoutBindsItsToolbarStateImageAndTexts() {
        val binding = bind(R.layout.activity_view_state_message) as AbstractStateImageBinding

        binding.stateImage.setState(LoadState.SUCCESS)
        binding.titleText.text = "Sent"
        assertNotNull(binding.toolbarInclude)
        assertEquals("Sent", binding.titleText.text.toString())
        // getBinding finds the binding from its root view, which shows the mapper tagged the root
        // with this binding.
        assertEquals(binding, androidx.databinding.DataBindingUtil.getBinding(binding.root))
    }

    @Test
    fun timePickerWithRecurrenceAndStartEndLayoutsBind() {
        val recurrence = bind(R.layout.dialog_time_picker_with_recurrence) as RecurrenceTimePickerBinding
        // Writing 7 to the hour and reading it back shows the bound field is the live TimePicker.
        recurrence.timePicker.hour = 7
        assertEquals(7, recurrence.timePicker.hour)
        assertNotNull(recurrence.weeklyRecurrenceView)

        assertTrue(bind(R.layout.view_start_end_container) is StartEndDetailBinding)
    }

    @Test
    fun aLayoutOfAnotherModuleIsLeftToItsMapper() {
        // The layout from com.syleto.squirrel.R is inflated with a FrameLayout parent but not
        // attached. Null from the mapper means it leaves that layout id to another mapper.
        assertNull(mapper.getDataBinder(null, LayoutInflater.from(context).inflate(com.syleto.squirrel.R.layout.loadable_layout, android.widget.FrameLayout(context)), com.syleto.squirrel.R.layout.loadable_layout))
    }
}
