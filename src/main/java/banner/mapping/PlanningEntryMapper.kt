/*
 * Turns a ScheduleState into a PlanningUiState for the planning screen. The result is one of three
 * content variants, each with an optional header and dated sections holding one
 * PlanningTripUiModel per trip. For each trip, the enabled flag, subtitle, primary item, secondary
 * rows, options footer and action buttons are each worked out by a separate helper that switches
 * on the TripState subtype or on its TripState2 actions. Clicks are routed to the lambdas in
 * PlanningEntryActionsHandler. Handlers that take an argument are wrapped in a TestableCallback
 * together with the value computed here, so the UI only sees a no-argument click. The only field
 * is the injected TimeFormatter, used for trip and pickup times.
 */
package banner.mapping

import app.carpool.navigation.AcceptedCarpoolsContract
import app.carpool.navigation.CalneVanContract
import app.carpool.navigation.PendingCarpoolsContract
import app.carpool.quickstart.PlanningEntryUiModel
import app.carpool.quickstart.PlanningUiState
import app.carpool2.CarpoolRole
import app.carpool2.ConfirmedCalneVan
import app.carpool2.InactivePlanningContent
import app.carpool2.PendingCalneVan
import app.carpool2.PlanningEntry
import app.carpool2.PlanningLiveRedirection
import app.carpool2.ScheduleState
import app.carpool2.TripState
import app.carpool2.TripState2
import model.TripOption
import app.network3.TestableCallback
import app.planning.PlanningHeaderUiModel
import app.planning.PlanningTripUiModel
import app.planning.PlanningTripUiModel.PlanningAction
import app.planning.PlanningTripUiModel.PlanningAction.DeclarePickup
import app.planning.PlanningTripUiModel.PlanningAction.Generic
import app.planning.PlanningTripUiModel.PlanningAction.StartNow
import app.planning.PlanningTripUiModel.PendingRequestsHeader
import app.planning.PlanningTripUiModel.PrimaryItem
import app.planning.PlanningTripUiModel.SecondaryItem
import app.planning.SchedulePublicationCardUiModel
import app.planning.VacationModeUiModel
import app.quickstart.common.ExtraResourceIds
import app.quickstart.common.ResourceIds
import text.PluralText
import text.TextResource
import text.TextResource2
import app.ui.button.ButtonUiModel
import app.ui.snackbar.ResourceIds as SnackbarResourceIds
import app.ui2.CardStyle
import timeformat.TimeFormatter

/**
 * The injected formatter is the only state, so one instance can map any number of schedule states
 * one after another.
 */
class PlanningEntryMapper(private val localTimeFormatter: TimeFormatter) {
    /**
     * Public entry point. It wraps whichever content variant toPlanningContent picks; the handler
     * passed here is threaded unchanged to every click built below.
     */
    fun map(
        planning: ScheduleState,
        actionsHandler: PlanningEntryActionsHandler
    ): PlanningUiState =
        PlanningUiState(toPlanningContent(planning, actionsHandler))

    /**
     * Each ScheduleState subtype has its own content shape. EmptySchedule gets a header with no
     * modification click and a publication card wired to onSchedulePublicationCardClick.
     * VacationMode gets a clickable header and a vacation card wired to onScheduleEdition.
     * TripEnabled gets a clickable header and no card. In all three, a null title yields no header
     * at all.
     */
    private fun toPlanningContent(
        planning: ScheduleState,
        actionsHandler: PlanningEntryActionsHandler
    ): PlanningUiState.Content = when (planning) {
        is ScheduleState.EmptySchedule -> PlanningUiState.Content.EmptySchedule(
            headerUiModel = createScheduleModificationButton(
                title = planning.title,
                onScheduleModificationClick = null
            ),
            entries = planning.entries.map { toSection(it, actionsHandler) },
            card = buildSchedulePublicationCard(
                contents = planning.content,
                onClick = actionsHandler.onSchedulePublicationCardClick
            )
        )
        is ScheduleState.VacationMode -> PlanningUiState.Content.VacationMode(
            headerUiModel = createScheduleModificationButton(
                title = planning.title,
                onScheduleModificationClick = actionsHandler.onHeaderScheduleModificationButtonClick
            ),
            card = toScheduleCard(planning.content, actionsHandler.onScheduleEdition),
            entries = planning.entries.map { toSection(it, actionsHandler) }
        )
        is ScheduleState.TripEnabled -> PlanningUiState.Content.Enabled(
            headerUiModel = createScheduleModificationButton(
                title = planning.title,
                onScheduleModificationClick = actionsHandler.onHeaderScheduleModificationButtonClick
            ),
            entries = planning.entries.map { toSection(it, actionsHandler) }
        )
    }

