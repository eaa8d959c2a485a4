package common.coroutines

/**
 * Представляє 16-бітне беззнакове ціле число.
 */
@JvmInline
public value class UShort(private val data: Short) : Comparable<UShort> {

	public companion object

	/**
	 * Порівнює це значення з вказаним значенням [other] для порядку.
	 * @return Нуль, якщо це значення дорівнює [other], від'ємне число, якщо воно менше від [other] або
	 * додатне число, якщо воно більше, ніж [other].
	 */
	public override operator fun compareTo(other: UShort): Int = (data.toInt() and 0xFFFF).compareTo(other.data.toInt() and 0xFFFF)

	/**
	 * Перетворює це значення на рядок у десятковому виразі.
	 */
	public override fun toString(): String = (data.toInt() and 0xFFFF).toString()

}
