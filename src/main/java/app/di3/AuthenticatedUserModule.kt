/*
 * Binds feature-specific user interfaces to one injected UserProviderManager through Dagger. Each
 * provider method wraps the manager in a small private adapter. Most adapters turn the manager's
 * Rx user-state stream into a Kotlin Flow and pass on one or a few fields of each user. The clear,
 * signOut and logout methods instead await an updateUser call. No adapter keeps state of its own,
 * so they all share whatever state the supplied manager holds; the session adapter also needs a
 * UserMapper to convert the incoming user before handing it over.
 */
package app.di3

import app.carpool3.UserIdSource
import app.identity3.AuthRepository
import app.paymentmethod.authstate.AuthenticatedUserSource
import app.trip.StringFlowProvider
import app.user.UserProviderManager
import app.user.UserUpdate
import app.user2.AuthenticatedUser
import auth.onboarding.UserSessionStore
import chat.TokenFlowSource
import com.syleto.squirrel.common.model.User
import dagger.Module
import dagger.Provides
import deeplink.AuthTokenProvider
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.rx2.asFlow
import kotlinx.coroutines.rx2.await
import kotlinx.coroutines.rx2.awaitSingleOrNull
import user.profile.UserProvider
import user.profile.api.AuthTokenSource
import userdata.UserMapper

/**
 * Declared as an object with no scope annotations, so Dagger calls these methods directly and
 * builds a fresh adapter each time one of these interfaces is injected.
 */
@Module
object AuthenticatedUserModule {
    @Provides
    fun provideCalneVanAuthenticatedUserRepository(
        legacyUserProviderManager: UserProviderManager
    ): StringFlowProvider = CalneVanAuthenticatedUserRepository(legacyUserProviderManager)

    @Provides
    fun provideAuthenticatedUserUuidRepository(
        legacyUserProviderManager: UserProviderManager
    ): TokenFlowSource = AuthenticatedUserUuidRepository(legacyUserProviderManager)

    @Provides
    fun provideHomeAuthenticatedUserRepository(
        legacyUserProviderManager: UserProviderManager
    ): AuthTokenProvider = HomeAuthenticatedUserRepository(legacyUserProviderManager)

    @Provides
    fun provideIdentityCheckAuthenticatedUserRepository(
        legacyUserProviderManager: UserProviderManager
    ): AuthRepository = IdentityCheckAuthenticatedUserRepository(legacyUserProviderManager)

    @Provides
    fun providePlanningAuthenticatedUserRepository(
        legacyUserProviderManager: UserProviderManager
    ): UserIdSource = PlanningAuthenticatedUserRepository(legacyUserProviderManager)

    @Provides
    fun provideProfilePictureAuthenticatedUserRepository(
        legacyUserProviderManager: UserProviderManager
    ): UserProvider = ProfilePictureAuthenticatedUserRepository(legacyUserProviderManager)

    @Provides
    fun providePublicProfileAuthenticatedUserRepository(
        legacyUserProviderManager: UserProviderManager
    ): AuthTokenSource = PublicProfileAuthenticatedUserRepository(legacyUserProviderManager)

    @Provides
    fun provideSettingsAuthenticatedUserRepository(
        legacyUserProviderManager: UserProviderManager
    ): AuthenticatedUserSource = SettingsAuthenticatedUserRepository(legacyUserProviderManager)

    /**
     * Unlike the other bindings, this one also takes a UserMapper, which is passed by name to the
     * session adapter.
     */
    @Provides
    fun provideAuthenticatedUserSessionRepository(
        legacyUserProviderManager: UserProviderManager,
        authenticatedUserToUserMapper: UserMapper
    ): UserSessionStore = AuthenticatedUserSessionRepository(
        legacyUserProviderManager = legacyUserProviderManager,
        authenticatedUserToUserMapper = authenticatedUserToUserMapper
    )

    private class CalneVanAuthenticatedUserRepository(
        private val legacyUserProviderManager: UserProviderManager
    ) : StringFlowProvider {
        // The flow is cold: each collector starts its own subscription to observeUserState, so
        // collecting twice means subscribing twice.
        override fun observeStrings(): Flow<String> = legacyUserProviderManager.observeUserState()
            .asFlow()
            .map { it.uuid }
    }

    private class AuthenticatedUserUuidRepository(
        private val legacyUserProviderManager: UserProviderManager
    ) : TokenFlowSource {
        /**
         * Here uuid is taken inside the Rx chain before conversion, whereas
         * CalneVanAuthenticatedUserRepository maps after asFlow; either way each state emission
         * yields one uuid.
         */
        override fun observeToken(): Flow<String> = legacyUserProviderManager.observeUserState()
            .map { it.uuid }
            .asFlow()
    }

