/*
 * Shows a cookie item's text in its row binding.
 */
package app.consent

class CookieItemHolder(private val binding: CookieBinding) : BaseBindingViewHolder(binding) {
  fun bind(cookie: ConsentItem.Cookie) {
    binding.cookieText.text = cookie.text
  }
}
