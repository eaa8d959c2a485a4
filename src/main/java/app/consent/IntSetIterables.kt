/*
 * Adapts a Kotlin Set<Int> to the IAB TCF IntIterable and IntIterator types. toIntIterable wraps
 * the set in SetBackedIntIterable, which keeps its own copy for lookups. Each intIterator call
 * hands out a fresh SetIntIterator over a list copy of that set.
 */
package app.consent

import com.iabtcf.utils.IntIterable
import com.iabtcf.utils.IntIterator

object IntSetIterables {

    class SetBackedIntIterable(intSet: Set<Int>) : IntIterable() {

        /**
         * Copying here means later changes to the caller's set are not seen by contains or by
         * iteration.
         */
        private val values: Set<Int> = intSet.toSet()

        override fun contains(element: Int): Boolean {
            return values.contains(element)
        }

        override fun intIterator(): SetIntIterator {
            return SetIntIterator(values)
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is IntIterable) return false

            // Compares by content against any IntIterable, so two iterables holding the same ints
            // are equal whatever their class.
            if (values != other.toSet()) return false

            return true
        }

        override fun hashCode(): Int {
            return values.hashCode()
        }
    }

    class SetIntIterator(intSet: Set<Int>) : IntIterator {

        /**
         * Iterates a list copy, so remove drops elements only from that list, never from the
         * backing set.
         */
        private val iterator: MutableIterator<Int> = intSet.toMutableList().iterator()

        override fun next(): Int {
            return iterator.next()
        }

        override fun hasNext(): Boolean {
            return iterator.hasNext()
        }

        override fun nextInt(): Int {
            return iterator.next()
        }

        override fun remove() {
            iterator.remove()
        }

    }

    fun toIntIterable(intSet: Set<Int>): IntIterable {
        return SetBackedIntIterable(intSet)
    }
}
