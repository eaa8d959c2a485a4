package com.syleto.baseapp.data;

import io.reactivex.Observable;

/**
 * Callback interface to be used in {@link ProviderManager#call(ProviderCallable)}.
 *
 * @param <R> - the result returned by the Provider.
 * @param <P> - The type Provider that is managed by this provider manager.
 */
public interface ProviderCallable<R, P extends Provider> {

  /**
   * A filter applied on the objects a Provider emits. If this method returns false, the object is
   * skipped and the next Provider is used.
   */
  boolean filter(R result);

  /**
   * Call a Provider and return the result to the user.
   *
   * @param provider {@link Provider} should return an observable.
   */
  Observable<R> call(P provider);
}
