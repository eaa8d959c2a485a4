package app.quickstart.common

import android.content.res.Resources
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.io.File
import java.lang.reflect.Modifier

/**
 * The id holders the whole tree reads: every field that a class of the app reads names a resource
 * of the app. (Fields no class reads keep the first commit's ids, which name no resource here.)
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ResourceIdHoldersTest {
    @Test
    fun everyHeldIdTheAppReadsIsAResourceOfTheApp() {
        val resources = RuntimeEnvironment.getApplication().resources
        val classesRoot = File(ExtraResourceIds::class.java.getResource("ExtraResourceIds.class")!!.toURI()).parentFile.parentFile.parentFile.parentFile
        val classFiles = classesRoot.walk().filter { it.extension == "class" && !it.path.contains("/app/quickstart/common/") }
            .map { String(it.readBytes(), Charsets.ISO_8859_1) }.toList()
        var readCount = 0
        val unresolved = listOf(ExtraResourceIds::class.java, ResourceIds::class.java).flatMap { holder ->
            val readers = classFiles.filter { it.contains(holder.name.replace('.', '/')) }
            holder.declaredFields
                .filter { Modifier.isStatic(it.modifiers) && it.type == Int::class.javaPrimitiveType }
                // A class that reads the field holds its name in its constant pool (a length-prefixed UTF-8 entry).
                .filter { field -> readers.any { it.contains("\u0001" + (field.name.length shr 8).toChar() + (field.name.length and 0xff).toChar() + field.name) } }
                .onEach { readCount++ }
                .filter { field -> runCatching { resources.getResourceName(field.getInt(null)) }.exceptionOrNull() is Resources.NotFoundException }
                .map { "${holder.simpleName}.${it.name} = ${it.getInt(null)}" }
        }
        assertTrue("fields read by the app: $readCount", readCount > 200)
        assertEquals(emptyList<String>(), unresolved)
    }
}
