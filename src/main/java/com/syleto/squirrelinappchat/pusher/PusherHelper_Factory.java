/*
 * Builds PusherHelper objects for Dagger: get() reads the held Provider for an i0 of
 * SynchronousChatManager on every call and passes it to newInstance, so each call returns a new
 * PusherHelper.
 */
package com.syleto.squirrelinappchat.pusher;

import com.pusher.chatkit.SynchronousChatManager;

import dagger.internal.Factory;

import g.c.i0;

import javax.inject.Provider;

public final class PusherHelper_Factory implements Factory<PusherHelper> {
  private final Provider<i0<SynchronousChatManager>> synchronousChatManagerProvider;

  public PusherHelper_Factory(Provider<i0<SynchronousChatManager>> synchronousChatManagerProvider) {
    this.synchronousChatManagerProvider = synchronousChatManagerProvider;
  }

  @Override
  public PusherHelper get() {
    // Provider.get() runs on each request, so whether callers share one i0 depends on how that
    // provider is bound.
    return newInstance(synchronousChatManagerProvider.get());
  }

  public static PusherHelper_Factory create(Provider<i0<SynchronousChatManager>> synchronousChatManagerProvider) {
    return new PusherHelper_Factory(synchronousChatManagerProvider);
  }

  public static PusherHelper newInstance(i0<SynchronousChatManager> synchronousChatManagerObservable) {
    return new PusherHelper(synchronousChatManagerObservable);
  }
}
