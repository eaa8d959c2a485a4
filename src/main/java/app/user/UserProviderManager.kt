/*
 * Manages the signed-in user's account by routing each remote operation through the inherited call
 * helper. Each operation passes an anonymous callable that picks one provider method and, in all
 * but one case, accepts only results whose isValidResult is true. Session state lives in the
 * SessionManager: the stored user id gates fetching, initUser and clearUserData write it, and
 * logout tears down background work, a service, consent state and Firebase tokens. Fetched and
 * updated users are pushed to a PublishSubject, while two published streams stay idle until their
 * connect methods run. The original profile photo URI is kept in SharedPreferences beside
 * scheduled uploads.
 */
package app.user

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.net.Uri
import androidx.work.WorkManager
import app.lifecycle.AppLifecycleCallback
import com.syleto.baseapp.data.ProviderCallable
import com.syleto.baseapp.data.ProviderManager
import com.syleto.baseapp.data.ProviderSingleCallable
import com.syleto.photo.ProfilePictureUploadScheduler
import com.syleto.squirrel.base.data.net.api.BasicResponseResult
import com.syleto.squirrel.common.CrashlyticsTree
import com.syleto.squirrel.common.exception.UserUpdateException
import com.syleto.squirrel.common.model.BlablacarUser
import com.syleto.squirrel.common.model.User
import com.syleto.squirrel.common.model.UserState
import com.syleto.squirrel.common.net.UserNotFoundException
import com.syleto.squirrel.common.net.api.AdvertisingRecordEventRequest
import com.syleto.squirrel.common.net.api.AdvertisingRecordPayload
import com.syleto.squirrel.common.net.api.LinkUserFromMiteVanRequest
import com.syleto.squirrel.common.net.api.UserResponse
import com.syleto.squirrel.common.net.api.UserStateResponse
import com.google.firebase.installations.FirebaseInstallations
import com.google.firebase.messaging.FirebaseMessaging
import java.util.Optional
import android.text.TextUtils
import util.CallStacks
import app.didomi.DidomiSdkManager
import imagepicker.PhotoDownloader
import api.talvenor.common.RemoteGenericError400Response
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.subjects.PublishSubject
import java.util.NoSuchElementException
import javax.inject.Provider
import kotlinx.coroutines.flow.flatMapMerge
import kotlinx.coroutines.flow.last
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEmpty
import kotlinx.coroutines.rx2.asFlow
import kotlinx.coroutines.rx2.await
import kotlinx.coroutines.tasks.await
import kotlinx.serialization.decodeFromString
import media.ImageSourceHelper
import kotlinx.serialization.json.Json
import app.network.toErrorModel
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import trip.bralanex.repository.UserStateRepository
import retrofit2.HttpException
import rx.RxSchedulers
import session.SessionManager
import timber.log.Timber

