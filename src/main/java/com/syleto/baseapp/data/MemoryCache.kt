package com.syleto.baseapp.data

import com.nytimes.android.external.cache3.Cache
import com.nytimes.android.external.cache3.CacheBuilder
import io.reactivex.Maybe
import io.reactivex.Observable
import kotlin.time.Duration
import kotlin.time.TimeSource

/**
 * Memory cache implementation that stores the result in memory for a specified amount of time
 */
abstract class MemoryCache<R : Any> : Provider.Cache<R> {

    /**
     * Entries have no size or time bound of their own; one shared mark decides expiry for every
     * key.
     */
    private val cache: Cache<ItemKey, Maybe<R>> = CacheBuilder.newBuilder().build();

    /**
     * Volatile so that a mark moved by a write is seen by reads on other threads.
     */
    @Volatile private var expirationMark: TimeSource.Monotonic.ValueTimeMark;

    private val clock: TimeSource.Monotonic = TimeSource.Monotonic;

    init {
        expirationMark = clock.markNow();
    }

    /**
     * @return how long cached results stay valid after a write
     */
    abstract fun expirationDuration(): Duration;

    override fun readFromCache(itemKey: ItemKey): Observable<R> {
        val cached = cache.getIfPresent(itemKey) ?: Maybe.empty()

        // Expiry is checked lazily when the Maybe emits; an expired entry is removed and completes
        // empty.
        return cached.filter {
            if (expirationMark.hasPassedNow()) {
                cache.invalidate(itemKey)
                false
            } else {
                true
            }
        }.toObservable()
    }

    /**
     * Each write sets the mark to one duration from now.
     */
    override fun writeToCache(key: ItemKey, result: R): Observable<CacheResult> {
        // We update the expiration mark
        expirationMark = clock.markNow() + expirationDuration();
        // We update the cache
        cache.put(key, Maybe.just(result));
        return Observable.just(CacheResult(true, null));
    }

    override fun onCacheError(key: ItemKey, throwable: Throwable): Boolean {
        return false; // We return false - we don't handle either read or write errors
    }
}
