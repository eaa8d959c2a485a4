/*
 * Logs the start-link URI, which may be null, then passes it unchanged to the handler's
 * openStartLink.
 */
package app.signup

import app.network3.logInfo
import auth.onboarding.StartLinkHandler
import java.net.URI
import java.util.logging.Logger

class StartLinkInteractor2(private val startLinkRepository: StartLinkHandler) {
  fun setStartLink(startLinkUri: URI?) {
    logger.logInfo("🔓 Setting start-link with {0}", startLinkUri)
    startLinkRepository.openStartLink(startLinkUri)
  }

  companion object {
    private val logger = Logger.getLogger(StartLinkInteractor2::class.java.simpleName)
  }
}
