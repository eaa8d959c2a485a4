package com.syleto.baseapp.data;

import io.reactivex.Single;

/**
 * Callback interface to be used in {@link ProviderManager#call(ProviderSingleCallable)}.
 *
 * @param <R> - the result returned by the Provider.
 * @param <P> - The type Provider that is managed by this provider manager.
 */
public interface ProviderSingleCallable<R, P extends Provider> {

  /**
   * A filter applied to the result of {@link #call(Provider)}. If this method returns false for the
   * result, then the next priority {@link Provider} will be called.
   *
   * @see #call(Provider)
   */
  boolean filter(R result);

  /**
   * Call a Provider and return the result to the user.
   *
   * @param provider {@link Provider} should return a {@link Single}.
   */
  Single<R> call(P provider);
}
