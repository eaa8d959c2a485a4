/*
 * Runs SearchLoadingContentUseCase over the app's repository, API and network stack against the
 * backend rule's server, with a signed-in user whose profile holds company fields. With a company
 * name, the single status is SponsorLoading: a sponsor line built from the name, plus the logo
 * URL. After the name is removed from the stored profile, the same use case gives
 * NoSponsorLoading.
 */
package triprequest.content

import app.di3.TalveNorNetwork
import app.search.remote.SearchApiFactory
import app.triprequest.data2.SearchLoadingRepositoryImpl
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.single
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import testsupport.BackendRule

/** The search loading screen's sponsor, from GET 1/search/loading of the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class SearchLoadingContentUseCaseTest {
    @get:Rule val backend = BackendRule()

    private fun useCase(): SearchLoadingContentUseCase {
        // The profile fields are added to the returned user after sign-in and before any request
        // is made.
        val user = backend.signIn()
        user.profile.addProperty("company_name", "Acme")
        user.profile.addProperty("company_logo_url", "https://logos.example/acme.png")
        // As the search module builds it over the app's network stack.
        val network = TalveNorNetwork(RuntimeEnvironment.getApplication())
        // The repository makes its calls on Dispatchers.IO, and the runBlocking calls below wait
        // for them.
        return SearchLoadingContentUseCase(SearchLoadingRepositoryImpl(SearchApiFactory.createApi(network.retrofit), network.talveNorApiCallHandler, Dispatchers.IO))
    }

    @Test
    fun userOfACompanySeesItAsSponsorWhileSearching() {
        val useCase = useCase()
        assertEquals(
            SearchLoadingContentUseCase.SearchLoadingStatus.SponsorLoading("Carpooling offered by Acme", "https://logos.example/acme.png"),
            runBlocking { useCase().single() },
        )
        // single() also checks that the server holds exactly one user. The same use case is then
        // invoked again, so the second answer must come from a new request rather than from the
        // first result.
        backend.server.state.users.values.single().profile.remove("company_name")
        assertEquals(SearchLoadingContentUseCase.SearchLoadingStatus.NoSponsorLoading, runBlocking { useCase().single() })
    }
}