open class UserProviderManager(
	private val context: Context,
	userProviders: List<Provider<out UserProvider>>,
	private val prefs: SharedPreferences,
	private val photoDownloader: PhotoDownloader,
	private val workManagerProvider: Provider<WorkManager>,
	private val uploadProfilePictureWorkerManager: ProfilePictureUploadScheduler,
	private val userToken: SessionManager,
	private val appCallbackSet: Set<@JvmSuppressWildcards AppLifecycleCallback>,
	private val consentToolManager: DidomiSdkManager,
	private val deviceId: String,
	private val squirrelLogger: CrashlyticsTree,
	private val userStateRepository: UserStateRepository
) : ProviderManager<UserProvider>(userProviders) {

	/**
	 * Hot subject with no replay: a subscriber sees only users emitted after it subscribed, so
	 * observeUserState never delivers an earlier fetch.
	 */
	private val userSubject: PublishSubject<User> = PublishSubject.create<User>()
	/**
	 * Published stream: nothing is requested from providers until connectUserStateObservable is
	 * called, and a subscriber arriving after the single emission receives only completion.
	 */
	private val userStateObservable = getUserStateOnce()
		.map {
			Optional.of(it)
		}
		.toObservable()
		.publish()

	/**
	 * Built at construction, so the empty-id check inside fetchCurrentUser runs here, before any
	 * connect; the network fetch itself waits for connectUserObservable.
	 */
	private val userObservable = observeUser()
		.map {
			Optional.of(it)
		}
		.toObservable()
		.publish()

	/**
	 * A location counts as a photo only when it is non-null, non-blank and does not contain
	 * EMPTY_PHOTO_UUID; for example, a blank string gives false.
	 */
	private fun isValidPhotoLocation(photoLocation: String?): Boolean {
		return photoLocation != null &&
			photoLocation.isNotBlank() &&
			!photoLocation.contains(EMPTY_PHOTO_UUID)
	}

	private suspend fun initUser(user: User, authToken: String) {
		// Clears the previous session first so Firebase tokens and cached prefs from an earlier
		// user are gone before the new id and token are stored.
		clearUserData()
		userToken.saveUser(user.uuid, authToken)
		squirrelLogger.setUser(user)
		// Listeners run last, after the new id and token are saved, so onUserReady handlers
		// already see the new session.
		for (userListener in appCallbackSet) {
			userListener.onUserReady()
		}
	}

	private suspend fun clearUserData() {
		deleteFirebaseData()
		userToken.saveUser("", "")
		prefs.edit()
			.remove(PREF_CURRENT_USER_ORIGINAL_PHOTO_KEY)
			.remove(PREF_HOME_UNREAD_MESSAGES)
			.apply()
	}

	private suspend fun deleteFirebaseData() {
		// Each Firebase deletion is caught and only logged, so a failure in one still lets the
		// other run and lets clearUserData finish.
		try {
			FirebaseInstallations.getInstance().delete().await()
		} catch (error: Throwable) {
			Timber.e(error, "Failed to delete the Firebase app installation")
		}
		try {
			FirebaseMessaging.getInstance().deleteToken().await()
		} catch (error: Throwable) {
			Timber.e(error, "Failed to delete the Firebase messaging/push token")
		}
	}

	@SuppressLint("ImplicitSamInstance")
	private suspend fun stopUserServices() {
		// Cancels every WorkManager job for the app, not only jobs started for this user.
		workManagerProvider.get().cancelAllWork()
		// The service is addressed by class name string, so this line does not depend on that
		// class at compile time.
		context.stopService(Intent().setClassName(context, LIVE_SERVICE_CLASS))
		consentToolManager.reset()
		clearUserData()
	}

	private fun createPhotoPart(partName: String, fileUri: Uri): MultipartBody.Part {
		val photoFile = ImageSourceHelper.getFile(context, fileUri)
		// The part is built from the file on disk, and the file's own name is sent as the
		// form-data filename.
		val requestFile = photoFile.asRequestBody("file/image".toMediaTypeOrNull())
		return MultipartBody.Part.createFormData(partName, photoFile.name, requestFile)
	}

	private fun getCurrentUserId(): String = userToken.getCurrentUserId()

	private fun fetchUserResponse(): Single<UserResponse> {
		return call(object : ProviderCallable<UserResponse, UserProvider> {

			override fun call(provider: UserProvider): Observable<UserResponse> {
				return provider.getUser(getCurrentUserId())
			}

			override fun filter(result: UserResponse): Boolean {
				return result.isValidResult
			}
		})
	}

	fun fetchCurrentUser(): Single<Optional<User>> {
		// An empty stored id short-circuits to an empty Optional without contacting any provider.
		if (TextUtils.isEmpty(getCurrentUserId())) return Single.just(Optional.empty())
		return fetchUserResponse()
			.doOnSuccess { response -> userSubject.onNext(response.user) }
			.map { response -> Optional.ofNullable(response.user) }
			.onErrorResumeNext { error ->
				if (generateSequence(error) { it.cause }.last() !is NoSuchElementException) {
					Single.error(error)
				} else if (userToken.isAuthenticated()) {
					Single.error(UserNotFoundException())
				} else {
					Single.just(Optional.empty())
				}
			}
	}

	fun getUserStateOnce(): Single<UserState> {
		return call(object : ProviderSingleCallable<UserStateResponse, UserProvider> {

			override fun filter(result: UserStateResponse): Boolean {
				return result.isValidResult
			}

			override fun call(provider: UserProvider): Single<UserStateResponse> {
				return provider.getUserState()
			}
		}).map { it.userState!! }
			.compose(RxSchedulers.applySingleSchedulers())
			.doOnSuccess { userStateRepository.setUserState(it) }
	}

	fun observeUserState(): Observable<User> = userSubject

	open fun hasProfilePicture(): Single<Boolean> {
		return observeUser()
			.map { user -> isValidPhotoLocation(user.photoLocation) }
			.toSingle(false)
			.map { hasProfilePicture ->
				hasProfilePicture || uploadProfilePictureWorkerManager.isUploading()
			}
	}

	open fun hasCurrentUser(): Single<Boolean> = fetchCurrentUser().map { it.isPresent() }

	fun linkMiteVan(miteVanAccessToken: String): Single<User> = call(
		object : ProviderSingleCallable<UserResponse, UserProvider> {
			override fun filter(result: UserResponse) = result.isValidResult

			override fun call(provider: UserProvider): Single<UserResponse> = provider.linkMiteVan(
				LinkUserFromMiteVanRequest(miteVanAccessToken)
			)
		}
	).map { it.user }

	suspend fun logoutCurrentUser(): Boolean {
		return providers.asFlow().flatMapMerge {
			// Each provider's clearCachedUser stream is merged, so the Boolean returned by last()
			// comes from whichever provider emits last.
			it.clearCachedUser(userToken.getCurrentUserId()).asFlow()
		}.onEmpty {
			// nothing to log out from
			emit(true)
		}.onCompletion { error ->
			if (error == null) {
				stopUserServices()
			} else {
				Timber.e(error, "Failed to log out user with id `%s`", userToken.getCurrentUserId())
			}
		}.last()
	}

	fun notifyUserActive(): Single<Boolean> {
		return call(
			object : ProviderSingleCallable<BasicResponseResult, UserProvider> {

				override fun filter(result: BasicResponseResult) = result.isValidResult

				override fun call(provider: UserProvider): Single<BasicResponseResult> {
					return provider.deleteAccount()
				}
			}
		).map { result ->
			result.isValidResult
		}
	}

	// Emits the given data once the user was reported active, even if that call failed
	private fun <T> notifyUserActiveWith(dataToFlow: T): Single<T> {
		return notifyUserActive()
			.map { dataToFlow }
			.onErrorReturnItem(dataToFlow)
	}

	fun connectUserObservable() = userObservable.connect()

	fun connectUserStateObservable() = userStateObservable.connect()

	suspend fun processAuthenticatedUser(
		authenticatedUser: User,
		authenticationToken: String,
		refreshToken: String
	) {
		initUser(authenticatedUser, authenticationToken)
		userToken.saveRefreshToken(refreshToken)
		// Awaited after the tokens are saved, so the provider call runs with the new session;
		// because errors are swallowed, login completes even if it fails.
		notifyUserActiveWith(authenticatedUser).await()
	}

	fun observeLoadedUser(): Maybe<Optional<UserState>> =
		userStateObservable
			.firstElement()
			.defaultIfEmpty(Optional.empty())
			.onErrorReturnItem(Optional.empty())

	fun saveOriginalPhoto(originalPhoto: Uri) {
		prefs
			.edit()
			.putString(PREF_CURRENT_USER_ORIGINAL_PHOTO_KEY, originalPhoto.toString())
			.apply()
		uploadProfilePictureWorkerManager.scheduleUpload()
	}

	fun updateUser(updateUserAction: UserUpdate): Single<User> = call(object : ProviderSingleCallable<UserResponse, UserProvider> {
		override fun call(provider: UserProvider): Single<UserResponse> = provider.updateUser(updateUserAction.toUpdateRequest())
		override fun filter(result: UserResponse): Boolean = result.isValidResult
	}).onErrorResumeNext { error ->
		val cause = error.cause
		if (cause is HttpException) {
			if (cause.code() == 400) {
				val errorResponse = cause.toErrorModel()
				val errorBody: RemoteGenericError400Response? = try {
					// The non-null assertion sits inside the try, so a missing error body or
					// malformed JSON both yield null and rethrow the HttpException; a body that
					// decodes becomes UserUpdateException carrying its message.
					Json.decodeFromString<RemoteGenericError400Response>(errorResponse.errorBody!!)
				} catch (e: Throwable) {
					null
				}
				if (errorBody != null) {
					Single.error(UserUpdateException(errorBody.message))
				} else {
					Single.error(cause)
				}
			} else {
				Single.error(cause)
			}
		} else if (cause != null) {
			Single.error(cause)
		} else {
			Single.error(error)
		}
	}.doOnSuccess {
		// Only successful updates reach the logger and userSubject, so observeUserState
		// subscribers see the edited user.
		squirrelLogger.setUser(it.user)
		userSubject.onNext(it.user)
	}.map { it.user }

	fun downloadOriginalPhoto(): Maybe<Uri> {
		// observeUser runs a second fetch here, and the photo is downloaded only when
		// hasProfilePicture reported true; otherwise the Maybe completes empty.
		return hasProfilePicture().flatMapMaybe { hasRemotePhoto ->
			observeUser()
				.filter { hasRemotePhoto }
				.map { user -> user.photoLocation }
				.flatMap { photoLocation ->
					photoDownloader.download(photoLocation, "user_photo_original.jpg").toMaybe()
				}
				.doOnSuccess { photo ->
					prefs
						.edit()
						.putString(PREF_CURRENT_USER_ORIGINAL_PHOTO_KEY, photo.uri.toString())
						.apply()
				}
				.map { photo -> photo.uri }
		}
	}

	fun uploadUserPhoto(photoUri: Uri): Single<User> {
		// The part is built eagerly when this method is called, so a file lookup failure throws
		// here rather than through the returned Single.
		val photoPart = createPhotoPart("photo", photoUri)
		return call(
			object : ProviderSingleCallable<UserResponse, UserProvider> {

				override fun filter(result: UserResponse) = result.isValidResult

				override fun call(provider: UserProvider): Single<UserResponse> {
					return provider.uploadPhoto(photoPart)
				}
			}
		).map { response -> response.user }
	}

	fun sendAdvertisingIdEvent(
		adjustId: String,
		advertisingId: String,
		optIn: Boolean,
		limited: Boolean,
	): Single<Boolean> {
		// created here so that a logged failure points back to the caller
		val error = Throwable()
		return call(
			object : ProviderSingleCallable<BasicResponseResult, UserProvider> {

				override fun filter(result: BasicResponseResult) = result.isValidResult

				override fun call(provider: UserProvider): Single<BasicResponseResult> {
					return provider.recordAdvertisingEvent(AdvertisingRecordEventRequest(userToken.getUserIdentifier(), deviceId, AdvertisingRecordPayload(adjustId, advertisingId, optIn, limited)))
				}
			}
		).map {
			it.isValidResult
		}.onErrorReturn {
			Timber.d(CallStacks.mergeSkippingFrames(error, it, 0))
			false
		}
	}

	fun fetchBlablacarUser(accessToken: String, refreshToken: String): Single<BlablacarUser> = call(
		object : ProviderCallable<BlablacarUser, UserProvider> {

			override fun call(provider: UserProvider): Observable<BlablacarUser> {
				return provider.fetchBlablacarUser(accessToken, refreshToken)
			}

			// Accepts every result, unlike the other callables here, which check isValidResult.
			override fun filter(result: BlablacarUser): Boolean = true
		}
	)

	fun observeUser(): Maybe<User> = fetchCurrentUser()
		.filter { it.isPresent() }
		.map { it.get() }

	companion object {
		private const val PREF_CURRENT_USER_ORIGINAL_PHOTO_KEY = "current user original photo key"
		private const val PREF_HOME_UNREAD_MESSAGES = "pref_show_home_unread_messages_icon"
		private const val LIVE_SERVICE_CLASS = "com.syleto.squirrel.common.live.LiveService"
		/**
		 * A photo location containing this value is treated as having no photo by
		 * isValidPhotoLocation.
		 */
		private const val EMPTY_PHOTO_UUID = "00000000-0000-0000-0000-000000000000"
	}
}
