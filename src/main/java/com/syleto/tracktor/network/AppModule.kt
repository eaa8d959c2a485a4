/*
 * Hands out the user and configuration providers; the locale provider is the shared singleton,
 * while the other two are new instances on each call.
 */
package com.syleto.tracktor.network

import com.syleto.tracktor.configuration.ConfigurationProvider
import com.syleto.tracktor.user.UserInformationProvider
import com.syleto.tracktor.user.UserLocaleProvider

class AppModule {

    fun provideConfigurationProvider(): ConfigurationProvider = ConfigurationProvider()

    fun provideUserInformationProvider(): UserInformationProvider = UserInformationProvider()

    fun provideUserLocaleProvider(): UserLocaleProvider = UserLocaleProvider.instance
}
