/*
 * A fragment that lets the user pick a start and an end address in two text fields, searches as
 * they type, and submits a route once both are chosen. Typed text passes through a debounced Rx
 * stream per field that only lets events through for the field named by currentAddressPosition and
 * only while ignoreTextChanges is false; it drops a stale selection and asks the presenter to
 * search, and the presenter answers through showSearchResults or showPlaces. Tapping a result
 * either stores it as that field's selection or, when a precise address is needed, pre-fills the
 * field and shows a hint popup. Selections and the active position survive recreation as saved
 * state, and restoreSearchTexts writes them back into the fields with change events suppressed.
 */
package com.syleto.squirrel.trip.common.search

import app.address.AddressSearchPresenter
import app.address.BaseBindingFragment
import app.address.StartEndSearchView
import android.annotation.SuppressLint
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import com.syleto.squirrel.common.getDimensionPixelOffset
import com.syleto.squirrel.common.getDrawable
import com.syleto.squirrel.common.model.Address
import com.syleto.squirrel.common.model.AddressPosition
import com.syleto.squirrel.common.model.AddressType
import com.syleto.squirrel.common.model.TripType
import com.syleto.squirrel.common.viewmodel.TripTypeProvider
import com.syleto.squirrel.location.model.PlaceAutocompleteResult
import com.syleto.squirrel.location.model.toPlaceAutocompleteResult
import app.databinding4.SearchBinding as FragmentTripStartEndSearchBinding
import com.syleto.tally.OnItemClickListener
import com.syleto.tally.TallyItem
import com.evernote.android.state.State
import com.jakewharton.rxbinding3.widget.TextViewTextChangeEvent
import com.jakewharton.rxbinding3.widget.textChangeEvents
import com.uber.autodispose.AutoDispose
import design.DimenIds
import design.DrawableIds
import io.reactivex.Observable
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import io.reactivex.android.schedulers.AndroidSchedulers
import logging.Logger2
import keyboard.hideKeyboard
import localization.StringIds
import popup.AddressHintPopup
import app.popup.LoadState
import planning.analytics.PlanningAnalytics
import trip.result.LayoutIds
import compat.isAndroid13OrNewer
import androidx.core.os.observeScreenView
import trip.schedule.viewmodel.CommuteSelectionViewModel

