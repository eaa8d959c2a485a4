package com.syleto.baseapp.data;

import androidx.core.util.Pair;

import io.reactivex.exceptions.Exceptions;

import io.reactivex.Observable;
import io.reactivex.Single;

import java.util.List;
import java.util.NoSuchElementException;

import logging.Logger;


import io.reactivex.subjects.ReplaySubject;

import util.CallStacks;

/**
 * This class's main function is to provide data to the UI from a set of providers. The priority of
 * the providers depends on the order they were given to it when it was injected. The first one in
 * the list is the most prioritized.
 *
 * <p>The providers are queried in order until one of them serves a result that passes the filter.
 * If that result is {@link Cacheable}, it is also written to every cache provider placed before
 * the provider that served it.
 *
 * @param <P> - The type of providers that is managed by this provider manager.
 */
public abstract class ProviderManager<P extends Provider> {

  // Stores all the platform providers.
  private ReplaySubject<Single<javax.inject.Provider<? extends P>>> providersSubject;

  /**
   * @param platformProviders Provides a list of {@link Provider} that this Provider manager should
   *     cover.
   */
  public ProviderManager(List<javax.inject.Provider<? extends P>> platformProviders) {
    // The subject is completed once all providers are pushed, so concatenations over it terminate.
    this.providersSubject = ReplaySubject.create();

    // List order becomes priority order; the first element is asked first.
    for (javax.inject.Provider<? extends P> provider : platformProviders) {
      this.providersSubject.onNext(Single.just(provider));
    }
    this.providersSubject.onComplete();
  }

  /**
   * Caches a value in the caches received from {@link #getProviderCaches(Provider)}.
   *
   * @param elementToCache the value to cache.
   * @param originProvider the constructor of the item. used to know where to start and stop the
   *     cache chain.
   * @return an observable transferring the value cached.
   */
  private <R> Single<R> cacheResult(R elementToCache, P originProvider) {
    // Only reached after call() has checked the element is Cacheable.
    Cacheable cacheable = (Cacheable) elementToCache;
    // Each preceding cache writes the element. A fatal write error fails the Single.
    return this.<R>getProviderCaches(originProvider)
        .flatMap(
            cache ->
                cache
                    .writeToCache(cacheable.itemKey(), elementToCache)
                    .map(
                        cacheResult -> {
                          // If the error is not recoverable, we throw an error in the chain to
                          // kill
                          // the stream.
                          validateCacheResult(cache, cacheable, cacheResult);
                          // Each write re-emits the same element. When no cache precedes the
                          // origin, last() falls back to elementToCache itself.
                          return elementToCache;
                        }))
        .last(elementToCache);
  }

  /**
   * Extract from all the providers, all the {@link Provider.Cache} that come before {@code
   * originProvider} in the list.
   *
   * @param originProvider the constructor of the item. used to know where to start and stop the
   *     cache chain.
   * @return an observable of Caches..
   */
  @SuppressWarnings("unchecked")
  private <R> Observable<Provider.Cache<R>> getProviderCaches(P originProvider) {
    // The origin is matched by identity first, and writing stops there. Non-cache providers are
    // then filtered out.
    return providersSubject
        .flatMap(
            singleProvider ->
                singleProvider
                    .map(javax.inject.Provider::get) // get the providers from the singles.
                    .toObservable())
        .takeWhile(provider -> provider != originProvider)
        .filter(provider -> provider instanceof Provider.Cache)
        .map(provider -> (Provider.Cache<R>) provider)
        .doOnError(
            throwable -> {
              // Having no cache provider is an expected case. Thus, log that, but don't crash.
              if (throwable instanceof NoSuchElementException) {
                // doOnError only logs; the error still reaches subscribers.
                Logger.log("No cache providers found at %s", this.getClass().getSimpleName());
              }
            });
  }

  /**
   * Throws only when the write failed, carries a throwable, and onCacheError returns false. Any
   * other failure still lets the element through.
   */
  private <R> void validateCacheResult(
      Provider.Cache<R> cache, Cacheable cacheable, CacheResult cacheResult) {
    // If the error is not recoverable, we throw an error in the chain to kill
    // the stream.
    if (!cacheResult.isSuccess()
        && cacheResult.getThrowable() != null
        && !cache.onCacheError(cacheable.itemKey(), cacheResult.getThrowable())) {
      // if false then it is a critical error.
      throw Exceptions.propagate(cacheResult.getThrowable());
    }
  }

