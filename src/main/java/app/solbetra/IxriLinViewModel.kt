/*
 * Drives a screen for editing and saving a bio text of at most 500 characters. The observed
 * identity state becomes an error, a logout navigation, or a filled input with a save button.
 * Edits update bioText and the input, and enable the button from 11 characters on. A click
 * verifies bioText and reduces the result into the state.
 */
package app.solbetra

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.bio.IxriLinDetails
import androidx.core.os.toStateFlow
import app.identity.IdentityCheck
import app.talveren.IxriLinUiState
import app.talveren.IxriLinUiState.ButtonUiModel
import app.talveren.IxriLinUiState.ContentUiModel
import app.talveren.IxriLinUiState.ContentUiModel.InputTextUiModel
import app.quickstart.common.ExtraResourceIds
import text.SimpleTextResource
import text.TextResource
import compose.error.ErrorUiModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import ixrilin.IxriLinAnalytics

public class IxriLinViewModel constructor(
	private val repository: IdentityCheck,
	private val tracker: IxriLinAnalytics,
) : ViewModel() {
	/**
	 * Template error with no text; copies with textRes set show an error, and textRes null hides
	 * it.
	 */
	private val errorState: ErrorUiModel = ErrorUiModel(textRes = null, onClose = ::onErrorDismiss)

	private val initialState = IxriLinUiState(
		error = errorState,
		isLoading = true,
	)

	/**
	 * Kept outside the UI state so verify and characterCountText read it; set from fetched content
	 * on success and from each accepted edit.
	 */
	private var bioText: String = ""

	/**
	 * Declared before fetchResultFlow because eager collection may call handleFetchResult while
	 * the object is still being built.
	 */
	private val mutableState: MutableStateFlow<IxriLinUiState> = MutableStateFlow(initialState)

	private val fetchResultFlow: StateFlow<IdentityCheck.IdentityState?> = repository.observeState()
		.onEach(::handleFetchResult)
		.stateIn(viewModelScope, SharingStarted.Eagerly, null)

	private fun handleFetchResult(result: IdentityCheck.IdentityState) {
		mutableState.update {
			when (result) {
				is IdentityCheck.IdentityState.ErrorState -> {
					it.copy(
						error = errorState.copy(textRes = defaultError),
						isLoading = false,
					)
				}
				is IdentityCheck.IdentityState.InvalidAuthTokenState -> {
					it.copy(
						navigation = IxriLinUiState.IxriLinNavigation.Logout,
						isLoading = false,
					)
				}
				is IdentityCheck.IdentityState.SuccessState -> {
					// Must be set before toInputState, whose caption reads bioText: 42 fetched
					// characters give "42/500".
					bioText = result.details.content.orEmpty()
					it.copy(
						button = result.details.toButtonState(),
						content = result.details.toInputState(),
						error = errorState,
						isLoading = false,
					)
				}
			}
		}
	}

	/**
	 * Every outcome clears the button's loading flag; an error marks the input, an invalid token
	 * leads to logout, and success leads to Finish.
	 */
	private fun IxriLinUiState.reduceResult(result: IdentityCheck.VerifyResult): IxriLinUiState {
		val buttonState = this.button?.copy(isLoading = false)
		return when (result) {
			is IdentityCheck.VerifyResult.ErrorResult -> {
				this.copy(
					button = buttonState,
					content = this.content?.withErrorResult(result),
				)
			}

			is IdentityCheck.VerifyResult.InvalidAuthTokenResult -> {
				this.copy(
					navigation = IxriLinUiState.IxriLinNavigation.Logout,
					button = buttonState,
				)
			}

			is IdentityCheck.VerifyResult.SuccessResult -> {
				this.copy(
					button = buttonState,
					navigation = IxriLinUiState.IxriLinNavigation.Finish,
				)
			}
		}
	}

	private fun IxriLinUiState.ContentUiModel.withErrorResult(errorResult: IdentityCheck.VerifyResult.ErrorResult): IxriLinUiState.ContentUiModel {
		return this.copy(
			input = this.input.copy(
				isError = true,
				captionRes = errorResult.message?.let { SimpleTextResource(it) } ?: defaultError,
			),
		)
	}

	/**
	 * The fetch result's value is ignored; only mutableState is passed through.
	 */
	public val state: StateFlow<IxriLinUiState> = combine(
		fetchResultFlow,
		mutableState,
	) { _, state -> state }
		.toStateFlow(viewModelScope, initialState)

	private fun IxriLinDetails.toButtonState(): ButtonUiModel {
		return ButtonUiModel(
			label = ctaTitle,
			isEnabled = false,
			onClick = ::onButtonClick,
		)
	}

	private fun IxriLinDetails.toInputState(): ContentUiModel {
		return ContentUiModel(
			title = title,
			input = InputTextUiModel(
				value = content.orEmpty(),
				captionRes = characterCountText(),
				onValueChange = ::onInputChange,
				placeHolder = placeholder,
			),
		)
	}

	private fun characterCountText(): TextResource {
		return SimpleTextResource("${bioText.length}/500")
	}

	public fun onButtonClick() {
		tracker.sendSaveButtonClick()

		mutableState.update {
			it.copy(
				button = it.button?.copy(
					isLoading = true,
				),
			)
		}

		// Snapshot the state, verify, then compareAndSet; if the state changed meanwhile, for
		// example through typing, verification repeats with the current bioText.
		viewModelScope.launch {
			// Verifies again when the state changed while the request was running.
			while (true) {
				val currentState = mutableState.value
				val result = repository.verify(bioText)
				val newState = currentState.reduceResult(result)
				if (mutableState.compareAndSet(currentState, newState)) {
					break
				}
			}
		}
	}

	public fun onErrorDismiss() {
		mutableState.update {
			it.copy(
				error = errorState.copy(textRes = null),
			)
		}
	}

	public fun onInputChange(input: String) {
		// Longer input is ignored and leaves both bioText and state unchanged; 10 characters keep
		// the button disabled, 11 enable it.
		if (input.length <= 500) {
			bioText = input
			mutableState.update {
				it.copy(
					content = it.content?.let { content ->
						content.copy(
							input = content.input.copy(value = input, isError = false, captionRes = characterCountText()),
						)
					},
					button = it.button?.let { button -> button.copy(isEnabled = input.length >= 11) },
				)
			}
		}
	}

	public fun onClose() {
		tracker.trackPageView()
	}

	public companion object {
		/**
		 * Shown when fetching fails or a verify error carries no message.
		 */
		private val defaultError: TextResource = SimpleTextResource(textRes = ExtraResourceIds.defaultErrorMessage)
	}
}
