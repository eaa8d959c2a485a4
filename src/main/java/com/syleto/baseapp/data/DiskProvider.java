/*
 * Adds the Provider side to DiskCache: data is tagged as DISK and, since ProviderManager
 * subscribes each call on scheduler(), disk reads run on the io scheduler.
 */
package com.syleto.baseapp.data;

import android.content.Context;

import com.google.gson.Gson;

import io.reactivex.Scheduler;

import rx.RxSchedulers;

import java.io.IOException;
import java.lang.reflect.Type;

/** Simple class to combine {@link DiskCache} with {@link Provider}. */
public abstract class DiskProvider<R> extends DiskCache<R> implements Provider {

  public DiskProvider(final Context context, final Gson gson, final Type type)
      throws IOException {
    super(context, gson, type);
  }

  @Override
  public DataSource dataSource() {
    return DataSource.DISK;
  }

  @Override
  public Scheduler scheduler() {
    return RxSchedulers.io();
  }
}
