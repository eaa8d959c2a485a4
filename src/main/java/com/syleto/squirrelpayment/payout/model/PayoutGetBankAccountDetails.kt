/*
 * Bundles balance, transfer information and an optional bank account into one cacheable item.
 * Every instance returns the same item key, and the data source is assigned after construction
 * through the setter; reading it before that throws because the field is lateinit.
 */
package com.syleto.squirrelpayment.payout.model

import com.syleto.baseapp.data.Cacheable
import com.syleto.baseapp.data.DataSource
import com.syleto.baseapp.data.ItemKey

internal val payoutBankDetailsItemKey = ItemKey("PayoutGetBankAccountDetails", "user-payout-details")

data class PayoutGetBankAccountDetails(
    val balance: UserAccountBalance,
    val transfer: UserTransferInformation,
    val bankAccount: UserBankAccount?
) : Cacheable {
    private lateinit var dataSource: DataSource

    override fun dataSource(): DataSource = dataSource

    override fun dataSource(dataSource: DataSource) {
        this.dataSource = dataSource
    }

    override fun itemKey(): ItemKey = payoutBankDetailsItemKey
}
