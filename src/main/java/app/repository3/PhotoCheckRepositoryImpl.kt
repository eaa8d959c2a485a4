/*
 * Wraps the photo-check API in authenticated calls and maps each outcome to the repository's
 * result types for status, upload and progress. Every call goes through the call handler. A
 * success maps to Success, an API error maps to Error, and any other outcome is reported as
 * InvalidAuthToken. The two observe methods return cold flows that emit Progress first and then
 * one result. The upload is a suspend function that returns a single result, and all three run on
 * the injected dispatcher.
 */
package app.repository3

import api.talvenor.common.RemoteFileUploadRequest
import app.content2.RetryState
import app.network.TalveNorApiCallHandler
import app.network.TalveNorApiCallHandler.AuthenticatedApiResult.AuthenticatedApiError
import app.network.TalveNorApiCallHandler.AuthenticatedApiResult.AuthenticatedSuccess
import app.network3.logInfo
import carpool2.CapturedPhotoRepository
import java.io.File
import java.util.logging.Logger
import kotlin.time.DurationUnit.SECONDS
import kotlin.time.toDuration
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onStart
import triprequest2.PhotoCheckApi
import triprequest2.RemotePhotoCheckStatus
import triprequest2.RemotePhotoCheckStatusResponse

class PhotoCheckRepositoryImpl(
    private val photoCheckApi: PhotoCheckApi,
    private val talveNorApiCallHandler: TalveNorApiCallHandler,
    private val defaultDispatcher: CoroutineDispatcher
) : CapturedPhotoRepository {

    /**
     * The request sits inside the flow builder, so each new collector triggers a fresh request.
     * flowOn moves both the request and the onStart block onto the dispatcher.
     */
    override fun observeStatus(tripRequestId: String): Flow<CapturedPhotoRepository.StatusResult> =
        flow {
            val response = talveNorApiCallHandler.callAuthenticatedApi {
                photoCheckApi.getPhotoCheck(tripRequestId)
            }

            // The else branch catches any handler result that is neither a success nor an API
            // error.
            when (response) {
                is AuthenticatedSuccess -> CapturedPhotoRepository.StatusResult.Success(
                    status = response.response.mapPhotoCheckStatus()
                )

                is AuthenticatedApiError -> CapturedPhotoRepository.StatusResult.Error
                else -> CapturedPhotoRepository.StatusResult.InvalidAuthToken
            }.also { emit(it) }
        }.onStart {
            logger.logInfo("📍 Fetching photo check status for trip request with id `{0}`", tripRequestId)
            // onStart runs before the flow body, so collectors see Progress before the fetched
            // status.
            emit(CapturedPhotoRepository.StatusResult.Progress)
        }.flowOn(defaultDispatcher)

    /**
     * Unlike the observe methods, this emits no Progress value. The caller suspends until the
     * upload finishes and then receives one CheckResult.
     */
    override suspend fun checkCapturedPhoto(
        tripRequestId: String,
        imageFile: File
    ): CapturedPhotoRepository.CheckResult = withContext(defaultDispatcher) {
        talveNorApiCallHandler.callAuthenticatedApi {
            logger.logInfo("📍 Uploading photo check file for trip request with id `{0}`", tripRequestId)
            // The file is wrapped by buildPhotoImage before it is passed to the upload call.
            photoCheckApi.uploadPhotoCheck(tripRequestId, imageFile.buildPhotoImage())
        }.let {
            when (it) {
                is TalveNorApiCallHandler.AuthenticatedApiResult.AuthenticatedSuccess ->
                    CapturedPhotoRepository.CheckResult.Success

                is TalveNorApiCallHandler.AuthenticatedApiResult.AuthenticatedApiError ->
                    CapturedPhotoRepository.CheckResult.Error

                else -> CapturedPhotoRepository.CheckResult.InvalidAuthToken
            }
        }
    }

    /**
     * This has the same shape as observeStatus, but it posts a photo check, and its Success
     * carries no payload.
     */
    override fun observeProgress(tripRequestId: String): Flow<CapturedPhotoRepository.ProgressResult> =
        flow {
            val response = talveNorApiCallHandler.callAuthenticatedApi {
                photoCheckApi.postPhotoCheck(tripRequestId)
            }
            when (response) {
                is AuthenticatedSuccess -> CapturedPhotoRepository.ProgressResult.Success
                is AuthenticatedApiError -> CapturedPhotoRepository.ProgressResult.Error
                else -> CapturedPhotoRepository.ProgressResult.InvalidAuthToken
            }.also { emit(it) }
        }.onStart {
            logger.logInfo("📍 Post photo check for trip request with id `{0}`", tripRequestId)
            emit(CapturedPhotoRepository.ProgressResult.Progress)
        }.flowOn(defaultDispatcher)

    /**
     * The when has no else branch, so any new RemotePhotoCheckStatus value needs a branch here.
     * For example, PENDING with retryDelayInSeconds of 5 becomes Pending with a delay of 5
     * seconds.
     */
    private fun RemotePhotoCheckStatusResponse.mapPhotoCheckStatus(): RetryState =
        when (this.state) {
            RemotePhotoCheckStatus.OK -> RetryState.Completed
            RemotePhotoCheckStatus.PENDING -> RetryState.Pending(retryDelayInSeconds.toDuration(SECONDS))
        }

    /**
     * The file is passed as is, together with two fixed strings, to RemoteFileUploadRequest.
     */
    private fun File.buildPhotoImage(): RemoteFileUploadRequest =
        RemoteFileUploadRequest(this, "file/image", "file")

    companion object {

        // The logger lives in the companion object, so every instance shares it. It is named after
        // the class's simple name.
        private val logger: Logger = Logger.getLogger(PhotoCheckRepositoryImpl::class.java.simpleName)
    }
}
