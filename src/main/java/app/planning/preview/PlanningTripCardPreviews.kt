/*
 * Builds a catalogue of sample trip cards for Compose previews. Each nested object has a
 * composable render() that fills one PlanningTripUiModel with fixed text, times, prices and empty
 * click lambdas, then passes it to planningTripCard. The properties at the top wrap those render()
 * calls as composable lambdas, so a caller can hold a preview as a value and invoke it wherever a
 * composable slot is expected. Nothing is shared between previews: no state is remembered, so each
 * render() builds its model again on every composition. The variants differ only in which optional
 * parts of the model they fill, such as the options menu, pending-requests header, primary and
 * secondary items, actions and live header, while IconPreview draws a single themed icon instead
 * of a card.
 */
package app.planning.preview

import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import app.planning.PlanningTripUiModel
import app.theme.PixarTheme
import design.R
import text.TextResource2

/**
 * As a Kotlin object this is created once, on first access, so every lambda property below is
 * initialised at that point and stays a single instance for the process. Only emptyPreview and
 * iconPreview are public; all the other lambdas are private. Each lambda only forwards to its
 * object's render(), so the card content is rebuilt each time a lambda runs.
 */
object PlanningTripCardPreviews {
    // Empty content
    val emptyPreview: @Composable () -> Unit = { EmptyPreview.render() }

    // Options menu + "More passenger available"
    private val switchPassengerPreview: @Composable () -> Unit = { SwitchPassengerPreview.render() }

    // Single pending proposal, no actions
    private val singleProposalPreview: @Composable () -> Unit = { SingleProposalPreview.render() }

    // Single pending proposal + "More passenger available"
    private val proposalWithPassengerPreview: @Composable () -> Unit = { ProposalWithPassengerPreview.render() }

    // Two pending proposals + "More passenger available"
    private val twoProposalsWithPassengerPreview: @Composable () -> Unit = { TwoProposalsWithPassengerPreview.render() }

    // Ride cancelled
    private val rideCancelledPreview: @Composable () -> Unit = { RideCancelledPreview.render() }

    // Single pending proposal without click handler
    private val pendingProposalPreview: @Composable () -> Unit = { PendingProposalPreview.render() }

    // Work → Home : Mairie de Versailles // 17:10 // Denis Six Cinq
    private val workToHomeWithPassengerPreview: @Composable () -> Unit = { WorkToHomeWithPassengerPreview.render() }

    // Work → Home : Métro // 5:20 PM // Denis Cinq Six
    private val metroWorkToHomePreview: @Composable () -> Unit = { MetroWorkToHomePreview.render() }

    // Work → Home : Arret de bus + RER // 17:05 // Denis Cinq Six
    private val busStopPreview: @Composable () -> Unit = { BusStopPreview.render() }

    // Work → Home : Mairie de Versailles // 17:10 // Denis Six Cinq with 1 proposal pending
    private val proposalPendingPreview: @Composable () -> Unit = { ProposalPendingPreview.render() }

    // Work → Home : Mairie de Versailles // 17:10 // Denis Six Cinq with 2 proposals pending
    private val twoProposalsPreview: @Composable () -> Unit = { TwoProposalsWorkPreview.render() }

    // Saint-Michel-sur-Orge → Paris // 15:30 // Passenger-Zero + Start Now button
    private val departureNowPreview: @Composable () -> Unit = { DepartureNowPreview.render() }

    // Saint-Michel-sur-Orge → Paris // 15:30 // Passenger-Zero + More Passengers available + Start Now
    private val departureNowActionsPreview: @Composable () -> Unit = { DepartureNowActionsPreview.render() }

    // Live Work → Home
    private val livePreview: @Composable () -> Unit = { LivePreview.render() }
    /**
     * Wraps a live card with no actions list. Comparing it with livePreview isolates the effect of
     * the pickup confirmation action, because the header, main line and accepted carpool carry the
     * same values in both.
     */
    private val liveSimplePreview: @Composable () -> Unit = { LiveSimplePreview.render() }

    /**
     * Wraps a live card that adds one accepted secondary carpool under the primary item and passes
     * no actions, so the card shows a live header with two stacked accepted entries.
     */
    private val livePassengerPreview: @Composable () -> Unit = { LivePassengerPreview.render() }

    // Pending demand alert preview
    private val pendingDemandPreview: @Composable () -> Unit = { PendingDemandPreview.render() }

    // Pending requests (plusieurs demandes)
    private val pendingRequestsPreview: @Composable () -> Unit = { PendingRequestsPreview.render() }

    // Pending request (une seule demande) + trajet principal
    private val singlePendingRequestPreview: @Composable () -> Unit = { SinglePendingRequestPreview.render() }

    // Pending request + trajet principal Work → Home
    private val pendingRequestArretPreview: @Composable () -> Unit = { PendingRequestArretPreview.render() }

    // No drivers available
    private val noDriversPreview: @Composable () -> Unit = { NoDriversPreview.render() }

