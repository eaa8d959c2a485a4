/*
 * Exception whose message names an availability id missing from a list.
 */
package com.syleto.squirrelv2.mycarpooler.error

class BadDetailsItemException(id: String) : Exception("Availability id $id is not found in list")
