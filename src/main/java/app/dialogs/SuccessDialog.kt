/*
 * Abstract success dialog whose subclasses supply texts, an icon, an icon style and a reason.
 * onAttach picks a listener from the parent fragment or the host context. onCreateDialog inflates
 * the layout, binds the subclass values into it, then calls onViewCreated itself so an analytics
 * screen is logged. Primary and positive clicks notify the listener and then dismiss, while
 * secondary and negative clicks only dismiss.
 */
package app.dialogs

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import app.analytics.AnalyticsReporter
import app.ui.databinding.ButtonsImagesTextBinding
import com.syleto.squirrel.common.LayoutIds

abstract class SuccessDialog : DialogFragment(), DialogInterface.OnClickListener {

    /**
     * Nothing here assigns it; it must be set before onCreateDialog runs, because onViewCreated is
     * called from there and reads it.
     */
    lateinit var eventTrackerManager: AnalyticsReporter

    abstract val title: String
    /**
     * Null or empty hides labelFirst; otherwise it fills that label.
     */
    abstract val description: String?
    abstract val primaryActionText: String
    /**
     * Null hides buttonFirst; otherwise it labels that button, and a click there dismisses without
     * notifying the listener.
     */
    abstract val secondaryActionText: String?
    abstract val iconStyle: IconStyle
    abstract val dialogReason: CreditCardDialogReason

    abstract val iconResId: Int

    /**
     * Assigned in onAttach, so calling notifyListenerAndDismiss before attach throws.
     */
    private lateinit var listener: SuccessDialogListener

    interface SuccessDialogListener {
        fun onSuccessDialogDismissed(dialog: SuccessDialog)
    }

    private fun bindViews(binding: ButtonsImagesTextBinding) {
        binding.apply {
            labelSecond.text = title
            if (description.isNullOrEmpty()) {
                labelFirst.visibility = View.GONE
            } else {
                labelFirst.text = description
            }
            // let returns the non-null Unit from setOnClickListener, so the run branch fires only
            // when secondaryActionText is null.
            secondaryActionText?.let {
                buttonFirst.text = it
                buttonFirst.setOnClickListener { view -> onSecondaryButtonClicked(this@SuccessDialog, view) }
            } ?: kotlin.run { buttonFirst.visibility = View.GONE }
            buttonSecond.text = primaryActionText
            buttonSecond.setOnClickListener { view -> onPrimaryButtonClicked(this@SuccessDialog, view) }
            // Exactly one icon view is visible: EXPANDED fills iconFirst, MARGIN fills iconSecond,
            // and the other view is hidden.
            when (iconStyle) {
                IconStyle.EXPANDED -> {
                    iconFirst.setImageDrawable(ContextCompat.getDrawable(requireContext(), iconResId))
                    iconFirst.setVisibility(View.VISIBLE)
                    iconSecond.setVisibility(View.GONE)
                }
                IconStyle.MARGIN -> {
                    iconSecond.setImageDrawable(ContextCompat.getDrawable(requireContext(), iconResId))
                    iconFirst.setVisibility(View.GONE)
                    iconSecond.setVisibility(View.VISIBLE)
                }
            }
        }
    }

    /**
     * The listener is called before dismiss(); subclasses that override this decide whether
     * primary clicks still reach it.
     */
    open fun notifyListenerAndDismiss() {
        listener.onSuccessDialogDismissed(this)
        dismiss()
    }

    private fun dismissDialog() {
        dismiss()
    }

    private fun createContentView(): View {
        // Inflated without a parent so the AlertDialog can host the root; !! fails at once if no
        // binding comes back.
        val binding = DataBindingUtil.inflate<ButtonsImagesTextBinding>(
            layoutInflater,
            LayoutIds.layoutDialogSuccess,
            null,
            false
        )!!
        bindViews(binding)
        return binding.root
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The parent fragment wins over the host; if neither implements the listener, the
        // exception names the host, the parent (or null) and the concrete dialog class.
        listener = when {
            parentFragment is SuccessDialogListener -> parentFragment as SuccessDialogListener
            context is SuccessDialogListener -> context
            else -> throw ClassCastException(
                String.format(
                    "Activity (%s) or target fragment (%s) must implement SuccessDialogListener for %s",
                    context::class.java.simpleName,
                    if (parentFragment == null) "null" else requireParentFragment()::class.java.simpleName,
                    this::class.java.simpleName
                )
            )
        }
    }

    /**
     * Required by DialogInterface.OnClickListener but empty; clicks arrive through the view
     * listeners set in bindViews and onStart.
     */
    override fun onClick(dialog: DialogInterface, which: Int) { }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val contentView = createContentView()
        val dialog = AlertDialog.Builder(requireContext())
            .setView(contentView)
            .setCancelable(isCancelable)
            // Consume the back key so it never reaches the dialog
            .setOnKeyListener { _, keyCode, _ -> keyCode == KeyEvent.KEYCODE_BACK }
            .create()

        // isCancelable governs outside touches and cancel calls, while the key listener above
        // blocks back presses either way.
        dialog.setCanceledOnTouchOutside(isCancelable)
        dialog.setCancelable(isCancelable)
        // The fragment has no view of its own, so the dialog content is passed on here
        onViewCreated(contentView, savedInstanceState)
        return dialog
    }

    override fun onStart() {
        super.onStart()

        // super.onStart() has already shown the dialog, so the AlertDialog's button views exist by
        // now.
        val alertDialog = dialog as AlertDialog

        var btn: View = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE)
        btn.setOnClickListener { onPositiveButtonClicked(this, it) }
        val button = btn

        btn = alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE)
        btn.setOnClickListener { onNegativeButtonClicked(this, it) }
        val button2 = btn
        // Both buttons share one LayoutParams instance with weight 10; the cast requires the
        // buttons to sit in a LinearLayout.
        val params = button.layoutParams as LinearLayout.LayoutParams
        params.weight = 10.0f
        button.layoutParams = params
        button2.layoutParams = params
    }

    companion object {
        private fun onPositiveButtonClicked(dialog: SuccessDialog, view: View) {
            dialog.notifyListenerAndDismiss()
        }

        private fun onNegativeButtonClicked(dialog: SuccessDialog, view: View) {
            dialog.dismissDialog()
        }

        private fun onSecondaryButtonClicked(dialog: SuccessDialog, view: View) {
            dialog.dismissDialog()
        }

        private fun onPrimaryButtonClicked(dialog: SuccessDialog, view: View) {
            dialog.notifyListenerAndDismiss()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Both reasons log the same screen name, and each new CreditCardDialogReason needs its own
        // branch; this runs on every onCreateDialog, including after recreation.
        when (dialogReason) {
            CreditCardDialogReason.ADD_CREDIT_CARD_DIALOG_END_OF_FREE_RIDES -> {
                eventTrackerManager.trackScreen("planning_trip_no_more_free_rides")
            }
            CreditCardDialogReason.ADD_CREDIT_CARD_DIALOG_FREE_RIDES_COMPLETED -> {
                eventTrackerManager.trackScreen("planning_trip_no_more_free_rides")
            }
        }
    }
}
