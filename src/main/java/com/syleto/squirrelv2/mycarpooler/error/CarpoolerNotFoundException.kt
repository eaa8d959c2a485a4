/*
 * Exception whose message names a carpooler id absent from the carpooler list.
 */
package com.syleto.squirrelv2.mycarpooler.error

class CarpoolerNotFoundException(id: String) : Exception("Carpooler id $id is not found in carpooler list")
