/*
 * Turns each pickup submission into a stream of screen states. A tap on onPickupDeclaration emits
 * a trigger, which is paired with the carpooler phone read from saved state. Each pair starts the
 * interactor's declarePickup flow, and a newer pair cancels the one still running. Every result is
 * passed to the tracker first and then mapped to a view state. Nothing is emitted until both a
 * trigger and a phone exist, and any upstream exception becomes a single error state.
 */
package com.syleto.squirrel.android.live.presentation.viewmodel

import A9.PickupDeclarationState
import A9.PickupDeclarationViewState
import B9.InfoItem
import C9.CarpoolerContactInfo
import D9.PhotoCheckTracker
import Rq.Logger
import X7.shareIn
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import q8.StringResources.PICKUP_DECLARATION_ERROR
import q8.StringResources.PICKUP_DECLARATION_UNAVAILABLE
import t9.DeclarePickupInteractor
import t9.DeclarePickupInteractor.Result.Acknowledged
import t9.DeclarePickupInteractor.Result.Dismissed
import t9.DeclarePickupInteractor.Result.Failure
import t9.DeclarePickupInteractor.Result.Idle
import t9.DeclarePickupInteractor.Result.Loading
import t9.DeclarePickupInteractor.Result.Retry
import t9.DeclarePickupInteractor.Result.Unavailable
import x9.DrawableResources.ICON_HEADER
import x9.DrawableResources.ICON_INFO
import x9.DrawableResources.ICON_WARNING

class PickupDeclarationViewModel(
    savedStateHandle: SavedStateHandle,
    private val declarePickupInteractor: DeclarePickupInteractor,
    private val tracker: PhotoCheckTracker
) : ViewModel() {

    /**
     * Replay of one keeps the last trigger, because combine emits nothing until both inputs have
     * produced a value. A phone that arrives after the tap still pairs with that tap.
     */
    private val triggers = MutableSharedFlow<TriggerPickupDeclaration>(replay = 1)

    /**
     * Null contacts and contacts without a phone are dropped, so no declaration starts until a
     * phone is present.
     */
    private val navigationInputFlow = savedStateHandle
        .getStateFlow<CarpoolerContactInfo?>(
            key = "daily.extra.navigation_input.live",
            initialValue = null
        )
        .mapNotNull { it?.phone }

    /**
     * Combine re-emits when either input changes, so a new phone reuses the replayed trigger and
     * starts a fresh declaration. Each result carries its trigger so that Loading can show that
     * trigger's loading text.
     */
    @OptIn(ExperimentalCoroutinesApi::class)
    val pickupDeclarationState: SharedFlow<PickupDeclarationViewState> =
        combine(triggers, navigationInputFlow) { trigger, navigationInput ->
            trigger to navigationInput
        }
            .flatMapLatest { (trigger, navigationInput) ->
                declarePickupInteractor
                    .declarePickup(navigationInput)
                    .map { trigger to it }
            }
            .onEach { (_, result) -> handleResult(result) }
            .map { (trigger, result) -> result.toScreenStateFor(loadingTitle = trigger.loadingText) }
            .catch { throwable ->
                Logger.log(throwable, "📍 Pickup declaration state failed")
                // The catch runs once, after the combined upstream has failed, and that upstream
                // completes after this error emission.
                tracker.trackUnknownFailure()
                emit(
                    PickupDeclarationViewState.Error(
                        stringResId = PICKUP_DECLARATION_ERROR
                    )
                )
            }
            .shareIn(viewModelScope)

    /**
     * Tracking happens before the trigger is emitted, in the same coroutine. A null loadingText
     * produces a Loading state with a null title.
     */
    fun onPickupDeclaration(loadingText: String?) {
        viewModelScope.launch {
            tracker.trackSubmit()
            triggers.emit(TriggerPickupDeclaration(loadingText))
        }
    }

    /**
     * Acknowledged and Dismissed share the two-item layout and differ only in their icon. Failure
     * maps to the same error string as the catch path.
     */
    private fun DeclarePickupInteractor.Result.toScreenStateFor(
        loadingTitle: String?
    ): PickupDeclarationViewState = when (this) {
        is Loading -> PickupDeclarationViewState.Loading(title = loadingTitle)
        is Idle -> PickupDeclarationViewState.Idle
        is Unavailable -> PickupDeclarationViewState.Unavailable(
            stringResId = PICKUP_DECLARATION_UNAVAILABLE
        )

        is Retry -> PickupDeclarationViewState.Content(
            PickupDeclarationState.RetryState(
                items = buildSuccessItems(),
                message = message
            )
        )

        is Acknowledged -> PickupDeclarationViewState.Content(
            PickupDeclarationState.AcknowledgedState(
                items = buildInfoItems(
                    imgResId = ICON_WARNING,
                    title = title,
                    description = description
                ),
                message = message
            )
        )

        is Dismissed -> PickupDeclarationViewState.Content(
            PickupDeclarationState.DismissedState(
                items = buildInfoItems(
                    imgResId = ICON_INFO,
                    title = title,
                    description = description
                ),
                message = message
            )
        )

        is Failure -> PickupDeclarationViewState.Error(
            stringResId = PICKUP_DECLARATION_ERROR
        )
    }

    /**
     * The header icon with Retry's title comes first, followed by one text row per entry in order.
     * For example, three entries give four InfoItems.
     */
    private fun DeclarePickupInteractor.Result.Retry.buildSuccessItems(): List<InfoItem> = buildList {
        add(
            InfoItem.Icon(
                imgResId = ICON_HEADER,
                text = title
            )
        )

        addAll(
            items.map { item ->
                InfoItem.Text(
                    imgResId = item.iconResId,
                    text = item.text
                )
            }
        )
    }

    /**
     * Always returns exactly two items: the icon with the title, then the description as text
     * without an icon.
     */
    private fun buildInfoItems(
        imgResId: Int,
        title: String,
        description: String
    ): List<InfoItem> = listOf(
        InfoItem.Icon(
            imgResId = imgResId,
            text = title
        ),
        InfoItem.Text(
            imgResId = null,
            text = description
        )
    )

    /**
     * Only Loading, Unavailable and Failure are tracked. Called from onEach, so it runs for each
     * result before that result is mapped.
     */
    private fun handleResult(result: DeclarePickupInteractor.Result) {
        when (result) {
            is Loading -> tracker.trackLoading()
            is Unavailable -> tracker.trackUnavailable()
            is Failure -> tracker.trackFailure(result.reason)
            else -> Unit
        }
    }

    /**
     * Equal loading texts give equal triggers, but a shared flow does not drop repeated values, so
     * each tap is still emitted.
     */
    private data class TriggerPickupDeclaration(val loadingText: String?)
}
