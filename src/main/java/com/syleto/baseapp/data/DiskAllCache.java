package com.syleto.baseapp.data;

import app.lifecycle.ApiService;

import com.nytimes.android.external.fs3.SourceAllPersister;

import com.nytimes.android.external.fs3.filesystem.FileSystemFactory;

import com.nytimes.android.external.store3.base.AllPersister;

import com.nytimes.android.external.store3.base.impl.BarCode;

import android.content.Context;

import com.google.gson.Gson;

import io.reactivex.Maybe;
import io.reactivex.Observable;

import java.io.ByteArrayInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.lang.reflect.Type;
import java.nio.charset.Charset;

import logging.Logger;

import okio.BufferedSource;
import okio.Okio;

import rx.RxSchedulers;

import util.CallStacks;

/**
 * Disk cache that, besides single elements, can also serve or delete all the objects cached under
 * a type.
 *
 * @param <R> -The objects that is going to be hold in the cache.
 */
public class DiskAllCache<R> implements Provider.CacheAll<R> {

  /**
   * JSON is written as UTF-8 and GsonSourceParser reads UTF-8, so the two must stay in sync.
   */
  private static final Charset UTF_8 = Charset.forName("UTF-8");
  private final Parser<BufferedSource, R> parser;
  private final Context context;
  private final Gson gson;
  private final AllPersister<BufferedSource, BarCode> persister;

  public DiskAllCache(Context context, Gson gson, Type type) throws IOException {
    this(
        context, gson, type, SourceAllPersister.create(FileSystemFactory.create(context.getCacheDir())));
  }

  /**
   * The persister is passed in here; the public constructor builds one over the app cache
   * directory.
   */
  DiskAllCache(
      Context context, Gson gson, Type type, AllPersister<BufferedSource, BarCode> persister)
      throws IOException {
    this.context = context;
    this.persister = persister;
    this.gson = gson;
    this.parser = new GsonSourceParser<>(gson, type);
  }

  /**
   * The whole JSON string is held in memory and handed to the persister as one source.
   */
  private static BufferedSource source(String result) {
    return Okio.buffer(
        Okio.source(new ByteArrayInputStream(result.getBytes(UTF_8))));
  }

  private BarCode toBarCode(ItemKey key) {
    return new BarCode(key.getType(), key.getKey());
  }

  @Override
  public Observable<Boolean> deleteAllFromCache(String type) {
    // Bulk delete errors become false instead of failing the stream.
    return persister.deleteAll(type).onErrorReturnItem(false);
  }

  @Override
  public boolean onCacheError(ItemKey key, Throwable throwable) {
    Logger.error(
        throwable,
        "Error caching item type %s, key %s",
        key.getType(),
        key.getKey());
    // Returning false makes ProviderManager end the call with the write error. That happens only
    // while the API service is enabled; otherwise write errors are tolerated.
    return !ApiService.getInstance(context).isWeekly();
  }

  @Override
  public Observable<R> readAllFromCache(final String type) throws FileNotFoundException {
    // Created on the caller's thread so logged errors also show where the read was requested.
    final Throwable fakeCallStack = new Throwable();
    return persister
        .readAll(type)
        .map(parser)
        .onErrorResumeNext(
            throwable -> {
              Logger.error(
                  CallStacks.mergeSkippingFrames(fakeCallStack, throwable, 0),
                  "Error reading all %s from cache",
                  type);
              // If the objects can't be read, all the objects of this type are deleted
              // so that the same error doesn't happen again.
              return (deleteAllFromCache(type).flatMap(
                  delete -> {
                    // The delete result is dropped, and failed deletes already became false. The
                    // stream ends empty either way.
                    return Observable.empty();
                  }));
            });
  }

  @Override
  public Observable<R> readFromCache(final ItemKey key) {
    final Throwable fakeCallStack = new Throwable();
    return persister
        .read(toBarCode(key))
        .map(parser)
        // Cache can fail for various reasons, but it is not a problem as the request can be
        // performed elsewhere. We return a Maybe that won't transmit anything.
        .onErrorResumeNext(
            throwable -> {
              // File not found is an expected case. No need to spam the logs with non-necessary
              // stacktrace.
              if (!(throwable instanceof FileNotFoundException)) {
                Logger.error(
                    CallStacks.mergeSkippingFrames(fakeCallStack, throwable, 0),
                    "Error reading %s from cache",
                    key);
              }
              return Maybe.empty();
            })
        .toObservable(); // transform Maybe to Observable
  }

  @Override
  public Observable<CacheResult> writeToCache(final ItemKey key, final R dataToCache) {
    // Serialization runs eagerly, before subscription. A Gson exception here is thrown directly,
    // not reported as a CacheResult.
    final String result = gson.toJson(dataToCache);
    return persister
        .write(toBarCode(key), source(result))
        .subscribeOn(RxSchedulers.io())
        .map(written -> new CacheResult(written, null))
        .onErrorReturn(CacheResult::failure)
        .toObservable();
  }
}
