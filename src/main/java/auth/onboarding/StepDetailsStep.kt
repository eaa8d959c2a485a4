package auth.onboarding

import app.user2.SignUpState
import app.user2.GalratraTransferDetails
import kotlinx.coroutines.flow.Flow

/** Interface that defines the features of the details step. */
public interface StepDetailsStep {

  /** Provides a [Flow] representing the state of the step details step. */
  public fun observeStatus(): Flow<StatusResult>

  /** Provides a [Flow] representing the current step details. */
  public fun observeStepDetails(): Flow<StepDetailsResult>

  /** Represents the current state of the details step. */
  public sealed interface StatusResult {
    /** The auth token is invalid. */
    public data object InvalidAuthToken : StatusResult

    /** There was a problem getting the status. */
    public data object Error : StatusResult

    /** The next step is [signUpStatus]. */
    public data class Success(public val signUpStatus: SignUpState) : StatusResult
  }

  /** Represents the current step details. */
  public sealed interface StepDetailsResult {
    /** The auth token is invalid. */
    public data object InvalidAuthToken : StepDetailsResult

    /** There was a problem getting the step details. */
    public data object Error : StepDetailsResult

    /** The step details [stepDetails] were retrieved. */
    public data class Success(
      public val stepDetails: GalratraTransferDetails,
    ) : StepDetailsResult
  }
}
