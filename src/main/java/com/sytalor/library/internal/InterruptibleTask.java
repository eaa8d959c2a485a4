package com.sytalor.library.internal;

import com.google.protobuf.InvalidProtocolBufferException;

import nth.protobuf.common.ConfigurationOuterClass$Configuration;

/**
 * A {@link JavaTask} that can be interrupted.
 */
public abstract class InterruptibleTask extends JavaTask {

  public final void
        setupWithConfigData
      (final ProfilerOptionsInternal options,
       final byte[] configurationData)
      throws InvalidProtocolBufferException {
    // Malformed bytes throw InvalidProtocolBufferException here, so setupWithConfig is not
    // reached.
    final ConfigurationOuterClass$Configuration configuration =
        ConfigurationOuterClass$Configuration.parseFrom(configurationData);

    // setupWithConfig is a no-op unless a subclass overrides it.
    setupWithConfig(options, configuration);
  }

  /**
   * Initializes this {@link JavaTask} with a configuration.
   *
   *
   * @param options Internal options instance with current library state
   * @param config Configuration from service
   */
  public void
        setupWithConfig
      (final ProfilerOptionsInternal options,
       final ConfigurationOuterClass$Configuration config) { }

  /** Interrupts this {@link JavaTask}. */
  public void
        Interrupt
      () { }

  /**
   * No-op by default; subclasses override it to finish their work.
   */
  public void
        Finish
      () { }

}
