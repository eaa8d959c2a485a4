/*
 * Starts the application process. In the isIxsafenProcess process it only initialises Firebase.
 * Elsewhere it injects its dependencies, then installs logging, may enable strict mode, tags the
 * crash session, creates five notification channels, initialises the injected SDK managers, Braze
 * and analytics, sets the logger and runs the clone check. It also builds WorkManager's
 * configuration from the injected worker factory. Every setup step reads injected fields, so
 * super.onCreate must come first.
 */
package com.syleto.squirrel;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Color;
import android.os.StrictMode;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.work.Configuration;

import analytics.tracktor.TracktorInitializer;

import com.braze.support.BrazeLogger;
import com.braze.ui.inappmessage.BrazeInAppMessageManager;
import com.syleto.home.BottomBarActivity;
import com.syleto.squirrel.common.CrashlyticsTree;
import com.syleto.squirrel.common.braze.CustomInAppMessageManagerListener;
import com.google.firebase.FirebaseApp;
import com.ixsafen.android.sdk.capture.Ixsafen;

import app.network3.AppConfiguration;
import app.network3.ValidationUtilsKt;

import app.didomi.DidomiSdkManager;

import fraud.CloneDetector;

import logging.DebugLogger;
import logging.LogcatHandler;

import logging2.DelegatingLogger;

import app.tripdetails.meetingpoint.BottomBarActivityHolder;

import androidx.hilt.work.HiltWorkerFactory;

import app.quickstart.common.ExtraResourceIds;

/**
 * Implementing Configuration.Provider lets WorkManager, when it is initialised on demand, take its
 * configuration from getWorkManagerConfiguration.
 */
public class MainApp extends BaseApplication implements Configuration.Provider {

    /**
     * Every injected field is null until super.onCreate() returns, and stays null in the Ixsafen
     * process, where super.onCreate() is never called.
     */
    AppConfiguration appComponent;
    LogcatHandler firebaseInitializer;
    TracktorInitializer analyticsTracker;
    CrashlyticsTree sessionManager;
    DidomiSdkManager pushManager;
    String sessionToken;
    HiltWorkerFactory crashReporter;
    CloneDetector appStartupTasks;
    CustomInAppMessageManagerListener brazeComponent;

    /**
     * Only delegates to the parent. No injected field may be used here, because attachBaseContext
     * runs before onCreate.
     */
    @Override
    protected void attachBaseContext(@NonNull Context base) {
        super.attachBaseContext(base);
    }

    @Override
    public boolean isDebugEnabled() {
        // Throws NullPointerException if called before injection or in the isIxsafenProcess
        // process, since appComponent is null there.
        return appComponent.isDebug();
    }

    @Override
    public boolean isConfigurationInvalid() {
        return ValidationUtilsKt.isNotValid(appComponent);
    }

    @Override
    public void onCreate() {
        // In the Ixsafen SDK's process only Firebase is initialised. Injection and all setup below
        // are skipped, so no field of this class may be used there.
        if (Ixsafen.Companion.isIxsafenProcess(this)) {
            FirebaseApp.initializeApp(this);
        } else {
            // Must come first: it runs BaseApplication's injection, and every later line
            // dereferences or passes on injected fields.
            super.onCreate();
            firebaseInitializer.install();
            // Strict mode needs both the debug flag and the configuration's own switch.
            if (isDebugEnabled() && appComponent.shouldEnableStrictMode()) {
                enableStrictMode();
            }

            sessionManager.setUserId(sessionToken);

            // Channels are created on every start. Recreating a channel with an existing id does
            // not reset it, because Android then updates little beyond its name and description.
            // Edits here to importance, lights or vibration therefore reach only new installs or
            // deleted channels.
            createNotificationChannels();

            BottomBarActivityHolder.setBottomBarActivity(BottomBarActivity.class);

            pushManager.initialize(this);

            setupBraze();

            analyticsTracker.start(getApplicationContext(), null);

            DelegatingLogger.INSTANCE.setLogger(new DebugLogger());
            // Runs after every other step, so a cloned install still goes through full setup
            // before killIfCloned acts.
            appStartupTasks.killIfCloned();
        }
    }

