package app.network3

import android.util.Patterns

/** An e-mail address is valid when it has the form of one (name@domain.tld). */
class EmailValidator {
    fun isValidEmail(email: String): Boolean = Patterns.EMAIL_ADDRESS.matcher(email.trim()).matches()
}
