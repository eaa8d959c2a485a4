/*
 * Immutable outcome of one cache write: a success flag plus the error, if any. ProviderManager
 * treats a failure that carries a throwable as a cache error to report.
 */
package com.syleto.baseapp.data;

/** Simple class to store the result of cache operation. */
public class CacheResult {
  private final boolean isSuccess;
  private final Throwable throwable;

  public CacheResult(boolean isSuccess, Throwable throwable) {
    this.isSuccess = isSuccess;
    this.throwable = throwable;
  }

  public static CacheResult failure(Throwable t) {
    return new CacheResult(false, t);
  }

  public static CacheResult success() {
    return new CacheResult(true, null);
  }

  public Throwable getThrowable() {
    return throwable;
  }

  public boolean isSuccess() {
    return isSuccess;
  }
}
