/*
 * Runs a foreground location service for live tracking. It keeps an ongoing notification and
 * pushes locations into a subject that the injected presenter tracks. Each tracked update starts
 * the presenter's recording if the presenter reports recording and none is active. Locations
 * arrive through start commands, either as a batched location result or, on request, from the
 * injected last-location source. onCreate sets up the notification and the tracking before calling
 * startLive, and onDestroy disposes every subscription before calling stopLive.
 */
package com.syleto.squirrel.common.live

import android.annotation.SuppressLint
import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.pm.ServiceInfo
import android.location.Location
import android.os.Binder
import android.os.IBinder
import androidx.core.app.NotificationCompat
import androidx.core.app.ServiceCompat
import androidx.core.content.ContextCompat
import location.availability.LocationAvailabilityProvider
import com.syleto.squirrel.common.pushnotification.PushNotificationType
import com.google.android.gms.location.LocationResult
import app.quickstart.common.ExtraResourceIds
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.SerialDisposable
import io.reactivex.Maybe
import javax.inject.Inject
import live.InjectingLiveService
import live.LiveRecordingPresenter
import logging.Logger
import java.util.Optional
import rx.RxSchedulers
import io.reactivex.subjects.PublishSubject
import resources.BalanceChipColors
import resources.DrawableIds
import intent.util.newClearTaskIntent

class LiveService : InjectingLiveService() {
    /**
     * Optional lets an absent location still be emitted, because RxJava subjects reject null
     * values.
     */
    private val locationSubject: PublishSubject<Optional<Location>> = PublishSubject.create()
    private val binder = LiveBinder()

    private val disposables = CompositeDisposable()
    /**
     * set() disposes any previous recording subscription. Because this holder is inside
     * disposables, onDestroy ends the current recording too.
     */
    private val recordingDisposable = SerialDisposable().also { disposables.add(it) }

    /**
     * Each call builds a new notification. FLAG_CANCEL_CURRENT replaces any earlier PendingIntent
     * with the same request code.
     */
    private fun buildNotification(): Notification {
        return NotificationCompat.Builder(this, "channel_live_trip")
            .setDefaults(NotificationCompat.DEFAULT_ALL)
            .setSmallIcon(DrawableIds.notificationIcon)
            .setContentTitle(getString(ExtraResourceIds.liveNotificationTitle))
            .setOngoing(true)
            .setColor(ContextCompat.getColor(this, BalanceChipColors.notificationAccent))
            .setOnlyAlertOnce(true)
            .setPriority(NotificationCompat.PRIORITY_HIGH)
            .setContentIntent(
                PendingIntent.getActivity(
                    /* context = */ this,
                    /* requestCode = */ -10,
                    /* intent = */ newClearTaskIntent()
                        .putExtra(
                            "extra_notification_type",
                            PushNotificationType.LIVE
                        ),
                    /* flags = */ PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_IMMUTABLE
                )
            ).setAutoCancel(false).build()
    }

    // Emits every batched location, or else the last known one (which may be absent).
    private fun handleLocationResult(intent: Intent?) {
        val result = intent?.let { LocationResult.extractResult(it) }
        // For example, a result with three locations emits three items. An empty batch emits one
        // item from lastLocation, and no result at all emits a single empty Optional.
        if (result?.locations?.isNotEmpty() == true) {
            result.locations
        } else {
            listOf(result?.lastLocation)
        }.forEach { locationSubject.onNext(Optional.ofNullable(it)) }
    }

    /**
     * This runs on every location update, and keeps at most one recording subscription active
     * until onDestroy.
     */
    private fun ensureLocationEnabled() {
        // The check `isDisposed != false` is true both when nothing has been set yet (null) and
        // when the last recording completed or failed. Only those cases start a new recording.
        if (livePresenter.isRecording() && recordingDisposable.get()?.isDisposed != false) {
            recordingDisposable.set(
                livePresenter.recordingCompletable().subscribe(
                    {},
                    RxSchedulers.errorConsumer()
                )
            )
        }
    }

    /**
     * Every emission from trackLocation re-checks the recording. Errors go to the presenter's
     * ignore handler, and the subscription lasts until onDestroy.
     */
    private fun subscribeToLiveUpdates() {
        disposables.add(
            livePresenter.trackLocation(locationSubject).subscribe(
                { ensureLocationEnabled() },
                livePresenter.createIgnoreErrorHandler()
            )
        )
    }

    @SuppressLint("InlinedApi")
    fun startForegroundNotification() {
        // startForeground can throw, for example when a foreground service may not start from the
        // background. The error is logged, and the service keeps running without foreground
        // status.
        try {
            ServiceCompat.startForeground(
                this,
                -10,
                buildNotification(),
                ServiceInfo.FOREGROUND_SERVICE_TYPE_LOCATION
            )
        } catch (exception: Exception) {
            Logger.error(exception, "Foreground service blocked by ServiceStartNotAllowedException.")
        }
    }

    override fun onBind(intent: Intent): IBinder {
        return binder
    }

    override fun onCreate() {
        super.onCreate()
        // The foreground notification and the tracking subscription are in place before the
        // presenter starts live mode.
        startForegroundNotification()
        subscribeToLiveUpdates()
        livePresenter.startLive()
    }

    override fun onDestroy() {
        // Tracking and recording stop before the presenter is told to stop live mode.
        disposables.dispose()
        livePresenter.stopLive()
        stopForeground(STOP_FOREGROUND_REMOVE)
        super.onDestroy()
    }

    @SuppressLint("CheckResult")
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // Repeated on every start command. The same id means the one notification is re-posted,
        // not duplicated.
        startForegroundNotification()
        // Any other action, including the null intent of a sticky restart, is treated as a
        // possible location result.
        when (intent?.action) {
            "action_go_live" -> {
                val notificationManager =
                    getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                notificationManager.notify(-10, buildNotification())
            }
            "action_request_last_location" -> lastLocation.compose(RxSchedulers.applySchedulers()).subscribe(
                { locationSubject.onNext(Optional.of(it)) },
                livePresenter.createIgnoreErrorHandler()
            )
            else -> handleLocationResult(intent)
        }
        // START_STICKY asks the system to recreate the service after it is killed, which later
        // calls this method with a null intent.
        return START_STICKY
    }

    /**
     * Returns this service itself, so bound clients in the same process call its methods directly.
     */
    inner class LiveBinder : Binder() {
        fun getService(): LiveService = this@LiveService
    }

    @Inject
    lateinit var locationClient: LocationAvailabilityProvider

    @Inject
    lateinit var livePresenter: LiveRecordingPresenter

    /**
     * Supplies the most recent location for the request-last-location action. Each use applies
     * RxSchedulers.applySchedulers().
     */
    @Inject
    lateinit var lastLocation: Maybe<Location>
}
