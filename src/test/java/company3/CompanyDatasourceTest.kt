/*
 * Runs the company datasource that ProfileModule provides against the fake backend and takes the
 * first emission of getCompany() for a signed-in user. In the first test the user is linked to a
 * company record through user_companies, and the expected result has its display name, a null
 * second field and NOT_AFFILIATED, given affiliation_needed true. In the second test no link is
 * written, and the expected result is NoCompany.
 */
package company3

import app.di3.ProfileModule
import com.google.gson.JsonObject
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import testsupport.BackendRule

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class CompanyDatasourceTest {
    @get:Rule val backend = BackendRule()

    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun userSeesTheCompanyTheyPickedAndWhetherTheyMustAffiliate() {
        // Signing in comes first so the datasource's calls are made as this user. The user's uuid
        // keys the user_companies entry.
        val user = backend.signIn().uuid
        backend.server.state.collection("companies")["c1"] = JsonObject().apply {
            addProperty("uuid", "c1"); addProperty("display_name", "Acme"); addProperty("affiliation_needed", true)
        }
        backend.server.state.collection("user_companies")[user] = JsonObject().apply { addProperty("company_uuid", "c1") }

        val result = runBlocking { ProfileModule.provideCompanyDatasource(app).getCompany().first() }

        assertEquals(
            CompanyDatasource.CompanyResult.SuccessResult(
                Company2.HasCompany("Acme", null, Company2.HasCompany.AffiliationState.NOT_AFFILIATED)
            ),
            result,
        )
    }

    @Test
    fun userWithoutCompanyHasNone() {
        // The uuid is not used here: signing in only sets up the session, and no user_companies
        // entry is written.
        backend.signIn().uuid
        val result = runBlocking { ProfileModule.provideCompanyDatasource(app).getCompany().first() }
        assertEquals(CompanyDatasource.CompanyResult.SuccessResult(Company2.NoCompany), result)
    }
}
