/*
 * Presents a bottom sheet where the user picks a reason for dismissing a trip request, can add a
 * comment, can choose to block the user, and then submits. onAttach injects the factory, reads the
 * init data from the arguments and builds the view model. onViewCreated asks that view model for
 * options and sends its state stream to onUiState and its events to onUiEvent. Those callbacks
 * rebuild the radio group, enable or reset submit, and pass a dismissal to the
 * LanriNoUpdateListener before closing. Each close of the dialog also calls onRequestCompleted on
 * that listener, when one is set.
 */
package bralanex.dialogs

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RadioGroup
import androidx.appcompat.widget.AppCompatRadioButton
import androidx.databinding.DataBindingUtil
import app.binding.bralanex.TripRequestFormBinding
import app.dialogs.ConfirmDialogFragment
import app.dialogs.YesNoDialogFragment
import app.quickstart.common.ExtraResourceIds
import app.resources.generated.ViewIds
import app.tripdetails.meetingpoint.LanriNoUpdateListener
import androidx.core.os.getDrawableCompat
import com.syleto.squirrel.common.model.Option
import com.syleto.squirrel.common.viewmodel.LanriNoUpdate
import com.syleto.squirrelv2.bralanex.LayoutResources
import com.syleto.squirrelv2.bralanex.data.ReasonsOfDismissTripRequestInit
import com.syleto.squirrelv2.bralanex.data.state.ReasonsOfDismissUIEvent
import com.syleto.squirrelv2.bralanex.data.state.ReasonsOfDismissUIState
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import factory.ReasonsOfDismissFactory
import bralanex.viewmodel.ReasonsOfDismissTripRequestViewModel
import theme.Dimens
import theme.DirectionIcons
import theme.ThemeIds
import viewmodel.EventBinder
import ui.state.ConsumableEvent
import ui.state.UiStatus
import androidx.core.os.isAndroid13OrNewer
import app.di3.TripRequestModule
import ui.base.BaseBottomSheetFragment

