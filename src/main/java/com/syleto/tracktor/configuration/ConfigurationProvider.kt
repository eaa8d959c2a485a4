/*
 * Holds one TracktorConfiguration in memory, starting from the defaults; saving replaces it for
 * all later reads.
 */
package com.syleto.tracktor.configuration

open class ConfigurationProvider {

  var configuration = TracktorConfiguration()

  fun provideConfiguration() = configuration

  fun saveConfiguration(configuration: TracktorConfiguration) {
    this.configuration = configuration
  }
}
