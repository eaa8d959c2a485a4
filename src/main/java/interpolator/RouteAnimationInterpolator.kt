package interpolator

import android.view.animation.AccelerateDecelerateInterpolator

/** The route drawing on the route choice map: starts slowly, speeds up, and slows down at the route's end. */
class RouteAnimationInterpolator : AccelerateDecelerateInterpolator()
