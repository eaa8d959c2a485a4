/*
 * Shows a consent dialog that the user cannot cancel, built from an injected view model. Each
 * button reports its click to the model, and the preferences and vendors buttons also open
 * Didomi's preferences screen. onAttach passes this fragment to the Didomi component before
 * super.onAttach, and model and uiProvider must be set before onViewCreated reads them. While the
 * fragment is resumed it collects the open state from uiProvider and dismisses itself when that
 * state turns false. dismiss also tells the host activity, if the activity implements
 * DialogListener, and then hides the banner through the model.
 */
package app.consent

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.InsetDrawable
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.widget.TextViewCompat
import androidx.fragment.app.DialogFragment
import io.didomi.sdk.Didomi
import io.didomi.sdk.config.notice.display.TextStyle
import io.didomi.sdk.exceptions.DidomiNotReadyException
import javax.inject.Inject
import kotlinx.coroutines.Job

internal class ConsentDialogFragment : DialogFragment() {

  /**
   * Holds a value only between onCreateView and onDestroyView, so the bind helpers use safe calls
   * and do nothing when it is null.
   */
  private var binding: ConsentDialogBinding? = null

  lateinit var uiProvider: PromptController
    @Inject set

  lateinit var model: PrivacyPolicyViewModel
    @Inject set

  private val agreeListener: View.OnClickListener = View.OnClickListener {
    model.onAgreeClicked()
  }

  private val disagreeListener: View.OnClickListener = View.OnClickListener {
    model.onDisagreeClicked()
  }

  /**
   * The click is reported to the model before the screen opens. If the SDK is not ready, the stack
   * trace is printed and no screen opens.
   */
  private val preferencesListener: View.OnClickListener = View.OnClickListener {
    model.onMoreInfoClicked()
    try {
      Didomi.getInstance().showPreferences(activity)
    } catch (e: DidomiNotReadyException) {
      e.printStackTrace()
    }
  }

  /**
   * Works like the preferences listener but passes "vendors" as the view to open.
   */
  private val vendorsListener: View.OnClickListener = View.OnClickListener {
    model.onViewVendorsClicked()
    try {
      Didomi.getInstance().showPreferences(activity, "vendors")
    } catch (e: DidomiNotReadyException) {
      e.printStackTrace()
    }
  }

  /**
   * Reports the click, then asks the host activity to close. The safe cast makes this a no-op if
   * the activity does not implement DialogListener.
   */
  private val closeListener: View.OnClickListener = View.OnClickListener {
    model.onPrivacyPolicyClick()
    (activity as? DialogListener)?.onCloseRequested()
  }

  /**
   * The open-state collection started in onResume and cancelled in onPause, so it runs only while
   * the fragment is resumed.
   */
  private var job: Job? = null

  override fun onAttach(context: Context) {
    Didomi.getInstance().component.showTvConsentNotice(this)
    super.onAttach(context)
  }

  override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
    val dialog = Dialog(requireContext(), ConsentThemeRes.dialogTheme)
    // Together with setCanceledOnTouchOutside(false), neither back nor outside taps close the
    // dialog. It closes only through dismiss.
    isCancelable = false
    dialog.setCanceledOnTouchOutside(false)
    dialog.window?.apply {
      // A transparent background with zero insets leaves only the layout's own background visible.
      setBackgroundDrawable(InsetDrawable(ColorDrawable(Color.TRANSPARENT), 0, 0, 0, 0))
    }
    return dialog
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View? {
    binding = ConsentDialogBinding.inflate(inflater, container, false)
    return binding?.root
  }

  override fun onDestroyView() {
    super.onDestroyView()
    // Observers are removed for the same view lifecycle owner that bindLogo used.
    model.logoProvider.removeObservers(viewLifecycleOwner)
    binding = null
  }

  override fun onPause() {
    super.onPause()
    job?.cancel()
  }

