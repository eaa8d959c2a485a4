/*
 * Shows purpose details in a vertical RecyclerView. On attach, the fragment passes itself to the
 * SDK component. The binding exists only from onCreateView to onDestroyView, and onDestroyView
 * clears the recycler's adapter, layout manager and key listener. D-pad up and down releases
 * scroll the list by the items_spacing dimension, and the spacing decoration treats rows of view
 * type 1 as disclaimers.
 */
package app.consent

import android.content.Context
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import io.didomi.sdk.Didomi

internal class VendorDetailFragment : Fragment() {

    private var binding: RecyclerFrameBinding? = null
    /**
     * model must be assigned before onViewCreated, or reading it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var model: PurposesViewModel


    override fun onAttach(context: Context) {
        Didomi.getInstance().component.showTvPurposeAdditionalInfo(this)
        super.onAttach(context)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) = RecyclerFrameBinding.inflate(inflater, container, false)
        .also { binding = it }
        .root

    override fun onDestroyView() {
        super.onDestroyView()

        binding?.recyclerView?.apply {
            // Detaching the adapter and the layout manager leaves the recycler holding no adapter
            // or layout manager after the view is destroyed.
            adapter = null
            layoutManager = null
            setOnKeyListener(null)
        }

        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding?.recyclerView?.apply {
            adapter = PurposeAdapter(model.buildDetailItems())
            // With no animator, list changes appear without animation.
            itemAnimator = null
            layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
            addItemDecoration(
                SpacingItemDecoration(
                    this,
                    disclaimerItemPredicate = DisclaimerItemPredicate(this)
                )
            )
            // This tells the recycler that adapter changes do not change its own size.
            setHasFixedSize(true)

            setOnKeyListener { _, keyCode, event ->
                val scrollDistance = resources.getDimensionPixelSize(R.dimen.items_spacing)
                // Only key releases scroll, and returning true consumes them; any other key or
                // action returns false.
                if (event.action == KeyEvent.ACTION_UP) {
                    if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
                        scrollBy(0, -scrollDistance)
                        return@setOnKeyListener true
                    } else if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
                        scrollBy(0, scrollDistance)
                        return@setOnKeyListener true
                    }
                }
                false
            }
        }
    }

    /**
     * Returns true when the adapter reports view type 1 for the index. With no adapter,
     * INVALID_TYPE (-1) is compared, so the result is false.
     */
    private class DisclaimerItemPredicate(private val recyclerView: RecyclerView) : (Int) -> Boolean {

            private fun isDisclaimerItem(index: Int): Boolean {
                return (recyclerView.adapter?.getItemViewType(index)
                    ?: RecyclerView.INVALID_TYPE) == 1
            }

            override fun invoke(index: Int) = isDisclaimerItem(index)
        }

    companion object

}
