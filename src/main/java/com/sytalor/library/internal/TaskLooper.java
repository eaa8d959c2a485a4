/*
 * Gives each task its own HandlerThread, started in the constructor, with a Handler on that
 * thread's looper. Interrupt holds a monitor shared by every TaskLooper while it asks the thread
 * to quit safely and removes all pending callbacks and messages. It then drops both references and
 * marks the looper stopped. After Interrupt, getTaskHandler and getTaskLooper return null.
 */
package com.sytalor.library.internal;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import unnamed.InternalLog;

/**
 * A {@link InterruptibleTask} that has its own internal looper thread associated, with a handler
 * and a message queue.
 */
public abstract class TaskLooper extends InterruptibleTask {

  protected static final Object taskLooperMonitor = new Object();

  Handler handler;

  private HandlerThread handlerThread;

  private boolean threadLooperStopped = false;

  public TaskLooper() {
    this.handlerThread = new HandlerThread("NthTaskLooper");
    this.handlerThread.start();
    // getLooper on a started HandlerThread waits until its looper exists, so the Handler is bound
    // before the constructor returns.
    this.handler = new Handler(this.handlerThread.getLooper());
  }

  @Override
  public void
        Interrupt
      () {
    synchronized (taskLooperMonitor) {
      try {
        super.Interrupt();

        if (this.handlerThread != null) {
          this.handlerThread.quitSafely();
          this.handlerThread = null;
        }

        if (this.handler != null) {
          this.handler.removeCallbacksAndMessages(null);
          this.handler = null;
        }
      } catch (final Exception e) {
        InternalLog.logException("TaskLooper", "Interrupt", e);
      }

      // Set even when teardown threw, so isThreadLooperStopped reports true after any Interrupt
      // call.
      this.threadLooperStopped = true;
    }
  }

  public Object
        getTaskLooperMonitor
      () {
    return taskLooperMonitor;
  }

  public Handler
        getTaskHandler
      () {
    return this.handler;
  }

  public boolean
        isThreadLooperStopped
      () {
    return this.threadLooperStopped;
  }

  public Looper
        getTaskLooper
      () {
    return this.handler != null ?
           this.handler.getLooper() :
           null;
  }

}
