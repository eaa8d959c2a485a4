/*
 * Returns the WorkManager that WorkManagerModule.provideWorkManager obtains for the Context, and
 * throws a NullPointerException if it is null.
 */
package app.di3;

import android.content.Context;

import androidx.work.WorkManager;

import dagger.internal.Preconditions;

public final class WorkManagerProvider {
  public static WorkManager provideWorkManager(Context context) {
    return Preconditions.checkNotNullFromProvides(WorkManagerModule.INSTANCE.provideWorkManager(context));
  }
}
