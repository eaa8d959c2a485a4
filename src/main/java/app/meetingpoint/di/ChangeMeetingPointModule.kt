/*
 * Dagger module that provides a MeetingPointMarkerManager built from the injected GeoMath and a
 * MeetingPointMarkerFactory that this same module supplies. Both bindings are @Reusable, so Dagger
 * may reuse instances.
 */
package app.meetingpoint.di

import dagger.Module
import dagger.Provides
import dagger.Reusable
import app.geo.GeoMath
import meetingpoint.map.MeetingPointMarkerFactory
import meetingpoint.map.MeetingPointMarkerManager

@Module
class ChangeMeetingPointModule(){
    @Provides
    @Reusable
    fun provideChangeMeetingPoint(geoUtil: GeoMath, changeMeetingPointMarkerFactory: MeetingPointMarkerFactory): MeetingPointMarkerManager
            =   MeetingPointMarkerManager(geoUtil,changeMeetingPointMarkerFactory)

    @Provides
    @Reusable
    fun provideChangeMeetingPointMarkerFactory(): MeetingPointMarkerFactory = MeetingPointMarkerFactory()
}
