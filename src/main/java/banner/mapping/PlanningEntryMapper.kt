package banner.mapping

import app.carpool.navigation.AcceptedCarpoolsContract
import app.carpool.navigation.CalneVanContract
import app.carpool.navigation.PendingCarpoolsContract
import app.carpool.quickstart.PlanningEntryUiModel
import app.carpool.quickstart.PlanningUiState
import app.carpool2.CarpoolRole
import app.carpool2.ConfirmedCalneVan
import app.carpool2.InactivePlanningContent
import app.carpool2.Option
import app.carpool2.PendingCalneVan
import app.carpool2.PlanningEntry
import app.carpool2.PlanningLiveRedirection
import app.carpool2.ScheduleState
import app.carpool2.TripState
import app.carpool2.TripState2
import app.network3.TestableCallback
import app.planning.PlanningHeaderUiModel
import app.planning.PlanningTripUiModel
import app.planning.PlanningTripUiModel.EntryAction
import app.planning.PlanningTripUiModel.EntryAction.DeclarePickupAction2
import app.planning.PlanningTripUiModel.EntryAction.GenericAction
import app.planning.PlanningTripUiModel.EntryAction.StartNowAction2
import app.planning.PlanningTripUiModel.PendingRequestsHeader
import app.planning.PlanningTripUiModel.PrimaryItem
import app.planning.PlanningTripUiModel.SecondaryItem
import app.planning.SchedulePublicationCardUiModel
import app.planning.VacationModeUiModel
import app.quickstart.common.ExtraResourceIds
import app.quickstart.common.ResourceIds
import app.text.PluralText
import app.text.TextResource
import text.TextResource2
import app.ui.button.ButtonUiModel
import app.ui.snackbar.ResourceIds as SnackbarResourceIds
import app.ui2.CardStyle
import timeformat.TimeFormatter

/**
 * Maps a schedule state to UI models. All pick-up and trip times are formatted with
 * localTimeFormatter.
 */
class PlanningEntryMapper(private val localTimeFormatter: TimeFormatter) {
    fun map(
        planning: ScheduleState,
        actionsHandler: PlanningEntryActionsHandler
    ): PlanningUiState =
        PlanningUiState(toPlanningContent(planning, actionsHandler))

    /**
     * The EmptySchedule header gets no click handler, while the other two states open schedule
     * modification. The EmptySchedule card uses the publication-card click, and the VacationMode
     * card uses onScheduleEdition.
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

    private fun toSection(
        entry: PlanningEntry,
        actionsHandler: PlanningEntryActionsHandler
    ): PlanningEntryUiModel = PlanningEntryUiModel(
        title = entry.formattedDate,
        trips = entry.trips.map {
            // Each trip in a dated section becomes its own trip model, keeping the order of
            // entry.trips.
            buildEntry(trip = it, actionsHandler = actionsHandler)
        }
    )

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
     * A null title drops the whole header, even when a click handler is given.
     */
    private fun createScheduleModificationButton(
        title: String?,
        onScheduleModificationClick: (() -> Unit)?
    ): PlanningHeaderUiModel? = title?.let {
        PlanningHeaderUiModel(
            title = it,
            onClick = onScheduleModificationClick
        )
    }

    /**
     * A footer exists only for Empty trips that have at least one option. The option items are
     * built before the takeIf check, but an empty option list still yields null.
     */
    private fun buildFooter(trip: TripState, actionsHandler: PlanningEntryActionsHandler): PlanningTripUiModel.Options? =
        when {
            trip !is TripState.Empty -> null
            else -> trip.options
                .map { buildOptionItem(option = it, actionsHandler = actionsHandler) }
                .let {
                    PlanningTripUiModel.Options(
                        onMoreOptionsClick = actionsHandler.onScheduleDetailsClick,
                        options = it
                    )
                }.takeIf { trip.options.isNotEmpty() }
        }

