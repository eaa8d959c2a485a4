package compose.interaction

sealed interface MutableInteractionSource : InteractionSource {

    /**
     * Returns whether the interaction was accepted without suspending.
     */
    fun tryEmit(interaction: Interaction): Boolean

    suspend fun emit(interaction: Interaction)
}
