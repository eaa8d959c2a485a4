package ui.measure

import checks.AlerterHandler

/**
 * Helper class that stores three integers in one record.
 *
 * [initialCapacity] is the initial number of elements in the list.
 * The data list will grow as elements are added to the list.
 */
internal class IntTripleList(initialCapacity: Int) {
    /**
     * Growth only doubles the current length, so one doubling must cover the three or four ints
     * added at once.
     */
    private var data = IntArray(initialCapacity)

    // Index of next location where a triple value will be added.
    private var size = 0

    fun isNotEmpty() = size != 0

    operator fun get(index: Int): Int = data[index]

    fun getSize() = size

    /**
     * Removes and returns a single int, not a whole triple. Requires a non-empty list.
     */
    fun pop(): Int = data[--size]

    /**
     * Each entry added is represented by 3 values: `x + size`, `y + size` and `size`.
     * The list automatically grows if required.
     */
    fun push(x: Int, y: Int, size: Int) {
        val newSize = this.size + 3

        // Does data need to grow? Double its capacity
        if (newSize >= data.size) {
            data = data.copyOf(data.size * 2)
        }
        // For example, push(10, 20, 5) stores 15, 25 and 5.
        data[this.size] = x + size
        data[this.size + 1] = y + size
        data[this.size + 2] = size
        this.size = newSize
    }

    /**
     * Stores a four-int record. Mixing these with triples breaks the layout that sort() expects.
     */
    fun addRange(
        oldStart: Int,
        oldEnd: Int,
        newStart: Int,
        newEnd: Int
    ) {
        val newSize = size + 4 // storing four ints

        // Does data need to grow? Double its capacity
        if (newSize >= data.size) {
            data = data.copyOf(data.size * 2)
        }
        data[size] = oldStart
        data[size + 1] = oldEnd
        data[size + 2] = newStart
        data[size + 3] = newEnd
        size = newSize
    }

    /**
     * This sort is not stable with respect to the order the items were added
     */
    fun sort() {
        val elSize = 3
        // Every triple must be whole, or the indices below would fall between records.
        if (size % elSize != 0) {
            AlerterHandler.fail("Array size not a multiple of $elSize")
        }
        // Zero or one triple is already in order.
        if (size > elSize) {
            // The end index is the first value of the last triple. For example, size 9 gives 6.
            quickSort(0, size - elSize, elSize)
        }
    }

    /**
     * Compares two triples, returns true if the first triple sorts ahead of the second
     * triple. Sort by the first value, then by the second value. Ignore the third value.
     * The index args are indexes to the first values of each triple.
     */
    private fun compareSpans(leftIdx1: Int, leftIdx2: Int): Boolean {
        val span1R = data[leftIdx1]
        val span2R = data[leftIdx2]
        if (span1R < span2R) return true
        if (span1R > span2R) return false
        // They start in the same place, compare the second values
        val span1L = data[leftIdx1 + 1]
        val span2L = data[leftIdx2 + 1]
        // Equal first and second values count as "ahead", so ties move before the pivot.
        return span1L <= span2L
    }

    // Lomuto partition
    // Picks the rightmost value in the partition as the pivot
    private fun partition(start: Int, end: Int, elSize: Int): Int {
        // Triples up to index i sort ahead of the pivot. The region starts one triple before
        // start, so it is empty.
        var i = start - elSize
        var j = start

        while (j < end) {
            // If this span is less than (ahead of) the pivot
            if (compareSpans(j, end)) {
                i += elSize
                swapTriples(i, j)
            }
            j += elSize
        }
        i += elSize
        // Puts the pivot right after the last triple found to sort ahead of it.
        swapTriples(i, end)
        return i
    }

    private fun quickSort(start: Int, end: Int, elSize: Int) {
        if (start < end) {
            val pivotIndex = partition(start, end, elSize)
            // The pivot is in its final place, so both recursive ranges leave it out.
            quickSort(start, pivotIndex - elSize, elSize)
            quickSort(pivotIndex + elSize, end, elSize)
        }
    }

    private fun swapTriples(i: Int, j: Int) {
        // also() reads the old value before the assignment, which swaps the two slots without a
        // temporary.
        data[i+0]= data[j+0].also { data[j+0] = data[i+0] }
        data[i+1]= data[j+1].also { data[j+1] = data[i+1] }
        data[i+2]= data[j+2].also { data[j+2] = data[i+2] }
    }
}
