package common.coroutines

import java.util.NoSuchElementException

/**
 * Складений масив [ULong] значень.
 */
@JvmInline
public value class ULongArray @PublishedApi internal constructor(private val storage: LongArray): Collection<ULong> {

	/**
	 * Створює масив заданого розміру [size], заповнений нулями.
	 */
	public constructor(size: Int) : this(LongArray(size))

	/**
	 * Повертає елемент масиву за вказаним [index].
	 */
	public operator fun get(index: Int): ULong = ULong(storage[index])

	/**
	 * Записує [value] у масив за вказаним [index].
	 */
	public operator fun set(index: Int, value: ULong) {
		// The raw bits are stored unchanged, so any ULong round-trips exactly.
		storage[index] = value.data
	}

	/**
	 * Кількість елементів у масиві.
	 */
	public override val size: Int get() = storage.size

	/**
	 * Повертає `true`, якщо масив містить вказаний [element].
	 */
	public override operator fun contains(element: ULong): Boolean {
		// Equality on the raw Long matches ULong equality.
		return storage.contains(element.data)
	}

	public override fun containsAll(elements: Collection<ULong>): Boolean {
		return elements.all { contains(it) }
	}

	public override fun isEmpty(): Boolean = storage.isEmpty()

	public override fun iterator(): Iterator<ULong> = ULongArrayIterator(storage)

	/**
	 * Iterates over the live array, so writes made during iteration are seen.
	 */
	private class ULongArrayIterator(private val storage: LongArray): Iterator<ULong> {
		private var index = 0
		override fun hasNext() = index < storage.size
		override fun next() = nextElement()

		internal fun nextElement(): ULong {
			// Reading past the end throws, with the failing index as the message.
			if (index >= storage.size) throw NoSuchElementException(index.toString())
			return ULong(storage[index++])
		}
	}

}
