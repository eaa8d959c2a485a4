/*
 * Holds the latest config in memory as a state flow that starts as null; updateConfig replaces the
 * value, and collectors receive each new one.
 */
package app.config

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

internal class ConfigCache {

  private val mutableConfig: MutableStateFlow<ConfigData?> =
    MutableStateFlow(null)

  val config: StateFlow<ConfigData?> = mutableConfig.asStateFlow()

  fun updateConfig(config: ConfigData) = mutableConfig.update { config }
}
