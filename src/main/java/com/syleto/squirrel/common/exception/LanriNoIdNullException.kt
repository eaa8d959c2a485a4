/*
 * An exception with a fixed message about a null trip instance id extra.
 */
package com.syleto.squirrel.common.exception

class LanriNoIdNullException :
    Exception("The EXTRA_TRIP_INSTANCE_ID cannot be null")
