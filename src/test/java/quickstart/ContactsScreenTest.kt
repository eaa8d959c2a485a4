/*
 * Opens the invite-a-contact screen with a content provider registered under the contacts
 * authority, so the screen reads three fixed phone rows. READ_CONTACTS is granted and the provider
 * is set up before the activity starts. The test then waits for the last contact's name and checks
 * the fixed first entry, the initial headers and the other names.
 */
package quickstart

import android.Manifest
import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.provider.ContactsContract
import android.provider.ContactsContract.CommonDataKinds.Phone
import androidx.fragment.app.FragmentActivity
import app.navigation.ContactsContract2
import com.syleto.squirrel.android.quickstart.presentation.ui.contact.ContactsFragment
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import testsupport.ShadowFirebaseApp
import testsupport.awaitMain
import testsupport.findText
import testsupport.startResolved

/**
 * The invite-a-contact screen, opened through ContactsContract2 with the contacts permission granted,
 * lists the device's contacts under their initials.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowFirebaseApp::class], instrumentedPackages = ["com.google.firebase"])
class ContactsScreenTest {

    /** The device's phone contacts: three people, one number each. */
    class DeviceContacts : ContentProvider() {
        /**
         * Returning true marks the provider as ready when setupContentProvider creates it.
         */
        override fun onCreate() = true
        /**
         * Every query gets the same three rows in this order, whatever uri, projection, selection
         * or sort it passes; the cursor's columns are name, number and contact id.
         */
        override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, sort: String?): Cursor =
            MatrixCursor(arrayOf(Phone.DISPLAY_NAME, Phone.NUMBER, Phone.CONTACT_ID)).apply {
                addRow(arrayOf("Alice Martin", "+33611111111", "1"))
                addRow(arrayOf("Bruno Petit", "+33622222222", "2"))
                addRow(arrayOf("Chloe Durand", "+33633333333", "3"))
            }
        /**
         * The type lookup and all writes do nothing here: they return null or 0 rows changed.
         */
        override fun getType(uri: Uri): String? = null
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, selection: String?, args: Array<String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) = 0
    }

    @Test
    fun openedWithContactsPermissionListsTheDeviceContacts() {
        val app = RuntimeEnvironment.getApplication()
        // Granted before the activity starts, so the screen may query the contacts at once.
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS)
        // Registered under ContactsContract.AUTHORITY, so contact queries of the app reach
        // DeviceContacts.
        Robolectric.setupContentProvider(DeviceContacts::class.java, ContactsContract.AUTHORITY)

        val activity = startResolved(ContactsContract2().createIntent(app, Unit)) as FragmentActivity

        // Chloe Durand is the last of the three rows, so once it shows, the rows above it are
        // bound too.
        val list = awaitMain("the contact list") {
            (activity.supportFragmentManager.fragments.lastOrNull() as? ContactsFragment)?.view
                ?.takeIf { it.findText("Chloe Durand") != null }
        }
        // Each name sits under the initial of its first letter; Chloe Durand is not listed again
        // because the wait already found it.
        listOf("The number is not in my contacts", "A", "Alice Martin", "B", "Bruno Petit", "C").forEach {
            checkNotNull(list.findText(it)) { "no row $it" }
        }
    }
}
