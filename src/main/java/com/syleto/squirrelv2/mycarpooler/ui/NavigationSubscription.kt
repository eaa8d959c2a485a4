package com.syleto.squirrelv2.mycarpooler.ui

import kotlinx.coroutines.Job

/** The carpooler bar's selection of the carpooler the my-carpoolers screen was opened on. */
class NavigationSubscription(val job: Job)
