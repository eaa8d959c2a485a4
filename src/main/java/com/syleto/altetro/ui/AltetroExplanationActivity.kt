/*
 * Shows an explanation screen for one Altetro flow, chosen by an integer request code from the
 * launching intent. onCreate reads the code and marks the flow as started for two of the codes. It
 * then renders whatever Explanation state the view model emits. An Error state, the close button
 * and back all reset the flow through cancelAndFinish. The action button hands the parsed code to
 * the navigator, and onActivityResult finishes with RESULT_OK when an OK result arrives under one
 * of three request codes.
 */
package com.syleto.altetro.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import app.features.core.analytics.ScreenLogger
import app.features.core.navigation.AltetroNavigator
import app.features.altetro.R
import app.features.altetro.databinding.ActivityAltetroExplanationBinding
import app.features.altetro.presentation.ExplanationState
import arch.mvvm.android.observers.observeOneShot
import com.syleto.altetro.viewmodel.ExplanationViewModel
import com.syleto.photo.PhotoDownloader
import com.syleto.squirrel.common.getDrawableCompat
import com.syleto.squirrel.config.service.manager.ServiceConfigManager
import com.syleto.squirrelv2.domain.altetro.AltetroRequestCodes
import javax.inject.Inject

/**
 * Explains a Altetro flow to the user. The caller passes the flow's code as
 * "extra_altetro_request_code". This screen finishes with RESULT_OK when a flow it started
 * succeeds, and with RESULT_CANCELED on close or back.
 */
class AltetroExplanationActivity : EnterPhoneAction() {
    private lateinit var binding: ActivityAltetroExplanationBinding

    @Inject
    lateinit var photoDownloader: PhotoDownloader

    @Inject
    lateinit var serviceConfigManager: ServiceConfigManager

    @Inject
    lateinit var altetroNavigator: AltetroNavigator

    @Inject
    lateinit var logScreenName: ScreenLogger

    private val explanationViewModel by viewModels<ExplanationViewModel>()
    override val viewModels by lazy { listOf(explanationViewModel) }

    /**
     * Stays -1 until onCreate reads the extra, and -1 is also the default when the extra is
     * missing. Both handleRequestCode and the action button act only when valueOf returns non-null
     * for the value.
     */
    private var requestCode: Int = -1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        logScreenName.logScreen(this, "add_altetro_pass_explanation")
        explanationViewModel.initialize()

        binding = ActivityAltetroExplanationBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // The action button's listener reads this field when it is clicked, not when it is set up,
        // so it sees the value stored here.
        requestCode = intent.getIntExtra("extra_altetro_request_code", -1)
        handleRequestCode(requestCode)

        setupActionButton()
        setupCloseButton()

        observeOneShot(explanationViewModel) { state ->
            when (state) {
                is ExplanationState.Explanation -> showExplanation(state)
                is ExplanationState.Error -> showMissingSubscriptionError()
            }
        }
    }

    private fun handleRequestCode(requestCode: Int) {
        // Only ONESHOT and CREATE_REQUEST mark the flow as started. Other known codes, and codes
        // that valueOf cannot map, are ignored.
        AltetroRequestCodes.valueOf(requestCode)?.run {
            when (this) {
                AltetroRequestCodes.ONESHOT, AltetroRequestCodes.CREATE_REQUEST -> {
                    serviceConfigManager.markFlowStarted()
                }
                else -> Unit
            }
        }
    }

    /**
     * The close button, back and the Error state all exit through here, so each resets the flow
     * before reporting RESULT_CANCELED.
     */
    private fun cancelAndFinish() {
        serviceConfigManager.resetFlow()
        setResult(RESULT_CANCELED)
        finish()
    }

    private fun showMissingSubscriptionError() {
        l.a.a.b("Trying to open the AltetroExplanationActivity without a AltetroSubscription")
        // Resets the flow and finishes with RESULT_CANCELED, like the close button.
        cancelAndFinish()
    }

    private fun showExplanation(explanation: ExplanationState.Explanation) {
        binding.tvAltetroExplanationTitle.text = explanation.title
        binding.tvAltetroExplanationDescription.text = explanation.description

        // If the image fails to load, the Altetro logo is shown instead.
        photoDownloader.load(
                url = explanation.imageUrl,
                view = binding.image,
                errorPlaceholder = getDrawableCompat(this, R.drawable.ic_altetro_logo)
        )
    }

    private fun setupCloseButton() {
        binding.closeButton.setOnClickListener { cancelAndFinish() }
    }

    private fun setupActionButton() {
        binding.actionButton.setOnClickListener {
            // The code is parsed again on every click. If valueOf cannot map it, the button does
            // nothing.
            AltetroRequestCodes.valueOf(requestCode)?.run {
                altetroNavigator.navigateToRequest(this)
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results other than RESULT_OK leave this screen open, and so do OK results under any
        // request code not listed below.
        if (resultCode == Activity.RESULT_OK) {
            // Close once one of the started Altetro flows completes
            when (requestCode) {
                1114,
                1115,
                1116 -> {
                    setResult(Activity.RESULT_OK)
                    finish()
                }
            }
        }
    }

    /**
     * Calls cancelAndFinish instead of the default back handling, so back resets the flow just
     * like the close button.
     */
    override fun onBackPressed() {
        cancelAndFinish()
    }
}