    // Waiting for passengers
    private val waitingForPassengersPreview: @Composable () -> Unit = { WaitingForPassengersPreview.render() }

    /**
     * Public like emptyPreview, but it draws a lone icon rather than calling planningTripCard, so
     * it falls outside the trip-card scenarios listed above.
     */
    val iconPreview: @Composable () -> Unit = { IconPreview.render() }

    /**
     * Gives callers a preview value that places nothing in its slot. This lets code that expects a
     * composable lambda be exercised without any card content.
     */
    object EmptyPreview {
        /**
         * The body is empty, so the call adds no nodes to the composition and its parent layout
         * has nothing to measure for it.
         */
        @Composable
        fun render() {
            // Renders nothing
        }
    }

    // Options menu + "More passenger available"
    object SwitchPassengerPreview {
        /**
         * Every render() in this file follows one pattern. It builds a single PlanningTripUiModel
         * inline and calls planningTripCard with it, and it never uses remember. A change to any
         * literal therefore shows up on the next recomposition, with no cached model to clear.
         */
        @Composable
        fun render() {
            // Exercises the menu and action row with no detail area: subtitle is explicitly null
            // and no primaryItem is passed, so that field takes the model's default. The menu
            // holds five entries, and only the last has destructive = true. The card therefore
            // shows one destructive entry among four normal ones, plus one GenericAction below.
            planningTripCard(
                trip = PlanningTripUiModel(
                    isCompleted = false,
                    // ======================
                    // MAIN LINE
                    // ======================
                    timeLabel = "08:00",
                    subtitleIconRes = R.drawable.ic_calendar_clock,
                    title = "Home → Work",
                    subtitle = null,
                    options = PlanningTripUiModel.Options(
                        onMoreClick = { },
                        items = listOf(
                            PlanningTripUiModel.Options.OptionItem(
                                iconRes = R.drawable.ic_car_brake_hold,
                                label = TextResource2("Switch to passenger"),
                                destructive = false,
                                onClick = { }
                            ),
                            PlanningTripUiModel.Options.OptionItem(
                                iconRes = R.drawable.ic_map_route,
                                label = TextResource2("See your itinerary"),
                                destructive = false,
                                onClick = { }
                            ),
                            PlanningTripUiModel.Options.OptionItem(
                                iconRes = R.drawable.ic_play,
                                label = TextResource2("Change itinerary"),
                                destructive = false,
                                onClick = { }
                            ),
                            PlanningTripUiModel.Options.OptionItem(
                                iconRes = R.drawable.ic_calendar_check,
                                label = TextResource2("Change departure time"),
                                destructive = false,
                                onClick = { }
                            ),
                            PlanningTripUiModel.Options.OptionItem(
                                iconRes = R.drawable.ic_delete,
                                label = TextResource2("Do not suggest this ride"),
                                destructive = true,
                                onClick = { }
                            ),
                        )
                    ),
                    actions = listOf(
                        PlanningTripUiModel.PlanningAction.GenericAction(
                            labelRes = TextResource2("More passenger available"),
                            onClick = { }
                        )
                    ),
                )
            )
        }
    }

    // Waiting for passengers
    object WaitingForPassengersPreview {
        /**
         * Same structure as SwitchPassengerPreview, so the shared pattern described there applies
         * here too.
         */
        @Composable
        fun render() {
            // Differs from SwitchPassengerPreview in three ways: the menu has four entries because
            // "Change itinerary" is absent, the subtitle carries text instead of null, and no
            // actions list is passed. The menu entries follow the order of the list literal, so
            // removing one entry shifts the ones after it up by one.
            planningTripCard(
                trip = PlanningTripUiModel(
                    isCompleted = false,
                    // ======================
                    // MAIN LINE
                    // ======================
                    timeLabel = "08:00",
                    subtitleIconRes = R.drawable.ic_calendar_clock,
                    title = "Home → Work",
                    subtitle = TextResource2("Waiting for passengers"),
                    options = PlanningTripUiModel.Options(
                        onMoreClick = { },
                        items = listOf(
                            PlanningTripUiModel.Options.OptionItem(
                                iconRes = R.drawable.ic_car_brake_hold,
                                label = TextResource2("Switch to passenger"),
                                destructive = false,
                                onClick = { }
                            ),
                            PlanningTripUiModel.Options.OptionItem(
                                iconRes = R.drawable.ic_map_route,
                                label = TextResource2("See your itinerary"),
                                destructive = false,
                                onClick = { }
                            ),
                            PlanningTripUiModel.Options.OptionItem(
                                iconRes = R.drawable.ic_calendar_check,
                                label = TextResource2("Change departure time"),
                                destructive = false,
                                onClick = { }
                            ),
                            PlanningTripUiModel.Options.OptionItem(
                                iconRes = R.drawable.ic_delete,
                                label = TextResource2("Do not suggest this ride"),
                                destructive = true,
                                onClick = { }
                            ),
                        )
                    ),
                )
            )
        }
    }