    /**
     * Every option passes itself to the shared onOptionClick, so the handler tells options apart
     * by type. Only RemoveTrip and RemoveAllTrips are highlighted, and both use the remove icon.
     */
    private fun buildOptionItem(
        option: Option,
        actionsHandler: PlanningEntryActionsHandler
    ): PlanningTripUiModel.Options.OptionItem = when (option) {
        is Option.Driver -> PlanningTripUiModel.Options.OptionItem(
            iconRes = SnackbarResourceIds.driverIcon,
            textRes = TextResource2(ResourceIds.driverOptionLabel),
            isHighlightEnabled = false,
            onOptionClick = TestableCallback(
                testArg = option,
                callback = actionsHandler.onOptionClick
            )
        )
        is Option.Passenger -> PlanningTripUiModel.Options.OptionItem(
            iconRes = SnackbarResourceIds.passengerIcon,
            textRes = TextResource2(ResourceIds.passengerOptionLabel),
            isHighlightEnabled = false,
            onOptionClick = TestableCallback(
                testArg = option,
                callback = actionsHandler.onOptionClick
            )
        )
        is Option.EditTrip -> PlanningTripUiModel.Options.OptionItem(
            iconRes = SnackbarResourceIds.editTripIcon,
            textRes = TextResource2(ResourceIds.editTripOptionLabel),
            isHighlightEnabled = false,
            onOptionClick = TestableCallback(
                testArg = option,
                callback = actionsHandler.onOptionClick
            )
        )
        is Option.LeaveNow -> PlanningTripUiModel.Options.OptionItem(
            iconRes = SnackbarResourceIds.leaveNowIcon,
            textRes = TextResource2(ResourceIds.leaveNowOptionLabel),
            isHighlightEnabled = false,
            onOptionClick = TestableCallback(
                testArg = option,
                callback = actionsHandler.onOptionClick
            )
        )
        is Option.SkipTrip -> PlanningTripUiModel.Options.OptionItem(
            iconRes = SnackbarResourceIds.skipTripIcon,
            textRes = TextResource2(ResourceIds.skipTripOptionLabel),
            isHighlightEnabled = false,
            onOptionClick = TestableCallback(
                testArg = option,
                callback = actionsHandler.onOptionClick
            )
        )
        is Option.ShareTrip -> PlanningTripUiModel.Options.OptionItem(
            iconRes = SnackbarResourceIds.shareTripIcon,
            textRes = TextResource2(ResourceIds.shareTripOptionLabel),
            isHighlightEnabled = false,
            onOptionClick = TestableCallback(
                testArg = option,
                callback = actionsHandler.onOptionClick
            )
        )
        is Option.RemoveTrip -> PlanningTripUiModel.Options.OptionItem(
            iconRes = SnackbarResourceIds.removeTripIcon,
            textRes = TextResource2(ResourceIds.removeTripOptionLabel),
            isHighlightEnabled = true,
            onOptionClick = TestableCallback(
                testArg = option,
                callback = actionsHandler.onOptionClick
            )
        )
        is Option.RemoveAllTrips -> PlanningTripUiModel.Options.OptionItem(
            iconRes = SnackbarResourceIds.removeTripIcon,
            textRes = TextResource2(ResourceIds.removeAllTripsOptionLabel),
            isHighlightEnabled = true,
            onOptionClick = TestableCallback(
                testArg = option,
                callback = actionsHandler.onOptionClick
            )
        )
    }

    /**
     * Empty and OnlyPendingReceivedRequests trips have no primary item. ConfirmedCarpools and Live
     * give none when their confirmed list is empty. Live shows the same card as ConfirmedCarpools,
     * but its click uses the trip's redirection instead of the details or list navigation.
     */
    private fun buildTripItem(trip: TripState, actionsHandler: PlanningEntryActionsHandler): PrimaryItem? =
        when (trip) {
            is TripState.Empty -> null
            is TripState.Locked -> PrimaryItem.PendingCarpoolPrimary(
                carpoolerAvatars = trip.carpoolerProfilePictureLocations,
                formattedPrice = trip.formattedPrice
            )
            is TripState.OnlyPendingReceivedRequests -> null
            is TripState.PendingProposals -> buildLiveItem(
                trip = trip,
                actionsHandler = actionsHandler
            )
            is TripState.ConfirmedCarpools -> trip.confirmedCarpools.firstOrNull()?.let {
                buildCarpoolCard(
                    details = it,
                    onClick = buildAcceptedAction(
                        trip = trip,
                        actionsHandler = actionsHandler
                    )
                )
            }
            is TripState.Live -> trip.confirmedCarpools.firstOrNull()?.let {
                buildRedirectItem(
                    details = it,
                    redirection = trip.redirection,
                    actionsHandler = actionsHandler
                )
            }
        }

