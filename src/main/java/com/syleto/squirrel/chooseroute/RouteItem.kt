/*
 * Binds one route into a text card: the title goes into footerView, extraInfo into an optional
 * subtitle, and the selected flag swaps which of the icon and title views is shown.
 */
package com.syleto.squirrel.chooseroute

import android.view.View
import com.syleto.tally.BindingItem
import com.syleto.tally.TallyItem
import app.databinding3.TextCardBinding

class RouteItem(
  val routeId: String,
  private val title: String,
  private val extraInfo: String?,
  private val isSelected: Boolean
) : BindingItem<TextCardBinding>() {

  override fun bind(binding: TextCardBinding, position: Int) {
    with(binding) {
      footerView.setText(title)
      if (extraInfo != null) {
        subtitleView.visibility = View.VISIBLE
        subtitleView.text = extraInfo
      } else {
        // GONE here removes the subtitle's space, so cards without extra info are shorter.
        subtitleView.visibility = View.GONE
      }
      // The icon and title use INVISIBLE rather than GONE, so both keep their space and toggling
      // selection does not resize the card.
      if (isSelected) {
        iconView.visibility = View.VISIBLE
        titleView.visibility = View.INVISIBLE
      } else {
        iconView.visibility = View.INVISIBLE
        titleView.visibility = View.VISIBLE
      }
    }
  }

  override val layoutRes: Int
    get() = ChooseRouteLayoutIds.layoutItemRoute

  /**
   * The route id is left out here. Items of any other type never match.
   */
  override fun checkSameContent(other: TallyItem): Boolean {
    if (other is RouteItem) {
      return title == other.title &&
        extraInfo == other.extraInfo &&
        isSelected == other.isSelected
    }
    return false
  }
}
