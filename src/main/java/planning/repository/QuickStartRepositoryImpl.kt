/*
 * Loads QuickStart data through authenticated API calls and turns the remote models into app
 * models and screen states. Each getter is a cold flow that first emits a loading state, then
 * makes one call through talveNorApiCallHandler, then emits one final state chosen from the three
 * result cases. flowOn runs that work on defaultDispatcher. Removal is a suspend call that returns
 * its result directly. The private extension mappers at the end translate addresses, locations,
 * configurations and carpoolers field by field.
 */
package planning.repository

import app.carpool.api.CarpoolersApi
import app.carpool2.Address2
import app.carpool2.AddressType2
import app.carpool2.Location2
import app.carpool2.PendingConfigurationItem
import app.carpool2.QuickStartCarpooler
import app.carpool3.CarpoolerRepository
import app.carpool3.CarpoolerRepository.CarpoolerRemovalResult
import app.carpool3.CarpoolerRepository.PastCarpoolersState
import app.carpool3.CarpoolerRepository.PendingConfigurationsState
import app.network.TalveNorApiCallHandler
import app.network.TalveNorApiCallHandler.AuthenticatedApiResult
import app.network.TalveNorApiCallHandler.AuthenticatedApiResult.AuthenticatedApiError
import app.network.TalveNorApiCallHandler.AuthenticatedApiResult.AuthenticatedSuccess
import app.network.TalveNorApiCallHandler.AuthenticatedApiResult.InvalidAuthToken
import api.talvenor.common.RemoteAddress
import api.talvenor.common.RemoteAddressType
import api.talvenor.common.RemoteLocation
import quickstart.QuickstartApi
import quickstart.RemotePendingConfigurationItem
import quickstart.RemoteQuickStartCarpooler
import quickstart.RemoteQuickStartEntryPointResponse
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import java.util.logging.Logger

class QuickStartRepositoryImpl(
    private val quickstartApi: QuickstartApi,
    private val myCarpoolersApi: CarpoolersApi,
    private val talveNorApiCallHandler: TalveNorApiCallHandler,
    private val defaultDispatcher: CoroutineDispatcher,
) : CarpoolerRepository {

    /**
     * Each collection sends a new request. When the call returns, collectors see two emissions:
     * ProgressState, then ErrorState, InvalidAuthTokenState or SuccessState.
     */
    override fun getPendingConfigurations(): Flow<PendingConfigurationsState> = flow {
        emit(value = PendingConfigurationsState.ProgressState)
        logger.info("📅 Fetching QuickStart pending configurations from API")
        val apiResult = talveNorApiCallHandler.callAuthenticatedApi {
            quickstartApi.getPendingConfigurations()
        }
        val result = when (apiResult) {
            is AuthenticatedApiError -> PendingConfigurationsState.ErrorState
            is InvalidAuthToken -> PendingConfigurationsState.InvalidAuthTokenState
            is AuthenticatedSuccess -> PendingConfigurationsState.SuccessState(
                pendingConfigurations = apiResult.response.configurations
                    .map(transform = RemotePendingConfigurationItem::mapPendingConfiguration),
            )
        }
        emit(value = result)
    }.flowOn(context = defaultDispatcher)

    override fun getEntryPointConfig(): Flow<PastCarpoolersState> = flow {
        emit(value = PastCarpoolersState.LoadingState)
        logger.info("📅 Fetching QuickStart entry point config from API")
        val apiResult = talveNorApiCallHandler.callAuthenticatedApi {
            quickstartApi.getEntryPointConfig()
        }
        // The three-case mapping sits in entryPointConfigMapIntoState, beside the other
        // remote-to-app mappers.
        val result = apiResult.entryPointConfigMapIntoState()
        emit(value = result)
    }.flowOn(context = defaultDispatcher)

    /**
     * Unlike the getters, this emits no progress state; the caller suspends until the delete call
     * finishes. Any AuthenticatedSuccess maps to SuccessState, whatever its response holds.
     */
    override suspend fun removeMyCarpooler(carpoolerId: String): CarpoolerRemovalResult {
        val result = when (
            val apiResult = talveNorApiCallHandler.callAuthenticatedApi {
                myCarpoolersApi.deleteCarpooler(uuid = carpoolerId)
            }
        ) {
            is AuthenticatedApiError -> CarpoolerRemovalResult.ErrorState
            is InvalidAuthToken -> CarpoolerRemovalResult.InvalidAuthTokenState
            is AuthenticatedSuccess -> CarpoolerRemovalResult.SuccessState
        }
        return result
    }

    companion object {
        /**
         * Shared by all instances, because it lives in the companion object; the logger is named
         * by the class's simple name.
         */
        private val logger = Logger.getLogger(QuickStartRepositoryImpl::class.java.simpleName)
    }
}

/**
 * A null type stays null, while location is always mapped, so this mapper expects a location on
 * every address.
 */
private fun RemoteAddress.mapConfiguration() = Address2(
    city = city,
    country = country,
    countryCode = countryCode,
    line1 = line1,
    line2 = line2,
    line3 = line3,
    location = location.mapPlace(),
    placeId = placeId,
    postalCode = postalCode,
    type = type?.mapCategory(),
)

/**
 * Because this when is used as a value, it must cover every RemoteAddressType constant; a new
 * constant without a branch will not compile.
 */
private fun RemoteAddressType.mapCategory() = when (this) {
    RemoteAddressType.HOME -> AddressType2.HOME
    RemoteAddressType.WORK -> AddressType2.WORK
    RemoteAddressType.HISTORY -> AddressType2.HISTORY
    RemoteAddressType.MEETING_POINT -> AddressType2.MEETING_POINT
    RemoteAddressType.OTHER -> AddressType2.OTHER
}

private fun RemoteLocation.mapPlace() = Location2(
    latitude = latitude,
    longitude = longitude,
)

/**
 * Both addresses go through mapConfiguration; the time, price, picture URLs and uuid are copied
 * unchanged.
 */
private fun RemotePendingConfigurationItem.mapPendingConfiguration() = PendingConfigurationItem(
    arrivalAddress = arrivalAddress.mapConfiguration(),
    departureAddress = departureAddress.mapConfiguration(),
    departureDatetime = departureDatetime,
    driving = driving,
    formattedPrice = formattedPrice,
    pictureUrls = pictureUrls,
    uuid = uuid,
)

/**
 * Copies each carpooler field one for one, with no renaming.
 */
private fun RemoteQuickStartCarpooler.mapCarpooler() = QuickStartCarpooler(
    uuid = uuid,
    firstName = firstName,
    pictureUrl = pictureUrl,
    isIdentityVerified = isIdentityVerified,
    isTelbeLor = isTelbeLor,
)

/**
 * Two fields are renamed here: ctaLabel becomes ctaText and informativeText becomes emptyText.
 * Carpoolers are mapped in order, so an empty remote list gives SuccessState with no carpoolers.
 */
private fun AuthenticatedApiResult<RemoteQuickStartEntryPointResponse>.entryPointConfigMapIntoState() =
    when (this) {
        is AuthenticatedApiError -> PastCarpoolersState.ErrorState
        is InvalidAuthToken -> PastCarpoolersState.InvalidAuthTokenState
        is AuthenticatedSuccess -> PastCarpoolersState.SuccessState(
            carpoolers = response.carpoolers.map(transform = RemoteQuickStartCarpooler::mapCarpooler),
            ctaText = response.ctaLabel,
            emptyText = response.informativeText,
            inviteBySmsEnabled = response.inviteBySmsEnabled,
        )
    }
