/*
 * Home action prompting credit card registration, identified by its Step's name.
 */
package com.syleto.squirrel.planning.actions.model

data class ShowRegisterCreditCardAction(
    override val type: HomeActionType,
    val title: String,
    val description: String,
    val step: Step
) : HomeAction() {
    enum class Step {
        BEFORE_END_OF_FREE_RIDES,
        AFTER_END_OF_FREE_RIDES,
        AFTER_ALL_FREE_RIDES_COMPLETED
    }

    /**
     * For example, step AFTER_END_OF_FREE_RIDES gives the identifier "AFTER_END_OF_FREE_RIDES".
     */
    override val identifier: String
        get() = step.name
}
