/*
 * Builds a File path under the application's filesDir in a datastore subfolder, without creating
 * it.
 */
package app.datastore

import android.content.Context
import java.io.File

fun Context.dataStoreFile(
    fileName: String,
): File = File(
    this.applicationContext.filesDir,
    "datastore/$fileName"
)
