package util;

import java.util.Arrays;

/**
 * Joins the stack of the place that started an asynchronous call to the error it ends with, so a
 * report shows the caller as well as the worker thread.
 */
public final class CallStacks {
  private CallStacks() {
  }

  /**
   * Appends the frames of {@code callStack}, less its first {@code skippedFrames}, to the stack of
   * {@code throwable}, and returns {@code throwable}.
   */
  public static Throwable mergeSkippingFrames(Throwable callStack, Throwable throwable, int skippedFrames) {
    StackTraceElement[] own = throwable.getStackTrace();
    StackTraceElement[] caller = callStack.getStackTrace();
    int skipped = Math.min(skippedFrames, caller.length);
    StackTraceElement[] merged = Arrays.copyOf(own, own.length + caller.length - skipped);
    System.arraycopy(caller, skipped, merged, own.length, caller.length - skipped);
    throwable.setStackTrace(merged);
    return throwable;
  }
}
