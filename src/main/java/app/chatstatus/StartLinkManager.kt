/*
 * Logs a non-null start-link URI at config level and passes it to the handler; a null URI is
 * ignored.
 */
package app.chatstatus

import app.network3.logConfig
import deeplink.StartLinkHandler
import java.net.URI
import java.util.logging.Logger

class StartLinkManager(private val startLinkRepository: StartLinkHandler) {

    fun setStartLink(startLinkUri: URI?) {
        if (startLinkUri != null) {
            logger.logConfig("🏠 Setting start-link with {0}", startLinkUri)
            startLinkRepository.openStartLink(startLinkUri)
        }
    }

    companion object {
        /**
         * The logger is named after the class's simple name.
         */
        private val logger = Logger.getLogger(StartLinkManager::class.java.simpleName)
    }
}