    /**
     * One section per PlanningEntry. formattedDate is passed through as given, and trips keep
     * their input order, each mapped by buildEntry.
     */
    private fun toSection(
        entry: PlanningEntry,
        actionsHandler: PlanningEntryActionsHandler
    ): PlanningEntryUiModel = PlanningEntryUiModel(
        formattedDate = entry.formattedDate,
        trips = entry.trips.map {
            buildEntry(trip = it, actionsHandler = actionsHandler)
        }
    )

    /**
     * Copies the three texts of InactivePlanningContent unchanged; the whole card's click is the
     * schedule edition callback.
     */
    private fun toScheduleCard(
        content: InactivePlanningContent,
        onScheduleEdition: () -> Unit
    ): VacationModeUiModel = VacationModeUiModel(
        title = content.title,
        description = content.description,
        ctaLabel = content.ctaLabel,
        onClick = onScheduleEdition
    )

    /**
     * The header exists only when a title exists. A null title drops the click as well, while a
     * non-null title with a null click gives a header that cannot be tapped, as EmptySchedule
     * uses.
     */
    private fun createScheduleModificationButton(
        title: String?,
        onScheduleModificationClick: (() -> Unit)?
    ): PlanningHeaderUiModel? = title?.let {
        PlanningHeaderUiModel(
            title = it,
            onScheduleModificationClick = onScheduleModificationClick
        )
    }

    /**
     * Only Empty trips get an options footer; every other state returns null. The footer is also
     * null when the trip has no options, so an empty Options model is never produced. Example: an
     * Empty trip with options [DisableAction, RemoveAction] gives a footer with two items in that
     * order.
     */
    private fun buildFooter(trip: TripState, actionsHandler: PlanningEntryActionsHandler): PlanningTripUiModel.Options? =
        when {
            trip !is TripState.Empty -> null
            else -> trip.options
                .map { buildOptionItem(option = it, actionsHandler = actionsHandler) }
                .let {
                    // The footer as a whole opens the schedule details, while each item carries
                    // its own option-specific click built by buildOptionItem.
                    PlanningTripUiModel.Options(
                        onClick = actionsHandler.onScheduleDetailsClick,
                        items = it
                    )
                }.takeIf { trip.options.isNotEmpty() }
        }

