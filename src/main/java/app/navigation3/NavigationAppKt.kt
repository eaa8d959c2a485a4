/*
 * Maps each navigation app to its label resource ID; the exhaustive when needs a branch for every
 * constant.
 */
package app.navigation3

import app.quickstart.common.ExtraResourceIds

fun NavigationApp.getLabelRes(): Int = when (this) {
    NavigationApp.GOOGLE_MAPS -> ExtraResourceIds.googleMapsLabel
    NavigationApp.WAZE -> ExtraResourceIds.wazeLabel
}