    /**
     * The card's subtitle reports that no drivers are available. It keeps the full five-entry menu
     * but passes neither a primary item nor actions.
     */
    object NoDriversPreview {
        /**
         * Follows the same build-and-pass pattern as the other previews, with its own literals.
         */
        @Composable
        fun render() {
            // Uses the car icon for subtitleIconRes, where several other previews use the calendar
            // icon. This shows that the subtitle icon is chosen per model and is not tied to the
            // subtitle text. The "See your itinerary" entry's onClick lambda spans two lines but
            // is still empty, exactly like the others.
            planningTripCard(
                trip = PlanningTripUiModel(
                    isCompleted = false,
                    // ======================
                    // MAIN LINE
                    // ======================
                    timeLabel = "13:30",
                    subtitleIconRes = R.drawable.ic_car_brake_hold,
                    title = "Saint-Michel-sur-Orge → Noisy-le-Grand",
                    subtitle = TextResource2("No drivers available"),
                    options = PlanningTripUiModel.Options(
                        onMoreClick = { },
                        items = listOf(
                            PlanningTripUiModel.Options.OptionItem(
                                iconRes = R.drawable.ic_car_brake_hold,
                                label = TextResource2("Switch to passenger"),
                                destructive = false,
                                onClick = { }
                            ),
                            PlanningTripUiModel.Options.OptionItem(
                                iconRes = R.drawable.ic_map_route,
                                label = TextResource2("See your itinerary"),
                                destructive = false,
                                onClick = {
                                }
                            ),
                            PlanningTripUiModel.Options.OptionItem(
                                iconRes = R.drawable.ic_play,
                                label = TextResource2("Change itinerary"),
                                destructive = false,
                                onClick = { }
                            ),
                            PlanningTripUiModel.Options.OptionItem(
                                iconRes = R.drawable.ic_calendar_check,
                                label = TextResource2("Change departure time"),
                                destructive = false,
                                onClick = { }
                            ),
                            PlanningTripUiModel.Options.OptionItem(
                                iconRes = R.drawable.ic_delete,
                                label = TextResource2("Do not suggest this ride"),
                                destructive = true,
                                onClick = { }
                            ),
                        )
                    ),
                )
            )
        }
    }

    // Pending request header + accepted carpool
    object PendingRequestArretPreview {
        /**
         * Combines the header-plus-accepted-trip state into a single card.
         */
        @Composable
        fun render() {
            // Sets isCompleted = true together with a pendingRequestsHeader, so one model carries
            // both an accepted carpool and a request count. The header's label is free text with
            // its own onClick, separate from the primary item's handler, so tapping each can lead
            // somewhere different. The accepted primary item has its own time string, independent
            // of timeLabel.
            planningTripCard(
                trip = PlanningTripUiModel(
                    isCompleted = true,
                    pendingRequestsHeader = PlanningTripUiModel.PendingRequestsHeader(
                        label = TextResource2("1 pending request"),
                        onClick = { }
                    ),
                    // ======================
                    // MAIN LINE
                    // ======================
                    timeLabel = "16:51",
                    subtitleIconRes = R.drawable.ic_calendar_clock,
                    title = "Work → Home",
                    subtitle = TextResource2("Arrêt bus | Lycée Hoche"),
                    primaryItem = PlanningTripUiModel.PrimaryItem.AcceptedCarpoolPrimary(
                        time = "17:00",
                        avatarUrl = "https://www.gravatar.com/avatar/00000000000000000000000000000000",
                        driverName = "Denis-Sept-Deux",
                        price = "€3.00",
                        onClick = { }
                    ),
                )
            )
        }
    }

    // Pending request header + pending proposal + "More passenger available"
    object SinglePendingRequestPreview {
        /**
         * Same header as PendingRequestArretPreview, but with isCompleted = false and a pending
         * primary item in place of an accepted one.
         */
        @Composable
        fun render() {

            // The header label and the subtitle both state a count of one, and avatarUrls holds
            // exactly one entry. The model derives none of these from the others, so a caller that
            // changes the number of requests must update all three strings and the list together.
            // price is plain text such as "FREE", not a number, so any formatting happens before
            // the model is built.
            planningTripCard(
                trip = PlanningTripUiModel(
                    isCompleted = false,
                    pendingRequestsHeader = PlanningTripUiModel.PendingRequestsHeader(
                        label = TextResource2("1 pending request"),
                        onClick = { }
                    ),
                    // ======================
                    // MAIN LINE
                    // ======================
                    timeLabel = "08:00",
                    subtitleIconRes = R.drawable.ic_car_brake_hold,
                    title = "Home → Work",
                    subtitle = TextResource2(
                        "1 request pending"
                    ),
                    primaryItem = PlanningTripUiModel.PrimaryItem.PendingCarpoolPrimary(
                        avatarUrls = listOf("https://www.gravatar.com/avatar/00000000000000000000000000000000"),
                        price = "FREE",
                        onClick = { }
                    ),
                    actions = listOf(
                        PlanningTripUiModel.PlanningAction.GenericAction(
                            labelRes = TextResource2("More passenger available"),
                            onClick = { }
                        )
                    ),
                )
            )
        }
    }