    /**
     * Every option passes itself to the shared onOptionClick, so the handler tells options apart
     * by type. Only RemoveAction is highlighted.
     */
    private fun buildOptionItem(
        option: TripOption,
        actionsHandler: PlanningEntryActionsHandler
    ): PlanningTripUiModel.Options.Item = when (option) {
        is TripOption.ScheduleAction -> PlanningTripUiModel.Options.Item(
            iconResId = SnackbarResourceIds.driverIcon,
            labelRes = TextResource2(ResourceIds.driverOptionLabel),
            isSensitiveAction = false,
            onClick = TestableCallback(
                callbackArg = option,
                callback = actionsHandler.onOptionClick
            )
        )
        is TripOption.InstanceAction -> PlanningTripUiModel.Options.Item(
            iconResId = SnackbarResourceIds.passengerIcon,
            labelRes = TextResource2(ResourceIds.passengerOptionLabel),
            isSensitiveAction = false,
            onClick = TestableCallback(
                callbackArg = option,
                callback = actionsHandler.onOptionClick
            )
        )
        is TripOption.ItineraryAction -> PlanningTripUiModel.Options.Item(
            iconResId = SnackbarResourceIds.editTripIcon,
            labelRes = TextResource2(ResourceIds.editTripOptionLabel),
            isSensitiveAction = false,
            onClick = TestableCallback(
                callbackArg = option,
                callback = actionsHandler.onOptionClick
            )
        )
        is TripOption.DepartureAction -> PlanningTripUiModel.Options.Item(
            iconResId = SnackbarResourceIds.leaveNowIcon,
            labelRes = TextResource2(ResourceIds.departureTimeOptionLabel),
            isSensitiveAction = false,
            onClick = TestableCallback(
                callbackArg = option,
                callback = actionsHandler.onOptionClick
            )
        )
        is TripOption.DisableAction -> PlanningTripUiModel.Options.Item(
            iconResId = SnackbarResourceIds.skipTripIcon,
            labelRes = TextResource2(ResourceIds.disableTripOptionLabel),
            isSensitiveAction = false,
            onClick = TestableCallback(
                callbackArg = option,
                callback = actionsHandler.onOptionClick
            )
        )
        is TripOption.MapAction -> PlanningTripUiModel.Options.Item(
            iconResId = SnackbarResourceIds.shareTripIcon,
            labelRes = TextResource2(ResourceIds.seeItineraryOptionLabel),
            isSensitiveAction = false,
            onClick = TestableCallback(
                callbackArg = option,
                callback = actionsHandler.onOptionClick
            )
        )
        is TripOption.RemoveAction -> PlanningTripUiModel.Options.Item(
            iconResId = SnackbarResourceIds.removeTripIcon,
            labelRes = TextResource2(ResourceIds.removeTripOptionLabel),
            isSensitiveAction = true,
            onClick = TestableCallback(
                callbackArg = option,
                callback = actionsHandler.onOptionClick
            )
        )
        is TripOption.EnableAction -> PlanningTripUiModel.Options.Item(
            iconResId = SnackbarResourceIds.enableTripIcon,
            labelRes = TextResource2(ResourceIds.enableTripOptionLabel),
            isSensitiveAction = false,
            onClick = TestableCallback(
                callbackArg = option,
                callback = actionsHandler.onOptionClick
            )
        )
    }

    /**
     * Chooses the primary item by state. Empty and OnlyPendingReceivedRequests have none. Locked
     * shows a pending carpool built without an onClick argument. ConfirmedCarpools and Live show
     * the first confirmed carpool, and give null when that list is empty. The remaining confirmed
     * carpools become secondary rows in buildCarpoolEntries.
     */
    private fun buildTripItem(trip: TripState, actionsHandler: PlanningEntryActionsHandler): PrimaryItem? =
        when (trip) {
            is TripState.Empty -> null
            is TripState.Locked -> PrimaryItem.PendingCarpool(
                profilePicturesUrl = trip.carpoolerProfilePictureLocations,
                formattedPrice = trip.formattedPrice
            )
            is TripState.OnlyPendingReceivedRequests -> null
            is TripState.PendingProposals -> buildLiveItem(
                trip = trip,
                actionsHandler = actionsHandler
            )
            is TripState.ConfirmedCarpools -> trip.confirmedCarpools.firstOrNull()?.let {
                // The click target depends on how many carpools are confirmed, as decided in
                // buildAcceptedAction.
                buildCarpoolCard(
                    details = it,
                    onClick = buildAcceptedAction(
                        trip = trip,
                        actionsHandler = actionsHandler
                    )
                )
            }
            is TripState.Live -> trip.confirmedCarpools.firstOrNull()?.let {
                // During a live trip, the card's click sends the trip's redirection to onLiveClick
                // instead of opening a carpool screen.
                buildRedirectItem(
                    details = it,
                    redirection = trip.redirection,
                    actionsHandler = actionsHandler
                )
            }
        }

