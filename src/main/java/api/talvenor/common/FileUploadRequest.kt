/*
 * Pairs a local file with its content type and part name for upload.
 */
package api.talvenor.common

import java.io.File

data class RemoteFileUploadRequest(
    val file: File,
    val contentType: String,
    val partName: String,
)
