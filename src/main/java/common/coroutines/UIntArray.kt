package common.coroutines

import java.util.NoSuchElementException

/**
 * Складений масив беззнакових цілих чисел [UInt].
 */
@JvmInline
public value class UIntArray @PublishedApi internal constructor(private val storage: IntArray) : Collection<UInt> {

	/**
	 * Створює масив заданого розміру [size], заповнений нулями.
	 */
	public constructor(size: Int) : this(IntArray(size))

	/**
	 * Повертає елемент масиву за вказаним [index].
	 */
	public operator fun get(index: Int): UInt = storage[index].toUInt()

	/**
	 * Записує [value] у масив за вказаним [index].
	 */
	public operator fun set(index: Int, value: UInt) {
		// The same 32 bits are stored, so values above Int.MAX_VALUE become negative Ints; for
		// example, 4294967295u is stored as -1.
		storage[index] = value.toInt()
	}

	/**
	 * Кількість елементів у масиві.
	 */
	public override val size: Int get() = storage.size

	/**
	 * Повертає `true`, якщо [element] знайдено в масиві.
	 */
	public override fun contains(element: UInt): Boolean {
		// Comparing the raw bits matches unsigned equality because the conversion is one-to-one.
		return storage.contains(element.toInt())
	}

	public override fun containsAll(elements: Collection<UInt>): Boolean {
		return elements.all { contains(it) }
	}

	public override fun isEmpty(): Boolean = storage.isEmpty()

	public override fun iterator(): Iterator<UInt> = UIntArrayIterator(storage)

	/**
	 * Iterates over the live array, so writes made during iteration are seen.
	 */
	private class UIntArrayIterator(private val storage: IntArray) : Iterator<UInt> {
		private var index = 0
		override fun hasNext() = index < storage.size
		override fun next() = nextElement()

		internal fun nextElement(): UInt {
			// Reading past the end throws, with the failing index as the message.
			if (index >= storage.size) throw NoSuchElementException(index.toString())
			return storage[index++].toUInt()
		}
	}
}