    /**
     * Used for PendingProposals. The click opens the pending requests list for this trip, with
     * isDriver taken from the user's role.
     */
    private fun buildLiveItem(trip: TripState.PendingProposals, actionsHandler: PlanningEntryActionsHandler): PrimaryItem =
        PrimaryItem.PendingCarpoolPrimary(
            carpoolerAvatars = trip.pendingCarpools.carpoolerProfilePictureLocations,
            formattedPrice = trip.pendingCarpools.formattedPrice,
            onClick = createPendingRequestsAction(
                lanriNoId = trip.lanriNoId,
                authenticatedUserRole = trip.authenticatedUserRole,
                actionsHandler = actionsHandler
            )
        )

    /**
     * Callers reach this only through firstOrNull()?.let, so the list is never empty here. With
     * exactly one carpool the click opens that carpool's details. With two or more it opens the
     * accepted list, keyed by trip and role.
     */
    private fun buildAcceptedAction(
        trip: TripState.ConfirmedCarpools,
        actionsHandler: PlanningEntryActionsHandler
    ): () -> Unit =
        if (trip.confirmedCarpools.size == 1) {
            TestableCallback(
                testArg = CalneVanContract.CalneVanInput(
                    lanriNoId = trip.lanriNoId,
                    tripRequestId = trip.confirmedCarpools.first().tripRequestId
                ),
                callback = actionsHandler.onCalneVanClick
            )
        } else {
            TestableCallback(
                testArg = AcceptedCarpoolsContract.AcceptedCarpoolsInput(
                    lanriNoId = trip.lanriNoId,
                    isDriver = isDriver(trip.authenticatedUserRole)
                ),
                callback = actionsHandler.onMultipleAcceptedRequestsClick
            )
        }

    /**
     * isDriver is derived from the role, so a PASSENGER role opens the list with isDriver false.
     */
    private fun createPendingRequestsAction(
        lanriNoId: String,
        authenticatedUserRole: CarpoolRole,
        actionsHandler: PlanningEntryActionsHandler
    ): () -> Unit = TestableCallback(
        testArg = PendingCarpoolsContract.PendingCarpoolsInput(
            lanriNoId = lanriNoId,
            isDriver = isDriver(authenticatedUserRole)
        ),
        callback = actionsHandler.onPendingRequestsClick
    )

    /**
     * Builds the same fields as buildCarpoolCard. The only difference is that the click goes to
     * onLiveClick with the redirection.
     */
    private fun buildRedirectItem(
        details: ConfirmedCalneVan,
        redirection: PlanningLiveRedirection,
        actionsHandler: PlanningEntryActionsHandler
    ): PrimaryItem.AcceptedCarpoolPrimary = PrimaryItem.AcceptedCarpoolPrimary(
        formattedTime = localTimeFormatter.formatShortTime(details.pickUpTime),
        carpoolerProfilePictureLocation = details.carpoolerProfilePictureLocation,
        name = details.carpoolerName,
        formattedPrice = details.formattedPrice,
        onClick = TestableCallback(
            testArg = redirection,
            callback = actionsHandler.onLiveClick
        )
    )

    /**
     * The click is supplied by the caller, so one card layout serves both the single-details and
     * the accepted-list navigation.
     */
    private fun buildCarpoolCard(
        details: ConfirmedCalneVan,
        onClick: () -> Unit
    ): PrimaryItem.AcceptedCarpoolPrimary = PrimaryItem.AcceptedCarpoolPrimary(
        formattedTime = localTimeFormatter.formatShortTime(details.pickUpTime),
        carpoolerProfilePictureLocation = details.carpoolerProfilePictureLocation,
        name = details.carpoolerName,
        formattedPrice = details.formattedPrice,
        onClick = onClick
    )

    /**
     * A count of zero or below gives no header. The count is passed twice to PluralText; for
     * example, 3 pending requests builds PluralText(title, 3, 3).
     */
    private fun createPendingRequestsHeader(
        pendingRequestsCount: Int,
        onPendingRequestsHeaderClick: () -> Unit
    ): PendingRequestsHeader? =
        when {
            pendingRequestsCount > 0 -> PendingRequestsHeader(
                title = PluralText(ExtraResourceIds.pendingRequestsHeaderTitle, pendingRequestsCount, pendingRequestsCount),
                onClick = onPendingRequestsHeaderClick
            )
            else -> null
        }