    /**
     * Used for PendingProposals. The click opens the pending requests list for this trip, with
     * isAuthenticatedUserDriving taken from the user's role.
     */
    private fun buildLiveItem(trip: TripState.PendingProposals, actionsHandler: PlanningEntryActionsHandler): PrimaryItem =
        PrimaryItem.PendingCarpool(
            profilePicturesUrl = trip.pendingCarpools.carpoolerProfilePictureLocations,
            formattedPrice = trip.pendingCarpools.formattedPrice,
            onClick = createPendingRequestsAction(
                lanriNoId = trip.lanriNoId,
                authenticatedUserRole = trip.authenticatedUserRole,
                actionsHandler = actionsHandler
            )
        )

    /**
     * Exactly one confirmed carpool opens that carpool directly, using its tripRequestId. Any
     * other size opens the accepted carpools list. Since the only caller runs inside
     * firstOrNull()?.let, the list is non-empty here, so first() cannot fail. Example: three
     * confirmed carpools for a DRIVER call onMultipleAcceptedRequestsClick with
     * isAuthenticatedUserDriving = true.
     */
    private fun buildAcceptedAction(
        trip: TripState.ConfirmedCarpools,
        actionsHandler: PlanningEntryActionsHandler
    ): () -> Unit =
        if (trip.confirmedCarpools.size == 1) {
            // The argument identifies both the trip (lanriNoId) and the single accepted request.
            TestableCallback(
                callbackArg = CalneVanContract.Input(
                    lanriNoId = trip.lanriNoId,
                    tripRequestId = trip.confirmedCarpools.first().tripRequestId
                ),
                callback = actionsHandler.onCalneVanClick
            )
        } else {
            // The list screen needs only the trip id and the user's role, not the individual
            // requests.
            TestableCallback(
                callbackArg = AcceptedCarpoolsContract.Input(
                    lanriNoId = trip.lanriNoId,
                    isAuthenticatedUserDriving = isDriver(trip.authenticatedUserRole)
                ),
                callback = actionsHandler.onMultipleAcceptedRequestsClick
            )
        }

    /**
     * isAuthenticatedUserDriving is derived from the role, so a PASSENGER role opens the list with it false.
     */
    private fun createPendingRequestsAction(
        lanriNoId: String,
        authenticatedUserRole: CarpoolRole,
        actionsHandler: PlanningEntryActionsHandler
    ): () -> Unit = TestableCallback(
        callbackArg = PendingCarpoolsContract.Input(
            lanriNoId = lanriNoId,
            isAuthenticatedUserDriving = isDriver(authenticatedUserRole)
        ),
        callback = actionsHandler.onPendingRequestsClick
    )

    /**
     * Same fields as buildCarpoolCard, but the click always goes to onLiveClick with the live
     * redirection, so the number of confirmed carpools does not change the target.
     */
    private fun buildRedirectItem(
        details: ConfirmedCalneVan,
        redirection: PlanningLiveRedirection,
        actionsHandler: PlanningEntryActionsHandler
    ): PrimaryItem.AcceptedCarpool = PrimaryItem.AcceptedCarpool(
        formattedPickUpTime = localTimeFormatter.formatShortTime(details.pickUpTime),
        profilePictureUrl = details.carpoolerProfilePictureLocation,
        carpoolerName = details.carpoolerName,
        formattedPrice = details.formattedPrice,
        onClick = TestableCallback(
            callbackArg = redirection,
            callback = actionsHandler.onLiveClick
        )
    )

    /**
     * The pickup time is formatted here with the injected formatter. The click is supplied by the
     * caller, so this helper does not choose between the single-carpool and list targets.
     */
    private fun buildCarpoolCard(
        details: ConfirmedCalneVan,
        onClick: () -> Unit
    ): PrimaryItem.AcceptedCarpool = PrimaryItem.AcceptedCarpool(
        formattedPickUpTime = localTimeFormatter.formatShortTime(details.pickUpTime),
        profilePictureUrl = details.carpoolerProfilePictureLocation,
        carpoolerName = details.carpoolerName,
        formattedPrice = details.formattedPrice,
        onClick = onClick
    )

