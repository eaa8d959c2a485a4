/*
 * Builds JMRTD objects for reading an NFC travel document. createPassportService wraps the tag's
 * IsoDep in a PassportService. The read methods then use that service to stream files by id in
 * 223-byte blocks. The DG14 and DG15 factories parse bytes that have already been read.
 */
package com.ixsafen.android.sdk.capture.internal.nfc

import android.nfc.Tag
import android.nfc.tech.IsoDep
import java.io.ByteArrayInputStream
import net.sf.scuba.smartcards.APDUEvent
import net.sf.scuba.smartcards.CardService
import net.sf.scuba.util.Hex
import org.jmrtd.PassportService
import org.jmrtd.lds.CardAccessFile
import org.jmrtd.lds.icao.DG14File
import org.jmrtd.lds.icao.DG15File

internal class JMRTDHelperImpl(
    private val nfcScanTagTimeout: Int,
    private val logger: NFCLogger,
    private val enableApduLogs: Boolean
) : JMRTDHelper {

    override fun createDG14File(bytes: ByteArray): DG14File = DG14File(ByteArrayInputStream(bytes))

    override fun createDG15File(bytes: ByteArray): DG15File = DG15File(ByteArrayInputStream(bytes))

    /**
     * The IsoDep timeout is set before the service is built, so exchanges through the service use
     * the configured tag timeout.
     */
    override fun createPassportService(tag: Tag): PassportService = IsoDep.get(tag)
        .let { isoDep ->
            isoDep.timeout = nfcScanTagTimeout

            // Max transceive length 256, block size 223
            PassportService(
                CardService.getInstance(isoDep),
                256,
                223,
                false,
                false
            ).apply {
                // The APDU listener is attached only when logging is enabled, so otherwise no
                // exchange is logged.
                if (enableApduLogs) {
                    addAPDUListener { logApdu(it) }
                }
            }
        }

    /**
     * Reads the whole file with the given id into memory.
     */
    override fun readBytes(passportService: PassportService, fid: Short): ByteArray = passportService
        .getInputStream(fid, 223)
        .readBytes()

    override fun readCardAccessFile(passportService: PassportService): CardAccessFile =
        CardAccessFile(
            passportService.getInputStream(PassportService.EF_CARD_ACCESS, 223)
        )

    private fun logApdu(event: APDUEvent) {
        // Logs only events of type ISODep, writing the command and response bytes as hex.
        if (event.type == "ISODep") {
            logger("APDU:\nCommand:${Hex.toHexString(event.commandAPDU.bytes)}\nResponse:${Hex.toHexString(event.responseAPDU.bytes)}")
        }
    }
}
