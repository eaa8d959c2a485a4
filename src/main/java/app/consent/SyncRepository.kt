/*
 * Syncs the local consent state with a server. doSync first checks shouldSync, then posts the user
 * status with fetchUserStatus, and then either applies the server's consents through
 * consentRepository or emits an error event. fetchUserStatus turns the callback-based doPostCall
 * into a suspend call by resuming the continuation once in each callback branch, with every
 * outcome wrapped in OperationResult. Each path that reaches finishSync records the sync date,
 * saves consent and emits SyncDoneEvent; the error paths emit SyncErrorEvent and record no date.
 * blockingSync and nonBlockingSync run the same doSync, one on the calling thread and one in a new
 * scope on coroutineDispatcher.
 */
package app.consent

import com.google.gson.Gson
import io.didomi.sdk.Log
import io.didomi.sdk.events.SyncDoneEvent
import io.didomi.sdk.events.SyncErrorEvent
import io.didomi.sdk.user.UserAuthWithEncryptionParams
import io.didomi.sdk.user.UserAuthWithHashParams
import io.didomi.sdk.user.sync.model.RequestSource
import io.didomi.sdk.user.sync.model.RequestToken
import io.didomi.sdk.user.sync.model.RequestUser
import io.didomi.sdk.user.sync.model.SyncError
import io.didomi.sdk.user.sync.model.SyncRequest
import io.didomi.sdk.user.sync.model.SyncResponse
import java.util.Date
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

