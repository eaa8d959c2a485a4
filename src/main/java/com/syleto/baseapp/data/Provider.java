package com.syleto.baseapp.data;

import io.reactivex.Observable;
import io.reactivex.Scheduler;

import java.io.FileNotFoundException;

/**
 * Generic provider of data to a user of the repository.
 *
 * <p>It allows providing different data sources and serving them closest to the user(memory, disk,
 * network).
 */
public interface Provider {

  /** @return the origin of the data. */
  DataSource dataSource();

  /**
   * ProviderManager subscribes each call to this provider on this scheduler.
   */
  Scheduler scheduler();

  /** Interface implemented by any provider that also can cache some raw data. */
  interface Cache<R> {

    /**
     * Callback to notify that an error occurred on writeToCache.
     *
     * @param key A non null key of the item that was trying to be written.
     * @param throwable The error that happened during write.
     * @return false to notify {@link ProviderManager} that it should terminate the stream by
     *     throwing the error on the observable chain.
     */
    boolean onCacheError(ItemKey key, Throwable throwable);

    /**
     * The disk implementations emit nothing, rather than an error, on a miss or read failure.
     */
    Observable<R> readFromCache(ItemKey key);

    /**
     * Write failures come back as a failed CacheResult, not as an error signal.
     */
    Observable<CacheResult> writeToCache(ItemKey key, R dataToCache);
  }

  /**
   * In the case of a disk cache, it can also read or delete all the elements cached under a key.
   */
  interface CacheAll<R> extends Cache<R> {
    /**
     * The disk implementation turns delete errors into false.
     */
    Observable<Boolean> deleteAllFromCache(final String key);

    /**
     * The disk implementation deletes every item of the type when reading them fails, then
     * completes empty.
     */
    Observable<R> readAllFromCache(final String key) throws FileNotFoundException;
  }
}
