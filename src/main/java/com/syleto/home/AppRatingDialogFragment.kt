package com.syleto.home

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.app.AlertDialog
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import com.syleto.squirrel.common.LayoutIds
import javax.inject.Inject
import app.tracking.CategoryTrackerPort
import app.ui.databinding.IconTextBinding

/**
 * Only the type travels in the arguments Bundle; the listener is held as a field, which the host
 * sets again on a fragment the fragment manager recreates.
 */
class AppRatingDialogFragment : DialogFragment(), DialogInterface.OnClickListener {

    companion object {

        /**
         * Arguments
         */
        private const val ARG_RATINGS_TYPE = "arg_ratings_type"

        /**
         * Create a dialog instance
         *
         * @param listener the rating listener
         * @param appRatingDialogType the type of the dialog
         * @return an instance of the dialog
         */
        fun newInstance(listener: AppRatingListener, appRatingDialogType: AppRatingDialogType): AppRatingDialogFragment {
            val frag = AppRatingDialogFragment()
            frag.listener = listener
            val args = Bundle()
            args.putSerializable(ARG_RATINGS_TYPE, appRatingDialogType)
            frag.arguments = args
            return frag
        }
    }

    /**
     * Set in onCreateDialog; inflateContentView, tracking and the click handlers read it
     * afterwards.
     */
    private lateinit var appRatingDialogType: AppRatingDialogType

    @Inject lateinit var logEvent: CategoryTrackerPort

    lateinit var listener: AppRatingListener

    private fun inflateContentView(): View {
        // prepare inflater
        val inflater = layoutInflater
        val binding = DataBindingUtil.inflate<IconTextBinding>(inflater, LayoutIds.layoutDialogGenericYesNo,
                null, false);

        binding.iconImage.setImageResource(appRatingDialogType.viewState.iconRes);
        binding.titleText.setText(appRatingDialogType.titleRes);
        binding.subtitleText.setText(appRatingDialogType.subtitleRes);

        return binding.getRoot()
    }

    /**
     * Returning true for the back key consumes both down and up events, so back never closes the
     * dialog.
     */
    private fun isBackKey(di: DialogInterface?, i: Int, event: KeyEvent?): Boolean {
        return i == KeyEvent.KEYCODE_BACK
    }

    /**
     * The listener is notified before dismiss.
     */
    private fun handleNegative() {
        listener.onRatingNegative(appRatingDialogType)
        dismiss()
    }

    /**
     * Required by the builder buttons but unused, because onStart replaces the button click
     * listeners.
     */
    override fun onClick(dialog: DialogInterface, which: Int) {
        // button clicks are handled by the listeners set in onStart
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Must run before inflateContentView below, which reads the type.
        appRatingDialogType = requireArguments().getSerializable(ARG_RATINGS_TYPE) as AppRatingDialogType
        logEvent.trackCategoryEvent("App rating", appRatingDialogType.logAction, null)

        val builder = AlertDialog.Builder(requireContext())
                .setView(inflateContentView())
                .setCancelable(false)
                .setNegativeButton(appRatingDialogType.noButtonRes, this)
                .setPositiveButton(appRatingDialogType.yesButtonRes, this)
                .setOnKeyListener { dialog, keyCode: Int, event -> isBackKey(dialog, keyCode, event) } // handle back press events

        val dialog = builder.create()

        // Touch outside and cancel are both disabled, so the dialog closes only through the two
        // buttons.
        dialog.setCanceledOnTouchOutside(false)
        dialog.setCancelable(false)

        return dialog
    }

    override fun onStart() {
        super.onStart()

        // override button clicks so that the dialog is not dismissed automatically
        val positiveButton = (dialog as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE)
        // The dialog is shown by super.onStart, so the buttons exist by now.
        positiveButton.setOnClickListener(this::onPositiveClick)
        val negativeButton = (dialog as AlertDialog).getButton(AlertDialog.BUTTON_NEGATIVE)
        negativeButton.setOnClickListener(this::onNegativeClick)

        // set styling
        val params = positiveButton.layoutParams as LinearLayout.LayoutParams
        // The same params object is applied to both buttons, so both get weight 10 and share the
        // row equally. The cast requires a LinearLayout parent.
        params.weight = 10f
        positiveButton.layoutParams = params
        negativeButton.layoutParams = params;
    }

    private fun onPositiveClick(view: View) {
        handlePositive()
    }

    private fun handlePositive() {
        listener.onRatingPositive(appRatingDialogType)
        dismiss()
    }

    private fun onNegativeClick(view: View) {
        handleNegative()
    }
}
