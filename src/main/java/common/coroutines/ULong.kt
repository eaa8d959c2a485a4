package common.coroutines

/**
 * Представляє 64-бітне беззнакове ціле число.
 */
@JvmInline
public value class ULong @PublishedApi internal constructor(
	@PublishedApi
	internal val data: Long
) : Comparable<ULong> {

	/**
	 * This companion is empty so that extensions can be declared on ULong.Companion.
	 */
	public companion object

	/**
	 * Порівнює це значення з вказаним значенням [other] для порядку.
	 * @return Нуль, якщо це значення дорівнює [other], від'ємне число, якщо воно менше від [other] або
	 * додатне число, якщо воно більше, ніж [other].
	 */
	public override operator fun compareTo(other: ULong): Int = data.toULong().compareTo(other.data.toULong())

	/**
	 * Перетворює це значення на рядок у десятковому виразі.
	 */
	public override fun toString(): String = data.toULong().toString()

}
