/*
 * Keeps one ChannelInfo state, set through updateChannelInfo, and derives the toolbar subtitle,
 * the title text and the avatar state from its fields as StateFlows scoped to viewModelScope.
 * Until a channel is set, each derived flow holds its initial value. The user actions read the
 * interlocutor id from that same state and report outcomes as events on three shared flows, which
 * callers collect through the getters at the end. blockUser waits for a channel, while
 * launchQuickStart and navigateToPublicProfile use whatever id is current when called.
 */
package chat.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.chat3.AuthRepository
import app.chat3.AuthRepository.AuthResult
import app.navigation.QuickstartContract
import app.quickstart.common.ExtraResourceIds
import app.trip.bot.ActivityUiState
import app.trip.bot.ChannelInfo
import app.trip.bot.InterlocutorAvatarUiState
import app.trip.bot.RequestUiState
import app.trip.bot.ToolbarUiState
import app.ui.snackbar.ResourceIds
import app.ui4.ButtonSpec
import text.TextResource2
import chat.interactor.IsReceiverTypingInteractor
import chat.interactor.IsReceiverTypingInteractor.TypingState
import chat.tracking.MessagingAnalytics
import androidx.core.os.stateInDefault
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.flow.update
import logging.Logger2

class InterlocutorInfoViewModel(
    private val blockedUserRepository: AuthRepository,
    isReceiverTypingInteractor: IsReceiverTypingInteractor,
    private val tracker: MessagingAnalytics,
) : ViewModel() {

	/**
	 * Null until updateChannelInfo is first called; every derived flow and action reads from here.
	 */
	private val channelInfoState = MutableStateFlow<ChannelInfo?>(null)
	/**
	 * These shared flows have no replay or buffer, so an event emitted while nothing collects is
	 * dropped, and emit suspends until current collectors take it.
	 */
	private val navigationEvents = MutableSharedFlow<ActivityUiState>()
	private val quickStartEvents = MutableSharedFlow<RequestUiState>()
	private val profileNavigationEvents = MutableSharedFlow<String?>()

	// Re-subscribes to the typing status whenever the channel or interlocutor changes
	val interlocutorStatusState: StateFlow<ToolbarUiState> =
		combine(
			channelUuidFlow().filterNotNull().distinctUntilChanged(),
			channelCidFlow().filterNotNull().distinctUntilChanged(),
			interlocutorIdFlow().filterNotNull().distinctUntilChanged(),
			transform = { uuid, cid, interlocutorId ->
				Triple(uuid, cid, interlocutorId)
			},
		).transformLatest { (uuid, cid, interlocutorId) ->
			emitAll(isReceiverTypingInteractor(uuid, cid, interlocutorId))
		}.map {
			// Each TypingState case maps to a fixed subtitle resource, and the when must cover
			// every case.
			when (it) {
				is TypingState.Offline -> ToolbarUiState.Subtitle(ExtraResourceIds.resIdLowerD1)
				is TypingState.Online -> ToolbarUiState.Subtitle(ExtraResourceIds.resIdLowerE1)
				is TypingState.IsTyping -> ToolbarUiState.Subtitle(ExtraResourceIds.resIdLowerC1)
			}
		}.catch {
			// Nothing is emitted here, so after a failure the upstream completes and the subtitle
			// keeps its last value without following typing changes again.
			Logger2.error(it, "💬 Fail to fetch the interlocutor typing status")
		}.stateInDefault(
			scope = viewModelScope,
			initialValue = ToolbarUiState.Subtitle(ExtraResourceIds.resIdLowerD1),
		)

	val typingState: StateFlow<TextResource2> =
		interlocutorNameFlow()
			.distinctUntilChanged()
			.map {
				// A null, empty or whitespace-only name such as "  " falls back to the resource
				// text.
				if (it.isNullOrBlank()) {
					TextResource2(ExtraResourceIds.resIdLowerY1)
				} else {
					TextResource2(it)
				}
			}.stateInDefault(
				scope = viewModelScope,
				initialValue = TextResource2(ExtraResourceIds.resIdLowerY1),
			)

	/**
	 * A null URL becomes "" with the avatar hidden, but the resource is still a non-null Url spec,
	 * unlike the initial value whose resource is null.
	 */
	val profileState: StateFlow<InterlocutorAvatarUiState> =
		avatarUrlFlow()
			.distinctUntilChanged()
			.map { avatarUrl ->
				InterlocutorAvatarUiState(
					isInterlocutorAvatarVisible = (avatarUrl?.length ?: 0) > 0,
					interlocutorAvatarResource = ButtonSpec.Url(
						url = avatarUrl.orEmpty(),
						placeholderResId = ResourceIds.avatarPlaceholder,
					),
				)
			}.stateInDefault(
				scope = viewModelScope,
				initialValue = InterlocutorAvatarUiState(
					isInterlocutorAvatarVisible = false,
					interlocutorAvatarResource = null,
				),
			)

	/**
	 * Each call builds a new flow over channelInfoState, which emits its current value first, so
	 * take(1) below reads the present id.
	 */
	private fun channelCidFlow() = channelInfoState.map { it?.channelCid }
	private fun channelUuidFlow() = channelInfoState.map { it?.channelUuid }
	private fun avatarUrlFlow() = channelInfoState.map { it?.interlocutorAvatarUrl }
	private fun interlocutorIdFlow() = channelInfoState.map { it?.interlocutorId }
	private fun interlocutorNameFlow() = channelInfoState.map { it?.interlocutorName }

	fun blockUser() {
		// Only the first non-null interlocutor id is used, so collection ends after one block;
		// while no channel is set yet it waits, and the initial null blocks nobody.
		interlocutorIdFlow()
			.distinctUntilChanged()
			.filterNotNull()
			.take(1)
			.onEach {
				// Authenticated finishes the activity, and both other results emit the same error
				// state.
				navigationEvents.emit(
					when (blockedUserRepository.authenticate(it ?: return@onEach)) {
						AuthResult.Authenticated -> ActivityUiState.Finished
						AuthResult.Unauthenticated -> ActivityUiState.Error(ExtraResourceIds.resIdUpperA1)
						AuthResult.AuthFailed       -> ActivityUiState.Error(ExtraResourceIds.resIdUpperA1)
					}
				)
			}.catch {
				// Logs the whole current channel info, then reports the failure as an error event.
				Logger2.errorFormat(
					it,
					"💬 Error while blocking user for channel %s",
					channelInfoState.value,
				)
				navigationEvents.emit(ActivityUiState.Error(ExtraResourceIds.resIdUpperA1))
			}.launchIn(viewModelScope)
	}

	fun launchQuickStart() {
        // Tracking happens before the id is read, so it is recorded even when no channel is set.
        tracker.trackQuickstartThreadButtonClick()

		// Only the current id is used, so collection ends after one event.
		interlocutorIdFlow()
			.take(1)
			.map { interlocutorId ->
				if (interlocutorId == null) {
					// Reached when no channel info has been set yet.
					RequestUiState.Error(ExtraResourceIds.resIdUpperA1)
				} else {
					RequestUiState.Launch(
						QuickstartContract.Input(
							carpoolerId = interlocutorId,
						)
					)
				}
			}.onEach {
				quickStartEvents.emit(it)
			}.catch {
				// A failure becomes the same error event as a missing id.
				Logger2.error(it, "💬 Error while launching QuickStart flow")
				quickStartEvents.emit(RequestUiState.Error(ExtraResourceIds.resIdUpperA1))
			}.launchIn(viewModelScope)
	}

	// Only the current id is used, so collection ends after one event.
	fun navigateToPublicProfile() {
		// When no channel is set, null is emitted to profile navigation collectors.
		interlocutorIdFlow()
			.take(1)
			.onEach { profileNavigationEvents.emit(it) }
			.launchIn(viewModelScope)
	}

	fun updateChannelInfo(channelInfo: ChannelInfo) {
		// Replaces the whole info. StateFlow skips a value equal to the current one, and
		// distinctUntilChanged downstream skips fields that did not change.
		channelInfoState.update { channelInfo }
	}

	/**
	 * The event getters expose the mutable flows as read-only SharedFlows.
	 */
	fun getNavigationEvents(): SharedFlow<ActivityUiState> =
		navigationEvents

	fun getQuickStartEvents(): SharedFlow<RequestUiState> =
		quickStartEvents

	fun getProfileNavigationEvents(): SharedFlow<String?> =
		profileNavigationEvents

}
