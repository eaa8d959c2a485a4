/*
 * Supplies the request's supported lists; each read builds a new list of every entry with
 * UNSUPPORTED appended last.
 */
package app.auth.signin

import authentication.SupportedDocumentType
import authentication.SupportedFlow

class SignUpSupportProvider {

    val supportedMimeTypes: List<SupportedFlow>
        get() = SupportedFlow.entries + SupportedFlow.UNSUPPORTED

    val supportedFileTypes: List<SupportedDocumentType>
        get() = SupportedDocumentType.entries + SupportedDocumentType.UNSUPPORTED
}
