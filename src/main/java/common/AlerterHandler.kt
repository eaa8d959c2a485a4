package common

import androidx.core.os.MessageDisplay

/** The screens' message banner: the MessageDisplay their injectors hand them. */
typealias AlerterHandler = MessageDisplay