class ReasonsOfDismissDialogFragment :
    BaseBottomSheetFragment(),
    YesNoDialogFragment.YesNoDialogListener {
    // region members
    lateinit var viewModelFactory: ReasonsOfDismissFactory
    private lateinit var reasonsOfDismissViewModel: ReasonsOfDismissTripRequestViewModel
    private lateinit var binding: TripRequestFormBinding
    /**
     * Lazy so the list is built on first read, after onAttach has assigned
     * reasonsOfDismissViewModel; a read before that would throw
     * UninitializedPropertyAccessException.
     */
    private val lazyViewModels = lazy { createReasonsList() }
    override fun getViewModels(): List<ReasonsOfDismissTripRequestViewModel> = lazyViewModels.value
    /**
     * Set only in newInstance and not stored in the arguments, so a fragment created any other way
     * has null here and every ?. callback below is skipped.
     */
    private var output: LanriNoUpdateListener? = null

    // endregion

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The app's graph sets the view model factory and the navigator, as the base's injection did.
        TripRequestModule.inject(this, requireActivity())
        // Android 13 and newer use the typed getParcelable overload; older releases use the
        // untyped one with a safe cast, so a wrong type yields null. Missing arguments or missing
        // data both end in IllegalStateException.
        val driverTypeInit =
            arguments
                ?.let {
                    if (isAndroid13OrNewer) {
                        it.getParcelable(
                            REASONS_DISMISS_INIT_DATA,
                            ReasonsOfDismissTripRequestInit::class.java,
                        )
                    } else {
                        (
                            it.getParcelable<ReasonsOfDismissTripRequestInit>(
                                REASONS_DISMISS_INIT_DATA,
                            ) as? ReasonsOfDismissTripRequestInit
                        )
                    }
                }
                ?: throw IllegalStateException("Trying to open the Reasons Dismiss Request without init data")
        // Must be assigned here, since onViewCreated and getViewModels read it.
        reasonsOfDismissViewModel =
            viewModelFactory
                .create(driverTypeInit)
                .get()
    }

    /**
     * Single-element list handed to the base class through getViewModels.
     */
    private fun createReasonsList() = listOf(reasonsOfDismissViewModel)

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        // Runs on every show, so the sheet opens fully expanded each time.
        dialog.setOnShowListener {
            expandBottomSheet(dialog, it)
        }
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val binding =
            DataBindingUtil.inflate<TripRequestFormBinding>(
                inflater,
                LayoutResources.dialogReasonsDismissTripRequests,
                container,
                false,
            )
        // Kept for the helpers below, which assume onCreateView has run.
        this.binding = binding
        return binding.getRoot()
    }

    private fun createReasonOption(
        view: View,
        option: Option,
    ): AppCompatRadioButton {
        val materialRadioButton = AppCompatRadioButton(view.getContext())
        materialRadioButton.setText(getString(option.titleRes()))
        // The view id is the option's title string resource, so the checkedId later passed to
        // onSelectOption is that resource id; two options with the same title would share an id.
        materialRadioButton.setId(option.titleRes())
        val defaultSpacing = this.resources.getDimensionPixelOffset(Dimens.defaultSpacing)
        materialRadioButton.setPadding(
            defaultSpacing,
            defaultSpacing,
            defaultSpacing,
            defaultSpacing,
        )
        val params =
            LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
            )
        params.setMargins(defaultSpacing, 0, defaultSpacing, 0)
        materialRadioButton.setLayoutParams(params)
        materialRadioButton.setButtonDrawable(context?.getDrawableCompat(DirectionIcons.radioButtonDrawable))
        materialRadioButton.setTextAppearance(ThemeIds.radioTextAppearance)
        return materialRadioButton
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        // The options come back as a DismissReasonOptions state through onUiState.
        reasonsOfDismissViewModel.onGetDismissReasonOptions()

        EventBinder.bindState(this, reasonsOfDismissViewModel, ::onUiState)
        EventBinder.bindEvents(this, reasonsOfDismissViewModel, ::onUiEvent)

        // Fires on every close, including the dismiss() calls below, so onRequestCompleted also
        // follows onLanriNoUpdate.
        getDialog()?.setOnDismissListener {
            onDismissDialog(it)
        }
        // Submit stays disabled until a DismissReasonSelected event arrives.
        setupSubmitButton()
        setupReasonListener()
        // Tapping the block-user row flips the switch whose value submitReasons sends.
        binding.rootContainer.setOnClickListener { toggleBlockUser(it) }
    }

    private fun expandBottomSheet(
        dialog: BottomSheetDialog,
        di: DialogInterface,
    ) {
        val parentLayout =
            dialog.findViewById<FrameLayout>(
                ViewIds.bottomSheetContainer,
            )
        // Nothing happens if the container id is not found in the dialog.
        parentLayout?.let { sheet ->
            BottomSheetBehavior.from(sheet).also {
                it?.let {
                    // Skipping the collapsed state means a downward drag hides the sheet instead
                    // of stopping halfway.
                    it.setSkipCollapsed(true)
                    it.setState(BottomSheetBehavior.STATE_EXPANDED)
                }
            }
        }
    }

    private fun enableSubmitButton() {
        binding.submitButton.setEnabled(true)
    }

    private fun resetReasonSelection() {
        binding.submitButton.setEnabled(false)
        // The listener is detached first because RadioGroup.clearCheck notifies it with -1, which
        // would otherwise reach onSelectOption; it is attached again afterwards.
        binding.optionsGroup.setOnCheckedChangeListener(null)
        binding.optionsGroup.clearCheck()
        setupReasonListener()
    }

    private fun showCancelConfirmation() {
        // The request code ties this dialog's answer to the branch in onNoClicked.
        ConfirmDialogFragment
            .newWarningInstance(
                RESOURCE_ID_REASONS_OF_DISMISS_ON_CANCEL_REQUEST,
                getString(ExtraResourceIds.cancelDismissTitle),
                getString(ExtraResourceIds.cancelDismissMessage),
            ).show(getChildFragmentManager(), "dialog")
    }

    private fun bindReasonOptions(
        options: List<Option>,
        titleRes: Int,
        descriptionRes: Int,
        commentHintRes: Int?,
        blockUserEnabled: Boolean,
    ) {
        // Old buttons are removed first, so a repeated options state replaces the list instead of
        // appending to it.
        binding.optionsGroup.removeAllViews()
        options.forEach {
            val reasonOption = createReasonOption(requireView(), it)
            binding.optionsGroup.addView(reasonOption)
        }
        binding.thirdTextView.setText(getString(titleRes))
        binding.secondTextView.setText(getString(descriptionRes))
        // A null hint resource hides the comment field entirely.
        commentHintRes?.let {
            binding.inputLayout.setHint(getString(it))
            binding.inputLayout.visibility = View.VISIBLE
        } ?: run {
            binding.inputLayout.visibility = View.GONE
        }

        if (blockUserEnabled) {
            binding.rootContainer.visibility = View.VISIBLE
        } else {
            binding.rootContainer.visibility = View.GONE
        }
    }

    private fun showLoading() {
        // With submit disabled, a second tap cannot send the request again while loading.
        binding.submitButton.setEnabled(false)
        binding.progressBar.visibility = View.VISIBLE
    }

    private fun setupSubmitButton() {
        binding.submitButton.setEnabled(false)
        binding.submitButton.setOnClickListener {
            submitReasons(it)
        }
    }

    private fun submitReasons(view: View) {
        // The text is sent even when the comment field is hidden.
        val optionComment = binding.editText.getText().toString()
        reasonsOfDismissViewModel.onConfirmDismissTripRequest(optionComment, binding.toggleSwitch.isChecked)
    }

    private fun setupReasonListener() {
        binding.optionsGroup.setOnCheckedChangeListener { group, checkedId ->
            onReasonChecked(group, checkedId)
        }
    }

    private fun onReasonChecked(
        group: RadioGroup,
        checkedId: Int,
    ) {
        // checkedId is the title resource id set in createReasonOption.
        reasonsOfDismissViewModel.onSelectOption(checkedId)
    }

    private fun notifyTripDismissed(
        lanriNoUpdate: LanriNoUpdate?,
        isUserBlocked: Boolean,
    ) {
        // A request's cancel or pre-reject gives no trip instance update: the listener hears of it with a null one.
        output?.onLanriNoUpdate(lanriNoUpdate, isUserBlocked)
        dismiss()
    }

    private fun notifyDismissed() {
        output?.onRequestCompleted()
        dismiss()
    }

    override fun onYesClicked(requestCode: Int) {
        // no-op
    }

    override fun onNoClicked(requestCode: Int) {
        // Only the cancel-confirmation code is handled; answering no asks the view model to drop
        // the current selection, while yes does nothing.
        when (requestCode) {
            RESOURCE_ID_REASONS_OF_DISMISS_ON_CANCEL_REQUEST ->
                reasonsOfDismissViewModel.removeCurrentSelectedOption()
        }
    }

    private fun onUiState(state: UiStatus) {
        // States other than the two below are ignored.
        when (state) {
            is ReasonsOfDismissUIState.DismissReasonOptions ->
                bindReasonOptions(
                    state.options,
                    state.titleRes,
                    state.descriptionRes,
                    state.commentHintRes,
                    state.blockUserEnabled,
                )

            is UiStatus.LoadingStatus ->
                showLoading()
        }
    }

    private fun onUiEvent(event: ConsumableEvent<*>) {
        // Each event's payload is taken with consume() and matched; types not listed fall into the
        // empty else.
        when (val evt = event.consume()) {
            is ReasonsOfDismissUIEvent.DismissReasonSelected ->
                enableSubmitButton()

            is ReasonsOfDismissUIEvent.DismissReasonUnselected ->
                resetReasonSelection()

            is ReasonsOfDismissUIEvent.DismissReasonCancelDialog ->
                showCancelConfirmation()

            is ReasonsOfDismissUIEvent.TripRequestDismissed ->
                notifyTripDismissed(evt.lanriNoUpdate, evt.isUserBlocked)
            else -> {}
        }
    }

    private fun onDismissDialog(di: DialogInterface) {
        // Whatever closed the sheet, the listener is told that the request flow is complete.
        notifyDismissed()
    }

    private fun toggleBlockUser(view: View) {
        binding.toggleSwitch.toggle()
    }

    companion object {
        private const val REASONS_DISMISS_INIT_DATA = "REASONS_DISMISS_INIT_DATA"
        /**
         * Request code given to the confirm dialog and matched in onNoClicked.
         */
        private const val RESOURCE_ID_REASONS_OF_DISMISS_ON_CANCEL_REQUEST = 19409

        fun newInstance(
            data: ReasonsOfDismissTripRequestInit,
            output: LanriNoUpdateListener,
        ): ReasonsOfDismissDialogFragment {
            // The init data travels in the arguments bundle, which the framework restores on
            // recreation; output is only a field and is not kept.
            val args = Bundle().apply { putParcelable(REASONS_DISMISS_INIT_DATA, data) }
            val dialogFragment = ReasonsOfDismissDialogFragment()
            dialogFragment.arguments = args
            dialogFragment.output = output
            return dialogFragment
        }
    }
}
