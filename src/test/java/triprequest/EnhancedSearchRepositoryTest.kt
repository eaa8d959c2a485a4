/*
 * Checks that EnhancedSearchRepository's observed search follows the latest emission. One search
 * is emitted and read, then a second search is emitted, and the next read must show only the
 * second search's preselected requests.
 */
package triprequest

import com.syleto.android.localdatetime.LocalDateTime
import com.syleto.squirrel.common.model.LanriNoId
import com.syleto.squirrelv2.domain.triprequest.EnhancedSearchEntity
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test

/** The search results' selection starts from each search's preselected requests. */
class EnhancedSearchRepositoryTest {
    /**
     * Builds a driving search with a fixed id and date. Only the preselected request ids change
     * between calls.
     */
    private fun search(vararg preselected: String) = EnhancedSearchEntity(
        isDriving = true,
        preSelectedRequests = preselected.toList(),
        hasMoreRequest = false,
        banner = EnhancedSearchEntity.Banner.None,
        bonusInfo = null,
        lanriNoId = LanriNoId("ti-1"),
        date = LocalDateTime(2024, 3, 4, 8, 0, 0),
    )

    @Test
    fun aRefreshedSearchSelectsItsOwnPreselectedRequests() = runBlocking {
        val repository = EnhancedSearchRepository()
        repository.emitSearchEntity(search("r-1"))
        // Reading the first search before emitting again means the second emission replaces a
        // value that was already observed.
        repository.observeSearchEntity().first()

        repository.emitSearchEntity(search("r-2"))

        // A new first() reads the current value, which must be exactly [r-2]: neither [r-1] nor
        // both ids.
        assertEquals(listOf("r-2"), repository.observeSearchEntity().first().preSelectedRequests)
    }
}
