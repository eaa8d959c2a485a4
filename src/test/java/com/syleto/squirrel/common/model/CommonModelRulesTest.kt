/*
 * Checks shared model rules through their public calls. KYC must report its most urgent state and
 * matching type, and Address must survive a Parcel round trip with or without a type.
 * LocalDateTime must roll into the next month and refuse a non-existent day. TripRequestState must
 * tell active states from inactive ones. A plain Application is enough because only Parcel needs
 * the Android runtime.
 */
package com.syleto.squirrel.common.model

import android.os.Parcel
import com.syleto.android.localdatetime.LocalDateTime
import com.syleto.location.model.LatLng
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Rules of the shared model that other features read: KYC urgency, parcelling, dates, request states. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class CommonModelRulesTest {

    @Test
    fun mostUrgentKycFieldDecidesAndTheEarlierFieldWinsATie() {
        // Two MANDATORY values sit in the third and fourth positions. getState reports MANDATORY
        // and getType reports the third position's type, KYC_ADDRESS, so the earlier position wins
        // the tie.
        val kyc = KYC(KYCState.NONE, KYCState.OPTIONAL, KYCState.MANDATORY, KYCState.MANDATORY, KYCState.NONE)
        assertEquals(KYCState.MANDATORY, kyc.getState())
        assertEquals(KYCType.KYC_ADDRESS, kyc.getType())
        // With every position NONE, getType falls back to KYCType.NONE.
        val nothingAsked = KYC(KYCState.NONE, KYCState.NONE, KYCState.NONE, KYCState.NONE, KYCState.NONE)
        assertEquals(KYCType.NONE, nothingAsked.getType())
    }

    @Test
    fun aMostUrgentFirstNameIsTheFirstNameStep() {
        val kyc = KYC(KYCState.MANDATORY, KYCState.OPTIONAL, KYCState.NONE, KYCState.NONE, KYCState.NONE)
        assertEquals("KYC_FIRST_NAME", kyc.getType().name)
    }

    @Test
    fun addressSurvivesAParcelWithOrWithoutType() {
        val typed = Address("p1", AddressType.WORK, "1 rue A", null, null, "Paris", "75001", "France", "FR", LatLng(48.86, 2.35))
        // The same address with a null type. After the round trip its addressType still reads
        // UNKNOWN rather than null.
        val untyped = typed.copy(type = null)
        for (address in listOf(typed, untyped)) {
            val parcel = Parcel.obtain()
            address.writeToParcel(parcel, 0)
            // The read position is reset to 0 so createFromParcel reads from the start of what was
            // just written.
            parcel.setDataPosition(0)
            assertEquals(address, Address.createFromParcel(parcel))
            parcel.recycle()
        }
        assertEquals(AddressType.UNKNOWN, untyped.addressType)
    }

    @Test
    fun invalidCalendarDatesAreRefused() {
        // 2024 is a leap year: 29 February at 23:50 plus 20 minutes is 1 March at 00:10, so month
        // is 3.
        assertEquals(3, LocalDateTime.create(2024, 2, 29, 23, 50).plusMinutes(20).month)
        // 2023 has no 29 February, so creating that date must throw IllegalStateException.
        val refused = runCatching { LocalDateTime.create(2023, 2, 29, 10, 0) }
        assertTrue(refused.exceptionOrNull() is IllegalStateException)
    }

    @Test
    fun waitingAndCancelledRequestsAreInactive() {
        assertFalse(TripRequestState.WAITING.isActive())
        assertFalse(TripRequestState.CANCELLED.isActive())
        assertTrue(TripRequestState.LIVE.isActive() && TripRequestState.LIVE.isConfirmed())
    }
}
