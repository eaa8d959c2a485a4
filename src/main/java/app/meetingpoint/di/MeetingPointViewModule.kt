/*
 * Dagger module that binds ChangeMeetingPointListener to MeetingPointNavigatorImpl, created from
 * the injected Context. @Reusable lets Dagger share that instance.
 */
package app.meetingpoint.di

import android.content.Context
import dagger.Module
import dagger.Provides
import dagger.Reusable
import app.tripdetails.meetingpoint.ChangeMeetingPointListener
import com.syleto.squirrel.meetingpoint.MeetingPointNavigatorImpl

@Module
class MeetingPointViewModule() {

    @Provides
    @Reusable
    fun provideMeetingPointView(context: Context): ChangeMeetingPointListener {
        return MeetingPointNavigatorImpl(context)
    }
}