    /**
     * A header is built only for a strictly positive count; zero or a negative value gives null.
     * Example: 3 pending received requests give a plural header built from 3 that opens via
     * onPendingRequestsHeaderClick. The same count is given to PluralText twice.
     */
    private fun createPendingRequestsHeader(
        pendingRequestsCount: Int,
        onPendingRequestsHeaderClick: () -> Unit
    ): PendingRequestsHeader? =
        when {
            pendingRequestsCount > 0 -> PendingRequestsHeader(
                labelRes = PluralText(ExtraResourceIds.pendingRequestsHeaderTitle, pendingRequestsCount, pendingRequestsCount),
                onClick = onPendingRequestsHeaderClick
            )
            else -> null
        }

    /**
     * Subtitle per state. Empty uses findHeaderTitle. Locked uses the role's pending-requests
     * plural with pendingProposalsCount. OnlyPendingReceivedRequests takes the first action that
     * has a title. PendingProposals uses requestsCount. ConfirmedCarpools and Live use the first
     * confirmed carpool's own title, or null when none is confirmed.
     */
    private fun buildDetailsText(trip: TripState): TextResource? = when (trip) {
        is TripState.Empty -> findHeaderTitle(trip)?.let { TextResource2(it) }
        is TripState.Locked -> PluralText(
            roleTitleRes(trip.authenticatedUserRole),
            trip.pendingProposalsCount,
            trip.pendingProposalsCount
        )
        is TripState.OnlyPendingReceivedRequests -> trip.actions.firstNotNullOfOrNull { findItemTitle(it) }
            ?.let { TextResource2(it) }
        is TripState.PendingProposals -> buildPendingRequestText(trip.pendingCarpools, trip.authenticatedUserRole)
        is TripState.ConfirmedCarpools -> trip.confirmedCarpools.firstOrNull()?.let { TextResource2(it.title) }
        is TripState.Live -> trip.confirmedCarpools.firstOrNull()?.let { TextResource2(it.title) }
    }

    /**
     * The role picks the driver or passenger pending-requests plural resource, and requestsCount
     * picks the quantity. Example: PASSENGER with 2 requests gives the passenger title built from
     * 2.
     */
    private fun buildPendingRequestText(
        pendingCarpools: PendingCalneVan,
        authenticatedUserRole: CarpoolRole
    ): TextResource = PluralText(
        roleTitleRes(authenticatedUserRole),
        pendingCarpools.requestsCount,
        pendingCarpools.requestsCount
    )

    /**
     * Only ConfirmedCarpools and Live produce secondary rows. Live passes no pending carpools, so
     * a live trip never shows a pending row even if the state holds some. All other states give an
     * empty list.
     */
    private fun buildEntryCarpools(trip: TripState, actionsHandler: PlanningEntryActionsHandler): List<SecondaryItem> = when (trip) {
        is TripState.ConfirmedCarpools -> buildCarpoolEntries(
            lanriNoId = trip.lanriNoId,
            authenticatedUserRole = trip.authenticatedUserRole,
            confirmedCarpools = trip.confirmedCarpools,
            pendingCarpools = trip.pendingCarpools,
            actionsHandler = actionsHandler
        )
        is TripState.Live -> buildCarpoolEntries(
            lanriNoId = trip.lanriNoId,
            authenticatedUserRole = trip.authenticatedUserRole,
            confirmedCarpools = trip.confirmedCarpools,
            pendingCarpools = null,
            actionsHandler = actionsHandler
        )
        else -> emptyList()
    }

