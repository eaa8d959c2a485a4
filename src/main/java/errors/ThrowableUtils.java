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
}
