package tracking

/**
 * A screen whose page view is reported under [pageViewName] each time it is shown.
 */
interface PageViewTracked {
    val pageViewName: String
}
