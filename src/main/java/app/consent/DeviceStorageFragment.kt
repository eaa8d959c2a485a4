/*
 * Shows one device storage disclosure at a time and pages through them with the D-pad left and
 * right keys. The key listener moves the selection in the injected formatter and the vendor item
 * index in the view model by the same step. It then sets slide animations on both text switchers
 * and calls refreshDisplay, which redraws the arrows, description and summary from the formatter's
 * current state. onAttach passes this fragment to the Didomi component before super.onAttach, and
 * the lateinit fields must be set before onViewCreated reads them. Every UI update goes through
 * binding?, so calls made after onDestroyView do nothing.
 */
package app.consent

import android.animation.LayoutTransition
import android.content.Context
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import io.didomi.sdk.Didomi
import javax.inject.Inject

/**
 * Fragment for Device Storage
 */
internal class DeviceStorageFragment : Fragment() {

    /**
     * Non-null only between onCreateView and onDestroyView; it is cleared there so the fragment
     * holds no reference to the destroyed views.
     */
    private var binding: TvDisclosureBinding? = null

    @Inject
    lateinit var disclosuresModel: DeviceStorageFormatter

    @Inject
    lateinit var model: VendorDetailsViewModel

    /**
     * Acts only on ACTION_UP, so one press moves one step. It returns true for both arrow keys
     * even at either end, so the key is consumed and focus does not leave the container.
     */
    private val keyListener = View.OnKeyListener { _, keyCode, event ->
        when {
            keyCode == KeyEvent.KEYCODE_DPAD_LEFT && event.action == KeyEvent.ACTION_UP -> {
                // Already on the first disclosure: nothing changes, but the key is still consumed.
                if (disclosuresModel.selectedIndex > 0) {
                    disclosuresModel.selectPrevious()
                    // The view model index moves with the formatter index so the two stay in step.
                    // Only the formatter's bounds are checked.
                    model.setVendorItemIndex(model.getVendorItemIndex() - 1)
                    // The animations are set before refreshDisplay calls setText, because a
                    // switcher animates with whatever in/out animations it holds at that moment.
                    binding?.summarySwitcher?.let {
                        it.setInAnimation(it.context, AttrIds.previousIn)
                        it.setOutAnimation(it.context, AttrIds.previousOut)
                    }
                    binding?.descriptionSwitcher?.let {
                        it.setInAnimation(it.context, AttrIds.previousIn)
                        it.setOutAnimation(it.context, AttrIds.previousOut)
                    }
                    refreshDisplay()
                }
                true
            }

            keyCode == KeyEvent.KEYCODE_DPAD_RIGHT && event.action == KeyEvent.ACTION_UP -> {
                // A null list counts as size 0, so size - 1 is -1 and the guard blocks any move.
                // With 3 disclosures, index 2 fails 2 < 2 and stays put.
                val size = disclosuresModel.getDisclosuresList()?.size ?: 0
                if (disclosuresModel.selectedIndex < size - 1) {
                    disclosuresModel.selectNext()
                    model.setVendorItemIndex(model.getVendorItemIndex() + 1)
                    binding?.summarySwitcher?.let {
                        it.setInAnimation(it.context, AttrIds.nextIn)
                        it.setOutAnimation(it.context, AttrIds.nextOut)
                    }
                    binding?.descriptionSwitcher?.let {
                        it.setInAnimation(it.context, AttrIds.nextIn)
                        it.setOutAnimation(it.context, AttrIds.nextOut)
                    }
                    refreshDisplay()
                }
                true
            }

            else -> false
        }
    }

    private fun updateArrowVisibility() {
        binding?.let { b ->
            val size = disclosuresModel.getDisclosuresList()?.size ?: 0

            when {
                // With zero or one disclosure there is nothing to page through. INVISIBLE rather
                // than GONE keeps the arrows' layout space.
                size in 0..1 -> {
                    b.leftArrowImage.visibility = View.INVISIBLE
                    b.rightArrowImage.visibility = View.INVISIBLE
                }

                // This is checked after the size case, so a single item never shows the right
                // arrow.
                disclosuresModel.selectedIndex == 0 -> {
                    b.rightArrowImage.visibility = View.VISIBLE
                    b.leftArrowImage.visibility = View.INVISIBLE
                }

                disclosuresModel.selectedIndex == size - 1 -> {
                    b.rightArrowImage.visibility = View.INVISIBLE
                    b.leftArrowImage.visibility = View.VISIBLE
                }

                else -> {
                    b.rightArrowImage.visibility = View.VISIBLE
                    b.leftArrowImage.visibility = View.VISIBLE
                }
            }
        }
    }

    private fun refreshDisplay() {
        updateArrowVisibility()
        updateDisclosureText()
        updateFooterText()
    }

    /**
     * With no selected disclosure the switcher keeps its previous text.
     */
    private fun updateDisclosureText() {
        disclosuresModel.selectedDisclosure?.let { disclosure ->
            val spanned = disclosuresModel.describeDisclosure(disclosure)
            binding?.descriptionSwitcher?.setText(spanned)
        }
    }

    private fun updateFooterText() {
        binding?.summarySwitcher?.setText(disclosuresModel.buildStorageSummary())
    }

    override fun onAttach(context: Context) {
        Didomi.getInstance().component.showTvVendorDisclosuresDetail(this)
        super.onAttach(context)
    }

    override fun onCreateView(inflater: LayoutInflater, parent: ViewGroup?, savedInstanceState: Bundle?): View {
        return TvDisclosureBinding.inflate(layoutInflater, parent, false).also {
            binding = it
        }.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The listener is detached while the binding is still reachable, just before the reference
        // is dropped.
        binding?.keyContainer?.setOnKeyListener(null)
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.let { b ->
            b.keyContainer.setOnKeyListener(keyListener)

            // The factories must exist before the first setText in refreshDisplay. Each switcher
            // builds its two TextViews through them.
            b.descriptionSwitcher.setFactory {
                TextView(context).apply {
                    setTextAppearance(ConsentThemeRes.descriptionTextAppearance)
                }
            }

            b.summarySwitcher.setFactory {
                TextView(context).apply {
                    setTextAppearance(ConsentThemeRes.summaryTextAppearance)
                }
            }

            // Animates the container's size changes when the text length changes. This assumes the
            // layout declares a LayoutTransition.
            b.container.layoutTransition.enableTransitionType(LayoutTransition.CHANGING)
            b.headerText.text = disclosuresModel.getVendorsDataStorageTitle()
        }
        // Initial draw for the current selection, after the factories are in place.
        refreshDisplay()
    }
}
