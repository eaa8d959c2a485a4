/*
 * Shows a bottom sheet with the user's information text and lets the user copy it to the
 * clipboard, briefly swapping a copied icon for a confirmation message. model and themeProvider
 * are lateinit and must be set before onViewCreated, which reads both to style and fill every
 * view; onAttach first hands the fragment to the component's showUserInfo. After each copy, a
 * Timer restores the icon two seconds later. onDestroyView cancels that timer and clears the
 * binding, so later callbacks find no views.
 */
package app.consent

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentManager
import java.util.Timer
import java.util.TimerTask

internal class UserInfoDialogFragment : BaseBottomSheetFragment() {
    lateinit var model: UserInformationViewModel
    lateinit var themeProvider: ButtonStyler

    override val themeConfig: ButtonStyler
        get() = themeProvider

    /**
     * Non-null only between onCreateView and onDestroyView; callbacks check it so they never touch
     * a destroyed view.
     */
    private var binding: UserInfoDialogBinding? = null
    private var resetTimer: Timer? = null

    override fun onAttach(context: Context) {
        // The safe call skips showUserInfo when the component is null (SDK not ready).
        with(component) {
            this?.showUserInfo(this@UserInfoDialogFragment)
        }
        super.onAttach(context)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = UserInfoDialogBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Detaches the logoProvider observers owned by this view lifecycle before the view goes
        // away.
        model.logoProvider.removeObservers(viewLifecycleOwner)
        // Stops a pending reset from running after the view is gone.
        resetTimer?.cancel()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.let { binding ->

            // Logo and link
            binding.logoView.bind(model.logoProvider, viewLifecycleOwner, model.formattedPolicy)

            // Close button
            binding.closeImageView.also {
                it.applyAccessibility(model.closeButton)

                it.tintImage(themeProvider.lightTextColor)

                it.setOnClickListener {
                    dismiss()
                }
            }

            // Subtitle
            binding.subtitleTextView.also {
                it.setTextColor(themeProvider.lightTextColor)

                it.text = model.title
            }

            // Text View
            binding.informationTextView.also {
                it.setTextColor(themeProvider.translucentTextColor)

                it.text = model.informationText
            }

            // Copy Button
            binding.copyButton.also {
                it.applyAccessibility(model.copyButton)
                it.applyOutline(themeProvider.translucentTextColor)
                it.setOnClickListener {
                    copyUserInfoToClipboard()
                }
            }

            binding.userInfoCopiedImage.also {
                it.tintImage(themeProvider.lightTextColor)
            }

            binding.userInfoCopiedText.also {
                it.setTextColor(themeProvider.lightTextColor)
                it.text = model.copiedMessage
                // Starts invisible rather than gone, so its layout space stays reserved for the
                // fade-in after a copy.
                it.visibility = View.INVISIBLE
            }
        }
    }

    private fun copyUserInfoToClipboard() {
        binding?.let {
            // hide the copied image
            it.userInfoCopiedImage.fadeOut(50L)

            // show "Copied" text
            with(it.userInfoCopiedText) {
                announceForAccessibility(model.copiedMessage)
                fadeIn(50L)
            }
        }

        // getSystemService may return null; copying is then skipped, but the feedback animation
        // above still runs.
        val clipboard = ContextCompat.getSystemService(requireContext(), ClipboardManager::class.java)
        clipboard?.let {
            // The title is the clip label and the information text is the copied content.
            clipboard.setPrimaryClip(ClipData.newPlainText(model.title, model.informationText))
        }

        // Cancelling the pending reset restarts the two-second window, so with repeated taps only
        // the last copy triggers a reset.
        resetTimer?.cancel()

        // A cancelled Timer cannot be scheduled again, so each copy creates a new one.
        resetTimer = Timer()
        resetTimer?.schedule(object : TimerTask() {
            override fun run() {
                // Runs on the Timer's background thread, not the main thread.
                resetCopyFeedback()
            }
        }, 2000L)
    }

    private fun resetCopyFeedback() {
        binding?.let {
            // Views may only be changed on the UI thread, so the fades are posted there; fading
            // out to INVISIBLE keeps the text's space reserved.
            requireActivity().runOnUiThread {
                it.userInfoCopiedText.fadeOut(50L, View.INVISIBLE)
                it.userInfoCopiedImage.fadeIn(50L)
            }
        }
    }

    companion object {
        fun show(fragmentManager: FragmentManager) {
            // The tag identifies this dialog within the fragment manager.
            UserInfoDialogFragment().show(fragmentManager, "io.didomi.dialog.USER_INFO")
        }
    }
}
