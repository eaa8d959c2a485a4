package auth.onboarding

import app.user2.SignUpState
import java.time.LocalDate
import kotlinx.coroutines.flow.Flow

/** Interface that defines the features of the date of birth step. */
public interface DateOfBirthStep {

  /** Provides a [Flow] representing the state of the date of birth step. */
  public fun observeStatus(): Flow<StatusResult>

  /** Submits the input [dateOfBirth]. */
  public fun submitDateOfBirth(dateOfBirth: LocalDate): Flow<DateOfBirthResult>

  /** Represents the current state of the date of birth step. */
  public sealed interface StatusResult {
    /** The auth token is invalid. */
    public data object InvalidAuthToken : StatusResult

    /** There was a problem getting the status. */
    public data object Error : StatusResult

    /** The status was retrieved, with the step's [description]. */
    public data class Success(public val description: String) : StatusResult
  }

  /** Represents the result of submitting the date of birth. */
  public sealed interface DateOfBirthResult {
    /** The auth token is invalid. */
    public data object InvalidAuthToken : DateOfBirthResult

    /** There was a problem submitting the date of birth. */
    public data object Error : DateOfBirthResult

    /** The date of birth was successfully submitted and the next step is [signUpStatus]. */
    public data class Success(public val signUpStatus: SignUpState) : DateOfBirthResult
  }
}
