package unnamed

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView

/** The company affiliation banner above the results: the agency and its note; a tap opens the scheme. */
class CompanyAffiliationHeaderView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : LinearLayout(context, attrs) {
    private val agencyView = TextView(context)
    private val footerView = TextView(context)

    init {
        orientation = VERTICAL
        addView(agencyView)
        addView(footerView)
    }

    fun bind(agency: String, footer: String, onClick: () -> Unit) {
        agencyView.text = agency
        footerView.text = footer
        setOnClickListener { onClick() }
    }
}