    // Single pending proposal, no actions
    object SingleProposalPreview {
        /**
         * Shows the smallest pending state: a subtitle, one pending primary item, no menu and no
         * actions.
         */
        @Composable
        fun render() {
            // The subtitle count, "1 proposal pending", matches the one URL in avatarUrls only
            // because both are written by hand. Adding a second URL without editing the subtitle
            // would produce a card whose text disagrees with its avatars.
            planningTripCard(
                trip = PlanningTripUiModel(
                    isCompleted = false,
                    // ======================
                    // MAIN LINE
                    // ======================
                    timeLabel = "13:30",
                    subtitleIconRes = R.drawable.ic_car_brake_hold,
                    title = "Saint-Michel-sur-Orge → Paris",
                    subtitle = TextResource2("1 proposal pending"),
                    primaryItem = PlanningTripUiModel.PrimaryItem.PendingCarpoolPrimary(
                        avatarUrls = listOf("https://www.gravatar.com/avatar/00000000000000000000000000000000"),
                        price = "FREE",
                        onClick = { }
                    ),
                )
            )
        }
    }

    // Single pending proposal + "More passenger available"
    object ProposalWithPassengerPreview {
        /**
         * Adds the GenericAction row to the single-proposal state. Compared with
         * SingleProposalPreview, only the action list, title and time differ.
         */
        @Composable
        fun render() {
            // The actions list holds one GenericAction, whose label field is named labelRes but
            // takes a TextResource2 built from literal text, the same wrapper used for subtitles.
            planningTripCard(
                trip = PlanningTripUiModel(
                    isCompleted = false,
                    // ======================
                    // MAIN LINE
                    // ======================
                    timeLabel = "08:00",
                    subtitleIconRes = R.drawable.ic_calendar_clock,
                    title = "Home → Work",
                    subtitle = TextResource2("1 proposal pending"),
                    primaryItem = PlanningTripUiModel.PrimaryItem.PendingCarpoolPrimary(
                        avatarUrls = listOf("https://www.gravatar.com/avatar/00000000000000000000000000000000"),
                        price = "FREE",
                        onClick = { }
                    ),
                    actions = listOf(
                        PlanningTripUiModel.PlanningAction.GenericAction(
                            labelRes = TextResource2("More passenger available"),
                            onClick = { }
                        )
                    ),
                )
            )
        }
    }

    // Single pending proposal without click handler
    object PendingProposalPreview {
        /**
         * The only pending-proposal preview that passes onClick = null, which shows that the
         * primary item's handler parameter is nullable.
         */
        @Composable
        fun render() {
            // Also sets isUpcoming = false, which most previews leave to the model's default. It
            // sets this together with the null handler, so the card can be checked with both flags
            // changed at once. How a null onClick is presented is left entirely to
            // planningTripCard.
            planningTripCard(
                trip = PlanningTripUiModel(
                    isUpcoming = false,
                    isCompleted = false,
                    // ======================
                    // MAIN LINE
                    // ======================
                    timeLabel = "08:00",
                    subtitleIconRes = R.drawable.ic_calendar_clock,
                    title = "Home → Work",
                    subtitle = TextResource2("1 proposal pending"),
                    primaryItem = PlanningTripUiModel.PrimaryItem.PendingCarpoolPrimary(
                        avatarUrls = listOf("https://www.gravatar.com/avatar/00000000000000000000000000000000"),
                        price = "FREE",
                        onClick = null
                    ),
                )
            )
        }
    }

    // Two pending proposals + "More passenger available"
    object TwoProposalsWithPassengerPreview {
        /**
         * Two pending proposals in the primary slot, plus the GenericAction row.
         */
        @Composable
        fun render() {
            // avatarUrls has two entries, matching "2 proposals pending" in the subtitle. For
            // example, a third proposal would need a third URL and the subtitle changed to "3
            // proposals pending", because nothing counts the list for the caller.
            planningTripCard(
                trip = PlanningTripUiModel(
                    isCompleted = false,
                    // ======================
                    // MAIN LINE
                    // ======================
                    timeLabel = "08:00",
                    subtitleIconRes = R.drawable.ic_calendar_clock,
                    title = "Home → Work",
                    subtitle = TextResource2("2 proposals pending"),
                    primaryItem = PlanningTripUiModel.PrimaryItem.PendingCarpoolPrimary(
                        avatarUrls = listOf(
                            "https://www.gravatar.com/avatar/00000000000000000000000000000000",
                            "https://www.gravatar.com/avatar/00000000000000000000000000000000"
                        ),
                        price = "FREE",
                        onClick = { }
                    ),
                    actions = listOf(
                        PlanningTripUiModel.PlanningAction.GenericAction(
                            labelRes = TextResource2("More passenger available"),
                            onClick = { }
                        )
                    ),
                )
            )
        }
    }

