/*
 * Sets up logging and error reporting when the process starts and reacts to the app moving between
 * foreground and background. onCreate stores the static instance, enables Crashlytics collection
 * outside debug builds, plants the injected log tree, installs a global RxJava error handler, then
 * runs every Initializer once a current user is found. Coming to the foreground tracks an event
 * and, with a user present, reports the user as active; going to the background only tracks an
 * event. The injected fields must be set before onCreate reads them.
 */
package com.syleto.squirrel.common;

import android.annotation.SuppressLint;

import app.analytics.AnalyticsReporter;
import app.lifecycle.Initializer;
import app.lifecycle.LifecycleApplication;
import app.user.UserProviderManager;

import com.syleto.root.CheckpointException;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.exceptions.UndeliverableException;

import java.util.Set;

import javax.inject.Inject;

import logging.Logger2;

import io.reactivex.plugins.RxJavaPlugins;

import rx.RxSchedulers;

public abstract class BaseApplication extends LifecycleApplication {
    @Inject
    Logger2.Tree logTree;
    @Inject
    UserProviderManager userSessionManager;
    @Inject
    AnalyticsReporter eventLogger;
    @Inject
    Set<Initializer> initializers;

    private static BaseApplication instance;

    @SuppressLint("CheckResult")
    @Override
    protected void onForegroundChanged(boolean isForeground) {
        if (isForeground) {
            eventLogger.trackEvent("System", "Open App");
            userSessionManager.hasCurrentUser()
                .flatMap(this::refreshSession)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(
                    loaded ->
                    // nothing
                    {
                    },
                    RxSchedulers.errorConsumer()
                );
        } else {
            eventLogger.trackEvent("System", "Leave App");
        }
    }

    /**
     * With a user it returns notifyUserActive, otherwise a Single of false so the chain still
     * completes.
     */
    private SingleSource<Boolean> refreshSession(Boolean loaded) throws Exception {
        if (loaded) {
            return userSessionManager.notifyUserActive();
        } else {
            return Single.just(loaded);
        }
    }

    protected void initCrashlytics() {
        boolean isCrashlyticsEnabled = !isDebugBuild();
        Logger2.log("initCrashlytics - %s", isCrashlyticsEnabled);
        FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(isCrashlyticsEnabled);
    }

    private void runInitializers(Boolean loaded) throws Exception {
        if (loaded) {
            for (Initializer initializer : initializers) {
                initializer.initialize();
            }
        }
    }

    @SuppressLint("CheckResult")
    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;

        initCrashlytics();

        Logger2.plant(logTree);

        RxJavaPlugins.setErrorHandler(
            t -> {
                // UndeliverableException is unwrapped first, so a checked CheckpointException
                // inside one is also dropped silently; anything else is logged.
                if (t instanceof UndeliverableException) {
                    t = t.getCause();
                }
                if (t instanceof CheckpointException
                    && ((CheckpointException) t).isChecked()) {
                    return;
                }
                Logger2.logErrorWithMessage(t, "Undeliverable exception received, not sure what to do");
            }
        );

        userSessionManager.hasCurrentUser()
            .compose(RxSchedulers.applySchedulers())
            .subscribe(
                this::runInitializers,
                RxSchedulers.errorConsumer()
            );
    }
}
