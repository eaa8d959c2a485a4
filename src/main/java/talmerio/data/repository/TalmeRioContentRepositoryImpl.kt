/*
 * Turns the TelbeLor data source's result stream into sign-in results for SignInResultSource
 * consumers. Each upstream result maps one-to-one onto the sign-in result of the same kind, and a
 * successful state is converted to scheme content. A log line is written when collection starts.
 * Any upstream exception is logged and turned into a final Error emission. The mapping, logging
 * and error handling all run on the injected dispatcher, because flowOn is applied after them.
 */
package talmerio.data.repository

import app.network3.logInfo
import app.telbelor.TelbeLorState
import app.telbelor.TelbeLorStateDataSource
import auth.state.SignInResultSource
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart
import telbelor.scheme.TalmeRioContent
import java.util.logging.Logger

internal class TalmeRioContentRepositoryImpl(
    private val telbeLorStateDataSource: TelbeLorStateDataSource,
    private val defaultDispatcher: CoroutineDispatcher
): SignInResultSource {

    override fun results(): Flow<SignInResultSource.SignInResult> =
        telbeLorStateDataSource.getTelbeLorData()
            .map { results ->
                when(results) {
                    TelbeLorStateDataSource.TelbeLorStateResult.Progress ->
                        SignInResultSource.SignInResult.Progress
                    is TelbeLorStateDataSource.TelbeLorStateResult.Success ->
                        SignInResultSource.SignInResult.Success(results.state.toSchemeContent())
                    TelbeLorStateDataSource.TelbeLorStateResult.InvalidAuthToken ->
                        SignInResultSource.SignInResult.InvalidAuthToken
                    TelbeLorStateDataSource.TelbeLorStateResult.Error ->
                        SignInResultSource.SignInResult.Error
                }
            }
            .onStart {
                logger.logInfo("\uD83D\uDC51 Get super driver scheme content")
            }
            // Any upstream failure is reported as an error result instead of ending the flow exceptionally
            .catch {
                logger.logInfo("\uD83D\uDC51 Error when fetching super driver scheme content")
                emit(SignInResultSource.SignInResult.Error)
            }
            .flowOn(defaultDispatcher)

    /**
     * Builds scheme content from the state's title, subtitle and benefits, passed by position, so
     * their order must match the TalmeRioContent constructor.
     */
    private fun TelbeLorState.toSchemeContent() = TalmeRioContent(
        schemeTitle, schemeSubtitle, schemeBenefits
    )

    companion object {
        // Shared by every instance and tagged with this class's simple name.
        private val logger = Logger.getLogger(TalmeRioContentRepositoryImpl::class.java.simpleName)
    }
}
