/*
 * Builds and wires the consent notice screen. It picks sticky or plain header and footer stubs and
 * inflates them, then fills logo, title, body and buttons from NoticeViewModel, routing each click
 * to a NoticeCallback method. All setup runs in init in a fixed order, because the button code
 * reads headerBinding and footerBinding, which exist only after the inflate listeners have run.
 * When the theme's isBoldText is set, buttons start out passed through disableView. A scroll
 * listener then enables them once the content's bottom is visible, and unregisters itself.
 */
package app.consent

import android.text.method.LinkMovementMethod
import android.view.View
import android.view.ViewStub
import android.view.ViewTreeObserver
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.LifecycleOwner
import io.didomi.sdk.config.notice.display.TextStyle

internal class NoticeController(
    private val binding: NoticeLayoutBinding,
    private val callback: NoticeCallback,
    private val model: NoticeViewModel,
    private val themeProvider: ButtonStyler,
    lifecycleOwner: LifecycleOwner
) {
    /**
     * Assigned by onHeaderInflated during init; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var headerBinding: ButtonBarBinding
    lateinit var footerBinding: ButtonFlowBinding

    /**
     * Held as a field so that removeScrollListener can remove this same instance.
     */
    private val scrollListener = ViewTreeObserver.OnScrollChangedListener { updateActionVisibility() }

    init {
        val header = if (themeProvider.isBoldText) {
            binding.stubNoticeHeaderSticky
        } else {
            binding.stubNoticeHeader
        }
        // The listener is set before inflate because ViewStub.inflate calls it synchronously, and
        // the code after inflate needs headerBinding.
        header.setOnInflateListener(::onHeaderInflated)
        header.inflate()

        val footer = if (themeProvider.isBoldText) {
            // Only the sticky layout watches scrolling; the listener is registered on the
            // content's ViewTreeObserver, which reports scrolls from the whole view tree.
            binding.textNoticeContent.viewTreeObserver.addOnScrollChangedListener(scrollListener)
            binding.stubNoticeFooterSticky
        } else {
            binding.stubNoticeFooter
        }
        footer.setOnInflateListener(::onFooterInflated)
        footer.inflate()


        binding.imageNoticeLogo.bindLogo(lifecycleOwner, model.logoProvider)

        setupTitleText()

        setupContentText()

        footerBinding.firstButton.apply {
            applyAccessibility(model.buildAgreeButton())
            applyTheme(themeProvider, TextStyle.PRIMARY)
            if (themeProvider.isBoldText) {
                disableView()
            }
            setOnClickListener(::onFooterAgreeClicked)
            text = model.getAgreeLabel()
        }

        setupActions()

        // In an embedded notice that also shows partners, the footer flow wraps after two
        // elements.
        if (model.isEmbeddedNotice() && model.isPartnersVisible()) {
            footerBinding.flow.setMaxElementsWrap(2)
        }

        if (themeProvider.shouldShowLogo.not()) {
            binding.root.setPaddingDimens(0, ColorIds.colorOne, 0, 0)
        } else if (themeProvider.isBoldText) {
            // Runs the scroll check once from the view's message queue, so content short enough to
            // need no scrolling still gets its buttons enabled.
            binding.root.post { dispatchScrollChanged() }
        }
    }

    /**
     * Does nothing until isChildBottomVisible reports the content's bottom in view. After that it
     * enables both footer buttons and both header buttons once, then unregisters the listener so
     * later scrolls skip the work.
     */
    private fun updateActionVisibility() {
        val scrollView = binding.scrollNotice
        val content = binding.textNoticeContent
        if (scrollView.isChildBottomVisible(content).not()) {
            return
        }
        footerBinding.apply {
            firstButton.enableView()
            secondButton.enableView()
        }
        headerBinding.apply {
            closeButton.enableView()
            actionButton.enableView()
        }
        removeScrollListener()
    }

    /**
     * Wired to the footer's third button in the NONE text style; it reports onDisagree, the same
     * callback as the learn-more link.
     */
    private fun onFooterDisagreeClicked(view: View?) {
        callback.onDisagree()
    }

    private fun onLearnMoreClicked(view: View) {
        callback.onDisagree()
    }

    private fun onFooterAgreeClicked(view: View?) {
        callback.onAgree()
    }

    private fun hideFooterDisagreeButton() {
        footerBinding.secondButton.visibility = View.GONE
    }

    private fun onDetailsClicked(view: View) {
        callback.onDetails()
    }

    /**
     * Also called from updateActionVisibility once the buttons have been enabled.
     */
    fun removeScrollListener() {
        binding.textNoticeContent.viewTreeObserver.removeOnScrollChangedListener(scrollListener)
    }

    /**
     * Clears the top spacing of only the first visible element among logo, title and content, then
     * stops. For example, with the logo GONE and the title VISIBLE, only the title's topMargin
     * becomes 0 and the content keeps its margin.
     */
    private fun resetHeaderSpacing() {
        when (binding.imageNoticeLogo.visibility) {
            View.VISIBLE -> {
                binding.imageNoticeLogo.setPadding(0, 0, 0, 0)
                return
            }

            else -> {
                /* Do nothing */
            }
        }

        when (binding.textNoticeTitle.visibility) {
            View.VISIBLE -> {
                (binding.textNoticeTitle.layoutParams as ConstraintLayout.LayoutParams).topMargin = 0
                return
            }

            else -> {
                /* Do nothing */
            }
        }

        when (binding.textNoticeContent.visibility) {
            View.VISIBLE -> {
                (binding.textNoticeContent.layoutParams as ConstraintLayout.LayoutParams).topMargin = 0
                return
            }

            else -> {
                /* Do nothing */
            }
        }
    }

    /**
     * Chooses how links in the body behave and whether the separate partners button shows. An
     * embedded notice hides the button and uses the default LinkMovementMethod. A body holding a
     * preferences link hides it and opens details from that link. Any other body shows the
     * partners button instead.
     */
    private fun setupContentText() {
        val body: String = model.getDataProcessingLabel()

        val textView = binding.textNoticeContent

        val movementMethod = when {
            model.isEmbeddedNotice() -> {
                binding.partnersButton.visibility = View.GONE
                null
            }

            model.isPreferencesLink(body) -> {
                binding.partnersButton.visibility = View.GONE

                // The lambda returns true only for a preferences link, after calling onDetails;
                // every other URL gets false.
                LinkClickMovementMethod { urlSpan ->
                    if (model.isPreferencesLink(urlSpan)) {
                        callback.onDetails()
                        true
                    } else {
                        false
                    }
                }
            }

            else -> {
                binding.partnersButton.apply {
                    visibility = View.VISIBLE
                    setOnClickListener(::onDetailsClicked)
                    setTextColor(themeProvider.lightTextColor)
                    text = model.getPartnersLinkText()
                }
                null
            }
        }

        textView.apply {
            applyTextStyle(TextRole.NOTICE_DESCRIPTION, themeProvider)
            // A null from the when above means the plain LinkMovementMethod, so links in the body
            // are clickable in every case.
            setMovementMethod(movementMethod ?: LinkMovementMethod.getInstance())
            text = body.parseHtmlWithLists().applyListMargins(themeProvider.secondaryFontSize)
        }
    }

    /**
     * Order matters: displayDisagreeButton hides both header buttons, and the shouldShowAgree and
     * shouldShowDisagree checks below run afterwards, so they can show those buttons again.
     */
    private fun setupActions() {
        // NONE puts learn-more in the footer's third button and hides the footer refuse button.
        // Any other style shows a footer refuse button in that style and moves learn-more to the
        // link button.
        when (model.getTextStyle()) {
            TextStyle.NONE -> {
                hideFooterDisagreeButton()
                displayLearnMoreButton()
            }

            else -> {
                displayDisagreeButton(model.getTextStyle())
                displayLearnMoreButtonAsLink()
            }
        }

        // Each header button that is shown here also triggers resetHeaderSpacing.
        when (model.shouldShowAgree()) {
            true -> {
                displayHeaderCrossButton()
                resetHeaderSpacing()
            }

            else -> {
                headerBinding.closeButton.visibility = View.GONE
            }
        }

        when (model.shouldShowDisagree()) {
            true -> {
                displayDisagreeButtonAsLink()
                resetHeaderSpacing()
            }

            else -> {
                headerBinding.actionButton.visibility = View.GONE
            }
        }
    }

    private fun setupTitleText() {
        val vendorsLabel = model.getVendorsLabel()
        val title = binding.textNoticeTitle

        // isBlank hides the title for empty or whitespace-only labels, which also lets
        // resetHeaderSpacing pass over it.
        if (vendorsLabel.isBlank()) {
            title.visibility = View.GONE
        } else {
            title.applyTextStyle(TextRole.NOTICE_TITLE, themeProvider)
            title.text = vendorsLabel
        }
    }

    /**
     * In the sticky layout the cross starts disabled and is enabled together with the other
     * buttons by updateActionVisibility.
     */
    private fun displayHeaderCrossButton() {
        headerBinding.closeButton.apply {
            applyAccessibility(model.buildCloseButton())
            if (themeProvider.isBoldText) {
                disableView()
            }
            tintImage(themeProvider.lightTextColor)
            setOnClickListener(::onCrossClicked)
            visibility = View.VISIBLE
        }
    }

    private fun dispatchScrollChanged() {
        scrollListener.onScrollChanged()
    }

    /**
     * The footer refuse button, the header cross and the header refuse link all report onDismiss
     * rather than onDisagree.
     */
    private fun onDisagreeButtonClicked(view: View) {
        callback.onDismiss()
    }

    private fun onHeaderInflated(stub: ViewStub, view: View) {
        headerBinding = ButtonBarBinding.bind(view)
    }

    /**
     * Hides both header buttons first; setupActions may show them again afterwards.
     */
    private fun displayDisagreeButton(style: TextStyle) {
        headerBinding.closeButton.visibility = View.GONE
        headerBinding.actionButton.visibility = View.GONE
        footerBinding.secondButton.apply {
            applyAccessibility(model.buildRefuseButton(false))
            applyTheme(themeProvider, style)
            if (themeProvider.isBoldText) {
                disableView()
            }
            setOnClickListener(::onDisagreeButtonClicked)
            text = model.getContinueText(false)
            visibility = View.VISIBLE
        }
    }

    private fun displayDisagreeButtonAsLink() {
        headerBinding.actionButton.apply {
            applyAccessibility(model.buildRefuseButton(true))
            if (themeProvider.isBoldText) {
                disableView()
            }
            setOnClickListener(::onLinkDisagreeClicked)
            setTextColor(themeProvider.lightTextColor)
            text = model.getContinueText(true)
            visibility = View.VISIBLE
        }
    }

    private fun onCrossClicked(view: View) {
        callback.onDismiss()
    }

    /**
     * Assigned synchronously by footer.inflate in init, before any code reads footerBinding.
     */
    private fun onFooterInflated(stub: ViewStub, view: View) {
        footerBinding = ButtonFlowBinding.bind(view)
    }

    private fun onLinkDisagreeClicked(view: View) {
        callback.onDismiss()
    }

    /**
     * Unlike the first and second footer buttons, the third button is never passed through
     * disableView, so it is clickable in the sticky layout from the start.
     */
    private fun displayLearnMoreButton() {
        binding.learnMoreButton.visibility = View.GONE
        footerBinding.thirdButton.apply {
            applyAccessibility(model.buildPurposeButton())
            applyTheme(themeProvider, TextStyle.SECONDARY)
            setOnClickListener(::onFooterDisagreeClicked)
            text = model.getLearnMoreText(false)
            visibility = View.VISIBLE
        }
    }

    /**
     * Shows the link-styled learnMoreButton and hides the footer third button; it passes true to
     * getLearnMoreText where the footer variant passes false.
     */
    private fun displayLearnMoreButtonAsLink() {
        footerBinding.thirdButton.visibility = View.GONE
        binding.learnMoreButton.apply {
            applyAccessibility(model.buildPurposeButton())
            setOnClickListener(::onLearnMoreClicked)
            setTextColor(themeProvider.lightTextColor)
            text = model.getLearnMoreText(true)
            visibility = View.VISIBLE
        }
    }

    /**
     * Receiver for every user action on the notice; this class only forwards clicks to it.
     */
    interface NoticeCallback {
        fun onAgree()
        fun onDetails()
        fun onDismiss()
        fun onDisagree()
    }
}
