/*
 * Keeps values of type R as JSON in the app cache directory, keyed by an ItemKey's type and key.
 * writeToCache serialises with Gson and writes on the io scheduler, reporting the outcome as a
 * CacheResult instead of an error. readFromCache parses the stored bytes with a GsonSourceParser
 * and turns any read or parse failure into an empty stream, so a missing entry completes without
 * items.
 */
package com.syleto.baseapp.data;

import app.lifecycle.ApiService;

import com.nytimes.android.external.fs3.SourcePersisterFactory;

import com.nytimes.android.external.store3.base.Persister;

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

public class DiskCache<R> implements Provider.Cache<R> {
  private static final Charset UTF_8 = Charset.forName("UTF-8");
  private final Context context;
  private final Parser<BufferedSource, R> parser;
  private final Gson gson;
  private final Persister<BufferedSource, BarCode> persister;

  public DiskCache(Context context, Gson gson, Type type) throws IOException {
    this.context = context;
    this.persister = SourcePersisterFactory.create(context.getCacheDir());
    this.gson = gson;
    this.parser = new GsonSourceParser<>(gson, type);
  }

  private static BufferedSource source(String result) {
    return Okio.buffer(
        Okio.source(new ByteArrayInputStream(result.getBytes(UTF_8))));
  }

  /**
   * The ItemKey's type and key become the BarCode's two parts, so two items collide only if both
   * match.
   */
  private BarCode toBarCode(ItemKey key) {
    return new BarCode(key.getType(), key.getKey());
  }

  @Override
  public boolean onCacheError(ItemKey key, Throwable throwable) {
    Logger.error(
        throwable,
        "Error caching item type %s, key %s",
        key.getType(),
        key.getKey());
    // Returning false makes ProviderManager fail the request; here that happens only when
    // ApiService reports isWeekly.
    return !ApiService.getInstance(context).isWeekly();
  }

  @Override
  public Observable<R> readFromCache(final ItemKey key) {
    // Created at call time so a later asynchronous error can be logged with the caller's stack
    // merged in.
    final Throwable fakeCallStack = new Throwable();
    return persister
        .read(toBarCode(key))
        .map(parser)
        // Cache can fail for various reasons, but it is not a problem as the request can be
        // performed elsewhere. We return a Maybe that won't transmit anything.
        .onErrorResumeNext(throwable -> {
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
    final String result = gson.toJson(dataToCache);
    // The JSON is encoded as UTF-8 bytes; a write error becomes CacheResult.failure, while a
    // completed write maps its boolean to the success flag.
    return persister
        .write(toBarCode(key), source(result))
        .subscribeOn(RxSchedulers.io())
        .map(written -> new CacheResult(written, null))
        .onErrorReturn(CacheResult::failure)
        .toObservable();
  }
}
