/*
 * Passes a data update only when the object it carries is a TripMessage.
 */
package com.syleto.squirrel.feature.triprequest.details

import com.syleto.squirrel.common.pushnotification.model.TripMessage
import com.syleto.squirrel.common.viewmodel.DataUpdate

object IsTripMessageFilter : (DataUpdate<*>) -> Boolean {
    override fun invoke(dataUpdate: DataUpdate<*>) = dataUpdate.updatedObject is TripMessage
}
