package app.consent

import java.text.Normalizer
import java.util.Comparator

/**
 * Helper class to compare [DataProcessing]s based on their localized names, after
 * normalizing them, so that we can compare unicode letters to their simple ascii
 * equivalents.
 */
internal class PurposeNameComparator(private val languagesHelper: TranslationManager) :
    Comparator<DataProcessing> {
    override fun compare(purpose1: DataProcessing, purpose2: DataProcessing): Int {
        val name1 = languagesHelper.getText(purpose1.name)
        val name2 = languagesHelper.getText(purpose2.name)
        // NFD splits an accented letter into its base letter plus combining marks, so "É" compares
        // like "E" up to that mark.
        val normalizedName1 = Normalizer.normalize(name1, Normalizer.Form.NFD)
        val normalizedName2 = Normalizer.normalize(name2, Normalizer.Form.NFD)
        // Case is ignored as well, so "apple" and "Apple" compare equal.
        return normalizedName1.compareTo(normalizedName2, ignoreCase = true)
    }
}