    /**
     * Builds one accepted row for each confirmed carpool after the first, then at most one pending
     * row. Example: 3 confirmed plus pending requests give 2 accepted rows followed by 1 pending
     * row. Every accepted row opens the accepted carpools list, not the single carpool it shows.
     */
    private fun buildCarpoolEntries(
        lanriNoId: String,
        authenticatedUserRole: CarpoolRole,
        confirmedCarpools: List<ConfirmedCalneVan>,
        pendingCarpools: PendingCalneVan?,
        actionsHandler: PlanningEntryActionsHandler
    ): List<SecondaryItem> {
        // The first confirmed carpool is shown as the primary item
        val enumeratedCarpools = confirmedCarpools.drop(1).map { carpool ->
            buildCarpoolRow(
                details = carpool,
                onClick = TestableCallback(
                    callbackArg = AcceptedCarpoolsContract.Input(
                        lanriNoId = lanriNoId,
                        isAuthenticatedUserDriving = isDriver(authenticatedUserRole)
                    ),
                    callback = actionsHandler.onMultipleAcceptedRequestsClick
                )
            )
        }
        // Accepted rows always come before the pending row; listOfNotNull removes the pending slot
        // when pendingCarpools is null.
        return enumeratedCarpools + listOfNotNull(
            pendingCarpools?.let {
                buildPendingCarpools(
                    pendingCarpools = pendingCarpools,
                    lanriNoId = lanriNoId,
                    authenticatedUserRole = authenticatedUserRole,
                    actionsHandler = actionsHandler
                )
            }
        )
    }

    /**
     * Uses the same role-based plural title as buildPendingRequestText, and the same click as the
     * PendingProposals primary item, which opens the pending requests list for this trip.
     */
    private fun buildPendingCarpools(
        pendingCarpools: PendingCalneVan,
        lanriNoId: String,
        authenticatedUserRole: CarpoolRole,
        actionsHandler: PlanningEntryActionsHandler
    ) = SecondaryItem.PendingCarpool(
        titleRes = PluralText(
            roleTitleRes(authenticatedUserRole),
            pendingCarpools.requestsCount,
            pendingCarpools.requestsCount
        ),
        profilePicturesUrl = pendingCarpools.carpoolerProfilePictureLocations,
        formattedPrice = pendingCarpools.formattedPrice,
        onClick = createPendingRequestsAction(
            lanriNoId = lanriNoId,
            authenticatedUserRole = authenticatedUserRole,
            actionsHandler = actionsHandler
        )
    )

    /**
     * Unlike the primary card, a secondary row also carries the carpool's own title as its
     * titleRes.
     */
    private fun buildCarpoolRow(
        details: ConfirmedCalneVan,
        onClick: () -> Unit
    ) = SecondaryItem.AcceptedCarpool(
        formattedPickUpTime = localTimeFormatter.formatShortTime(details.pickUpTime),
        titleRes = TextResource2(details.title),
        profilePictureUrl = details.carpoolerProfilePictureLocation,
        carpoolerName = details.carpoolerName,
        formattedPrice = details.formattedPrice,
        onClick = onClick
    )

    /**
     * Only DRIVER counts as driving. Every other role, including PASSENGER, gives false in the
     * contract inputs.
     */
    private fun isDriver(role: CarpoolRole) = role == CarpoolRole.DRIVER

    /**
     * Empty trips are actionable only while enabled, Locked trips never are, and all other states
     * always are. The when has no else branch, so a new TripState subtype must be added here
     * before this compiles.
     */
    private fun isActionable(trip: TripState) = when (trip) {
        is TripState.Empty -> trip.isEnabled
        is TripState.Locked -> false
        is TripState.OnlyPendingReceivedRequests -> true
        is TripState.PendingProposals -> true
        is TripState.ConfirmedCarpools -> true
        is TripState.Live -> true
    }

    // Disabled trips always show the same title
    private fun findHeaderTitle(trip: TripState.Empty): Int? = when {
        // For an enabled Empty trip, the title comes from the first action that has one, in list
        // order, and is null if none does.
        trip.isEnabled -> trip.actions.firstNotNullOfOrNull { findItemTitle(it) }
        else -> ResourceIds.disabledTripTitle
    }

