package com.syleto.squirrelv2.mycarpooler

/** Where the my-carpoolers screen goes first when launched with a "navigate" launch parameter. */
enum class InitialNavigation {
    FAVORITES
}
