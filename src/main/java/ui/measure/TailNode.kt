package ui.measure

import ui2.Modifier

// object to indicate the end of a chain
internal class TailNode : Modifier.AnimationRes() {
    private var attached = false

    init {
        // A zero kind set means the tail matches no node kind.
        kindSet = 0
    }

    override fun onAttach() {
        attached = true
    }

    override fun onDetach() {
        attached = false
    }

    override fun toString() = "<tail>"

    fun isAttached() = attached
}
