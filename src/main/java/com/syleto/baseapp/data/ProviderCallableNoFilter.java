package com.syleto.baseapp.data;

import io.reactivex.Observable;

/** It simply returns the Observable without putting any filter on it. */
public interface ProviderCallableNoFilter<R, P extends Provider> {

  /**
   * Every emitted item is accepted, so the first item from the highest-priority non-empty provider
   * wins.
   */
  Observable<R> call(P provider);
}
