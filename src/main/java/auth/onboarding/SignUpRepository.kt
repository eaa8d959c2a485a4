package auth.onboarding

import java.net.URI
import kotlinx.coroutines.flow.Flow

/**
 * Repository managing onboarding sign up states
 */
interface SignUpRepository {

    /**
     * [Flow] of current sign up token, null when none is stored.
     */
    fun observeSignUpToken(): Flow<String?>

    /**
     * [Flow] of current profile picture local Uri.
     */
    fun observeProfilePicture(): Flow<URI?>

    suspend fun saveSignUpToken(signUpToken: String)

    /**
     * Expects a local picture URI, matching what observeProfilePicture emits.
     */
    suspend fun saveProfilePicture(profilePictureLocalUri: URI)

    suspend fun finishSignUp()

    suspend fun cancelSignUp()
}