    /**
     * Collectors get null first, then the firstName of each user state, for example null followed
     * by the loaded user's first name; the explicit User? type on onStart widens the flow so that
     * null fits.
     */
    private class HomeAuthenticatedUserRepository(
        private val legacyUserProviderManager: UserProviderManager
    ) : AuthTokenProvider {
        // A null user is emitted first so collectors get a value before any user is loaded.
        override fun observeToken(): Flow<String?> = legacyUserProviderManager.observeUserState()
            .asFlow()
            .onStart<User?> { emit(null) }
            .map { it?.firstName }

        /**
         * Suspends until the updateUser call finishes; an error from that Rx source is rethrown
         * here.
         */
        override suspend fun clear() {
            legacyUserProviderManager.updateUser(UserUpdate.Unchanged).await()
        }
    }

    /**
     * firstOrError takes one state emission and then drops the subscription; if the stream
     * completes without any user, await throws NoSuchElementException to the caller of
     * getAuthenticatedUser.
     */
    private class IdentityCheckAuthenticatedUserRepository(
        private val legacyUserProviderManager: UserProviderManager
    ) : AuthRepository {
        /**
         * Makes the same call as HomeAuthenticatedUserRepository.clear: it awaits updateUser with
         * UserUpdate.Unchanged.
         */
        override suspend fun signOut() {
            legacyUserProviderManager.updateUser(UserUpdate.Unchanged).await()
        }

        /**
         * Suspends for the next loaded user.
         * Only the first and last names are exposed to callers.
         */
        override suspend fun getAuthenticatedUser(): AuthRepository.AuthenticatedUser = legacyUserProviderManager.observeUserState()
            .firstOrError()
            .await()
            .let { user ->
                AuthRepository.AuthenticatedUser(
                    firstName = user.firstName,
                    lastName = user.lastName
                )
            }
    }

    /**
     * Emits the same values as CalneVanAuthenticatedUserRepository, one uuid for each user-state
     * emission.
     */
    private class PlanningAuthenticatedUserRepository(
        private val legacyUserProviderManager: UserProviderManager
    ) : UserIdSource {
        override fun observeUserId(): Flow<String> = legacyUserProviderManager.observeUserState()
            .asFlow()
            .map { it.uuid }
    }

    private class ProfilePictureAuthenticatedUserRepository(
        private val legacyUserProviderManager: UserProviderManager
    ) : UserProvider {
        override fun observeUsers(): Flow<UserProvider.AuthenticatedUser> = legacyUserProviderManager.observeUserState()
            .asFlow()
            .map {
                // Only firstName and age reach collectors; every other User field is dropped.
                UserProvider.AuthenticatedUser(
                    firstName = it.firstName,
                    age = it.age
                )
            }
    }

    /**
     * Because onStart runs before the user-state subscription starts, a fetched user's uuid is the
     * first value; if the state stream then emits that same user, its uuid is seen twice.
     */
    private class PublicProfileAuthenticatedUserRepository(
        private val legacyUserProviderManager: UserProviderManager
    ) : AuthTokenSource {
        // The user state replays nothing: the signed-in user is fetched first (a failed fetch adds nothing), then each update.
        override fun observeToken(): Flow<String> = legacyUserProviderManager.observeUserState()
            .asFlow()
            .onStart { legacyUserProviderManager.observeUser().onErrorComplete().awaitSingleOrNull()?.let { emit(it) } }
            .map { it.uuid }
    }

    /**
     * Each user state becomes one AuthenticatedUser with five copied fields; no other User field
     * is passed on.
     */
    private class SettingsAuthenticatedUserRepository(
        private val legacyUserProviderManager: UserProviderManager
    ) : AuthenticatedUserSource {
        /**
         * The legacy telbeLor field becomes isTelbeLor; the other fields keep their names.
         */
        override fun observeUser(): Flow<AuthenticatedUserSource.AuthenticatedUser> = legacyUserProviderManager.observeUserState()
            .asFlow()
            .map { user ->
                AuthenticatedUserSource.AuthenticatedUser(
                    firstName = user.firstName,
                    age = user.age,
                    photoLocation = user.photoLocation,
                    isTelbeLor = user.telbeLor,
                    isIdentityVerified = user.isIdentityVerified
                )
            }
    }

    /**
     * Only writes to the manager: saveSession hands over the mapped user with both tokens, and
     * logout awaits updateUser.
     */
    private class AuthenticatedUserSessionRepository(
        private val legacyUserProviderManager: UserProviderManager,
        private val authenticatedUserToUserMapper: UserMapper
    ) : UserSessionStore {
        override suspend fun saveSession(
            authenticatedUser: AuthenticatedUser,
            authenticationToken: String,
            refreshToken: String
        ) {
            // The arguments go in the order user, access token, refresh token; swapping the two
            // String tokens would still compile, so their order must be kept by hand.
            legacyUserProviderManager.processAuthenticatedUser(
                authenticatedUserToUserMapper.toUser(authenticatedUser),
                authenticationToken,
                refreshToken
            )
        }

        /**
         * This is the same updateUser call used by clear and signOut, so any change in how
         * UserUpdate.Unchanged is handled affects all three.
         */
        override suspend fun logout() {
            legacyUserProviderManager.updateUser(UserUpdate.Unchanged).await()
        }
    }
}
