/*
 * Estimates an object's size as the byte length of its Java serialization, so obj and everything
 * it references must be Serializable or writeObject throws.
 */
package com.syleto.tracktor.buffer

import java.io.ByteArrayOutputStream
import java.io.ObjectOutputStream

class MemoryHelper {

    fun sizeOf(obj: Any): Int {
        val byteArrayOutput = ByteArrayOutputStream()
        val objectOutput = ObjectOutputStream(byteArrayOutput)
        objectOutput.writeObject(obj)
        objectOutput.flush()
        objectOutput.close()
        return byteArrayOutput.toByteArray()?.size ?: 0
    }
}