    /**
     * Only the waiting and no-drivers/no-passengers states carry a title. These are the states for
     * which toEntryAction returns null, so one action never gives both a title and a button.
     * None gives neither.
     */
    private fun findItemTitle(action: TripState2): Int? = when (action) {
        is TripState2.None -> null
        is TripState2.SuggestTripAsPassenger -> null
        is TripState2.LeaveNow -> null
        is TripState2.SearchResults -> null
        is TripState2.DeclarePickUp -> null
        is TripState2.WaitingForDrivers -> ResourceIds.waitingForDriversTitle
        is TripState2.WaitingForPassengers -> ResourceIds.waitingForPassengersTitle
        is TripState2.NoDriversAvailable -> ResourceIds.noDriversAvailableTitle
        is TripState2.NoPassengersAvailable -> ResourceIds.noPassengersAvailableTitle
    }

    /**
     * Assembles one trip card. Each field is derived independently from the same TripState, so the
     * helpers can be changed separately, but each must still handle every subtype.
     */
    private fun buildEntry(trip: TripState, actionsHandler: PlanningEntryActionsHandler): PlanningTripUiModel {
        // The live label appears only for Live trips. formattedTime uses trip.time, while carpool
        // items format their own pickUpTime. Actions without a button are dropped by mapNotNull,
        // so the list can be empty.
        return PlanningTripUiModel(
            isEnabled = isActionable(trip),
            hasConfirmedRequests = trip.hasConfirmedRequests,
            pendingRequestsHeader = createPendingRequestsHeader(
                pendingRequestsCount = trip.pendingReceivedRequestsCount,
                onPendingRequestsHeaderClick = actionsHandler.onPendingRequestsHeaderClick
            ),
            liveLabelRes = if (trip is TripState.Live) TextResource2(ResourceIds.liveLabel) else null,
            formattedTime = localTimeFormatter.formatShortTime(trip.time),
            roleIconResId = roleIconRes(trip.authenticatedUserRole),
            title = trip.title,
            subTitleRes = buildDetailsText(trip),
            options = buildFooter(trip, actionsHandler),
            primaryItem = buildTripItem(trip, actionsHandler),
            secondaryItems = buildEntryCarpools(trip, actionsHandler),
            actions = trip.actions.mapNotNull { toEntryAction(it, actionsHandler) }
        )
    }

    /**
     * Role icon shown on the trip card. These are the same icons used for the ScheduleAction and
     * InstanceAction option items.
     */
    private fun roleIconRes(role: CarpoolRole) = when (role) {
        CarpoolRole.DRIVER -> SnackbarResourceIds.driverIcon
        CarpoolRole.PASSENGER -> SnackbarResourceIds.passengerIcon
    }

    /**
     * Plural resource ids used for every pending-requests title; the count is supplied by the
     * callers.
     */
    private fun roleTitleRes(role: CarpoolRole) = when (role) {
        CarpoolRole.DRIVER -> ExtraResourceIds.driverPendingRequestsTitle
        CarpoolRole.PASSENGER -> ExtraResourceIds.passengerPendingRequestsTitle
    }

