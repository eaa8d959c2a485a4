package com.syleto.squirrelv2.mycarpooler

/** The panes of the my-carpoolers screen. */
enum class NavigationTarget {
    CONTENT_CONTAINER,
    NAVIGATION_CONTAINER,
    SEND_REQUEST_CONTAINER
}
