/*
 * Bundles the client-version policy, mitevan settings, app links and an optional voucher, and
 * answers update and scheduling checks. Instances are immutable: the with* methods return changed
 * copies. Both update checks compare currentClientVersion, so it must hold the running build's
 * number, which withCurrentClientVersion sets.
 */
package com.syleto.squirrel.base.data.serviceconfig.data

import com.syleto.android.localdatetime.LocalDateTime

import common.coroutines.ApiMarker

@ApiMarker
data class ServiceConfig(
    val latestClientVersion: ClientVersion,
    val mandatoryClientVersion: ClientVersion,
    val currentClientVersion: Int,
    val mitevan: MiteVanConfig,
    val appUrls: AppUrls?,
    // The driver offer's voucher, when the service runs one (the payment details' voucher screen shows it).
    val totalVoucher: TotalVoucher? = null
) {
    /**
     * For example, current 40 and latest 42 gives true, while equal versions give false.
     */
    fun isClientVersionUpdateRecommended() =
        currentClientVersion < latestClientVersion.android

    fun isClientVersionUpdateRequired() =
        currentClientVersion < mandatoryClientVersion.android

    fun withDefaultAppUrls() =
        copy(appUrls = AppUrls())

    fun withCurrentClientVersion(currentClientVersion: Int) =
        copy(currentClientVersion = currentClientVersion)

    /**
     * Compares epoch milliseconds with the device clock, so only strictly future times pass.
     */
    fun isValidDateTimeForTripSchedule(dateTime: LocalDateTime) =
        dateTime.toDate().time > System.currentTimeMillis()

    companion object {

        @JvmStatic
        fun createDefault(): ServiceConfig {
            // Every version here is -1, so neither update check fires; mitevan is off and
            // totalVoucher stays null.
            return ServiceConfig(
                latestClientVersion = ClientVersion.createEmpty(),
                mandatoryClientVersion = ClientVersion.createEmpty(),
                currentClientVersion = -1,
                mitevan = MiteVanConfig(false, "", ""),
                appUrls = AppUrls()
            )
        }

        @JvmStatic
        fun createWithCustomVersion(latest: Int, mandatory: Int, current: Int): ServiceConfig {
            return ServiceConfig(
                latestClientVersion = ClientVersion.create(latest),
                mandatoryClientVersion = ClientVersion.create(mandatory),
                currentClientVersion = current,
                mitevan = MiteVanConfig(false, "", ""),
                appUrls = AppUrls()
            )
        }
    }
}
