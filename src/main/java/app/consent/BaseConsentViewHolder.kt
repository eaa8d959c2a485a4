package app.consent

import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

/**
 * Base view holder for vendor list items, giving subclasses access to the view model,
 * the theme provider and the listener.
 */
internal abstract class BaseConsentViewHolder(
    binding: ViewBinding,
    protected val model: VendorPreferencesViewModel,
    protected val themeProvider: ButtonStyler,
    protected val listener: VendorListAdapter2.VendorListListener
) : RecyclerView.ViewHolder(binding.root) {

    /**
     * An interface to be implemented by the handlers of the action, like a tap on a button, etc.
     */
    fun interface ActionListener {

        /**
         * Takes no arguments, so the handler must capture any state it needs when it is created.
         */
        fun onAction()
    }
}
