/*
 * Maps each two-letter country code to an anchored regular expression and the total character
 * count of an IBAN in that country. Each pattern begins with its enum name as a literal prefix;
 * DK's pattern also accepts FO and GL.
 */
package app.banking

/**
 * The length equals the prefix plus the counts in the pattern: DE is 2 letters plus 20 digits,
 * giving 22, and CH is 2 + 7 + 12 = 21. The patterns accept only uppercase letters and no spaces,
 * so a lowercase or space-grouped IBAN does not match as written.
 */
enum class IbanCountry(val regex: Regex, val length: Int) {
    AD(Regex(pattern = "^AD\\d{10}[0-9A-Z]{12}$"), 24),
    AE(Regex(pattern = "^AE\\d{21}$"), 23),
    AL(Regex(pattern = "^AL\\d{10}[0-9A-Z]{16}$"), 28),
    AT(Regex(pattern = "^AT\\d{18}$"), 20),
    BA(Regex(pattern = "^BA\\d{18}$"), 20),
    BE(Regex(pattern = "^BE\\d{14}$"), 16),
    BG(Regex(pattern = "^BG\\d{2}[A-Z]{4}\\d{6}[0-9A-Z]{8}$"), 22),
    BH(Regex(pattern = "^BH\\d{2}[A-Z]{4}[0-9A-Z]{14}$"), 22),
    CH(Regex(pattern = "^CH\\d{7}[0-9A-Z]{12}$"), 21),
    CY(Regex(pattern = "^CY\\d{10}[0-9A-Z]{16}$"), 28),
    CZ(Regex(pattern = "^CZ\\d{22}$"), 24),
    DE(Regex(pattern = "^DE\\d{20}$"), 22),
    /**
     * Three anchored alternatives share one entry, so an 18-character IBAN starting with FO or GL
     * resolves to DK.
     */
    DK(Regex(pattern = "^DK\\d{16}$|^FO\\d{16}$|^GL\\d{16}$"), 18),
    DO(Regex(pattern = "^DO\\d{2}[0-9A-Z]{4}\\d{20}$"), 28),
    EE(Regex(pattern = "^EE\\d{18}$"), 20),
    ES(Regex(pattern = "^ES\\d{22}$"), 24),
    FI(Regex(pattern = "^FI\\d{16}$"), 18),
    FR(Regex(pattern = "^FR\\d{12}[0-9A-Z]{11}\\d{2}$"), 27),
    GB(Regex(pattern = "^GB\\d{2}[A-Z]{4}\\d{14}$"), 22),
    GE(Regex(pattern = "^GE\\d{2}[A-Z]{2}\\d{16}$"), 22),
    GI(Regex(pattern = "^GI\\d{2}[A-Z]{4}[0-9A-Z]{15}$"), 23),
    GR(Regex(pattern = "^GR\\d{9}[0-9A-Z]{16}$"), 27),
    HR(Regex(pattern = "^HR\\d{19}$"), 21),
    HU(Regex(pattern = "^HU\\d{26}$"), 28),
    IE(Regex(pattern = "^IE\\d{2}[A-Z]{4}\\d{14}$"), 22),
    IL(Regex(pattern = "^IL\\d{21}$"), 23),
    IS(Regex(pattern = "^IS\\d{24}$"), 26),
    IT(Regex(pattern = "^IT\\d{2}[A-Z]\\d{10}[0-9A-Z]{12}$"), 27),
    KW(Regex(pattern = "^KW\\d{2}[A-Z]{4}[0-9A-Z]{22}$"), 30),
    KZ(Regex(pattern = "^KZ\\d{5}[0-9A-Z]{13}$"), 20),
    LB(Regex(pattern = "^LB\\d{6}[0-9A-Z]{20}$"), 28),
    LI(Regex(pattern = "^LI\\d{7}[0-9A-Z]{12}$"), 21),
    LT(Regex(pattern = "^LT\\d{18}$"), 20),
    LU(Regex(pattern = "^LU\\d{5}[0-9A-Z]{13}$"), 20),
    LV(Regex(pattern = "^LV\\d{2}[A-Z]{4}[0-9A-Z]{13}$"), 21),
    MC(Regex(pattern = "^MC\\d{12}[0-9A-Z]{11}\\d{2}$"), 27),
    ME(Regex(pattern = "^ME\\d{20}$"), 22),
    MK(Regex(pattern = "^MK\\d{5}[0-9A-Z]{10}\\d{2}$"), 19),
    /**
     * The pattern requires the literal digits 13 right after MR, so the 4 fixed characters plus 23
     * digits give 27.
     */
    MR(Regex(pattern = "^MR13\\d{23}$"), 27),
    /**
     * This is the longest entry, at 2 + 2 + 4 + 5 + 18 = 31.
     */
    MT(Regex(pattern = "^MT\\d{2}[A-Z]{4}\\d{5}[0-9A-Z]{18}$"), 31),
    MU(Regex(pattern = "^MU\\d{2}[A-Z]{4}\\d{19}[A-Z]{3}$"), 30),
    NL(Regex(pattern = "^NL\\d{2}[A-Z]{4}\\d{10}$"), 18),
    /**
     * This is the shortest entry, at 2 + 13 = 15.
     */
    NO(Regex(pattern = "^NO\\d{13}$"), 15),
    PL(Regex(pattern = "^PL\\d{10}[0-9A-Z]{16}$"), 28),
    PT(Regex(pattern = "^PT\\d{23}$"), 25),
    RO(Regex(pattern = "^RO\\d{2}[A-Z]{4}[0-9A-Z]{16}$"), 24),
    RS(Regex(pattern = "^RS\\d{20}$"), 22),
    SA(Regex(pattern = "^SA\\d{4}[0-9A-Z]{18}$"), 24),
    SE(Regex(pattern = "^SE\\d{22}$"), 24),
    SI(Regex(pattern = "^SI\\d{17}$"), 19),
    SK(Regex(pattern = "^SK\\d{22}$"), 24),
    SM(Regex(pattern = "^SM\\d{2}[A-Z]\\d{10}[0-9A-Z]{12}$"), 27),
    /**
     * As with MR, the digits 59 are fixed after the prefix, so 4 fixed characters plus 20 digits
     * give 24.
     */
    TN(Regex(pattern = "^TN59\\d{20}$"), 24),
    TR(Regex(pattern = "^TR\\d{7}[0-9A-Z]{17}$"), 26),
}