  override fun onResume() {
    super.onResume()
    // Whenever the open state reads false, dismiss runs, together with its activity callback and
    // model.hideBanner.
    job = registerStateFlow(
      uiProvider.observeOpenState(),
      collector = { isOpened ->
        if (!isOpened) {
          dismiss()
        }
      }
    )
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    // The focus button is bound first so that its posted requestFocus is queued before the other
    // buttons are set up.
    bindDefaultFocusButton()
    bindDisagreeButton()
    bindAgreeButton()
    bindPreferencesButton()
    bindDescription()
    bindCloseButton()
    bindVendorsButton()
    binding?.logo?.bindLogo(viewLifecycleOwner, model.logoProvider)
  }

  private fun bindVendorsButton() {
    binding?.vendorsButton?.apply {
      setPaddingDimens(start = R.dimen.didomi_button_margin, end = R.dimen.didomi_button_margin)
      setOnClickListener(vendorsListener)
      text = model.partnersTitle
    }
  }

  private fun bindDefaultFocusButton() {
    binding?.defaultFocusButton?.apply {
      // Being focused by default and requesting focus after layout puts the initial focus here.
      // Once the focus leaves, the button is disabled, so it cannot take focus back.
      isFocusedByDefault = true
      post { requestFocus() }
      setPaddingDimens(start = R.dimen.didomi_button_margin, end = R.dimen.didomi_button_margin)
      setOnFocusChangeListener { _, hasFocus ->
        if (!hasFocus) {
          // Disable the button when focus is lost
          isEnabled = false
        }
      }
      text = model.selectColon
    }
  }

  private fun bindCloseButton() {
    binding?.closeButton?.apply {
      setPaddingDimens(start = R.dimen.didomi_button_margin, end = R.dimen.didomi_button_margin)
      setOnClickListener(closeListener)
      text = model.privacyPolicyLabel2
    }
  }

  private fun bindAgreeButton() {
    binding?.agreeButton?.apply {
      setPaddingDimens(start = R.dimen.didomi_button_margin, end = R.dimen.didomi_button_margin)
      setOnClickListener(agreeListener)
      text = model.getAgreeLabel()
    }
  }

  private fun bindDisagreeButton() {
    binding?.disagreeButton?.apply {
      // With TextStyle.NONE the disagree button is hidden and gets no listener. Otherwise it gets
      // the same horizontal padding as the other buttons, read directly as pixels.
      if (model.getTextStyle() == TextStyle.NONE) {
        visibility = View.GONE
      } else {
        setOnClickListener(disagreeListener)
        val paddingDp = resources.getDimensionPixelSize(R.dimen.didomi_button_margin)
        setPaddingRelative(paddingDp, 0, paddingDp, 0)
        text = model.getContinueText(false)
        visibility = View.VISIBLE
      }
    }
  }

  private fun bindPreferencesButton() {
    binding?.preferencesButton?.apply {
      setPaddingDimens(start = R.dimen.didomi_button_margin, end = R.dimen.didomi_button_margin)
      setOnClickListener(preferencesListener)
      text = model.getLearnMoreText(false)
    }
  }

  private fun bindDescription() {
    binding?.description?.apply {
      // Caps the height at the screen height minus 300 scaled pixels. For example, with 1080 px
      // and a scaledDensity of 2, the cap is 1080 - 600 = 480 px.
      maxHeight = resources.displayMetrics.heightPixels -
        (300 * resources.displayMetrics.scaledDensity).toInt()
      // The HTML is parsed, trimmed and reduced to a plain string, which drops its spans, before
      // the links are removed.
      val descriptionText = model.getDataProcessingLabel().parseHtml().trim().toString()
      text = TextFormatter.removeLinks(descriptionText)
      // Text shrinks in 1 sp steps from 14 sp down to 3 sp so that long text fits within
      // maxHeight.
      TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(this, 3, 14, 1, TypedValue.COMPLEX_UNIT_SP)
    }
  }

  /**
   * The base dismissal runs first, then the activity callback, then model.hideBanner.
   */
  override fun dismiss() {
    super.dismiss()
    (activity as? DialogListener)?.onDismissed()
    model.hideBanner()
  }

  /**
   * Implemented by the host activity to receive dismissal and close requests. Implementing it is
   * optional, since the callers use a safe cast.
   */
  interface DialogListener {
    fun onDismissed()

    fun onCloseRequested()
  }

  companion object
}