    // Ride cancelled
    object RideCancelledPreview {
        /**
         * One of the two previews here that set isUpcoming = false; the other is
         * PendingProposalPreview.
         */
        @Composable
        fun render() {
            // The menu holds a single non-destructive entry, using a different icon and label from
            // the pre-trip menus, and the card has no primary item. A one-entry list is valid for
            // Options.items, so the menu does not need the longer lists used elsewhere.
            planningTripCard(
                trip = PlanningTripUiModel(
                    isUpcoming = false,
                    isCompleted = false,
                    // ======================
                    // MAIN LINE
                    // ======================
                    timeLabel = "08:00",
                    subtitleIconRes = R.drawable.ic_calendar_clock,
                    title = "Home → Work",
                    subtitle = TextResource2("Ride cancelled"),
                    options = PlanningTripUiModel.Options(
                        onMoreClick = { },
                        items = listOf(
                            PlanningTripUiModel.Options.OptionItem(
                                iconRes = R.drawable.ic_offer_ride,
                                label = TextResource2("Offer this ride"),
                                destructive = false,
                                onClick = { }
                            )
                        )
                    ),
                )
            )
        }
    }

    // Work → Home : Métro // 5:20 PM // Denis Cinq Six
    object MetroWorkToHomePreview {
        /**
         * Uses 12-hour time strings where most previews use 24-hour ones.
         */
        @Composable
        fun render() {
            // timeLabel and the primary item's time are both plain String values, so the model
            // enforces no clock format. Here they read "5:18 PM" and "5:20 PM", whereas
            // BusStopPreview uses "16:56" and "17:05". Any locale-specific formatting must be done
            // by whoever builds the model.
            planningTripCard(
                trip = PlanningTripUiModel(
                    isCompleted = true,
                    // ======================
                    // MAIN LINE
                    // ======================
                    timeLabel = "5:18 PM",
                    subtitleIconRes = R.drawable.ic_car_brake_hold,
                    title = "Work → Home",
                    subtitle = TextResource2("Métro | Porte d'Orléans"),
                    primaryItem = PlanningTripUiModel.PrimaryItem.AcceptedCarpoolPrimary(
                        time = "5:20 PM",
                        avatarUrl = "https://www.gravatar.com/avatar/00000000000000000000000000000000",
                        driverName = "Denis-Cinq-Six",
                        price = "FREE",
                        onClick = { }
                    ),
                )
            )
        }
    }

    // Work → Home : Arret de bus + RER // 17:05 // Denis Cinq Six
    object BusStopPreview {
        /**
         * Along with LivePassengerPreview, this is one of only two previews that fill
         * secondaryItems with an AcceptedCarpoolSecondary.
         */
        @Composable
        fun render() {
            // The secondary item repeats the primary item's fields (time, avatar, name, price) and
            // adds its own subtitle, so each entry in the list describes a full carpool in its own
            // right. The main line's subtitle and the secondary subtitle are separate
            // TextResource2 values, so they can show different pickup points.
            planningTripCard(
                trip = PlanningTripUiModel(
                    isCompleted = true,
                    // ======================
                    // MAIN LINE
                    // ======================
                    timeLabel = "16:56",
                    subtitleIconRes = R.drawable.ic_calendar_clock,
                    title = "Work → Home",
                    subtitle = TextResource2("Arrêt bus | Lycée Hoche"),
                    primaryItem = PlanningTripUiModel.PrimaryItem.AcceptedCarpoolPrimary(
                        time = "17:05",
                        avatarUrl = "https://www.gravatar.com/avatar/00000000000000000000000000000000",
                        driverName = "Denis-Cinq-Six",
                        price = "€3.20",
                        onClick = { }
                    ),
                    actions = listOf(
                        PlanningTripUiModel.PlanningAction.GenericAction(
                            labelRes = TextResource2("More passenger available"),
                            onClick = { }
                        )
                    ),
                    secondaryItems = listOf(
                        PlanningTripUiModel.SecondaryItem.AcceptedCarpoolSecondary(
                            time = "17:10",
                            subtitle = TextResource2("RER | Versailles Chateau"),
                            avatarUrl = "https://www.gravatar.com/avatar/00000000000000000000000000000000",
                            driverName = "Denis-Six-Cinq",
                            price = "€3.20",
                            onClick = { }
                        )
                    )
                )
            )
        }
    }

