package api.talvenor.common

import java.io.File

internal data class RemoteFileUploadRequest(
    val file: File,
    val contentType: String,
    val partName: String,
)
