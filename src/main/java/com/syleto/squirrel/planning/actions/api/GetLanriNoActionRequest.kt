/*
 * Carries the lanriNo ids whose actions are being requested.
 */
package com.syleto.squirrel.planning.actions.api

data class GetLanriNoActionRequest(val lanriNoIds: List<String>)
