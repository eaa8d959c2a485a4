package com.syleto.squirrel.common.jobscheduler;

import android.content.Context;

import com.syleto.squirrel.common.ComponentProvider;
import com.syleto.squirrel.common.job.LocationJob;
import com.syleto.squirrel.common.job.NextLiveTimeJob;
import com.syleto.squirrel.common.job.RefreshJob;
import com.syleto.squirrel.common.job.SyncJob;
import com.syleto.squirrel.common.job.UploadJob;

/**
 * Injects dependencies into the jobs created by {@link SquirrelJobCreator}.
 */
public interface JobSchedulerAppComponent {

  void inject(NextLiveTimeJob job);

  void inject(RefreshJob job);

  void inject(SyncJob job);

  void inject(LocationJob job);

  void inject(UploadJob uploadJob);

  /**
   * Looks up the {@link JobSchedulerAppComponent} from the application context.
   */
  class Finder {

    public static JobSchedulerAppComponent obtain(Context context) {
      // The cast assumes the component that ComponentProvider returns for the application context
      // also implements this interface; otherwise a ClassCastException is thrown.
      return (JobSchedulerAppComponent) ComponentProvider.get(context.getApplicationContext());
    }

  }
}