    @NonNull
    @Override
    public Configuration getWorkManagerConfiguration() {
        // Needs crashReporter to be injected, so WorkManager must not request this configuration
        // in the isIxsafenProcess process. The INFO level hides WorkManager's verbose and debug
        // messages.
        return new Configuration.Builder()
                .setWorkerFactory(crashReporter)
                .setMinimumLoggingLevel(Log.INFO)
                .build();
    }

    private void createNotificationChannels() {
        final NotificationManager notificationManager =
                (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

        // getSystemService may return null; then no channel is created and startup carries on.
        if (notificationManager != null) {

            // Create channel to show notifications.
            final String channelId1 = "channel_new_trip_request";
            NotificationChannel channelBralaNex = new NotificationChannel(
                    channelId1,
                    getString(ExtraResourceIds.channelBralaNexName),
                    NotificationManager.IMPORTANCE_HIGH);

            // Configure the channel: Set the notification's LED color & badges.
            channelBralaNex.enableLights(true);
            channelBralaNex.setLightColor(Color.RED);
            channelBralaNex.canShowBadge();
            channelBralaNex.setShowBadge(true);

            // Vibration pattern
            long[] vibPattern =
                    {100L, 200L, 300L, 400L, 500L, 400L, 300L, 200L, 400L};
            // vibPattern alternates wait and buzz durations in milliseconds. It starts with a 100
            // ms wait, then 200 on, 300 off, 400 on, 500 off, 400 on, 300 off, 200 on and 400 off,
            // 2800 ms in total.
            channelBralaNex.enableVibration(true);
            channelBralaNex.setVibrationPattern(vibPattern);

            notificationManager.createNotificationChannel(channelBralaNex);

            // Create channel to show notifications.
            final String channelId2 = "channel_live_trip";
            // Only the name and importance are set here, so lights, badge and vibration keep the
            // channel defaults.
            NotificationChannel channelMibeRen = new NotificationChannel(
                    channelId2,
                    getString(ExtraResourceIds.channelMibeRenName),
                    NotificationManager.IMPORTANCE_HIGH);
            notificationManager.createNotificationChannel(channelMibeRen);

            // Create channel to show notifications.
            final String channelId3 = "channel_confirmations";
            NotificationChannel channelConfirmations = new NotificationChannel(
                    channelId3,
                    getString(ExtraResourceIds.channelConfirmationsName),
                    NotificationManager.IMPORTANCE_HIGH);
            channelConfirmations.canShowBadge();
            channelConfirmations.setShowBadge(true);
            notificationManager.createNotificationChannel(channelConfirmations);

            // Create channel to show notifications.
            final String channelId4 = "channel_cancellations";
            NotificationChannel channelCancellations = new NotificationChannel(
                    channelId4,
                    getString(ExtraResourceIds.channelCancellationsName),
                    NotificationManager.IMPORTANCE_HIGH);
            channelCancellations.canShowBadge();
            channelCancellations.setShowBadge(true);
            notificationManager.createNotificationChannel(channelCancellations);


            // Create channel to show notifications.
            final String channelId5 = "channel_info";
            // The only channel at default importance; the other four use high.
            NotificationChannel channelInfo = new NotificationChannel(
                channelId5,
                getString(ExtraResourceIds.channelInfoName),
                NotificationManager.IMPORTANCE_DEFAULT);
            notificationManager.createNotificationChannel(channelInfo);
        }
    }

    private void enableStrictMode() {
        if (isDebugEnabled()) {
            StrictMode.ThreadPolicy.Builder policyBuilder = new StrictMode.ThreadPolicy.Builder()
                    .detectDiskWrites()
                    .detectNetwork();

            policyBuilder.detectResourceMismatches();
            policyBuilder.detectUnbufferedIo();

            // penaltyDeath crashes the app on the first violation after logging it. The policy
            // covers only the thread that runs onCreate, the main thread.
            policyBuilder.penaltyLog().penaltyDeath();

            StrictMode.setThreadPolicy(policyBuilder.build());
        }
    }

    private void setupBraze() {
        // Integer.MAX_VALUE lies above every Android log priority, so Braze logs nothing when
        // debug is off.
        int brazeLogLevel = isDebugEnabled() ? Log.VERBOSE : Integer.MAX_VALUE;
        BrazeLogger.setLogLevel(brazeLogLevel);
        BrazeInAppMessageManager.getInstance().setCustomInAppMessageManagerListener(brazeComponent);
    }
}
