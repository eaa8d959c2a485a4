/*
 * Carries the lock, options state and session info that Impl.createInternalOptions fills in; the
 * constructor's getClass call makes a null lock throw.
 */
package com.sytalor.library.internal;

import unnamed.OptionsState;
import unnamed.ProfilerSettings;
import unnamed.SessionInfo;

public final class ProfilerOptionsInternal {

  public final Object lock;

  public OptionsState stateData;

  public SessionInfo sessionInfo;

  public ProfilerOptionsInternal(final Object lock) {
    lock.getClass();
    this.lock = lock;
    new ProfilerSettings();
  }

}
