package app.contacts

import android.annotation.SuppressLint
import android.content.ContentResolver
import android.database.Cursor
import android.provider.ContactsContract
import app.network3.logConfig
import app.network3.logConfigThrowable
import app.network3.logInfoThrowable
import java.util.logging.Logger
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.conflate
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart

/**
 * A data source for fetching contacts from the device's Contacts and maintaining in-memory cache.
 *
 * The contacts are fetched only once and cached in memory.
 */
internal class ContactsDataSource(
  private val contentResolver: ContentResolver,
  private val contactsInMemoryCache: ContactsInMemoryCache,
  private val defaultDispatcher: CoroutineDispatcher
) {

  /**
   * Represents result for fetching data from Contacts.
   */
  internal sealed interface ContactResult {

    /**
     * Indicates that fetching contacts is pending.
     */
    data object Pending : ContactResult

    /**
     * Indicates that request to fetch contacts failed and error occurred.
     */
    data object Error : ContactResult

    /**
     * Indicates that contacts were successfully fetched.
     */
    data class Success(val contacts: List<Contact>) : ContactResult
  }

  /**
   * Column indexes of the columns required for reading a [Contact].
   */
  private data class ColumnIndexes(
    val contactIdColumnIndex: Int,
    val nameColumnIndex: Int,
    val phoneNumberColumnIndex: Int
  )

  /**
   * Fetches contacts from device contacts or from in-memory cache if the contacts are already
   * fetched. Subsequent consumers for the same flow will get contacts from in-memory cache.
   */
  fun fetchContacts(): Flow<ContactResult> {
    /**
     * The cache starts as null, so the first collector reads the device, and a non-null cache
     * later switches to the cached branch. This StateFlow never completes, so the flow runs until
     * the collector is cancelled or an error is caught.
     */
    return contactsInMemoryCache.getContacts()
      .flatMapLatest { cachedContacts ->
        cachedContacts?.let { contacts ->
          flowOf(ContactResult.Success(contacts))
        } ?: fetchDeviceContacts()
          .map { contacts ->
            contacts?.let { ContactResult.Success(it) } ?: ContactResult.Error
          }
          .onEach { contactResult ->
            if (contactResult is ContactResult.Success) {
              // An empty list is cached too, so an empty result is never queried again. A null
              // cursor yields Error and leaves the cache null.
              contactsInMemoryCache.updateContacts(contactResult.contacts)
            }
          }
      }
      .catch { exception: Throwable ->
        logger.logConfigThrowable(exception, "Error while fetching contacts from device's contacts")
        // Only upstream exceptions reach here. After Error is emitted the flow completes, with no
        // retry.
        emit(ContactResult.Error)
      }
      .onStart { emit(ContactResult.Pending) }
      .conflate()
      .flowOn(defaultDispatcher)
  }

  /**
   * Fetches contacts from the device's contacts. The emitted value will be null if the query
   * returns no cursor.
   */
  private fun fetchDeviceContacts(): Flow<List<Contact>?> {
    return flow {
      logger.logConfig("Fetching contacts from device's contacts.")
      // SQL `<>` is never true for NULL, so `IS NULL` is needed to keep contacts without an
      // account type.
      val deviceContacts: List<Contact>? = contentResolver.query(
        ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
        arrayOf(
          ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
          ContactsContract.CommonDataKinds.Phone.NUMBER,
          ContactsContract.CommonDataKinds.Phone.CONTACT_ID,
          ContactsContract.RawContacts.ACCOUNT_TYPE
        ),
        "${ContactsContract.RawContacts.ACCOUNT_TYPE} <> ? OR ${ContactsContract.RawContacts.ACCOUNT_TYPE} IS NULL",
        arrayOf("com.whatsapp"), // Exclude WhatsApp contacts
        ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME + " ASC"
      )?.use { cursor ->
        readContacts(cursor)
      }

      emit(deviceContacts)
    }
  }

  /**
   * Reads the string value from [Cursor] at an index if it's not negative.
   */
  private fun readColumnString(cursor: Cursor, columnIndex: Int): String? {
    // getColumnIndex returns -1 for a missing column, which reads as null, so every row is then
    // dropped.
    return if (columnIndex >= 0) {
      cursor.getString(columnIndex)
    } else {
      null
    }
  }

  /**
   * A row missing any of id, name or number yields null and is left out.
   */
  private fun readContact(cursor: Cursor, columns: ColumnIndexes): Contact? {
    val contactId = readColumnString(cursor, columns.contactIdColumnIndex) ?: return null
    val name = readColumnString(cursor, columns.nameColumnIndex) ?: return null
    val phoneNumber = readColumnString(cursor, columns.phoneNumberColumnIndex) ?: return null
    return Contact(
      id = contactId,
      name = name,
      phoneNumber = phoneNumber
    )
  }

  /**
   * Reads all the [Contact] from a [Cursor].
   */
  @SuppressLint("BuildListAdds")
  private fun readContacts(cursor: Cursor): List<Contact> {
    return buildList {
      // Column indexes for reading the required columns for the Contact data class
      val columns = ColumnIndexes(
        contactIdColumnIndex = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.CONTACT_ID),
        nameColumnIndex = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME),
        phoneNumberColumnIndex = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER)
      )
      // Each row is read in its own runCatching, so one failing row is logged and skipped and the
      // rest are still read.
      while (cursor.moveToNext()) {
        runCatching {
          readContact(cursor, columns)?.let { contact ->
            add(contact)
          }
        }.onFailure { exception ->
          logger.logInfoThrowable(exception, "Failed to read device contact")
        }
      }
    }
  }

  private companion object {
    private val logger = Logger.getLogger(ContactsDataSource::class.java.simpleName)
  }
}
