/*
 * Inflates the shared consent-info layout and, once the view exists, fills it through three
 * abstract hooks called in this order: description, title, logo.
 */
package app.consent

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment

abstract class BaseConsentFragment : Fragment() {
    /**
     * Non-null only between onCreateView and onDestroyView, so subclasses reach views through safe
     * calls.
     */
    protected var binding: ConsentInfoBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = ConsentInfoBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared so the fragment does not hold the destroyed view hierarchy.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindDescription()
        bindTitle()
        bindLogo()
    }

    abstract fun bindDescription()
    abstract fun bindTitle()
    abstract fun bindLogo()
}
