/*
 * Builds a RouteItemFactory from a context and a theme resolver, with a new instance on each call.
 */
package identitycheck.view

import android.content.Context
import app.format.ThemeAttributeResolver
import payment.userui.RouteItemFactory

class IdentityCheckViewFactory {

    fun create(context: Context, attributeUtil: ThemeAttributeResolver): RouteItemFactory = RouteItemFactory(context, attributeUtil)
}
