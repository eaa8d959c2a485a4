/*
 * Declares a compile-time constant, which is inlined wherever it is used, so changing it needs a
 * recompile of each dependent.
 */
package com.syleto.squirrelv2.mycarpooler.data

const val MAX_CARPOOLERS = 5
