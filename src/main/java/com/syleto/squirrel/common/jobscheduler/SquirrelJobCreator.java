/*
 * Maps a tag from the job library to a new job instance, and injects its dependencies through the
 * component before returning it. Four NextLiveTimeJob tags share one class, and each other class
 * matches its own TAG constant. An unknown or null tag yields null.
 */
package com.syleto.squirrel.common.jobscheduler;

import com.syleto.squirrel.common.job.LocationJob;
import com.syleto.squirrel.common.job.NextLiveTimeJob;
import com.syleto.squirrel.common.job.RefreshJob;
import com.syleto.squirrel.common.job.SyncJob;
import com.syleto.squirrel.common.job.UploadJob;
import com.evernote.android.job.Job;
import com.evernote.android.job.JobCreator;

import java.util.Objects;

public final class SquirrelJobCreator implements JobCreator {

  /**
   * Four seconds, given in milliseconds.
   */
  public static final int BACKOFF_INITIAL_DELAY_MS = 4000;

  private final JobSchedulerAppComponent component;

  public SquirrelJobCreator(JobSchedulerAppComponent component) {
    this.component = component;
  }

  @Override public Job create(String tag) {
    Job job = null;

    // Objects.equals lets a null tag fall through every branch without throwing.
    if (Objects.equals(tag, "NextLiveTimeJob::ExactStart")
        || Objects.equals(tag, "NextLiveTimeJob::ExactEnd")
        || Objects.equals(tag, "NextLiveTimeJob::ExactCheck")
        || Objects.equals(tag, "NextLiveTimeJob::LastLocation")) {
      NextLiveTimeJob nextLiveTimeJob = new NextLiveTimeJob();
      job = nextLiveTimeJob;
      // Injection happens before return, so the library never receives a job whose fields are
      // still unset.
      component.inject(nextLiveTimeJob);
    } else if (Objects.equals(tag, RefreshJob.TAG)) {
      RefreshJob refreshJob = new RefreshJob();
      job = refreshJob;
      component.inject(refreshJob);
    } else if (Objects.equals(tag, SyncJob.TAG)) {
      SyncJob syncJob = new SyncJob();
      job = syncJob;
      component.inject(syncJob);
    } else if (Objects.equals(tag, LocationJob.TAG)) {
      LocationJob locationJob = new LocationJob();
      job = locationJob;
      component.inject(locationJob);
    } else if (Objects.equals(tag, UploadJob.TAG)) {
      UploadJob uploadJob = new UploadJob();
      job = uploadJob;
      component.inject(uploadJob);
    }

    // A null result tells the library this creator does not handle the tag.
    return job;
  }
}
