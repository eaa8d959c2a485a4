/*
 * Supplies a JobManager on request. Calling get pulls a Context and hands it to the module through
 * the static provideJobManager. Each call runs the module method again, so WORK_MANAGER is
 * switched off before every create.
 */
package com.syleto.squirrel.common.jobscheduler;

import android.content.Context;

import com.evernote.android.job.JobManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class JobSchedulerModule_ProvideJobManagerFactory implements Factory<JobManager> {
  private final JobSchedulerModule module;

  private final Provider<Context> contextProvider;

  public JobSchedulerModule_ProvideJobManagerFactory(
      JobSchedulerModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public JobManager get() {
    return provideJobManager(module, contextProvider.get());
  }

  public static JobSchedulerModule_ProvideJobManagerFactory create(
      JobSchedulerModule module, Provider<Context> contextProvider) {
    return new JobSchedulerModule_ProvideJobManagerFactory(module, contextProvider);
  }

  public static JobManager provideJobManager(JobSchedulerModule instance, Context context) {
    // A null result from the module throws a NullPointerException here rather than returning null.
    return Preconditions.checkNotNull(instance.provideJobManager(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
