package app.di3;

import android.content.Context;

/**
 * Delegates to the shared WorkManagerModule instance and keeps no state of its own.
 */
public final class WorkManagerProvider implements En.c_2<androidx.work.D_2> {
  public static androidx.work.D_2 provideWorkManager(Context context) {
    return En.e_2.d(WorkManagerModule.INSTANCE.provideWorkManager(context));
  }
}
