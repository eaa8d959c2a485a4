/*
 * Supplies the planning screen with two read-only flows: whether the new planning feature flag is
 * on, and a fixed content state. The content holds one section with a single ride card and a
 * new-trip banner, all built from literals and resource ids when the ViewModel is constructed.
 * Nothing in the class writes to either MutableStateFlow, so each flow keeps its first value for
 * the ViewModel's lifetime.
 */
package com.syleto.squirrel.android.planning.presentation.viewmodel

import illustrations.BannerResources

import planningui.PlanningState
import planningui.TripsSection

import featureflag.FeatureFlag
import featureflag.FeatureFlagProvider

import text.FormattedText
import text.StringResource

import androidx.lifecycle.ViewModel

import colors.TextColors

import banner.Banner

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

import trip.NewTripBanner
import trip.LanriNoItem

import strings.StringIds
import strings.StringResources

internal class PlanningViewModel(
    featureFlagProvider: FeatureFlagProvider,
) : ViewModel() {

    /**
     * The provider is queried once at construction; turning the flag on or off afterwards never
     * reaches collectors, because the value is not read again.
     */
    val newPlanningEnabled: StateFlow<Boolean> = MutableStateFlow(
        value = featureFlagProvider.isEnabled(FeatureFlag.NEW_PLANNING),
    )

    /**
     * Exposed as StateFlow, so outside code can only read the state.
     */
    val uiState: StateFlow<PlanningState> = MutableStateFlow(
        PlanningState.Content(
            title = "Your trips",
            sections = listOf(
                TripsSection(
                    title = "Today",
                    trips = listOf(
                        LanriNoItem(
                            isPassed = false,
                            title = "Saint-Michel-sur-Orge → Paris",
                            date = FormattedText(
                                stringId = StringIds.availableSeats,
                                quantity = 1,
                                args = arrayOf(1),
                            ),
                            departureAt = "21:30",
                            line = TextColors.tripLine,
                            action = LanriNoItem.Action.RideAction(
                                onClick = {},
                            ),
                            priceItemUiState = LanriNoItem.PriceItem(
                                null,
                                availableSeatsBadge = FormattedText(
                                    stringId = StringIds.availableSeats,
                                    quantity = 1,
                                    args = arrayOf(1),
                                ),
                                avatars = LanriNoItem.PriceItem.Avatars.PriceAvatars(
                                    avatarUrls = listOf("https://avatars.example/photo.jpg"),
                                ),
                                null,
                                priceText = "€3.70",
                                onClick = {},
                            ),
                            awareness = null,
                        ),
                    ),
                ),
            ),
            newTripBanner = NewTripBanner(
                uiState = Banner.BannerUiState(
                    illustration = Banner.Illustration.BannerIllustration(
                        asset = StringResource(
                            stringId = StringResources.bannerIllustration,
                            formatArgs = emptyArray(),
                        ),
                    ),
                ),
                backgroundResources = BannerResources.newTripBackground,
                title = "Looking for new carpoolers?",
                description = "Publish your home-to-work ride to find carpoolers available on your route.",
                onClick = {},
            ),
        ),
    )
}
