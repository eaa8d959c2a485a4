/*
 * Builds a CarpoolHomeView by passing the given context and TabBarAnalytics straight to its
 * constructor, with nothing else added.
 */
package app.home.factory

import app.home.CarpoolHomeView
import android.content.Context
import app.tabbar.TabBarAnalytics

class TrackerFactory {
    fun createTracker(context: Context, homeTracker: TabBarAnalytics): CarpoolHomeView {
        return CarpoolHomeView(context, homeTracker)
    }
}
