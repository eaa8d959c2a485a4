/*
 * Supplies a JobCreator on request. Calling get pulls a Context from the provider and passes it,
 * with the held module, to the static provideJobCreator, which calls the module. Each get builds a
 * new SquirrelJobCreator, and create only wraps the constructor.
 */
package com.syleto.squirrel.common.jobscheduler;

import android.content.Context;

import com.evernote.android.job.JobCreator;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class JobSchedulerModule_ProvideJobCreatorFactory implements Factory<JobCreator> {
  private final JobSchedulerModule module;

  private final Provider<Context> contextProvider;

  public JobSchedulerModule_ProvideJobCreatorFactory(
      JobSchedulerModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public JobCreator get() {
    return provideJobCreator(module, contextProvider.get());
  }

  public static JobSchedulerModule_ProvideJobCreatorFactory create(
      JobSchedulerModule module, Provider<Context> contextProvider) {
    return new JobSchedulerModule_ProvideJobCreatorFactory(module, contextProvider);
  }

  public static JobCreator provideJobCreator(JobSchedulerModule instance, Context context) {
    // If the module returns null, checkNotNull throws a NullPointerException with this message
    // instead of handing null onward.
    return Preconditions.checkNotNull(instance.provideJobCreator(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
