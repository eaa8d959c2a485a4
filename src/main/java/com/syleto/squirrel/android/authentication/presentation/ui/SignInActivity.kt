/*
 * Runs a sign-in screen whose content slides up in a bottom sheet over a row of header images. On
 * creation the activity sets up its views, moves the images below the system bars, and starts the
 * sheet hidden with the images pushed sideways. Unless the activity is only being recreated, it
 * also starts the user-info contract, whose result goes to the view model. The view model's
 * initialization states then drive the screen: a progress bar, a short error message, or a
 * fragment placed in the sheet, after which the sheet expands. Expanding the sheet opens the
 * consent tool, and sliding it moves the images back into place.
 */
package com.syleto.squirrel.android.authentication.presentation.ui

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.viewModels
import androidx.core.view.OneShotPreDrawListener
import androidx.core.view.doOnLayout
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat.Type
import androidx.fragment.app.Fragment
import androidx.fragment.app.commit
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.mitevan.auth.UserInfoContract
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetBehavior.BottomSheetCallback
import com.google.android.material.bottomsheet.BottomSheetBehavior.STATE_EXPANDED
import com.google.android.material.bottomsheet.BottomSheetBehavior.STATE_HIDDEN
import androidx.core.os.MessageDisplay
import androidx.core.os.hideGone
import androidx.core.os.showView
import app.consent3.ConsentToolLauncher
import app.ui.binding9.ScrollFragmentBinding
import app.ui.snackbar.CommonIcons
import javax.inject.Inject
import kotlinx.coroutines.launch
import app.signin.SignInUiState as SignInInitializationUiState
import app.authentication.navigation.SignInInitializationViewModel

class SignInActivity : SignInActivityBase() {
    @Inject
    lateinit var consentToolNavigator: ConsentToolLauncher

    @Inject
    lateinit var alerterHandler: MessageDisplay

    /**
     * Set only in setUpBottomSheet, which onCreate calls before it starts collecting states, so
     * showFragment always finds it initialized.
     */
    private lateinit var bottomSheetBehaviour: BottomSheetBehavior<out View>

    private val viewModel: SignInInitializationViewModel by viewModels()

    /**
     * Inflated on first use, which is the setContentView call in onCreate; every later access
     * returns the same views.
     */
    private val binding: ScrollFragmentBinding by lazy { inflateBinding() }

    /**
     * Registered while the activity is constructed, because the result API requires registration
     * before the activity is started; the contract's result goes straight to the view model.
     */
    private val signInLauncher: ActivityResultLauncher<Unit> =
        registerForActivityResult(UserInfoContract()) { result ->
            handleSignInResult(result)
        }

    private fun inflateBinding() = ScrollFragmentBinding.inflate(layoutInflater)

    private fun handleSignInResult(result: UserInfoContract.Result) {
        viewModel.onAutoConnectResult(result)
    }

    /**
     * Progress only shows the bar and Error only shows a message, so both leave the current
     * fragment and sheet as they are; each of the three content states replaces the sheet's
     * fragment and hides the bar.
     */
    private fun onInitializationStateChange(state: SignInInitializationUiState) {
        when (state) {
            is SignInInitializationUiState.Progress -> binding.progressBar.showView()
            is SignInInitializationUiState.Error -> alerterHandler.showShortMessage(state.errorMessageResId)
            is SignInInitializationUiState.Methods -> {
                showFragment(SignInStateMethodsFragment())
                binding.progressBar.hideGone()
            }

            is SignInInitializationUiState.AutoMiteVan -> {
                showFragment(SignInStateMiteVanFragment())
                binding.progressBar.hideGone()
            }

            is SignInInitializationUiState.AutoGalratraConnect -> {
                showFragment(SignInStateGalratraConnectFragment())
                binding.progressBar.hideGone()
            }
        }
    }

    private fun showFragment(fragment: Fragment) {
        // A state may arrive while the activity is stopped, after its state was saved; a recreated
        // activity collects the view model's current state again, so that state need not be saved.
        supportFragmentManager.commit(allowStateLoss = true) {
            replace(binding.fragmentContainer.id, fragment)
        }
        // Runs the replacement now, so the new fragment's views are in the sheet before it is laid
        // out and expanded.
        supportFragmentManager.executePendingTransactions()
        // Hiding is switched off once content is shown, so the sheet cannot be dragged back to
        // hidden. It comes before the expansion, whose settle waits for the layout and runs last.
        bottomSheetBehaviour.isHideable = false
        // Before the sheet's first layout the behaviour would take the state without telling the callback that
        // opens the consent tool, so the expansion waits for that layout.
        binding.scrollView.doOnLayout { bottomSheetBehaviour.state = STATE_EXPANDED }
    }