    // Work → Home : Mairie de Versailles // 17:10 // Denis Six Cinq with 1 proposal pending
    object ProposalPendingPreview {
        /**
         * Pairs an accepted primary carpool with a pending secondary entry.
         */
        @Composable
        fun render() {
            // PendingCarpoolSecondary takes a label, a list of avatars and one price, but no time
            // or driver name, unlike the accepted secondary in BusStopPreview. Its label, "1
            // proposal pending", is kept in step with the single avatar URL by hand.
            planningTripCard(
                trip = PlanningTripUiModel(
                    isCompleted = true,
                    // ======================
                    // MAIN LINE
                    // ======================
                    timeLabel = "17:10",
                    subtitleIconRes = R.drawable.ic_calendar_clock,
                    title = "Work → Home",
                    subtitle = TextResource2("Mairie de Versailles"),
                    primaryItem = PlanningTripUiModel.PrimaryItem.AcceptedCarpoolPrimary(
                        time = "17:10",
                        avatarUrl = "https://www.gravatar.com/avatar/00000000000000000000000000000000",
                        driverName = "Denis-Six-Cinq",
                        price = "€3.20",
                        onClick = { }
                    ),
                    actions = listOf(
                        PlanningTripUiModel.PlanningAction.GenericAction(
                            labelRes = TextResource2("More passenger available"),
                            onClick = { }
                        )
                    ),
                    secondaryItems = listOf(
                        PlanningTripUiModel.SecondaryItem.PendingCarpoolSecondary(
                            label = TextResource2("1 proposal pending"),
                            avatarUrls = listOf("https://www.gravatar.com/avatar/00000000000000000000000000000000"),
                            price = "€3.20",
                            onClick = { }
                        )
                    )
                )
            )
        }
    }

    // Work → Home : Mairie de Versailles // 17:10 // Denis Six Cinq with 2 proposals pending
    object TwoProposalsWorkPreview {
        /**
         * Same as ProposalPendingPreview except that the pending secondary holds two avatars.
         */
        @Composable
        fun render() {
            // The only change from ProposalPendingPreview is in secondaryItems: the label reads "2
            // proposals pending" and avatarUrls has two entries. Comparing the two cards shows how
            // the avatar row grows from one image to two.
            planningTripCard(
                trip = PlanningTripUiModel(
                    isCompleted = true,
                    // ======================
                    // MAIN LINE
                    // ======================
                    timeLabel = "17:10",
                    subtitleIconRes = R.drawable.ic_calendar_clock,
                    title = "Work → Home",
                    subtitle = TextResource2("Mairie de Versailles"),
                    primaryItem = PlanningTripUiModel.PrimaryItem.AcceptedCarpoolPrimary(
                        time = "17:10",
                        avatarUrl = "https://www.gravatar.com/avatar/00000000000000000000000000000000",
                        driverName = "Denis-Six-Cinq",
                        price = "€3.20",
                        onClick = { }
                    ),
                    actions = listOf(
                        PlanningTripUiModel.PlanningAction.GenericAction(
                            labelRes = TextResource2("More passenger available"),
                            onClick = { }
                        )
                    ),
                    secondaryItems = listOf(
                        PlanningTripUiModel.SecondaryItem.PendingCarpoolSecondary(
                            label = TextResource2("2 proposals pending"),
                            avatarUrls = listOf(
                                "https://www.gravatar.com/avatar/00000000000000000000000000000000",
                                "https://www.gravatar.com/avatar/00000000000000000000000000000000"
                            ),
                            price = "€3.20",
                            onClick = { }
                        )
                    )
                )
            )
        }
    }

    // Work → Home : Mairie de Versailles // 17:10 // Denis Six Cinq
    object WorkToHomeWithPassengerPreview {
        /**
         * An accepted carpool with one GenericAction, and no secondary items.
         */
        @Composable
        fun render() {
            // timeLabel ("17:04") and the primary item's time ("17:10") are set separately, so the
            // main line and the carpool entry can show different times. Nothing ties one to the
            // other.
            planningTripCard(
                trip = PlanningTripUiModel(
                    isCompleted = true,
                    // ======================
                    // MAIN LINE
                    // ======================
                    timeLabel = "17:04",
                    subtitleIconRes = R.drawable.ic_calendar_clock,
                    title = "Work → Home",
                    subtitle = TextResource2("Mairie de Versailles"),
                    primaryItem = PlanningTripUiModel.PrimaryItem.AcceptedCarpoolPrimary(
                        time = "17:10",
                        avatarUrl = "https://www.gravatar.com/avatar/00000000000000000000000000000000",
                        driverName = "Denis-Six-Cinq",
                        price = "€3.20",
                        onClick = { }
                    ),
                    actions = listOf(
                        PlanningTripUiModel.PlanningAction.GenericAction(
                            labelRes = TextResource2("More passenger available"),
                            onClick = { }
                        )
                    ),
                )
            )
        }
    }

