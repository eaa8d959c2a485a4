package errors;

import com.syleto.root.CheckpointException;

/**
 * Helpers over the errors the app's calls end with.
 */
public final class ThrowableUtils {
  private ThrowableUtils() {
  }

  /**
   * The error a checkpoint stands for: checkpoints are unwrapped to the cause they hold, any other
   * throwable is returned as it is.
   */
  public static Throwable getBaseThrowable(Throwable throwable) {
    Throwable base = throwable;
    while (base instanceof CheckpointException && ((CheckpointException) base).getWrappedCause() != null) {
      base = ((CheckpointException) base).getWrappedCause();
    }
    return base;
  }

  /**
   * The call site's trace with the failure as its cause, so an error raised later in a callback
   * still tells where the call was made.
   */
  public static Throwable chain(Throwable callSite, Throwable cause) {
    return callSite.initCause(cause);
  }
}
