package app.consent

import android.animation.LayoutTransition
import android.content.Context
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import io.didomi.sdk.Didomi
import javax.inject.Inject

class DataProcessingDetailFragment : Fragment() {
    /**
     * View model holding the data processing list and the index on display
     */
    @Inject
    lateinit var purposesModel: PurposesViewModel

    /**
     * Model of the data processing on display
     */
    @Inject
    lateinit var model: AdditionalDataLabel

    /**
     * View binding for full details view
     */
    private var binding: AdditionalDataBinding? = null

    /**
     * Allows moving with keyboard arrows
     */
    private val keyListener = View.OnKeyListener { view, keyCode, event -> this.handleKeyEvent(view, keyCode, event) }

    /**
     * Updates visibility of arrows depending on the index of the item on display
     */
    private fun updateArrowsVisibility() {
        binding?.run {
            val total: Int = purposesModel.getSortedAdditionalDataProcessing().size
            // With zero or one item there is nowhere to move, so both arrows are hidden.
            if (total in 0..1) {
                imageCtvDataProcessingDetailLeftArrowImage.visibility = View.INVISIBLE
                imageCtvDataProcessingDetailRightArrowImage.visibility = View.INVISIBLE
                return
            }
            // With at least two items, 0 and total - 1 differ, so the branches never overlap.
            when (purposesModel.currentIndex) {
                0 -> {
                    imageCtvDataProcessingDetailRightArrowImage.visibility = View.VISIBLE
                    imageCtvDataProcessingDetailLeftArrowImage.visibility = View.INVISIBLE
                }

                total - 1 -> {
                    imageCtvDataProcessingDetailRightArrowImage.visibility = View.INVISIBLE
                    imageCtvDataProcessingDetailLeftArrowImage.visibility = View.VISIBLE
                }

                else -> {
                    imageCtvDataProcessingDetailRightArrowImage.visibility = View.VISIBLE
                    imageCtvDataProcessingDetailLeftArrowImage.visibility = View.VISIBLE
                }
            }
        }
    }

    /**
     * Refreshes title, description and arrows
     */
    private fun refresh() {
        updateTitle()
        updateDescription()
        updateArrowsVisibility()
    }

    /**
     * Updates UI after another purpose has been selected
     */
    private fun switchToPurpose() {
        val dataProcessingList: List<DataProcessing> = purposesModel.getSortedAdditionalDataProcessing()
        val currentIndex = purposesModel.currentIndex
        // An out-of-range index keeps the previous item but still refreshes the views.
        if (currentIndex >= 0 && currentIndex < dataProcessingList.size) {
            model.selectedItem = dataProcessingList[currentIndex]
        }
        refresh()
    }

    /**
     * Updates description
     */
    private fun updateDescription() {
        var descriptionHtml: String = model.getDescription2()
        // The separator is added only after a non-blank description. A blank description is still
        // kept in front of the legal text.
        if (descriptionHtml.isNotBlank()) {
            descriptionHtml = descriptionHtml + "\n"
        }
        descriptionHtml += model.getDescriptionLegal2()
        binding?.descriptionSwitcher?.run {
            setText(descriptionHtml)
        }
    }

    private fun updateTitle() {
        binding?.titleSwitcher?.run {
            setText(model.getName2())
        }
    }

    private fun createDescriptionView(): View {
        return TextView(context).apply {
            setTextAppearance(ConsentThemeRes.descriptionTextAppearance)
        }
    }

    private fun createTitleView(): View {
        return TextView(context).apply {
            setTextAppearance(ConsentThemeRes.titleTextAppearance)
        }
    }

    private fun handleKeyEvent(
        view: View,
        keyCode: Int,
        event: KeyEvent,
    ): Boolean {
        when {
            // Only key-up moves. Key-down of the arrows falls to else and is not consumed.
            keyCode == KeyEvent.KEYCODE_DPAD_LEFT && event.action == KeyEvent.ACTION_UP -> {
                // Animations are set only when the move succeeded, and before switchToPurpose, so
                // setText uses the direction of this move.
                if (purposesModel.moveToPrevious()) {
                    binding?.run {
                        titleSwitcher?.apply {
                            setInAnimation(context, AttrIds.previousEnter)
                            setOutAnimation(context, AttrIds.previousExit)
                        }
                        descriptionSwitcher?.apply {
                            setInAnimation(context, AttrIds.previousEnter)
                            setOutAnimation(context, AttrIds.previousExit)
                        }
                    }
                    switchToPurpose()
                }
            }

            keyCode == KeyEvent.KEYCODE_DPAD_RIGHT && event.action == KeyEvent.ACTION_UP -> {
                if (purposesModel.moveToNext()) {
                    binding?.run {
                        titleSwitcher?.apply {
                            setInAnimation(context, AttrIds.nextEnter)
                            setOutAnimation(context, AttrIds.nextExit)
                        }
                        descriptionSwitcher?.apply {
                            setInAnimation(context, AttrIds.nextEnter)
                            setOutAnimation(context, AttrIds.nextExit)
                        }
                    }
                    switchToPurpose()
                }
            }

            else -> return false
        }
        // The arrow key-up is consumed even when the move fails at either end.
        return true
    }

    override fun onAttach(context: Context) {
        // Injection comes before super.onAttach, so both models exist before any later lifecycle
        // callback reads them.
        Didomi.getInstance().component.showTvAdditionalDataProcessingDetail(this)
        super.onAttach(context)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        binding =
            AdditionalDataBinding.inflate(layoutInflater, container, false)
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The listener refers to this fragment, so it is detached before the binding is released.
        binding?.apply {
            keyView?.apply {
                setOnKeyListener(null)
            }
        }
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Setup the selected purpose
        model.selectedItem =
            arguments?.getParcelable(
                "data_processing",
            ) ?: throw Throwable("DataProcessing is invalid")
        // Factories must be set before refresh, which calls setText on the switchers.
        binding?.run {
            keyView.setOnKeyListener(keyListener)

            // Content
            descriptionSwitcher.setFactory { createDescriptionView() }
            titleSwitcher.setFactory { createTitleView() }

            // LayoutTransition leaves CHANGING off by default. Enabling it animates the container
            // when child sizes change.
            transitionLayout.layoutTransition.enableTransitionType(LayoutTransition.CHANGING)

            // Set title
            additionalDataLabel.text = model.additionalDataProcessingLabel
        }
        // Refresh content
        refresh()
    }

    companion object {
        /**
         * Creates an instance of [app.consent.DataProcessingDetailFragment] with the parameters passed in arguments
         */
        fun newInstance(dataProcessing: DataProcessing): DataProcessingDetailFragment {
            val fragment = DataProcessingDetailFragment()
            val args = Bundle()
            // The key must match the one read in onViewCreated, which throws when the argument is
            // missing.
            args.putParcelable("data_processing", dataProcessing)
            fragment.arguments = args
            return fragment
        }
    }
}
