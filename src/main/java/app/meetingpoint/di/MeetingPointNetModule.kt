/*
 * Dagger bindings for meeting-point networking. Retrofit creates MeetingPointEdgeService, which is
 * combined with the user token repository into MeetingPointRemoteDataSource. The manager then
 * receives a one-element list wrapping that data source.
 */
package app.meetingpoint.di

import dagger.Module
import dagger.Provides
import dagger.Reusable
import meetingpoint.network.MeetingPointEdgeService
import meetingpoint.network.MeetingPointProviderManager
import meetingpoint.network.MeetingPointRemoteDataSource
import retrofit2.Retrofit
import session.UserTokenRepository
import javax.inject.Provider

@Module
class MeetingPointNetModule() {

    @Provides
    fun provideMeetingPointNetProvider(userTokenNetProvider: UserTokenRepository, meetingPointEdgeService: MeetingPointEdgeService): MeetingPointRemoteDataSource =
            MeetingPointRemoteDataSource(userTokenNetProvider, meetingPointEdgeService)

    @Provides
    @Reusable
    fun provideMeetingPointProvider(meetingPointNetProvider: Provider<MeetingPointRemoteDataSource>): MeetingPointProviderManager = MeetingPointProviderManager(listOf(meetingPointNetProvider))

    @Provides
    fun provideMeetingPointEdgeService(retrofit: Retrofit): MeetingPointEdgeService = retrofit.create(MeetingPointEdgeService::class.java)
}
