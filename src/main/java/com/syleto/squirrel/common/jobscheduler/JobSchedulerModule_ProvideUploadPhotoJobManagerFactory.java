/*
 * Supplies an UploadPhotoJobManager on request. Calling get asks both providers for a fresh
 * JobManager and SharedPreferences, then passes them with the module to the static
 * provideUploadPhotoJobManager. That method builds the manager and rejects a null result. Whether
 * the JobManager is shared depends on the provider given to create.
 */
package com.syleto.squirrel.common.jobscheduler;

import android.content.SharedPreferences;

import com.syleto.squirrel.common.job.UploadPhotoJobManager;
import com.evernote.android.job.JobManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class JobSchedulerModule_ProvideUploadPhotoJobManagerFactory implements Factory<UploadPhotoJobManager> {
  private final JobSchedulerModule module;

  /**
   * This provider is resolved on every get, not once in the constructor.
   */
  private final Provider<JobManager> jobManagerProvider;

  private final Provider<SharedPreferences> prefsProvider;

  public JobSchedulerModule_ProvideUploadPhotoJobManagerFactory(
      JobSchedulerModule module, Provider<JobManager> jobManagerProvider,
      Provider<SharedPreferences> prefsProvider) {
    this.module = module;
    this.jobManagerProvider = jobManagerProvider;
    this.prefsProvider = prefsProvider;
  }

  @Override
  public UploadPhotoJobManager get() {
    return provideUploadPhotoJobManager(module, jobManagerProvider.get(), prefsProvider.get());
  }

  public static JobSchedulerModule_ProvideUploadPhotoJobManagerFactory create(
      JobSchedulerModule module, Provider<JobManager> jobManagerProvider,
      Provider<SharedPreferences> prefsProvider) {
    return new JobSchedulerModule_ProvideUploadPhotoJobManagerFactory(module, jobManagerProvider, prefsProvider);
  }

  public static UploadPhotoJobManager provideUploadPhotoJobManager(JobSchedulerModule instance,
      JobManager jobManager, SharedPreferences prefs) {
    // If the module returns null, this throws a NullPointerException with the given message.
    return Preconditions.checkNotNull(instance.provideUploadPhotoJobManager(jobManager, prefs), "Cannot return null from a non-@Nullable @Provides method");
  }
}
