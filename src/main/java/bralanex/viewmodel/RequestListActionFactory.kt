package bralanex.viewmodel

import javax.inject.Inject

/** Handed to the list's view model, which calls none of its members yet. */
class RequestListActionFactory @Inject constructor()