    /**
     * Each state draws its text from a different source. Locked uses pendingProposalsCount.
     * PendingProposals uses the pending carpools' requestsCount. Confirmed and Live use the first
     * carpool's title. Empty and OnlyPendingReceivedRequests can yield null when no action maps to
     * a title.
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

    private fun buildPendingRequestText(
        pendingCarpools: PendingCalneVan,
        authenticatedUserRole: CarpoolRole
    ): TextResource = PluralText(
        roleTitleRes(authenticatedUserRole),
        pendingCarpools.requestsCount,
        pendingCarpools.requestsCount
    )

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
     * Confirmed carpools after the first each get a row, and every row opens the accepted-carpools
     * list rather than that carpool's own details. The pending row, if any, comes after them. For
     * example, 3 confirmed plus pending requests gives 2 accepted rows followed by 1 pending row.
     * An empty or single-item confirmed list gives no accepted rows.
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
                    testArg = AcceptedCarpoolsContract.AcceptedCarpoolsInput(
                        lanriNoId = lanriNoId,
                        isDriver = isDriver(authenticatedUserRole)
                    ),
                    callback = actionsHandler.onMultipleAcceptedRequestsClick
                )
            )
        }
        // Only ConfirmedCarpools passes pending carpools, so Live trips never get a pending row.
        // listOfNotNull drops the null so nothing is appended in that case.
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

    private fun buildPendingCarpools(
        pendingCarpools: PendingCalneVan,
        lanriNoId: String,
        authenticatedUserRole: CarpoolRole,
        actionsHandler: PlanningEntryActionsHandler
    ) = SecondaryItem.PendingCarpoolSecondary(
        title = PluralText(
            roleTitleRes(authenticatedUserRole),
            pendingCarpools.requestsCount,
            pendingCarpools.requestsCount
        ),
        carpoolerAvatars = pendingCarpools.carpoolerProfilePictureLocations,
        formattedPrice = pendingCarpools.formattedPrice,
        onClick = createPendingRequestsAction(
            lanriNoId = lanriNoId,
            authenticatedUserRole = authenticatedUserRole,
            actionsHandler = actionsHandler
        )
    )

    private fun buildCarpoolRow(
        details: ConfirmedCalneVan,
        onClick: () -> Unit
    ) = SecondaryItem.AcceptedCarpoolSecondary(
        formattedTime = localTimeFormatter.formatShortTime(details.pickUpTime),
        title = TextResource2(details.title),
        carpoolerProfilePictureLocation = details.carpoolerProfilePictureLocation,
        name = details.carpoolerName,
        formattedPrice = details.formattedPrice,
        onClick = onClick
    )

    private fun isDriver(role: CarpoolRole) = role == CarpoolRole.DRIVER

    /**
     * Locked trips are never actionable. Empty trips follow their isEnabled flag, and every other
     * state is always actionable.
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
        // The first action that has a title wins. If none has one, an enabled Empty trip shows no
        // details text.
        trip.isEnabled -> trip.actions.firstNotNullOfOrNull { findItemTitle(it) }
        else -> ResourceIds.disabledTripTitle
    }

    /**
     * Only the waiting and no-drivers/no-passengers states carry a title. These are the states for
     * which toEntryAction returns null, so one action never gives both a title and a button.
     * NoAvailableCarpoolers gives neither.
     */
    private fun findItemTitle(action: TripState2): Int? = when (action) {
        is TripState2.NoAvailableCarpoolers -> null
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
     * liveLabel is set only for Live trips. The footer, primary and secondary items each check the
     * trip state themselves, so a single trip can fill several of them.
     */
    private fun buildEntry(trip: TripState, actionsHandler: PlanningEntryActionsHandler): PlanningTripUiModel {
        return PlanningTripUiModel(
            isEnabled = isActionable(trip),
            hasConfirmedRequests = trip.hasConfirmedRequests,
            pendingRequestsHeader = createPendingRequestsHeader(
                pendingRequestsCount = trip.pendingReceivedRequestsCount,
                onPendingRequestsHeaderClick = actionsHandler.onPendingRequestsHeaderClick
            ),
            liveLabel = if (trip is TripState.Live) TextResource2(ResourceIds.liveLabel) else null,
            formattedTime = localTimeFormatter.formatShortTime(trip.time),
            roleIconRes = roleIconRes(trip.authenticatedUserRole),
            roleTitle = trip.title,
            detailsText = buildDetailsText(trip),
            footer = buildFooter(trip, actionsHandler),
            primary = buildTripItem(trip, actionsHandler),
            secondary = buildEntryCarpools(trip, actionsHandler),
            actions = trip.actions.mapNotNull { toEntryAction(it, actionsHandler) }
        )
    }

    /**
     * These when expressions cover every CarpoolRole, so a new role has to be mapped here before
     * this compiles.
     */
    private fun roleIconRes(role: CarpoolRole) = when (role) {
        CarpoolRole.DRIVER -> SnackbarResourceIds.driverIcon
        CarpoolRole.PASSENGER -> SnackbarResourceIds.passengerIcon
    }

    /**
     * The same plural title resource is used for pending text in details, in Locked trips and in
     * the pending secondary row.
     */
    private fun roleTitleRes(role: CarpoolRole) = when (role) {
        CarpoolRole.DRIVER -> ExtraResourceIds.driverPendingRequestsTitle
        CarpoolRole.PASSENGER -> ExtraResourceIds.passengerPendingRequestsTitle
    }

    /**
     * States with no button return null and are dropped by mapNotNull in buildEntry. An entry
     * whose actions all map to null shows no actions.
     */
    private fun toEntryAction(action: TripState2, actionsHandler: PlanningEntryActionsHandler): EntryAction? = when (action) {
        is TripState2.NoAvailableCarpoolers -> null
        is TripState2.SuggestTripAsPassenger -> GenericAction(
            labelRes = TextResource2(ResourceIds.suggestTripAsPassengerLabel),
            onClick = TestableCallback(
                testArg = action.lanriNoId,
                callback = actionsHandler.onSwitchToPassengerRoleClick
            )
        )
        is TripState2.SearchResults -> GenericAction(
            labelRes = TextResource2(action.ctaLabel),
            onClick = TestableCallback(
                testArg = SearchArgs(
                    lanriNoId = action.lanriNoId,
                    isSearchForDrivers = action.isSearchForDrivers
                ),
                callback = action.selectClickHandler(actionsHandler)
            )
        )
        is TripState2.LeaveNow -> StartNowAction2(
            iconResId = SnackbarResourceIds.leaveNowIcon,
            labelRes = TextResource2(ResourceIds.leaveNowLabel),
            onClick = TestableCallback(
                testArg = action.lanriNoId,
                callback = actionsHandler.onStartNowClick
            )
        )
        is TripState2.DeclarePickUp -> DeclarePickupAction2(
            title = action.title,
            labelRes = TextResource2(action.ctaLabel),
            onClick = TestableCallback(
                testArg = action.redirection,
                callback = actionsHandler.onDeclarePickupClick
            )
        )
        is TripState2.WaitingForDrivers -> null
        is TripState2.WaitingForPassengers -> null
        is TripState2.NoDriversAvailable -> null
        is TripState2.NoPassengersAvailable -> null
    }

    /**
     * Commute trip instances go to onSearchResultsClick. Any other trip instance goes to
     * onCustomTripSearchResultsClick, with the same SearchArgs in both cases.
     */
    private fun TripState2.SearchResults.selectClickHandler(actionsHandler: PlanningEntryActionsHandler) = when {
        isCommuteLanriNo -> actionsHandler.onSearchResultsClick
        else -> actionsHandler.onCustomTripSearchResultsClick
    }

    /**
     * Handlers that take an argument are given one built at mapping time, such as a trip instance
     * id, a redirection or a contract input.
     */
    data class PlanningEntryActionsHandler(
        val onHeaderScheduleModificationButtonClick: () -> Unit,
        val onPendingRequestsHeaderClick: () -> Unit,
        val onScheduleDetailsClick: () -> Unit,
        val onOptionClick: (Option) -> Unit,
        val onPendingRequestsClick: (PendingCarpoolsContract.PendingCarpoolsInput) -> Unit,
        val onCalneVanClick: (CalneVanContract.CalneVanInput) -> Unit,
        val onMultipleAcceptedRequestsClick: (AcceptedCarpoolsContract.AcceptedCarpoolsInput) -> Unit,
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
     * Carries the trip instance and whether drivers are being searched for, taken from the
     * SearchResults action.
     */
    data class SearchArgs(val lanriNoId: String, val isSearchForDrivers: Boolean)

    /**
     * The button has no click of its own; only the card's onClick reacts. The style is always
     * DEFAULT.
     */
    private fun buildSchedulePublicationCard(contents: InactivePlanningContent, onClick: () -> Unit) =
        SchedulePublicationCardUiModel(
            style = CardStyle.DEFAULT,
            title = contents.title,
            description = contents.description,
            primaryButton = ButtonUiModel.Secondary(
                content = ButtonUiModel.ButtonContent.Text(TextResource2(contents.ctaLabel))
            ),
            onClick = onClick
        )
}
