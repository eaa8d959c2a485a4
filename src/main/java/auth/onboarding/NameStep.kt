package auth.onboarding

import app.user2.SignUpState
import kotlinx.coroutines.flow.Flow

/** Interface that defines the features of the name step. */
public interface NameStep {

  /** Submits the [firstName] and [lastName]. */
  public fun submitName(firstName: String, lastName: String): Flow<NameSubmitResult>

  /** Provides a [Flow] representing the state of the name step. */
  public fun observeStatus(): Flow<NameResult>

  /** Represents the current state of the name step. */
  public sealed interface NameResult {
    /** The auth token is invalid. */
    public data object InvalidAuthToken : NameResult

    /** There was a problem getting the status. */
    public data object Error : NameResult

    /** The status was retrieved successfully. */
    public data class Success(
      public val lastNameDescription: String,
      public val firstName: String?,
      public val lastName: String?,
    ) : NameResult
  }

  /** Represents the result of submitting the name. */
  public sealed interface NameSubmitResult {
    /** The auth token is invalid. */
    public data object InvalidAuthToken : NameSubmitResult

    /** There was a problem submitting the name. */
    public data object Error : NameSubmitResult

    /** The name was successfully submitted and the next step is [signUpStatus]. */
    public data class Success(public val signUpStatus: SignUpState) : NameSubmitResult

    /** The name was invalid, the error message is [message]. */
    public data class InvalidRequest(public val message: String) : NameSubmitResult
  }
}
