/*
 * Centralises RxJava 2 threading, so callers pass a transformer to compose instead of chaining
 * subscribeOn and observeOn themselves. Each transformer factory returns a new
 * SchedulerTransformer bound to Schedulers.io for subscription and to the Android main thread for
 * observation; the factories differ only in name and declared return type. errorConsumer gives
 * subscribers a ready error callback that hands throwables to Logger2.
 */
package rx;

import io.reactivex.Completable;
import io.reactivex.CompletableSource;
import io.reactivex.CompletableTransformer;
import io.reactivex.Flowable;
import io.reactivex.FlowableTransformer;
import io.reactivex.Maybe;
import io.reactivex.MaybeSource;
import io.reactivex.MaybeTransformer;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.Scheduler;
import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.SingleTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import org.reactivestreams.Publisher;

import logging.Logger2;

/**
 * The app's Rx threading: work subscribes on the io scheduler and is observed on the main thread.
 * The transformers fit every Rx type, so one call serves Observable, Single, Maybe, Completable and
 * Flowable alike.
 */
public final class RxSchedulers {

  /**
   * No instances; everything is reached statically.
   */
  private RxSchedulers() {
  }

  /** Subscribes on {@code subscribeOn} and observes on {@code observeOn}, whatever the Rx type. */
  public static final class SchedulerTransformer<T> implements ObservableTransformer<T, T>,
      SingleTransformer<T, T>, MaybeTransformer<T, T>, CompletableTransformer, FlowableTransformer<T, T> {
    private final Scheduler subscribeOn;
    private final Scheduler observeOn;

    /**
     * Package-private, so code outside rx gets a transformer only through the factory methods
     * below.
     */
    SchedulerTransformer(Scheduler subscribeOn, Scheduler observeOn) {
      this.subscribeOn = subscribeOn;
      this.observeOn = observeOn;
    }

    @Override
    public ObservableSource<T> apply(Observable<T> upstream) {
      // subscribeOn moves the subscription, and with it a cold source's work, onto subscribeOn;
      // observeOn then delivers each emission, error and completion on observeOn to everything
      // downstream.
      return upstream.subscribeOn(subscribeOn).observeOn(observeOn);
    }

    @Override
    public SingleSource<T> apply(Single<T> upstream) {
      return upstream.subscribeOn(subscribeOn).observeOn(observeOn);
    }

    @Override
    public MaybeSource<T> apply(Maybe<T> upstream) {
      return upstream.subscribeOn(subscribeOn).observeOn(observeOn);
    }

    @Override
    public CompletableSource apply(Completable upstream) {
      return upstream.subscribeOn(subscribeOn).observeOn(observeOn);
    }

    /**
     * For Flowable, observeOn buffers with its default prefetch size and honours backpressure
     * between the two schedulers.
     */
    @Override
    public Publisher<T> apply(Flowable<T> upstream) {
      return upstream.subscribeOn(subscribeOn).observeOn(observeOn);
    }
  }

  public static Scheduler io() {
    return Schedulers.io();
  }

  public static Scheduler mainThread() {
    return AndroidSchedulers.mainThread();
  }

  /**
   * Builds a new transformer on each call; T is inferred where it is passed to compose, so
   * single.compose(applySchedulers()) still yields a Single<T>.
   */
  public static <T> SchedulerTransformer<T> applySchedulers() {
    return new SchedulerTransformer<>(Schedulers.io(), AndroidSchedulers.mainThread());
  }

  public static <T> SchedulerTransformer<T> ioToMainScheduler() {
    return applySchedulers();
  }

  public static <T> SchedulerTransformer<T> applySingleSchedulers() {
    return applySchedulers();
  }

  public static <T> SchedulerTransformer<T> applyObservableSchedulers() {
    return applySchedulers();
  }

  public static <T> SchedulerTransformer<T> ioMainSchedulers() {
    return applySchedulers();
  }

  /**
   * T is inferred freely here, because the Completable apply never uses it.
   */
  public static CompletableTransformer completableIoToMain() {
    return applySchedulers();
  }

  /** Logs an error that the subscriber does not otherwise handle. */
  public static Consumer<Throwable> errorConsumer() {
    // Makes a new lambda on each call; passing it as subscribe's error callback keeps RxJava from
    // routing the error to RxJavaPlugins as OnErrorNotImplementedException.
    return throwable -> Logger2.error(throwable);
  }
}
