/*
 * Bottom sheet that pages through device storage disclosures one at a time. Dependencies are
 * injected in onAttach. onViewCreated themes the header, close, previous and next controls from
 * the injected model and style provider, then adds a content child fragment to a container.
 * Previous and next move the model's selection and then swap in a new content fragment with
 * direction-specific animations. If the model then reports no selection, the sheet is dismissed
 * instead. The dismissal binding is attached on each resume and its job is cancelled on each
 * pause.
 */
package app.consent

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import io.didomi.sdk.config.notice.display.TextStyle.SECONDARY
import javax.inject.Inject

internal class DeviceStorageDisclosureFragment : BaseBottomSheetFragment() {

    /**
     * Set in onCreateView and cleared in onDestroyView, so the view binding is not kept beyond the
     * view's lifetime.
     */
    private var binding: ImageSource? = null

    @Inject
    internal lateinit var model: VendorDataStorageViewModel

    @Inject
    internal lateinit var themeProvider: ButtonStyler

    @Inject
    internal lateinit var uiProvider: PromptController

    override val themeConfig: ButtonStyler
        get() = themeProvider

    private val helper = DialogJobHolder()

    companion object {
        fun show(fragmentManager: FragmentManager): Int {
            // Adds the sheet under a fixed tag without adding it to the back stack, so the id
            // returned by commit is negative.
            return fragmentManager.beginTransaction().add(DeviceStorageDisclosureFragment(), "io.didomi.dialog.DEVICE_STORAGE_DISCLOSURE").commit()
        }
    }

    override fun onAttach(context: Context) {
        // Injection runs before super.onAttach, so themeConfig and the model are set before the
        // base class's attach step.
        component?.showDeviceStorageDisclosure(this)
        super.onAttach(context)
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        val imageSource = ImageSource.inflate(inflater, container, false)
        binding = imageSource

        return imageSource.root
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // header.bind observed the logo provider with this view lifecycle owner, so those
        // observers are removed before the binding is dropped.
        model.logoProvider.removeObservers(viewLifecycleOwner)

        binding = null
    }

    override fun onPause() {
        super.onPause()

        // Pairs with onResume, so the dismissal job only runs while the sheet is resumed.
        helper.cancelJob()
    }

    override fun onResume() {
        super.onResume()
        helper.bindDismissal(this, uiProvider)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding?.let { binding ->
            binding.header.bind(model.logoProvider, viewLifecycleOwner, model.getRetentionText())

            binding.closeButton.apply {
                // The close text is passed for both accessibility arguments.
                setAccessibilityLabel(model.getCloseText(), model.getCloseText())

                tintImage(themeConfig.lightTextColor)

                setOnClickListener { onCloseClick(it) }
            }

            binding.bottomDivider.applyBackgroundColor(themeConfig)

            binding.previousButton.apply {
                applyTheme(themeConfig, SECONDARY)

                setOnClickListener { onPreviousClick(it) }

                text = model.getPreviousStorageLabel()
            }

            binding.nextButton.apply {
                applyTheme(themeConfig, SECONDARY)

                setOnClickListener { onNextClick(it) }

                text = model.getNextStorageLabel()
            }
        }

        // The content fragment is added only when none is there yet, so one restored with the
        // sheet is kept; later navigation replaces it in the same container under the same tag.
        if (childFragmentManager.findFragmentByTag("io.didomi.dialog.DISCLOSURE_CONTENT") == null) {
            childFragmentManager.beginTransaction().add(
                    FragmentIds.disclosureContent,
                    DeviceStorageFragment2(),
                    "io.didomi.dialog.DISCLOSURE_CONTENT"
            ).commit()
        }
    }

    private fun showDisclosures(movePrevious: Boolean) {
        // After a move, if the model has no selected disclosure, the sheet closes instead of
        // showing an empty page.
        if (!model.hasSelectedDisclosure()) {
            dismiss()

            return
        }

        childFragmentManager.beginTransaction().apply {
            // Previous and next use mirrored enter and exit animations, so the slide direction
            // matches the button pressed.
            if (movePrevious) {
                setCustomAnimations(AttrIds.previousEnter, AttrIds.previousExit)
            } else {
                setCustomAnimations(AttrIds.nextEnter, AttrIds.nextExit)
            }

            // Replace keeps a single content fragment under the same tag that onViewCreated checks
            // for.
            replace(
                    FragmentIds.disclosureContent,
                    DeviceStorageFragment2(),
                    "io.didomi.dialog.DISCLOSURE_CONTENT"
            )
            commit()
        }
    }

    private fun onCloseClick(view: View) {
        dismiss()
    }

    private fun onPreviousClick(view: View) {
        // The selection is moved first, so the hasSelectedDisclosure check in showDisclosures sees
        // the new position.
        model.selectPrevious()
        showDisclosures(true)
    }

    private fun onNextClick(view: View) {
        model.selectNext()
        showDisclosures(false)
    }
}