  /**
   * Protected interface to be used by inherited class, in order to implement the policies of cache
   * for each entity. See {@link ProviderManager} for details.
   *
   * @param callable describe where and what to call from the provider manager.
   * @param <R> result type the {@link Single} will return.
   * @return a {@link Single} that will ultimately return the requested result.
   */
  protected <R> Single<R> call(ProviderCallable<R, P> callable) {
    // Captured on the caller's thread and merged into any error below, minus some frames.
    final Throwable fakeCallStack = new Throwable();
    // Providers run one at a time in priority order. Once an item passes the filter, later
    // providers are never subscribed. An error from any provider ends the call without trying the
    // next. If none emits a passing item, firstOrError fails with NoSuchElementException.
    return getProviders()
        // concatMap queries the providers one after another.
        .concatMap(
            p ->
                callable
                    .call(p)
                    .flatMap(
                        r ->
                            // result with the provider that used it.
                            Observable.just(Pair.create(r, p)))
                    // The call is subscribed on the scheduler provided by the provider.
                    .subscribeOn(p.scheduler()))

        // Filter on the specific result validity (empty result, list size 0, etc).
        .filter(pair -> callable.filter(pair.first))
        // Only the first element that passed the filter is kept.
        .firstOrError()
        // If the element is a Cacheable, we want to cache it everywhere such as in memory, and disk
        // cache.
        .flatMap(
            pair -> {
              R elementToCache = pair.first;
              Provider originProvider = pair.second;
              // The origin is recorded before caching, so cached copies keep the source that
              // served them.
              if (elementToCache instanceof Cacheable) {
                ((Cacheable) elementToCache).dataSource(originProvider.dataSource());
                // Safe cast: the origin came from getProviders as a P.
                return cacheResult(elementToCache, (P) originProvider);
              }
              // Results that aren't Cacheable skip every cache.
              return Single.just(elementToCache);
            })
        // This keeps the fake call stack in the throwable.
        .onErrorResumeNext(
            throwable -> {
              // Every error, including no result and fatal cache writes, is rethrown with the
              // caller's stack merged in.
              return Single.error(CallStacks.mergeSkippingFrames(fakeCallStack, throwable, 3));
            });
  }

  /**
   * Same as {@link #call(ProviderCallable)} except it does not filter on the data since there is no
   * empty response when using {@link ProviderSingleNoFilterCallable}.
   */
  protected <R> Single<R> call(final ProviderSingleNoFilterCallable<R, P> providerSingleCallable) {
    // The filter always passes, so the first provider whose Single succeeds wins.
    return call(
        new ProviderCallable<R, P>() {
          @Override
          public Observable<R> call(P provider) {
            return providerSingleCallable.call(provider).toObservable();
          }

          @Override
          public boolean filter(R result) {
            return true;
          }
        });
  }

  /**
   * Same as {@link #call(ProviderCallable)}} except with a single.
   *
   * @see #call(ProviderCallable)
   */
  protected <R> Single<R> call(ProviderSingleCallable<R, P> callable) {
    // Each provider yields one value or an error. A rejected value moves on to the next provider.
    return call(
        new ProviderCallable<R, P>() {
          @Override
          public Observable<R> call(P provider) {
            return callable.call(provider).toObservable();
          }

          @Override
          public boolean filter(R result) {
            return callable.filter(result);
          }
        });
  }

  /**
   * Same as {@link #call(ProviderCallable)} except it does not filter on the data since there is no
   * empty response when using {@link ProviderCallableNoFilter}.
   */
  protected <R> Single<R> callObservable(final ProviderCallableNoFilter<R, P> providerCallable) {
    // An empty observable moves on to the next provider. Otherwise its first item is used.
    return call(
        new ProviderCallable<R, P>() {
          @Override
          public Observable<R> call(P provider) {
            return providerCallable.call(provider);
          }

          @Override
          public boolean filter(R result) {
            // no filtering here, we know responses can't be empty
            return true;
          }
        });
  }

  /**
   * javax.inject.Provider::get runs on every subscription, so each call resolves the providers again.
   */
  protected Observable<P> getProviders() {
    // Concatenating the singles emits the providers in order.
    return Single.concat(providersSubject).map(javax.inject.Provider::get);
  }
}