    // Saint-Michel-sur-Orge → Paris // 15:30 // Passenger-Zero + Start Now button
    object DepartureNowPreview {
        /**
         * The first preview to use StartNowAction2 instead of GenericAction.
         */
        @Composable
        fun render() {
            // StartNowAction2 takes iconRes, label and onClick, whereas GenericAction takes only
            // labelRes and onClick. Swapping one for the other therefore means changing the named
            // arguments, not just the class name. The price uses the "3,70 €" form, again showing
            // that the string is passed through as written.
            planningTripCard(
                trip = PlanningTripUiModel(
                    isCompleted = true,
                    // ======================
                    // MAIN LINE
                    // ======================
                    timeLabel = "15:30",
                    subtitleIconRes = R.drawable.ic_calendar_clock,
                    title = "Saint-Michel-sur-Orge → Paris",
                    subtitle = TextResource2("12, Rue des Lilas"),
                    primaryItem = PlanningTripUiModel.PrimaryItem.AcceptedCarpoolPrimary(
                        time = "15:30",
                        avatarUrl = "https://www.gravatar.com/avatar/00000000000000000000000000000000",
                        driverName = "Passenger-Zero",
                        price = "3,70 €",
                        onClick = { }
                    ),
                    actions = listOf(
                        PlanningTripUiModel.PlanningAction.StartNowAction2(
                            iconRes = R.drawable.ic_play,
                            label = TextResource2("Partir maintenant"),
                            onClick = { }
                        )
                    ),
                )
            )
        }
    }

    // Saint-Michel-sur-Orge → Paris // 15:30 // Passenger-Zero + More Passengers available + Start Now
    object DepartureNowActionsPreview {
        /**
         * Two actions on one card, combining the GenericAction row with the start-now action.
         */
        @Composable
        fun render() {
            // The actions list has two entries, GenericAction first and StartNowAction2 second.
            // The card receives them in that list order, so swapping the two elements changes
            // their order on the card. The label wording here ("More passengers available")
            // differs from the singular text used in other previews, because each label is free
            // text.
            planningTripCard(
                trip = PlanningTripUiModel(
                    isCompleted = true,
                    // ======================
                    // MAIN LINE
                    // ======================
                    timeLabel = "15:30",
                    subtitleIconRes = R.drawable.ic_calendar_clock,
                    title = "Saint-Michel-sur-Orge → Paris",
                    subtitle = TextResource2("12, Rue des Lilas"),
                    primaryItem = PlanningTripUiModel.PrimaryItem.AcceptedCarpoolPrimary(
                        time = "15:30",
                        avatarUrl = "https://www.gravatar.com/avatar/00000000000000000000000000000000",
                        driverName = "Passenger-Zero",
                        price = "3,70 €",
                        onClick = { }
                    ),
                    actions = listOf(
                        PlanningTripUiModel.PlanningAction.GenericAction(
                            labelRes = TextResource2("More passengers available"),
                            onClick = { }
                        ),
                        PlanningTripUiModel.PlanningAction.StartNowAction2(
                            iconRes = R.drawable.ic_play,
                            label = TextResource2("Partir maintenant"),
                            onClick = { }
                        )
                    ),
                )
            )
        }
    }

    // Live Work → Home with pickup confirmation
    object LivePreview {
        /**
         * A live card with a pickup confirmation action.
         */
        @Composable
        fun render() {
            // The header field carries the live label as a TextResource2. This is set only in the
            // three live previews, and every other model leaves it at its default.
            // DeclarePickupAction2 takes its instruction as a raw String but its label as a
            // TextResource2, so the instruction text, including the driver name it mentions, is
            // written into the string by whoever builds the model.
            planningTripCard(
                trip = PlanningTripUiModel(
                    isCompleted = true,
                    // ======================
                    // HEADER
                    // ======================
                    header = TextResource2("● LIVE"),
                    // ======================
                    // MAIN LINE
                    // ======================
                    timeLabel = "17:35",
                    subtitleIconRes = R.drawable.ic_calendar_clock,
                    title = "Work → Home",
                    subtitle = TextResource2("Arrêt bus | Lycée Hoche"),
                    primaryItem = PlanningTripUiModel.PrimaryItem.AcceptedCarpoolPrimary(
                        time = "17:42",
                        avatarUrl = "https://www.gravatar.com/avatar/00000000000000000000000000000000",
                        driverName = "Denis-Trente",
                        price = "€3.20",
                        onClick = { }
                    ),
                    actions = listOf(
                        PlanningTripUiModel.PlanningAction.DeclarePickupAction2(
                            instruction = "Confirm your location once you're with Denis-Trente",
                            label = TextResource2("Confirm your location"),
                            onClick = { }
                        )
                    )
                )
            )
        }
    }

    /**
     * Same values as LivePreview minus the actions list, so the two cards differ only by the
     * pickup confirmation.
     */
    object LiveSimplePreview {
        /**
         * Follows the shared render pattern; it has no parameters, so the card it builds never
         * varies.
         */
        @Composable
        fun render() {
            // Because no actions argument is passed, the model's default for actions applies. That
            // default is whatever the model declares and is not an empty list written here.
            planningTripCard(
                trip = PlanningTripUiModel(
                    isCompleted = true,
                    // ======================
                    // HEADER
                    // ======================
                    header = TextResource2("● LIVE"),
                    // ======================
                    // MAIN LINE
                    // ======================
                    timeLabel = "17:35",
                    subtitleIconRes = R.drawable.ic_calendar_clock,
                    title = "Work → Home",
                    subtitle = TextResource2("Arrêt bus | Lycée Hoche"),
                    primaryItem = PlanningTripUiModel.PrimaryItem.AcceptedCarpoolPrimary(
                        time = "17:42",
                        avatarUrl = "https://www.gravatar.com/avatar/00000000000000000000000000000000",
                        driverName = "Denis-Trente",
                        price = "€3.20",
                        onClick = { }
                    ),
                )
            )
        }
    }