class StartEndSearchTripFragment :
    BaseBindingFragment<AddressSearchPresenter>(),
    StartEndSearchView,
    OnItemClickListener {
    /**
     * Read once in onCreate; the icons, hints and address types of both fields all come from it,
     * so nothing may use it earlier.
     */
    private lateinit var tripType: TripType
    private val viewModel: CommuteSelectionViewModel by viewModels()
    /**
     * Created lazily by getAddressPopup and nulled by dismissPopup, so at most one hint popup is
     * held at a time.
     */
    private var addressPopup: AddressHintPopup? = null
    private var clearIcon: Drawable? = null
    /**
     * Extra pixels added to the left of the clear icon's hit area in onClearIconTouch; set in
     * setUpViews.
     */
    private var clearIconTouchSlop = 0
    /**
     * While true, the filter in observeTextChanges drops events, so text written by code neither
     * starts a search nor clears a selection. The plain TextWatchers that feed viewModel are not
     * gated by it.
     */
    private var ignoreTextChanges = false

    /**
     * Which field the results list and popup currently serve. It is set to START on a fresh start
     * and otherwise restored; focus changes, searchAddress and onItemClick's focus moves switch
     * it. Being lateinit, it must be set before any text event reaches the filter.
     */
    @State
    lateinit var currentAddressPosition: AddressPosition

    /**
     * The confirmed end address. It is kept only while the end field's text equals its line1, and
     * is cleared by edits or by the clear icon.
     */
    @State
    var selectedEndSearchResult: PlaceAutocompleteResult? = null

    @State
    var selectedStartSearchResult: PlaceAutocompleteResult? = null

    @Inject
    lateinit var tripTypeProvider: TripTypeProvider

    @Inject
    lateinit var startEndAdapter: PlaceSearchResults

    @Inject
    lateinit var tracker: PlanningAnalytics

    override val layoutId: Int
        get() = LayoutIds.fragmentTripStartEndSearch

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        tripType = tripTypeProvider.getTripType()
    }

    /**
     * Each field gets its own debounced stream bound to scopeProvider. An error is only logged,
     * and under Rx rules it ends that stream.
     */
    override fun onResume() {
        super.onResume()
        binding.filterInput
            .observeTextChanges(AddressPosition.START)
            .`as`(AutoDispose.autoDisposable<TextViewTextChangeEvent>(scopeProvider))
            .subscribe(
                { handleStartTextChangeEvent(it) },
                { logStartSearchError(it) }
            )

        binding.searchInput
            .observeTextChanges(AddressPosition.END)
            .`as`(AutoDispose.autoDisposable<TextViewTextChangeEvent>(scopeProvider))
            .subscribe(
                { handleEndTextChangeEvent(it) },
                { logEndSearchError(it) }
            )
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun setUpViews(savedInstanceState: Bundle?, bind: ViewDataBinding) {
        with(binding) {
            observeScreenView(tracker::trackPlanningPublicationAddressScreenViewEvent)
            // No saved state means a fresh screen, so the start field takes focus. Otherwise the
            // restored position is kept.
            if (savedInstanceState == null) {
                currentAddressPosition = AddressPosition.START
                filterInput.requestFocus()
            }

            clearIconTouchSlop = requireContext().getDimensionPixelOffset(DimenIds.clearIconTouchArea)
            clearIcon = requireContext().getDrawable(DrawableIds.icClear)

            tripType.startDrawableRes?.let {
                startEndView.setStartDrawableRes(it)
            }
            tripType.endDrawableRes?.let {
                startEndView.setEndDrawableRes(it)
            }

            // The hint is null when the trip type defines no start string.
            filterInput.hint = tripType.startStringRes?.let { getString(it) }

            filterInput.addTextChangedListener(
                object : TextWatcher {
                    override fun beforeTextChanged(
                        s: CharSequence?,
                        start: Int,
                        count: Int,
                        after: Int
                    ) {
                    }

                    override fun onTextChanged(
                        s: CharSequence?,
                        start: Int,
                        before: Int,
                        count: Int
                    ) {
                        // The view model receives every raw change, including silent writes,
                        // because this watcher ignores ignoreTextChanges.
                        viewModel.setFirstText(s.toString())
                    }

                    override fun afterTextChanged(s: Editable) {
                    }
                }
            )

            filterInput.onFocusChangeListener =
                View.OnFocusChangeListener { v, hasFocus -> onStartFocusChanged(v, hasFocus) }

            // The listener returns true only when the clear icon was tapped, so other touches
            // reach the EditText as usual.
            filterInput.setOnTouchListener { _, event -> onStartClearIconTouch(event) }

            searchInput.hint = tripType.endStringRes?.let { getString(it) }

            searchInput.addTextChangedListener(
                object : TextWatcher {
                    override fun afterTextChanged(s: Editable) {
                    }

                    override fun beforeTextChanged(
                        s: CharSequence?,
                        start: Int,
                        count: Int,
                        after: Int
                    ) {
                    }

                    override fun onTextChanged(
                        s: CharSequence?,
                        start: Int,
                        before: Int,
                        count: Int
                    ) {
                        viewModel.setSecondText(s.toString())
                    }
                }
            )

            searchInput.onFocusChangeListener =
                View.OnFocusChangeListener { v, hasFocus -> onEndFocusChanged(v, hasFocus) }
            searchInput.setOnTouchListener { _, event -> onEndClearIconTouch(event) }

            searchInput.setOnEditorActionListener { view, action, event ->
                handleSearchEditorAction(
                    view,
                    action,
                    event
                )
            }
            resultsList.layoutManager =
                LinearLayoutManager(context)
            resultsList.adapter = startEndAdapter
            startEndAdapter.setOnItemClickListener(this@StartEndSearchTripFragment)
            val dividerColor: Drawable? = ContextCompat.getDrawable(
                requireContext(),
                DrawableIds.listDivider
            )
            val dividerItemDecoration: DividerItemDecoration =
                DividerItemDecoration(
                    context,
                    DividerItemDecoration.VERTICAL
                )
            dividerItemDecoration.setDrawable(dividerColor!!)
            resultsList.addItemDecoration(dividerItemDecoration)

            // A preset address in the arguments becomes the start selection and focus moves to the
            // end field. The typed getParcelable overload is used from Android 13 on and the
            // untyped one before that.
            arguments?.let {
                if (it.containsKey("extra_address")) {
                    val address = if (isAndroid13OrNewer()) {
                        it.getParcelable("extra_address", Address::class.java)
                    } else {
                        it.getParcelable<Address>("extra_address") as? Address
                    }
                    selectedStartSearchResult = address!!.toPlaceAutocompleteResult()
                    searchInput.requestFocus()
                }
            }

            // Writes any restored or preset selections into the fields and loads the address list
            // for the active field.
            restoreSearchTexts()
        }
    }

    /**
     * Gaining focus on a field that is not yet active makes it active and re-runs the search for
     * its selected text, or empties the list. Losing focus without a confirmed selection wipes the
     * typed text. For example, a user types "Par" in the start field and taps the end field: the
     * start text is cleared and the position becomes END.
     */
    private fun onStartFocusChanged(
        textView: View,
        hasFocus: Boolean
    ) {
        if (hasFocus && currentAddressPosition != AddressPosition.START) {
            dismissPopup()
            currentAddressPosition = AddressPosition.START
            selectedStartSearchResult?.let {
                onStartTextChanged(it.line1)
            } ?: startEndAdapter.submitGroups(emptyList())
        } else if (!hasFocus && selectedStartSearchResult == null) {
            with(binding) {
                clearEditText(filterInput)
            }
        }
    }

    private fun onEndFocusChanged(
        textView: View,
        hasFocus: Boolean
    ) {
        if (hasFocus && currentAddressPosition != AddressPosition.END) {
            dismissPopup()
            currentAddressPosition = AddressPosition.END
            selectedEndSearchResult?.let {
                onEndTextChanged(it.line1)
            } ?: startEndAdapter.submitGroups(emptyList())
        } else if (!hasFocus && selectedEndSearchResult == null) {
            with(binding) {
                clearEditText(searchInput)
            }
        }
    }

    private fun handleEndTextChangeEvent(event: TextViewTextChangeEvent) {
        onEndTextChanged(event.text.toString())
    }

    private fun handleStartTextChangeEvent(event: TextViewTextChangeEvent) {
        onStartTextChanged(event.text.toString())
    }

    /**
     * A search action is always consumed and the keyboard hidden. A route is submitted only when
     * both selections exist, and nothing else happens otherwise.
     */
    private fun handleSearchEditorAction(
        view: TextView,
        action: Int,
        event: KeyEvent?
    ): Boolean {
        if (action == EditorInfo.IME_ACTION_SEARCH) {
            hideKeyboard(activity)
            val selectedStart = selectedStartSearchResult
            val selectedEnd = selectedEndSearchResult
            if (selectedEnd != null && selectedStart != null) {
                presenter.submitRouteTo(
                    selectedStart,
                    selectedEnd
                )
            }
            return true
        }
        return false
    }

    /**
     * askPreciseAddress is a nullable Boolean, so null counts as false. In the START case, moving
     * focus to the end field fires onEndFocusChanged, which switches the position to END.
     * restoreSearchTexts then writes the chosen line1 into the start field silently and loads END
     * addresses with the start selection as context.
     */
    override fun onItemClick(item: TallyItem, view: View) {
        if (item is PlaceSearchResults.PlaceResultItem) {
            dismissKeyboard()
            val searchResult = item.searchResult
            val text: String = searchResult.line1
            with(binding) {
                when (currentAddressPosition) {
                    AddressPosition.START -> {
                        tracker.trackPublicationAddressHomeResultClick()
                        if (searchResult.askPreciseAddress == true) {
                            fillCityInput(filterInput, text)
                        } else {
                            dismissPopup()
                            selectedStartSearchResult = searchResult
                            searchInput.requestFocus()
                        }
                    }
                    AddressPosition.END -> {
                        tracker.trackPublicationAddressWorkInputResultClick()
                        if (searchResult.askPreciseAddress == true) {
                            fillCityInput(searchInput, text)
                        } else {
                            dismissPopup()
                            selectedEndSearchResult = searchResult

                            // Without a start selection, focus goes back to the start field so the
                            // user completes it. Otherwise both selections are present and the
                            // route is submitted at once.
                            if (selectedStartSearchResult == null) {
                                filterInput.requestFocus()
                            } else {
                                hideKeyboard(activity)
                                val selectedStart = selectedStartSearchResult
                                val selectedEnd = selectedEndSearchResult
                                presenter.submitRouteTo(
                                    selectedStart,
                                    selectedEnd
                                )
                            }
                        }
                    }
                }
            }

            restoreSearchTexts()
        }
    }

    override val binding: FragmentTripStartEndSearchBinding
        get() = super.binding as FragmentTripStartEndSearchBinding

    override fun showPlaces(dataset: List<PlaceAutocompleteResult>) {
        startEndAdapter.showLocations(dataset)
    }

    override fun hideProgress() {
        uiHelper.hideProgress()
    }

    /**
     * A non-empty result scrolls the list to the top. An empty one switches the adapter to its
     * EMPTY state.
     */
    override fun showSearchResults(placesResults: List<PlaceAutocompleteResult>) {
        startEndAdapter.showLocations(placesResults)
        if (placesResults.isEmpty()) {
            showEmptyState()
        } else {
            binding.resultsList.scrollToPosition(0)
        }
    }

    /**
     * Loads the suggestions for the active field's address type and passes the opposite field's
     * selection, which may be null. For example, with END active it sends tripType.endAddressType
     * and selectedStartSearchResult.
     */
    private fun updateSearchAddresses() {
        presenter.loadAddressesForType(
            if (currentAddressPosition == AddressPosition.START) {
                tripType.startAddressType
            } else {
                tripType.endAddressType
            },
            if (currentAddressPosition == AddressPosition.START) {
                selectedEndSearchResult
            } else {
                selectedStartSearchResult
            }
        )
    }

    /**
     * Empty text clears the list instead of querying. The progress indicator is shown only when
     * a query is made.
     */
    private fun searchAddress(
        addressType: AddressType,
        addressPosition: AddressPosition,
        typedAddress: String
    ) {
        currentAddressPosition = addressPosition
        dismissPopup()
        if (TextUtils.isEmpty(typedAddress)) {
            startEndAdapter.submitGroups(emptyList())
        } else {
            uiHelper.showProgress(binding.progressBar)
            presenter.searchAddresses(addressType, typedAddress)
        }
    }

    /**
     * A selection survives only while the text still equals its line1. For example, if "10 Main
     * St" was selected and one character is deleted, "10 Main S" no longer matches, so the
     * selection is dropped and must be picked again before submitting.
     */
    private fun onEndTextChanged(text: String) {
        selectedEndSearchResult?.let { previousResult ->
            if (previousResult.line1 != text) {
                selectedEndSearchResult = null
            }
        }
        // The clear icon shows only while the field has text.
        binding.searchInput.setClearIconVisible(!TextUtils.isEmpty(text))
        searchAddress(
            tripType.endAddressType,
            AddressPosition.END,
            text
        )
    }

    private fun onStartTextChanged(text: String) {
        selectedStartSearchResult?.let { previousResult ->
            if (previousResult.line1 != text) {
                selectedStartSearchResult = null
            }
        }
        binding.filterInput.setClearIconVisible(!TextUtils.isEmpty(text))
        searchAddress(
            tripType.startAddressType,
            AddressPosition.START,
            text
        )
    }

    private fun onEndClearIconTouch(event: MotionEvent): Boolean =
        onClearIconTouch(binding.searchInput, AddressPosition.END, event)

    private fun onStartClearIconTouch(event: MotionEvent): Boolean =
        onClearIconTouch(binding.filterInput, AddressPosition.START, event)

    /**
     * A tap counts as hitting the clear icon when the finger lifts at or right of text.right minus
     * the icon width minus the slop. For example, with right 1000, icon width 48 and slop 24, rawX
     * must be at least 928. Returning true consumes the event. With no right drawable the method
     * returns false.
     */
    private fun onClearIconTouch(
        text: EditText,
        position: AddressPosition,
        event: MotionEvent
    ): Boolean {
        // Index 2 is the right compound drawable (the clear icon).
        text.compoundDrawables[2]?.let { clearButtonDrawable ->
            if (event.action == MotionEvent.ACTION_UP &&
                event.rawX >=
                text.right - clearButtonDrawable.bounds.width() - clearIconTouchSlop
            ) {
                // Clear text in the corresponding text view.
                when (position) {
                    AddressPosition.START -> {
                        selectedStartSearchResult = null
                    }
                    AddressPosition.END -> {
                        selectedEndSearchResult = null
                    }
                }
                // clearEditText writes an empty string silently, so the Rx stream stays quiet and
                // the list is refreshed through updateSearchAddresses instead.
                clearEditText(text)
                dismissPopup()
                // Reset focus to search input and hide the
                // clear button.
                text.requestFocus()
                // Typing brings the icon back through the text-change handlers.
                text.setClearIconVisible(false)
                return true
            }
        }
        return false
    }

    /**
     * TextWatchers run synchronously inside the text assignment, and the Rx filter runs before the
     * delay. The flag is therefore still true when the filter checks it.
     */
    private fun TextView.setTextSilently(text: String) {
        ignoreTextChanges = true
        this.text = text
        ignoreTextChanges = false
    }

    /**
     * All four compound drawables are replaced, so the icon always sits at index 2, the slot
     * onClearIconTouch reads. Any left, top or bottom drawable is removed.
     */
    private fun TextView.setClearIconVisible(isVisible: Boolean) {
        setCompoundDrawablesWithIntrinsicBounds(
            null,
            null,
            if (isVisible) clearIcon else null,
            null
        )
    }

    private fun dismissPopup() {
        addressPopup?.dismiss()
        addressPopup = null
    }

    private fun clearEditText(searchInput: TextView) {
        searchInput.setTextSilently("")
        updateSearchAddresses()
    }

    /**
     * The popup keeps the anchor it was first created with until dismissPopup clears it, even if a
     * later call passes another anchor.
     */
    private fun getAddressPopup(anchor: TextView): AddressHintPopup {
        if (addressPopup == null) {
            addressPopup = AddressHintPopup.create(anchor)
        }
        return addressPopup!!
    }

    private fun showEmptyState() {
        startEndAdapter.setState(LoadState.EMPTY)
    }

    /**
     * The city is written silently with a leading space and the cursor is placed at 0, so the user
     * types in front of the city. For example, "Lyon" becomes " Lyon" with the cursor before the
     * space. The list is emptied and the popup shows the askPreciseAddress string formatted with
     * the city.
     */
    private fun fillCityInput(
        editText: EditText,
        city: String
    ) {
        editText.setTextSilently(String.format(" %s", city))

        startEndAdapter.submitGroups(emptyList())
        editText.setSelection(0)
        editText.requestFocus()

        val menuPopupWindow = getAddressPopup(editText)
        val autocompleteAskGPSNumber = getString(StringIds.askPreciseAddress, city)
        menuPopupWindow.show(autocompleteAskGPSNumber)
    }

    /**
     * Moving focus fires the field's focus listener, which switches the active position.
     */
    fun requestStartFocus() {
        with(binding) { filterInput.requestFocus() }
    }

    fun requestEndFocus() {
        with(binding) { searchInput.requestFocus() }
    }

    /**
     * Called only from the Rx error path, after which that field's stream has ended.
     */
    private fun logStartSearchError(throwable: Throwable) {
        Logger2.d(throwable)
    }

    private fun logEndSearchError(throwable: Throwable) {
        Logger2.d(throwable)
    }

    /**
     * The keyboard is hidden and focus cleared through uiHelper.
     */
    override fun dismissKeyboard() {
        uiHelper.hideKeyboard()
        uiHelper.clearFocus()
    }

    /**
     * Only fields that have a selection are rewritten; the others keep their text. The flag stays
     * true across the writes, so no search or selection reset is triggered.
     */
    private fun restoreSearchTexts() {
        ignoreTextChanges = true
        selectedStartSearchResult?.let {
            with(binding) {
                filterInput.setText(selectedStartSearchResult?.line1)
                filterInput.setClearIconVisible(!TextUtils.isEmpty(selectedStartSearchResult?.line1))
            }
        }
        selectedEndSearchResult?.let {
            with(binding) {
                searchInput.setText(selectedEndSearchResult?.line1)
                searchInput.setClearIconVisible(!TextUtils.isEmpty(selectedEndSearchResult?.line1))
            }
        }
        updateSearchAddresses()
        ignoreTextChanges = false
    }

    /**
     * skipInitialValue drops the text emitted on subscription, so resuming does not search again.
     * distinctUntilChanged compares trimmed text, so "abc" followed by "abc " gives one search.
     * switchMap cancels the pending delayed event on each new one. For example, "a", "ab" and
     * "abc" typed within 300 ms search only "abc".
     */
    private fun TextView.observeTextChanges(
        requiredAddressPosition: AddressPosition
    ) = this
        .textChangeEvents()
        .skipInitialValue()
        .filter { !ignoreTextChanges && requiredAddressPosition == currentAddressPosition }
        .distinctUntilChanged { t -> t.text.toString().trim { it <= ' ' } }
        .switchMap { delayedEvent(it) }
        .observeOn(AndroidSchedulers.mainThread())

    private fun delayedEvent(event: TextViewTextChangeEvent) =
        Observable
            .just(event)
            .delay(300, TimeUnit.MILLISECONDS)
}
