/*
 * Supplies a new ConfigurationProvider on each call, separate from AppModule's.
 */
package com.syleto.tracktor.network

import com.syleto.tracktor.configuration.ConfigurationProvider

class ConfigurationModule {

    fun provideConfigurationProvider(): ConfigurationProvider = ConfigurationProvider()
}
