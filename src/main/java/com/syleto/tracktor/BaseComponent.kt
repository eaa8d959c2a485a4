/*
 * Declares injection entry points for a TracktorClient and a ConfigurationDownloader.
 */
package com.syleto.tracktor

import com.syleto.tracktor.configuration.ConfigurationDownloader

interface BaseComponent {

  fun inject(tracktorClient: TracktorClient)

  fun inject(configurationDownloader: ConfigurationDownloader)
}