    // Live ride summary with a secondary carpool
    object LivePassengerPreview {
        /**
         * A live card that adds an accepted secondary carpool, whose avatar URL has the same form
         * as the primary one.
         */
        @Composable
        fun render() {
            // The title and subtitle are in French and the price uses the "3,70 €" form. This
            // shows that the model carries finished display text and does no translation or
            // formatting of its own. The primary and secondary entries share the same time and
            // subtitle values, which the model allows because each entry stores its own copy.
            planningTripCard(
                trip = PlanningTripUiModel(
                    isCompleted = true,
                    // ======================
                    // HEADER
                    // ======================
                    header = TextResource2("● LIVE"),
                    // ======================
                    // MAIN LINE
                    // ======================
                    timeLabel = "11:23",
                    subtitleIconRes = R.drawable.ic_calendar_clock,
                    title = "Domicile → Travail",
                    subtitle = TextResource2("14, Rue des Lilas"),
                    primaryItem = PlanningTripUiModel.PrimaryItem.AcceptedCarpoolPrimary(
                        time = "11:23",
                        avatarUrl = "https://www.gravatar.com/avatar/00000000000000000000000000000000",
                        driverName = "Passenger",
                        price = "3,70 €",
                        onClick = { }
                    ),
                    secondaryItems = listOf(
                        PlanningTripUiModel.SecondaryItem.AcceptedCarpoolSecondary(
                            time = "11:23",
                            subtitle = TextResource2("14, Rue des Lilas"),
                            avatarUrl = "https://www.gravatar.com/avatar/00000000000000000000000000000000",
                            driverName = "Driver-Un",
                            price = "3,70 €",
                            onClick = { }
                        )
                    ),
                )
            )
        }
    }

    // Pending demand alert preview
    object PendingDemandPreview {
        /**
         * A pending-request header over a bare main line.
         */
        @Composable
        fun render() {
            // Both subtitle and primaryItem are explicitly null and no actions are passed, so the
            // card holds only the header and the time, icon and title of the main line. The header
            // label is French text, while the other header previews use English, which again shows
            // that labels are passed through as written.
            planningTripCard(
                trip = PlanningTripUiModel(
                    isCompleted = false,
                    pendingRequestsHeader = PlanningTripUiModel.PendingRequestsHeader(
                        label = TextResource2("1 demande en attente"),
                        onClick = { }
                    ),
                    // ======================
                    // MAIN LINE
                    // ======================
                    timeLabel = "14:50",
                    subtitleIconRes = R.drawable.ic_car_brake_hold,
                    title = "Saint-Michel-sur-Orge → Paris",
                    subtitle = null,
                    primaryItem = null
                )
            )
        }
    }

    /**
     * Header with a plural request count, an empty primary slot and one GenericAction.
     */
    object PendingRequestsPreview {
        /**
         * Follows the same build-and-pass pattern as the other previews, with its own literals.
         */
        @Composable
        fun render() {
            // The header says "2 pending requests" while the action mentions three drivers. Both
            // are independent literals, so neither number is counted from data. With primaryItem
            // explicitly null, the action row appears without any carpool entry above it in the
            // model.
            planningTripCard(
                trip = PlanningTripUiModel(
                    isCompleted = false,
                    pendingRequestsHeader = PlanningTripUiModel.PendingRequestsHeader(
                        label = TextResource2("2 pending requests"),
                        onClick = { }
                    ),
                    // ======================
                    // MAIN LINE
                    // ======================
                    timeLabel = "7:40 PM",
                    subtitleIconRes = R.drawable.ic_car_brake_hold,
                    title = "Work → Home",
                    subtitle = null,
                    primaryItem = null,
                    actions = listOf(
                        PlanningTripUiModel.PlanningAction.GenericAction(
                            labelRes = TextResource2("See the 3 available drivers"),
                            onClick = { }
                        )
                    )
                )
            )
        }
    }

    /**
     * Draws a lone icon rather than a trip card.
     */
    object IconPreview {
        /**
         * Unlike every other render() in this file, this one does not call planningTripCard. It
         * emits a single Icon directly.
         */
        @Composable
        fun render() {
            // contentDescription = null makes the icon decorative, so accessibility services
            // announce nothing for it. The tint is read from the theme's getCurrentTheme() on each
            // composition, so the icon's colour follows whatever theme that call returns at the
            // time.
            Icon(
                painter = painterResource(id = R.drawable.ic_trip_icon),
                contentDescription = null,
                tint = PixarTheme.getCurrentTheme().iconColor()
            )
        }
    }
}
