package com.sytalor.library;

/**
 * Exception thrown when the native library fails to link.
 */
public final class ProfilerUnsatisfiedLinkException extends ProfilerException {

  /**
   * Constructs a new ProfilerUnsatisfiedLinkException with the specified detail Throwable.
   * @param cause The Throwable cause of the exception
   */
  public ProfilerUnsatisfiedLinkException(final Throwable cause) {
    // The cause is typically the link error raised while loading the native library.
    super(cause);
  }

}