    private fun setUpBottomSheet() {
        val firstImage = binding.firstImage
        // Waits for the first pre-draw pass, when views have sizes. For example, a root 2000 px
        // high, a first image ending at 600 px and a 40 px spacing give the sheet a minimum height
        // of 1360 px.
        OneShotPreDrawListener.add(firstImage) {
            val spaceBetweenImageAndRadarView = resources.getDimensionPixelSize(CommonIcons.headerIllustrationSpacing)
            with(binding) { scrollView.minimumHeight = root.height - (firstImage.bottom + spaceBetweenImageAndRadarView) }
        }

        // A peek height of 0 together with skipCollapsed leaves the sheet either hidden or
        // expanded; it starts hidden until a content state expands it.
        val behavior = BottomSheetBehavior.from(binding.scrollView)
        with(behavior) {
            isFitToContents = true
            isHideable = true
            skipCollapsed = true
            isDraggable = true
            peekHeight = 0
            state = STATE_HIDDEN
        }
        addBottomSheetCallback(behavior)
        bottomSheetBehaviour = behavior
    }

    private fun addBottomSheetCallback(behavior: BottomSheetBehavior<out View>) {
        behavior.addBottomSheetCallback(object : BottomSheetCallback() {
            override fun onStateChanged(
                bottomSheet: View,
                newState: Int,
            ) {
                // Each time the sheet reaches expanded, the consent tool is opened again.
                if (newState == STATE_EXPANDED) {
                    consentToolNavigator.openConsentTool()
                }
            }

            override fun onSlide(
                bottomSheet: View,
                slideOffset: Float,
            ) {
                // apply parallax on scroll
                val relativeProgress: Float = 1 - slideOffset.coerceAtLeast(0f)
                applyParallax(relativeProgress)
            }
        })
    }

    private fun setUpWindowInsets() {
        val thirdImage = binding.thirdImage
        val firstImage = binding.firstImage
        val secondImage = binding.secondImage
        val paddableViews = arrayOf(thirdImage, firstImage, secondImage)
        // Keeps the top margins as inflated, so each inset pass adds to the original value instead
        // of to the previous pass's margin; views without margin params count as 0.
        val originalPadding =
            paddableViews.associateWith { view ->
                val layoutParams = view.layoutParams as? ViewGroup.MarginLayoutParams
                layoutParams?.topMargin ?: 0
            }

        WindowCompat.setDecorFitsSystemWindows(window, false)
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { v, windowInsets ->
            val systemBarInsets =
                windowInsets.getInsets(Type.systemBars())
            val imeInsets = windowInsets.getInsets(Type.ime())
            originalPadding.forEach { (view, originalMargin) ->
                val layoutParams = view.layoutParams as ViewGroup.MarginLayoutParams
                // For example, an original margin of 16 px and a 96 px top bar inset give 16 + 72
                // = 88 px.
                layoutParams.topMargin = originalMargin + (systemBarInsets.top * 0.75).toInt()
                view.layoutParams = layoutParams
            }

            val updatedLayoutParams = v.layoutParams as ViewGroup.MarginLayoutParams
            // Lifts the whole layout above the keyboard; the inset is 0 while the keyboard is
            // hidden.
            updatedLayoutParams.bottomMargin = imeInsets.bottom
            v.layoutParams = updatedLayoutParams
            // Returned unconsumed, so child views still receive the insets.
            windowInsets
        }
    }

    /**
     * A factor of 1 pushes the second image right and the first image left, each by its full width
     * plus side margins; 0 puts both back where they were laid out. Each call waits for the next
     * pre-draw, so the widths are measured.
     */
    private fun applyParallax(xFactor: Float) =
        with(binding) {
            val secondImage = binding.secondImage
            OneShotPreDrawListener.add(secondImage) {
                secondImage.translationX = getHorizontalSpace(secondImage) * xFactor
            }
            val firstImage = binding.firstImage
            OneShotPreDrawListener.add(firstImage) {
                firstImage.translationX = -(getHorizontalSpace(firstImage) * xFactor)
            }
        }

    private fun getHorizontalSpace(view: View): Int {
        val layoutParams = view.layoutParams as? ViewGroup.MarginLayoutParams
        return with(view) {
            width + (layoutParams?.marginStart ?: 0) + (layoutParams?.marginEnd ?: 0)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        setUpWindowInsets()
        setUpBottomSheet()
        // Starts with the images fully pushed aside, to match the hidden sheet.
        applyParallax(xFactor = 1f)

        // A configuration change keeps the view model and its auto sign-in result; a new view
        // model (first start or process restore) asks for it.
        if (lastNonConfigurationInstance == null) {
            signInLauncher.launch(Unit)
        }

        lifecycleScope.launch {
            // Collects from creation until destruction, so states also arrive while the activity
            // is stopped.
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                viewModel.initializationState.collect(::onInitializationStateChange)
            }
        }

        // Runs on every creation, recreation included, with the activity's current intent.
        viewModel.handleDeepLink(intent)
    }
}
