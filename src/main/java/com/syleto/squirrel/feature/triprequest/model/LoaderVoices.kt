/*
 * Holds the list of Voice entries for a loader.
 */
package com.syleto.squirrel.feature.triprequest.model

data class LoaderVoices(val voices: List<Voice>)
