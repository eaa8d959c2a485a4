/*
 * Inflates payout-related layouts under the app theme and checks the generated bindings. View
 * fields must carry their layout ids, and the binding must be registered on its root. The
 * pending-binding flag must move as data binding defines. Calling bind() on a view that lacks a
 * required child must fail with that id's resource name.
 */
package app.databinding2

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

import app.resources.ids2.DimenResourceIds

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PayoutBindingsTest {
    /**
     * The ContextThemeWrapper gives the layouts the app theme instead of the bare Application's
     * default.
     */
    private val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.Theme_App)
    /**
     * Passing a throwaway parent with attachToRoot false gives layout params from the parent but
     * leaves the view detached.
     */
    private fun inflate(layout: Int): View = LayoutInflater.from(context).inflate(layout, FrameLayout(context), false)

    @Test
    fun kycScreenBindsItsContainerAndProgress() {
        // The layout id comes from DimenResourceIds, not R.layout, yet it must inflate the
        // container layout whose ids are checked below.
        val binding = FragmentContainerBinding(null, inflate(DimenResourceIds.fragmentContainerLayout))
        assertEquals(R.id.fragment_container, binding.fragmentContainer.id)
        assertEquals(R.id.fragment_progress_bar, binding.progressBar.id)
        // getBinding on the root returns this same object as a BaseFragmentBinding, so
        // constructing the binding registers it on its root.
        assertSame(binding, DataBindingUtil.getBinding<BaseFragmentBinding>(binding.root))
        // Pending from construction until the first pass, and again after invalidateAll.
        assertTrue(binding.hasPendingBindings())
        binding.executePendingBindings()
        assertFalse(binding.hasPendingBindings())
        binding.invalidateAll()
        assertTrue(binding.hasPendingBindings())
    }

    @Test
    fun balanceListRowsInflateThroughTheirOwnBinding() {
        val parent = FrameLayout(context)
        // attachToRoot true adds the row to parent, which the getChildAt and childCount checks
        // rely on.
        val row = ItemTransactionBinding.inflate(LayoutInflater.from(context), parent, true)
        row.amount.text = "+12,00 €"
        assertSame(row.root, parent.getChildAt(0))
        assertEquals("+12,00 €", row.root.findViewById<android.widget.TextView>(R.id.amount)!!.text.toString())
        // Inflated with attachToRoot false, so parent still holds only the transaction row.
        val balance = ItemBalanceBinding.inflate(LayoutInflater.from(context), parent, false)
        assertEquals(R.id.balance_bank_account_button, balance.balanceBankAccountButton.id)
        assertEquals(1, parent.childCount)
    }

    @Test
    fun bindingAViewWithoutTheRequiredChildNamesTheMissingId() {
        // A bare FrameLayout has no child with the title id, so bind throws; runCatching turns the
        // throw into a value to inspect.
        val error = runCatching { ItemTransactionTitleBinding.bind(FrameLayout(context)) }.exceptionOrNull()
        assertTrue(error is NullPointerException)
        // The message names the id by its full resource name, with package and type.
        assertEquals("Missing required view with ID: com.syleto.squirrel:id/title", error!!.message)
    }
}
