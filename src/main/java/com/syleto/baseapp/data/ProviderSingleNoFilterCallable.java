package com.syleto.baseapp.data;

import io.reactivex.Single;

/** It does not filter the {@link ProviderManager#call(ProviderSingleNoFilterCallable)} result. */
public interface ProviderSingleNoFilterCallable<R, P extends Provider> {

  /**
   * The first provider's successful value is used as is, and an error ends the call.
   */
  Single<R> call(P provider);
}
