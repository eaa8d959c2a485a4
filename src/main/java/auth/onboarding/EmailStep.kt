package auth.onboarding

import app.user2.SignUpState
import kotlinx.coroutines.flow.Flow

/** Interface that defines the features of the email step. */
public interface EmailStep {

  /** Submits the input [email]. */
  public fun submitEmail(
    email: String,
    isMarketingEmailingOptedOut: Boolean,
  ): Flow<EmailSubmitResult>

  /** Provides a [Flow] representing the state of the email step. */
  public fun observeStatus(): Flow<StatusResult>

  /** Represents the current state of the email step. */
  public sealed interface StatusResult {
    /** The auth token is invalid. */
    public data object InvalidAuthToken : StatusResult

    /** There was a problem getting the status. */
    public data object Error : StatusResult

    /** The status was retrieved successfully. */
    public data class Success(
      public val emailDescription: String,
      public val marketingEmailingOptOutLabel: String,
      public val isMarketingEmailingOptedOut: Boolean,
      public val legalNotice: String,
      public val email: String?,
    ) : StatusResult
  }

  /** Represents the result of submitting the email. */
  public sealed interface EmailSubmitResult {
    /** The auth token is invalid. */
    public data object InvalidAuthToken : EmailSubmitResult

    /** There was a problem submitting the email. */
    public data object Error : EmailSubmitResult

    /** The email was invalid, the error message is [errorMessage]. */
    public data class InvalidEmail(public val errorMessage: String) : EmailSubmitResult

    /** The email was successfully submitted and the next step is [signUpStatus]. */
    public data class Success(public val signUpStatus: SignUpState) : EmailSubmitResult
  }
}
