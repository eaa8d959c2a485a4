/*
 * Holds the latest company as an observable StateFlow, starting at null until the first update.
 */
package company3

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class CompanyInMemoryCache {
  private val mutableState = MutableStateFlow<Company2?>(null)
  val state: StateFlow<Company2?> = this.mutableState

  fun update(entry: Company2?) {
    while (true) {
      val originalValue = this.mutableState.value
      // Retries until the swap succeeds; the entry always replaces the current value.
      when (this.mutableState.compareAndSet(expect = originalValue, update = entry)) {
        false -> continue
        true -> return
      }
    }
  }
}
