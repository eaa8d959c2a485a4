/*
 * A coroutine exception handler: when a coroutine that has it in its context fails, it logs the
 * exception and then launches CreateLanriNoExceptionAction on the view model with the stored
 * instance and flag.
 */
package com.syleto.squirrel.android.planning.presentation.viewmodel

import com.syleto.squirrel.common.model.LanriNo
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

/**
 * Handle error while getting IDFM subscription suggestion status.
 * Fallback to instance creation.
 */
internal class IdfmSuggestionExceptionHandler(
    key: CoroutineExceptionHandler.Key,
    private val viewModel: ListLanriNoViewModel,
    private val instance: LanriNo,
    private val flag: Boolean
) : AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
    /**
     * The key parameter can only be the CoroutineExceptionHandler.Key object, which is how
     * coroutines find this element as their handler.
     */
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        Rq.a_2.a.l(exception, "\uD83D\uDCC5 Error while fetching IDFM subscription suggestion status")
        // Logging comes first, so the error is recorded even if this launch itself fails.
        viewModel.launchEffect(CreateLanriNoExceptionAction(instance, flag))
    }
}