internal class SyncRepository constructor(
    configurationRepository: ConfigurationRepository,
    private val consentRepository: ConsentManager,
    private val apiEventsRepository: ApiEventsRepository,
    private val eventsRepository: EventDispatcher,
    private val httpRequestHelper: JsonHttpClient,
    private val organizationUserRepository: ItemHolder,
    private val coroutineDispatcher: CoroutineDispatcher
) {
    /**
     * The config value is read once, on the first isEnabled call, and later changes to the
     * configuration are not seen.
     */
    private val enabledLazy = lazy { configurationRepository.appConfig.sync.enabled }
    private val gson = Gson()

    fun isEnabled(): Boolean {
        return enabledLazy.value
    }

    private fun notifySyncDone() {
        eventsRepository.triggerEvent(
            SyncDoneEvent(
                organizationUserRepository.item?.id
            )
        )
    }

    private fun finishSync() {
        // The last sync is recorded first, then consent is saved, and the done event is emitted
        // only after saveConsent returns.
        consentRepository.setLastSync(DateHelper.getNow(), organizationUserRepository.item?.id)
        consentRepository.saveConsent()

        TimeTracker.logSinceLastMeasure("Syncing done")
        notifySyncDone()
    }

    suspend fun doSync(syncParams: SyncParams) {
        // A skipped sync (disabled, not due, or no user id) still emits SyncDoneEvent, but it
        // records no sync date.
        if (!shouldSync(syncParams.config.enabled, syncParams.config.frequency, syncParams.lastSyncDate)) {
            notifySyncDone()
            return
        }

        TimeTracker.logSinceLastMeasure("Syncing user status from server")
        val result = fetchUserStatus(syncParams)

        if (result.isFailure) {
            // ConsentException is what the rejected callback produces for a 404 NotFound, meaning
            // the server has no status for this user; this still counts as a finished sync.
            if (result.getError() is ConsentException) {
                TimeTracker.logSinceLastMeasure("User status is unknown from server (new user). Doing nothing.")
                finishSync()
            } else {
                TimeTracker.logSinceLastMeasure("Failing syncing user status (invalid response). Doing nothing.")
                eventsRepository.triggerEvent(SyncErrorEvent(result.getError().message))
            }
        } else {
            val response: SyncResponse = result.getValue()

            // Compared with true, so a null synced field is treated as not synced.
            if (response.synced == true) {
                TimeTracker.logSinceLastMeasure("User status is already up to date from server. Doing nothing.")
                finishSync()
            } else {
                val consents = response.user?.token?.consents

                // An unsynced response without consents is treated as invalid, and the stored last
                // sync date is not advanced.
                if (consents != null) {
                    val syncedConsent =
                        UserStatusParameters.create(consents)
                    consentRepository.applyConsentParameters(syncedConsent, apiEventsRepository, eventsRepository)
                    TimeTracker.logSinceLastMeasure("Local user status was updated.")
                    finishSync()
                } else {
                    TimeTracker.logSinceLastMeasure("Error syncing user status ($result). Doing nothing.")
                    eventsRepository.triggerEvent(
                        SyncErrorEvent("Response invalid")
                    )
                }
            }
        }
    }

    @Throws(InterruptedException::class)
    fun blockingSync(syncParams: SyncParams) {
        // runBlocking holds the calling thread until doSync, including the network wait,
        // completes, and it throws InterruptedException if that thread is interrupted.
        runBlocking {
            doSync(syncParams)
        }
    }

    /**
     * Due when there has never been a sync or at least frequency seconds have passed. With
     * frequency 86400, a last sync 90000 s ago gives true and one 3600 s ago gives false. A
     * frequency of 0 or less makes every call due.
     */
    fun isSyncDue(frequency: Int, lastSyncDate: Date?): Boolean {
        return lastSyncDate == null
            || DateHelper.secondsSince(lastSyncDate) >= frequency
    }

    /**
     * Checks if the application has everything in order to sync.
     */
    fun shouldSync(isEnabled: Boolean, frequency: Int, lastSyncDate: Date?): Boolean {
        // A missing or blank user id blocks sync even when it is enabled.
        return isEnabled
            && organizationUserRepository.item?.id?.isNotBlank() == true
            && isSyncDue(frequency, lastSyncDate)
    }

    suspend fun fetchUserStatus(syncParams: SyncParams): OperationResult<SyncResponse> {
        return suspendCoroutine { continuation ->
            val created = DateHelper.formatIsoDate(syncParams.created) ?: ""
            val updated = DateHelper.formatIsoDate(syncParams.updated) ?: ""

            val requestToken = RequestToken(
                created,
                updated,
                syncParams.consentPurposes,
                syncParams.liPurposes,
                syncParams.consentVendors,
                syncParams.liVendors
            )

            val userAuth = organizationUserRepository.item

            // The auth fields depend on the runtime type of the item: algorithm, secretId and
            // expiration need SecretKeyMetadata, salt and digest need hash params, and the IV
            // needs encryption params; otherwise they are null.
            val requestUser = RequestUser(
                syncParams.userId,
                userAuth?.id ?: "",
                (userAuth as? SecretKeyMetadata)?.algorithm,
                (userAuth as? SecretKeyMetadata)?.secretId,
                (userAuth as? UserAuthWithHashParams)?.salt,
                (userAuth as? UserAuthWithHashParams)?.digest,
                (userAuth as? SecretKeyMetadata)?.expiration,
                (userAuth as? UserAuthWithEncryptionParams)?.initializationVector,
                syncParams.agent,
                requestToken,
                syncParams.tcfcs,
                syncParams.tcfv,
                DateHelper.formatIsoDate(syncParams.lastSyncDate)
            )

            val requestSource = RequestSource(
                syncParams.domain,
                syncParams.apiKey,
                syncParams.sdkVersion,
                syncParams.sourceType
            )

            val requestBody = gson.toJson(
                SyncRequest(requestSource, requestUser)
            )

            val callback = object : ResponseCallback {
                override fun onAccepted(response: String) {
                    try {
                        // Gson returns null for an empty body, which becomes the "Empty response"
                        // failure; malformed JSON throws and becomes a ParsingException.
                        val parsedResponse = gson.fromJson(
                            response, SyncResponse::class.java
                        )

                        if (parsedResponse != null) {
                            continuation.resume(OperationResult.success(parsedResponse))
                        } else {
                            continuation.resume(OperationResult.failure("Empty response"))
                        }
                    } catch (e: Exception) {
                        continuation.resume(OperationResult.failure(ParsingException(e)))
                    }
                }

                override fun onRejected(response: String) {
                    Log.e("Error syncing data from server. Request: $requestBody / Response: $response")

                    try {
                        val syncResponse = gson.fromJson(
                            response, SyncError::class.java
                        )
                        // Has not been synced yet
                        if (syncResponse.code == 404 && syncResponse.name == "NotFound") {
                            continuation.resume(OperationResult.failure(ConsentException()))
                        } else {
                            continuation.resume(OperationResult.failure(response))
                        }
                    } catch (e: Exception) {
                        continuation.resume(OperationResult.failure(ParsingException(e)))
                    }
                }
            }
            // The base URL is joined without a separator, so it must end with "/" to give a path
            // ending in /sync.
            val url = syncParams.apiBaseURL + "sync"
            httpRequestHelper.doPostCall(url, requestBody, callback, syncParams.config.timeout)
        }
    }

    fun nonBlockingSync(syncParams: SyncParams) {
        // Creates a new scope on each call, which is neither kept nor cancelled here, so each call
        // runs an independent doSync.
        CoroutineScope(coroutineDispatcher).launch { doSync(syncParams) }
    }
}
