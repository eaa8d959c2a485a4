/*
 * Shows a referee's pending-reward screen. Once the view exists, it collects the view model's
 * reward section and renders a title, payment texts, a steps list, a payments list and an optional
 * call-to-action button. Collection runs only while the view lifecycle is at least STARTED, and it
 * starts again each time the view returns to that state. Dialog events from the view model launch
 * the EnergySavingCertificatesContract. The button logs an analytics event and then launches the
 * CarpoolingBonusExplanationContract, and both activity results are ignored.
 */
package referee

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.launch
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.button.MaterialButton
import com.google.android.material.divider.MaterialDivider
import com.google.android.material.divider.MaterialDividerItemDecoration
import list.adapters.PaymentsAdapter
import list.adapters.StepsAdapter
import referral.analytics.ReferralAnalytics
import carpooling.flow.CarpoolingBonusExplanationContract
import carpooling.flow.EnergySavingCertificatesContract
import databinding.RefereePendingEscBinding
import kotlinx.coroutines.flow.filterNotNull
import app.referral.ui.RefereePendingEscUiState
import referral.viewmodel.RefereeViewModel
import kotlinx.coroutines.launch

class RefereePendingEscFragment : BaseEscFragment() {

    private val viewModel by viewModels<RefereeViewModel>()

    private var _binding: RefereePendingEscBinding? = null
    /**
     * Reading this outside the span from onCreateView to onDestroyView throws, because _binding is
     * null there.
     */
    private val binding get() = _binding!!

    /**
     * Both launchers are registered in field initialisers, since registerForActivityResult must be
     * called before the fragment is created.
     */
    private val pickerLauncher =
        registerForActivityResult(EnergySavingCertificatesContract()) { result ->
            onPickerResult(result)
        }

    private val actionLauncher =
        registerForActivityResult(CarpoolingBonusExplanationContract()) { result ->
            onActionResult(result)
        }

    /**
     * This is lateinit, so it must be assigned before the button is clicked, or onConfirmClicked
     * throws UninitializedPropertyAccessException.
     */
    lateinit var tracker: ReferralAnalytics

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding =
            RefereePendingEscBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding here stops the fragment from holding the destroyed view hierarchy
        // after the view is gone.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewLifecycleOwner.lifecycleScope.launch {
            // Both collectors are cancelled when the view stops and launched again on start, so
            // each restart collects the flows anew.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch {
                    // Null sections are skipped, so the screen keeps its last rendering until a
                    // non-null section arrives.
                    viewModel.rewardSection.filterNotNull().collect(::onRefereeInformationStateChanged)
                }
                launch {
                    // Each emitted value launches the picker once, with that value as its input.
                    viewModel.dialogEventFlow.collect { esc -> pickerLauncher.launch(esc) }
                }
            }
        }
    }

    private fun onPickerResult(result: EnergySavingCertificatesContract.Output) {
        // The result is not used.
    }

    private fun onActionResult(result: Unit) {
        // The result is not used.
    }

    private fun onConfirmClicked() {
        tracker.trackReferralRefereeCarpoolBonusExplanationButtonClick()
        actionLauncher.launch()
    }

    /**
     * This runs for every non-null emission, and it returns ctaButton because apply is the last
     * expression inside with.
     */
    private fun onRefereeInformationStateChanged(uiState: RefereePendingEscUiState): MaterialButton =
        with(binding) {
            // New adapters are built for every state instead of updating the existing ones.
            val stepsAdapter = StepsAdapter(uiState.steps)
            val paymentsAdapter = PaymentsAdapter(uiState.paymentsDescription.payments)
            title.text = uiState.title
            paymentTitle.text = uiState.paymentsDescription.title
            paymentDescription.text = uiState.paymentsDescription.description
            val layoutManager = LinearLayoutManager(stepsRecycler.context)
            stepsRecycler.layoutManager = layoutManager
            stepsRecycler.adapter = stepsAdapter
            // The recycler keeps its decorations across renders, so this guard stops one more
            // divider being added on each emission.
            if (stepsRecycler.itemDecorationCount == 0) stepsRecycler.addItemDecoration(
                MaterialDividerItemDecoration(
                    stepsRecycler.context,
                    layoutManager.orientation,
                ).apply {
                    dividerColor = MaterialDivider(stepsRecycler.context).dividerColor
                    // Dividers go between rows only, so none is drawn after the last step.
                    isLastItemDecorated = false
                }
            )
            paymentsRecycler.layoutManager = LinearLayoutManager(paymentsRecycler.context)
            paymentsRecycler.adapter = paymentsAdapter
            // A null, empty or whitespace-only title hides the button, so a title of " " gives a
            // hidden button.
            val noCallToAction = uiState.ctaTitle.isNullOrBlank()
            ctaButton.apply {
                isVisible = !noCallToAction
                text = uiState.ctaTitle
                // Each render replaces the previous click listener.
                setOnClickListener {
                    onConfirmClicked()
                }
            }
        }
}