    /**
     * Maps a TripState2 action to a button. None and the four waiting or no-drivers/no-passengers
     * states give null, and those are the states that supply titles in findItemTitle.
     * SuggestTripAsPassenger and LeaveNow pass the lanriNoId. SearchResults passes a SearchArgs to
     * the handler chosen by selectClickHandler. DeclarePickUp passes its redirection and shows the
     * action's own title and CTA label.
     */
    private fun toEntryAction(action: TripState2, actionsHandler: PlanningEntryActionsHandler): PlanningAction? = when (action) {
        is TripState2.None -> null
        is TripState2.SuggestTripAsPassenger -> Generic(
            labelRes = TextResource2(ResourceIds.suggestTripAsPassengerLabel),
            onClick = TestableCallback(
                callbackArg = action.lanriNoId,
                callback = actionsHandler.onSwitchToPassengerRoleClick
            )
        )
        is TripState2.SearchResults -> Generic(
            labelRes = TextResource2(action.ctaLabel),
            onClick = TestableCallback(
                callbackArg = SearchArgs(
                    lanriNoId = action.lanriNoId,
                    isSearchForDrivers = action.isSearchForDrivers
                ),
                callback = action.selectClickHandler(actionsHandler)
            )
        )
        is TripState2.LeaveNow -> StartNow(
            iconResId = SnackbarResourceIds.leaveNowIcon,
            labelRes = TextResource2(ResourceIds.leaveNowLabel),
            onClick = TestableCallback(
                callbackArg = action.lanriNoId,
                callback = actionsHandler.onStartNowClick
            )
        )
        is TripState2.DeclarePickUp -> DeclarePickup(
            title = action.title,
            labelRes = TextResource2(action.ctaLabel),
            onClick = TestableCallback(
                callbackArg = action.redirection,
                callback = actionsHandler.onDeclarePickupClick
            )
        )
        is TripState2.WaitingForDrivers -> null
        is TripState2.WaitingForPassengers -> null
        is TripState2.NoDriversAvailable -> null
        is TripState2.NoPassengersAvailable -> null
    }

    /**
     * A commute trip's results go to onSearchResultsClick; any other trip's results go to
     * onCustomTripSearchResultsClick. Both receive the same SearchArgs.
     */
    private fun TripState2.SearchResults.selectClickHandler(actionsHandler: PlanningEntryActionsHandler) = when {
        isCommuteLanriNo -> actionsHandler.onSearchResultsClick
        else -> actionsHandler.onCustomTripSearchResultsClick
    }

    /**
     * Every click target the mapper can produce, supplied by the caller. The lambdas with a
     * parameter are the ones wrapped in TestableCallback above. The no-argument ones are passed to
     * the UI models directly. Being a data class, equality compares the lambda instances.
     */
    data class PlanningEntryActionsHandler(
        val onHeaderScheduleModificationButtonClick: () -> Unit,
        val onPendingRequestsHeaderClick: () -> Unit,
        val onScheduleDetailsClick: () -> Unit,
        val onOptionClick: (TripOption) -> Unit,
        val onPendingRequestsClick: (PendingCarpoolsContract.Input) -> Unit,
        val onCalneVanClick: (CalneVanContract.Input) -> Unit,
        val onMultipleAcceptedRequestsClick: (AcceptedCarpoolsContract.Input) -> Unit,
        val onLiveClick: (PlanningLiveRedirection) -> Unit,
        val onSwitchToPassengerRoleClick: (String) -> Unit,
        val onCustomTripSearchResultsClick: (SearchArgs) -> Unit,
        val onSearchResultsClick: (SearchArgs) -> Unit,
        val onStartNowClick: (String) -> Unit,
        val onDeclarePickupClick: (PlanningLiveRedirection) -> Unit,
        val onSchedulePublicationCardClick: () -> Unit,
        val onScheduleEdition: () -> Unit
    )

    /**
     * Built only for SearchResults actions, from the action's lanriNoId and isSearchForDrivers
     * flag.
     */
    data class SearchArgs(val lanriNoId: String, val isSearchForDrivers: Boolean)

    /**
     * Used only for EmptySchedule. The image always comes from CardStyle.DEFAULT. The secondary
     * button is given only its text, while the click is set on the card model through onClick.
     */
    private fun buildSchedulePublicationCard(contents: InactivePlanningContent, onClick: () -> Unit) =
        SchedulePublicationCardUiModel(
            imageResId = CardStyle.DEFAULT,
            title = contents.title,
            description = contents.description,
            buttonUiModel = ButtonUiModel.Secondary(
                content = ButtonUiModel.ButtonContent.Text(TextResource2(contents.ctaLabel))
            ),
            onClick = onClick
        )
}
