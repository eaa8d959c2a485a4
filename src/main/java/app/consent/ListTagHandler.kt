/*
 * Renders custom list tags in Android Html text as plain-text bullets and numbers. Two parallel
 * stacks track open lists: each opening list pushes its tag and a zero counter, and each closing
 * list pops both. Each list item writes a prefix indented one tab per enclosing list beyond the
 * first.
 */
package app.consent

import android.text.Editable
import android.text.Html
import org.xml.sax.XMLReader
import java.util.Vector

class ListTagHandler : Html.TagHandler {
    /**
     * openTags and listCounters grow and shrink together, so the same index holds a list's tag and
     * its item count.
     */
    private val openTags = Vector<String>()
    private val listCounters = Vector<Int>()

    private fun pushTag(tag: String) {
        openTags.add(openTags.size, tag)
        listCounters.add(listCounters.size, 0)
    }

    private fun popTag(output: Editable) {
        // A newline follows only the close of the outermost list; closing a nested list adds
        // nothing.
        if (openTags.size == 1) {
            output.append("\n")
        }
        openTags.removeElementAt(openTags.size - 1)
        listCounters.removeElementAt(listCounters.size - 1)
    }

    private fun appendListPrefix(output: Editable) {
        if (openTags.last() == "ul-tag") {
            appendBulletPrefix(output)
        } else if (openTags.last() == "ol-tag") {
            appendOrderedPrefix(output)
        }
    }

    private fun appendOrderedPrefix(output: Editable) {
        if (output.isNotEmpty()) {
            output.append("\n")
        }
        for (i in 1 until listCounters.size) {
            output.append("\t")
        }
        // The counter is replaced on the stack rather than mutated; for example, the third item of
        // a list nested one level deep writes a tab and then "3. ".
        val nextCounter = listCounters.lastElement() + 1
        output.append("$nextCounter. ")
        listCounters.removeElementAt(listCounters.size - 1)
        listCounters.add(listCounters.size, nextCounter)
    }

    private fun appendBulletPrefix(output: Editable) {
        if (output.isNotEmpty()) {
            output.append("\n")
        }
        for (i in 1 until listCounters.size) {
            output.append("\t")
        }
        output.append("\u2022 ")
    }

    override fun handleTag(opening: Boolean, tag: String, output: Editable, xmlReader: XMLReader) {
        when {
            tag == "ul-tag" || tag == "ol-tag" -> {
                if (opening) {
                    pushTag(tag)
                } else {
                    popTag(output)
                }
            }

            tag == "li-tag" && opening -> {
                appendListPrefix(output)
            }
        }
    }
}
