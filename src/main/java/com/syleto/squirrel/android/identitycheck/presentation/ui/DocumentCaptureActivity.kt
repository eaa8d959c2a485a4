/*
 * Drives an identity document capture flow from the CaptureStep values emitted by
 * DocumentCaptureViewModel. Depending on the step, it swaps a fragment into the container, starts
 * the Ixsafen capture SDK, or opens the pending identity check or error screen through a
 * registered launcher. SDK results go back to the view model, which emits the next step. Results
 * from the follow-up screens instead set this activity's result and finish it. The launchers are
 * fields because registerForActivityResult has to be called before the activity is started.
 */
package com.syleto.squirrel.android.identitycheck.presentation.ui

import android.content.Intent
import android.os.Bundle
import androidx.activity.result.ActivityResult
import androidx.activity.viewModels
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.ixsafen.android.sdk.capture.ExitCode
import com.ixsafen.android.sdk.capture.Ixsafen
import com.ixsafen.android.sdk.capture.IxsafenConfig
import com.ixsafen.android.sdk.capture.IxsafenTheme
import com.ixsafen.android.sdk.capture.errors.IxsafenException
import com.ixsafen.android.sdk.capture.model.NFCOptions
import com.ixsafen.android.sdk.capture.upload.Captures
import androidx.core.os.FragmentAnimations
import app.identitycheck.IdentityCheckRoute
import identitychecknavigation.DocumentCaptureErrorRoute
import app.identity.ui.CaptureStep
import app.ui.binding6.FragmentContainerBinding
import identitycheck3.DocumentCaptureViewModel
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult
import javax.inject.Inject
import kotlinx.coroutines.launch

class DocumentCaptureActivity : DocumentCaptureActivityBase() {

    private val viewModel by viewModels<DocumentCaptureViewModel>()

    private val binding by lazy {
        FragmentContainerBinding.inflate(layoutInflater)
    }

    /**
     * Used both to build the SDK capture intent in launchIxsafen and to decode the result the SDK
     * returns in onIxsafenResult.
     */
    @Inject
    lateinit var ixsafenClient: Ixsafen

    /**
     * Receives the SDK's raw result, which ixsafenClient translates into one of three listener
     * callbacks.
     */
    private val captureLauncher = registerForActivityResult(StartActivityForResult()) { result ->
        onIxsafenResult(result)
    }

    /**
     * Whatever the pending identity check screen returns, this activity finishes with RESULT_OK.
     */
    private val documentLauncher = registerForActivityResult(IdentityCheckRoute()) {
        onCaptureSucceeded(it)
    }

    /**
     * Any return from the error screen ends this flow with result code 2 through onCaptureFailed.
     */
    private val errorLauncher = registerForActivityResult(DocumentCaptureErrorRoute()) {
        onCaptureFailed(it)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        lifecycleScope.launch {
            // Collects only while STARTED, so steps emitted while Ixsafen or another launched
            // screen covers this one are handled once this screen is started again.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.steps.collect(::onStepStateChange)
            }
        }
    }

    private fun onStepStateChange(stepState: CaptureStep) {
        when (stepState) {
            is CaptureStep.NameStep -> showStep(DocumentCaptureNameStepFragment())
            is CaptureStep.DocumentTypeStep -> showStep(DocumentCaptureDocumentTypeStepFragment())
            is CaptureStep.DocumentCaptureStep -> launchIxsafen(stepState)
            is CaptureStep.CompletionStep -> showStep(DocumentCaptureCompletionStepFragment.newInstance(stepState.withFaceCapture))
            is CaptureStep.Error -> showError(stepState.localizedErrorMessage)
            is CaptureStep.PendingIdentityCheckStep -> documentLauncher.launch(stepState.navigationInput)
            is CaptureStep.SuccessStep -> showSuccess()
        }
    }

    /**
     * Each callback only forwards to the matching view model handler; the screen changes later,
     * when the view model emits the next step into the collector in onCreate.
     */
    private fun onIxsafenResult(result: ActivityResult) {
        ixsafenClient.handleActivityResult(
            result.resultCode,
            result.data,
            object : Ixsafen.IxsafenResultListener {
                override fun userCompleted(captures: Captures) {
                    viewModel.onCaptureSuccess(captures)
                }

                override fun userExited(exitCode: ExitCode) {
                    viewModel.onCaptureExit(exitCode)
                }

                override fun onError(exception: IxsafenException) {
                    viewModel.onCaptureError(exception)
                }
            }
        )
    }

    private fun launchIxsafen(stepState: CaptureStep.DocumentCaptureStep) {
        // The token, the ordered flow steps (spread into the vararg) and the allowed document
        // types come from the step, while NFC off and the light theme are fixed for every capture.
        val ixsafenConfig = IxsafenConfig.builder(this)
            .withSDKToken(stepState.sdkToken.token)
            .withCustomFlow(*stepState.flowSteps.toTypedArray())
            .withNFC(NFCOptions.Disabled)
            .withTheme(IxsafenTheme.LIGHT)
            .withAllowedDocumentTypes(stepState.documentTypes)
            .build()

        captureLauncher.launch(ixsafenClient.createIntent(ixsafenConfig))
    }

    private fun showStep(stepFragment: Fragment) {
        supportFragmentManager.beginTransaction().apply {
            setCustomAnimations(
                FragmentAnimations.enter,
                FragmentAnimations.exit,
                FragmentAnimations.popEnter,
                FragmentAnimations.popExit
            )
            replace(binding.container.id, stepFragment)
            // The first fragment is not added to the back stack, so back from it leaves the
            // activity instead of showing an empty container; each later step is stacked under its
            // class name, so back returns to the previous step.
            if (supportFragmentManager.fragments.isNotEmpty()) addToBackStack(stepFragment.javaClass.name)
            commit()
        }
    }

    private fun showError(localizedErrorMessage: String?) {
        errorLauncher.launch(DocumentCaptureErrorRoute.Input(localizedErrorMessage))
    }

    private fun showSuccess() {
        // The success screen is started before finishing, so the caller receives RESULT_OK while
        // the success screen stays on top.
        val successIntent = Intent(this@DocumentCaptureActivity, DocumentCaptureSuccessScreenActivity::class.java)
        startActivity(successIntent)
        setResult(RESULT_OK)
        finish()
    }

    private fun onCaptureFailed(unit: Unit) {
        // Result code reported when the flow ends on the error screen
        setResult(2)
        finish()
    }

    private fun onCaptureSucceeded(unit: Unit) {
        setResult(RESULT_OK)
        finish()
    }
}
