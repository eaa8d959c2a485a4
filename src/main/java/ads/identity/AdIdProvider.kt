/*
 * Reports the device's advertising ids to the backend once Adjust has its own id. syncAdId turns
 * Adjust's callback-based Google ad id lookup into an Observable, which emits a non-empty id and
 * then completes. Each emitted id is sent through UserProviderManager along with the Adjust id,
 * the Play Store install flag and the emulator flag. The subscription runs on RxSchedulers'
 * schedulers, and nothing waits for it; errors go to the shared error consumer.
 */
package ads.identity

import android.annotation.SuppressLint
import android.content.Context
import app.user.UserProviderManager
import com.adjust.sdk.Adjust
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.Single
import logging.Logger2
import rx.RxSchedulers
import util.ImageSourceChecker

object AdIdProvider {

    @SuppressLint("CheckResult")
    fun syncAdId(context: Context, userProviderManager: UserProviderManager) {
        val currentAdId = Adjust.getAdid()
        // Only sync once Adjust has assigned its own id
        if (ImageSourceChecker.isNullOrEmpty(currentAdId)) {
            return
        }

        val adidSetter: (String) -> Single<Boolean> = { googleAdId ->
            sendAdvertisingIdEvent(
                userProviderManager = userProviderManager,
                context = context,
                googleAdId = googleAdId,
            )
        }

        Observable.create<String> { emitter ->
            requestGoogleAdId(context, emitter)
        }.flatMapSingle(adidSetter)
            .compose(RxSchedulers.applySchedulers())
            .subscribe(
                { },
                RxSchedulers.errorConsumer(),
            )
    }

    private fun requestGoogleAdId(context: Context, emitter: ObservableEmitter<String>) {
        Adjust.getGoogleAdId(context) { googleAdId ->
            emitGoogleAdId(emitter, googleAdId)
        }
    }

    private fun emitGoogleAdId(emitter: ObservableEmitter<String>, googleAdId: String) {
        if (!ImageSourceChecker.isNullOrEmpty(googleAdId)) {
            emitter.onNext(googleAdId)
            Logger2.log("GoogleAdId: $googleAdId")
        }
        // The stream completes even when the id is empty, so it ends without sending any request.
        emitter.onComplete()
    }

    private fun sendAdvertisingIdEvent(
        userProviderManager: UserProviderManager,
        context: Context,
        googleAdId: String,
    ): Single<Boolean> {
        // The Adjust id is read again at send time instead of reusing the value checked in
        // syncAdId.
        val adid = Adjust.getAdid()
        return userProviderManager.sendAdvertisingIdEvent(
            adid,
            googleAdId,
            context.isFromPlayStore(),
            isEmulator(),
        )
    }
}
