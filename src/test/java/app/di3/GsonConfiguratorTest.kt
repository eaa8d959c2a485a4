/*
 * Parses server JSON into a user response with the app's configured Gson, and checks field naming,
 * post-processing and validity.
 */
package app.di3

import com.syleto.squirrel.common.model.User
import com.syleto.squirrel.common.net.api.UserResponse
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class GsonConfiguratorTest {

    @Test
    fun theServersSnakeCaseUserIsReadAsAValidPostProcessedResponse() {
        // Keys are snake_case, and the configured Gson maps them to the camelCase fields read
        // below.
        val json = """{"user":{"uuid":"u-1","first_name":"Ann","identity_verified":true,"email_verified":true},"user_token":"t-1"}"""

        val response = GsonFactory.provide(GsonConfigurator()).fromJson(json, UserResponse::class.java)

        // A reply with a user is valid; the empty reply in the last test is not.
        assertTrue(response.isValidResult)
        assertEquals("t-1", response.userToken)
        assertEquals("Ann", response.user.firstName)
        assertTrue(response.user.isIdentityVerified && response.user.emailVerified)
        // A user without a gender is given UNKNOWN once parsed.
        assertEquals(User.Gender.UNKNOWN, response.user.gender)
    }

    @Test
    fun aNullBirthDateIsReadAsNoDate() {
        // birth_date is present but null, which must parse to no date rather than fail.
        val json = """{"user":{"uuid":"u-1","first_name":"Ann","birth_date":null}}"""

        val response = GsonFactory.provide(GsonConfigurator()).fromJson(json, UserResponse::class.java)

        assertNull(response.user.birthDate)
    }

    @Test
    fun aReplyWithoutAUserIsReadAsAnInvalidResponse() {
        // An empty object still parses, to a response that reports itself invalid, rather than
        // throwing.
        val response = GsonFactory.provide(GsonConfigurator()).fromJson("{}", UserResponse::class.java)

        assertFalse(response.isValidResult)
    }
}
