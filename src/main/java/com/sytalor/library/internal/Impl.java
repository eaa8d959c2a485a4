/*
 * Holds process-wide static state for the native bridge and loads the native library when the
 * class is initialized. Tracker state and options state are each replaced under their own lock.
 * createInternalOptions reads each under that same lock to fill a ProfilerOptionsInternal, which
 * receives optionsLock as its lock.
 */
package com.sytalor.library.internal;

import android.content.Context;

import com.sytalor.library.Listener;

import unnamed.InternalLog;
import unnamed.NativeLibraryLoader;
import unnamed.OptionsState;
import unnamed.ProfilerSettings;
import unnamed.TrackerState;

/** Utility class to keep Daredevil state known by this JNI bridge. */
public abstract class Impl {

  // Loads the native library through the loader, falling back to System.loadLibrary.
  static {
    try {
      // Reflection on ActivityThread supplies the Context the loader needs, since a static
      // initializer has none; any exception here falls back to System.loadLibrary.
      NativeLibraryLoader.load((Context) Class.forName("android.app.ActivityThread").getDeclaredMethod("currentApplication", null)
          .invoke(null, null), "daredevil");
    } catch (Exception e) {
      InternalLog.logMessageWithCause("libraryLoader", "loadLibrary", "ReLinker failed to load library.", e);
      try {
        System.loadLibrary("daredevil");
      } catch (UnsatisfiedLinkError linkError) {
        // A link error is only logged, so initialization completes, and calls to native methods
        // such as nativeSetLogLevel would then throw UnsatisfiedLinkError.
        InternalLog.logMessage("libraryLoader", "loadLibrary",
            "System failed to load library. " + linkError.getClass().getName() + ": " + linkError.getMessage());
      }
    }
  }

  public static final Object optionsLock = new Object();

  public static final Object stateLock = new Object();

  public static Listener listener = null;

  public static Context appContext = null;

  public static int logLevel;

  public static Session session = null;

  public static TrackerState trackerState = null;

  public static OptionsState optionsState = null;

  public static void resetTrackerState() {
    synchronized (stateLock) {
      Impl.trackerState = new TrackerState();
    }
  }

  public static void resetOptionsState() {
    synchronized (optionsLock) {
      Impl.optionsState = new OptionsState();
    }
  }

  public  static ProfilerOptionsInternal createInternalOptions(
      final ProfilerSettings fromOptions) {
    final ProfilerOptionsInternal internalOptions = new ProfilerOptionsInternal(optionsLock);

    // Either field may still be null if its reset method has not run, and the options then receive
    // null for it.
    synchronized (stateLock) {
      internalOptions.sessionInfo = Impl.trackerState;

      // Dereferences fromOptions so that a null argument throws NullPointerException; nothing else
      // is taken from it.
      fromOptions.getClass();
    }

    synchronized (optionsLock) {
      internalOptions.stateData = Impl.optionsState;
    }

    return internalOptions;
  }

  private static native int nativeSetLogLevel(final int logLevel);

}
