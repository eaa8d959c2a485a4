/*
 * Shows the vendor information items for one legal type on a TV layout. newInstance stores the
 * type in the arguments, and readLegalType reads it back when the view is built. onAttach makes
 * the component call before the view exists, onCreateView keeps the binding, onViewCreated sets up
 * the list from model, and onDestroyView tears it down. D-pad up and down key releases scroll the
 * list by a fixed dimension.
 */
package app.consent

import android.content.Context
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import io.didomi.sdk.Didomi
import io.didomi.sdk.vendors.ctv.model.TVVendorLegalType
import io.didomi.sdk.view.ctv.CenterLayoutManager

/**
 * A fragment that displays a list of vendors based on their legal types.
 */
internal class VendorListFragment : Fragment() {

    /**
     * lateinit, so reading it before assignment throws; onViewCreated reads it.
     */
    lateinit var model: VendorDetailsViewModel
    /**
     * Non-null only between onCreateView and onDestroyView.
     */
    private var binding: RecyclerFrameBinding? = null

    companion object {

        /**
         * Creates a new instance of [VendorListFragment] with the specified vendor legal type.
         *
         * @param vendorLegalType The legal type of the vendor to be displayed in the fragment.
         * @return A new instance of [VendorListFragment].
         */
        fun newInstance(vendorLegalType: TVVendorLegalType): VendorListFragment {
            // The type is stored by its toString text and parsed back with valueOf, so the round
            // trip holds only while toString returns the constant's name.
            return VendorListFragment().apply {
                arguments = Bundle().apply {
                    putString("DATA_PROCESSING_TYPE", vendorLegalType.toString())
                }
            }
        }

        /**
         * Acts only on key release. Up and down are consumed, while presses and all other keys
         * return false and pass on.
         */
        private fun handleDpadScroll(
            contentView: View,
            recyclerView: RecyclerView,
            pressedView: View,
            keyCode: Int,
            keyEvent: KeyEvent
        ): Boolean {
            // With a 120 px dimension, up scrolls by -120 and down by 120.
            val scrollAmount = contentView.resources.getDimensionPixelSize(ColorIds.colorNine)
            if (keyEvent.action == KeyEvent.ACTION_UP) {
                if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
                    recyclerView.smoothScrollBy(0, -scrollAmount)
                    return true
                } else if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
                    recyclerView.smoothScrollBy(0, scrollAmount)
                    return true
                }
            }
            return false
        }
    }

    /**
     * The component call comes before super.onAttach.
     */
    override fun onAttach(context: Context) {
        Didomi.getInstance().component.showTvVendorAdditionalInfo(this)
        super.onAttach(context)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val unwrappedSafe = RecyclerFrameBinding.inflate(layoutInflater, container, false).also { binding = it }
        return unwrappedSafe.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Detaching the adapter, layout manager and key listener stops the destroyed view from
        // still holding them.
        binding?.let { viewBinding ->
            viewBinding.recyclerView?.apply {
                adapter = null
                layoutManager = null
                setOnKeyListener(null)
            }
        }
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.apply {
            recyclerView?.apply {
                // Items are built for the legal type read from the arguments, or CONSENT when none
                // is set.
                adapter = VendorInfoAdapter(model.buildLegalTypeItems(readLegalType()))
                // A null animator turns off change animations.
                itemAnimator = null
                layoutManager = CenterLayoutManager(context, RecyclerView.VERTICAL, false)
                // The predicate is true for items whose view type is 1.
                addItemDecoration(SpacingItemDecoration(this) { position ->
                    adapter?.getItemViewType(position) == 1
                })
                // Declares that adapter changes do not resize the RecyclerView itself.
                setHasFixedSize(true)
                setOnKeyListener { pressedView, keyCode, keyEvent ->
                    handleDpadScroll(view, this, pressedView, keyCode, keyEvent)
                }
            }
        }
    }

    /**
     * A missing argument falls back to CONSENT, but a string that is not a constant name makes
     * valueOf throw IllegalArgumentException.
     */
    private fun readLegalType(): TVVendorLegalType {
        return arguments?.getString("DATA_PROCESSING_TYPE")?.let { typeString ->
            TVVendorLegalType.valueOf(typeString)
        } ?: TVVendorLegalType.CONSENT
    }
}
