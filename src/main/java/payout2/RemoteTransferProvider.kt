/*
 * Subclass of BasePayoutProvider that answers requestPayout locally, while addBankAccount still
 * reaches the network through the inherited code. It keeps two mutable flags and a fixed list of
 * disabled-transfer reasons, each paired with a display message.
 */
package payout2

import android.content.Context
import app.format.GsonFactory
import com.syleto.squirrelpayment.payout.model.RemoteDisabledTransferReason
import com.syleto.squirrelpayment.payout.model.RemoteDisabledTransferReasonType
import io.reactivex.Observable
import session.UserTokenRepository

class RemoteTransferProvider(
    userTokenNetProvider: UserTokenRepository,
    payoutEdgeService: PayoutEdgeService,
    private val context: Context
) : BasePayoutProvider(userTokenNetProvider, payoutEdgeService) {

    private val remoteReturnGson by lazy {
        GsonFactory.create()
    }

    private var transferEnabled = true
    private var transferBlocked = false

    /**
     * Sets transferEnabled back to true and transferBlocked to false, then emits a single Unit and
     * completes; the idempotency key is sent nowhere. Because one item is emitted,
     * PayoutManager.requestTransfer still applies its two-second minimum wait.
     */
    override fun requestPayout(idempotencyKey: String): Observable<Unit> {
        transferEnabled = true
        transferBlocked = false
        return Observable.just(Unit)
    }

    companion object {
        /**
         * One entry per reason type, then a final entry whose type is null but which still carries
         * a message.
         */
        private val DISABLED_REASONS = listOf(
            RemoteDisabledTransferReason(
                RemoteDisabledTransferReasonType.MINIMUM_AMOUNT_NOT_REACHED,
                "Solde minimum à atteindre avant le prochain transfert: 10,00 €"
            ),
            RemoteDisabledTransferReason(RemoteDisabledTransferReasonType.IDENTITY_CHECK_REQUIRED, "In order to withdraw, please verify your identity"),
            RemoteDisabledTransferReason(RemoteDisabledTransferReasonType.EMAIL_CHECK_REQUIRED, "In order to withdraw, please verify your email"),
            RemoteDisabledTransferReason(RemoteDisabledTransferReasonType.KYC_CHECK_REQUIRED, "In order to withdraw, please verify some of your personal information."),
            RemoteDisabledTransferReason(RemoteDisabledTransferReasonType.KYC_CHECK_IN_PROGRESS, "Vos informations sont en cours de traitement…"),
            RemoteDisabledTransferReason(null, "Unsupported reason type explanation with a quite long value that will probably end up on multiple lines, right?")
        )
    }
}
