/*
 * Builds the scheduling objects: a job creator tied to the app's injection component, the job
 * library's JobManager, and a photo-upload manager that wraps that JobManager together with shared
 * preferences.
 */
package com.syleto.squirrel.common.jobscheduler;

import android.content.Context;
import android.content.SharedPreferences;

import com.syleto.squirrel.common.job.UploadPhotoJobManager;
import com.evernote.android.job.JobApi;
import com.evernote.android.job.JobConfig;
import com.evernote.android.job.JobCreator;
import com.evernote.android.job.JobManager;

/**
 Provides the job scheduling dependencies.
 */
public class JobSchedulerModule {
  JobCreator provideJobCreator(Context context) {
    return new SquirrelJobCreator(JobSchedulerAppComponent.Finder.obtain(context));
  }

  JobManager provideJobManager(Context context) {
    // This must run before JobManager.create, so the WORK_MANAGER backend is already off when the
    // manager is built.
    JobConfig.setApiEnabled(JobApi.WORK_MANAGER, false);
    return JobManager.create(context);
  }

  /**
   * The JobManager passed in is the one that provideJobManager supplies.
   */
  UploadPhotoJobManager provideUploadPhotoJobManager(JobManager jobManager,
      SharedPreferences prefs) {
    return new UploadPhotoJobManager(jobManager, prefs);
  }
}
