/*
 * Builds a dialog telling the user that requests with a corider were missed, showing the corider's
 * photo and a close button. The companion create stores the name, photo, count and driving flag in
 * the fragment arguments, and create also makes the dialog non-cancelable. onCreateDialog reads
 * those arguments back into fields, then createContentView inflates the binding and fills it from
 * the fields, so the arguments must be read before the view is built. The cancelable flag is
 * applied to the builder and again to the built dialog.
 */
package app.ui2

import android.app.Dialog
import android.net.Uri
import android.os.Bundle
import android.view.View
import app.quickstart.common.ExtraResourceIds
import app.quickstart.common.ResourceIds
import dialogs.DialogBuilder
import imagepicker.PhotoDownloader
import javax.inject.Inject
import theme.DirectionIcons
import theme.ThemeIds
import ui.binding3.CoriderDialogBinding

class CoriderDialog : BaseDialog() {

    private var binding: CoriderDialogBinding? = null

    /**
     * Throws if read before createContentView assigns binding.
     */
    private val requiredBinding: CoriderDialogBinding
        get() = binding!!

    private lateinit var fragmentArguments: Bundle
    private var coriderName: String = ""
    private var coriderPhoto: String = ""
    private var nbrMissedRequests: Int = 0
    private var isDriving: Boolean = false

    /**
     * Must be injected before createContentView runs; reading an unset lateinit throws.
     */
    @Inject
    lateinit var photoDownloader: PhotoDownloader

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        super.onCreateDialog(savedInstanceState)
        // Missing arguments fall back to an empty bundle, so the reads below give an empty name
        // and photo, a count of zero and false.
        fragmentArguments = arguments ?: Bundle()
        coriderName = fragmentArguments.getString("corider_name") ?: ""
        coriderPhoto = fragmentArguments.getString("corider_photo") ?: ""
        nbrMissedRequests = fragmentArguments.getInt("nbr_missed_requests")
        isDriving = fragmentArguments.getBoolean("driving")
        val activity = activity ?: throw IllegalStateException("Activity cannot be null")
        return DialogBuilder(activity, themeResId = ThemeIds.dialogTheme).apply {
            setView(createContentView())
            setCancelable(isCancelable)
        }.create()
                .apply {
                    setCanceledOnTouchOutside(isCancelable)
                    setCancelable(isCancelable)
                }
    }

    private fun createContentView(): View {
        binding = CoriderDialogBinding.inflate(layoutInflater)

        // Count of requests beyond the first; with 3 missed requests this is 2, which picks the
        // plural form and fills the number placeholder.
        val nbrOtherMissedRequests = nbrMissedRequests - 1

        with(requiredBinding.messageText) {
            text = if (isDriving) {
                // Exactly one missed request uses a singular string that takes only the name; any
                // other count takes the plural path below.
                if (nbrMissedRequests == 1) {
                    requireContext().getString(ExtraResourceIds.missedRequestDriving, coriderName)
                } else {
                    requireContext().resources?.getQuantityString(ResourceIds.missedRequestsDriving, nbrOtherMissedRequests, coriderName, nbrOtherMissedRequests)
                }
            } else {
                if (nbrMissedRequests == 1) {
                    requireContext().getString(ExtraResourceIds.missedRequestRiding, coriderName)
                } else {
                    requireContext().resources?.getQuantityString(ResourceIds.missedRequestsRiding, nbrOtherMissedRequests, coriderName, nbrOtherMissedRequests)
                }
            }
        }
        photoDownloader.setPlaceholderFallback(placeHolderFallback = false)
                .load(Uri.parse(coriderPhoto), requiredBinding.photo, DirectionIcons.photoPlaceholder)

        requiredBinding.closeButton.setOnClickListener { dismiss() }
        return requiredBinding.root
    }

    companion object {

        fun create(coriderName: String,
                   coriderPhoto: String?,
                   nbrMissedRequest: Int,
                   driving: Boolean): CoriderDialog {
            return CoriderDialog().apply {
                isCancelable = false
                arguments = Bundle().apply {
                    putString("corider_name", coriderName)
                    putString("corider_photo", coriderPhoto)
                    putInt("nbr_missed_requests", nbrMissedRequest)
                    putBoolean("driving", driving)
                }
            }
        }
    }
}
