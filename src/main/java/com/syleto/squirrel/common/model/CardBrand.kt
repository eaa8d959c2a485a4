/*
 * Pairs each brand name with an optional number pattern. The regex property compiles a new Regex
 * on each read. Brands without a pattern get a pattern that never matches, so matching a number
 * against every brand can only hit the brands that have a pattern. Patterns overlap, so one number
 * can match several brands.
 */
package com.syleto.squirrel.common.model

/**
 * Card brands by the name the payment provider reports. Brands whose numbers carry no range of
 * their own (debit networks, store and voucher cards) have no number pattern and are known only
 * by name.
 */
enum class CardBrand(val brandName: String, private val numberPattern: String?) {
    ACCEL("accel", null),
    AFFN("affn", null),
    /**
     * A 15-digit number such as 341234567890123 matches: a 3, then 4 or 7, then 13 more digits.
     */
    AMERICAN_EXPRESS("american_express", "^3[47]\\d{13}$"),
    ARGENCARD("argencard", "^501105\\d{10}$"),
    BCMC("bcmc", "^(6703|479658|606005)\\d{10,13}$"),
    BIJENKORF_CARD("bijenkorf_card", null),
    CABAL("cabal", "^(6042|6043|6044|6271|5896)\\d{12}$"),
    CADOCARTE("cadocarte", null),
    CARNET("carnet", "^(506199|506201|506221|506242|506250|506302|506307)\\d{10}$"),
    /**
     * This pattern also matches every 16-digit number starting with 4. For example, 4571 followed
     * by 12 digits matches CARTEBANCAIRE, VISA and VISADANKORT.
     */
    CARTEBANCAIRE("cartebancaire", "^(4\\d|5[1-5])\\d{14}$"),
    CENCOSUD("cencosud", "^(603493|590712)\\d{10}$"),
    CHEQUEDEJENEUR("chequedejeneur", null),
    CU("cu", "^6064\\d{12}$"),
    CUP("cup", "^62\\d{14,17}$"),
    DANKORT("dankort", "^5019\\d{12}$"),
    DINERS("diners", "^3(0[0-5]|[689])\\d{11,16}$"),
    DISCOVER("discover", "^6(011|5\\d{2}|4[4-9]\\d)\\d{12,15}$"),
    /**
     * The prefix 5018 also starts MAESTRO numbers, so a 16-digit 5018 number matches both brands.
     */
    EFTPOS_AUSTRALIA("eftpos_australia", "^(5016|5018|6010)\\d{12}$"),
    ELO("elo", "^(4011|4312|4389|4514|4576|5041|5066|5067|509\\d|6277|6362|6363|650\\d|6516|6550)\\d{12}$"),
    FORBRUGSFORENINGEN("forbrugsforeningen", "^600722\\d{10}$"),
    GOLDSMITHCARD("goldsmithcard", null),
    GOOGLEWALLET("googlewallet", null),
    HALLMARKCARD("hallmarkcard", null),
    HIPER("hiper", "^637(095|568|599|609|612)\\d{10}$"),
    HIPERCARD("hipercard", "^(606282|3841)\\d{10,15}$"),
    INTERLINK("interlink", null),
    JCB("jcb", "^35(2[89]|[3-8]\\d)\\d{12,15}$"),
    /**
     * LASER shares the prefix 6304 with MAESTRO.
     */
    LASER("laser", "^(6304|6706|6771|6709)\\d{12,15}$"),
    MAESTRO("maestro", "^(5018|5020|5038|5893|6304|6759|676[1-3])\\d{8,15}$"),
    MAESTRO_UK("maestro_uk", null),
    MAPPINWEBBCARD("mappinwebbcard", null),
    MASTERCARD("mastercard", "^(5[1-5]\\d{4}|222[1-9]\\d{2}|22[3-9]\\d{3}|2[3-6]\\d{4}|27[01]\\d{3}|2720\\d{2})\\d{10}$"),
    MIR("mir", "^220[0-4]\\d{12}$"),
    NARANJA("naranja", "^589562\\d{10}$"),
    NETPLUS("netplus", "^(5900|5910)\\d{12}$"),
    NETS("nets", "^(6045|6046)\\d{12}$"),
    NYCE("nyce", null),
    PULSE("pulse", null),
    SHAZAM("shazam", null),
    SHOPPING("shopping", null),
    SOLO("solo", "^(6334|6767)\\d{12,15}$"),
    STAR("star", null),
    TROY("troy", "^9792\\d{12}$"),
    UATP("uatp", "^1\\d{14}$"),
    /**
     * Accepts only 13 or 16 digits: a 4, then 12 digits, then an optional group of 3 digits.
     */
    VISA("visa", "^4\\d{12}(\\d{3})?$"),
    VISADANKORT("visadankort", "^4571\\d{12}$"),
    VISASARAIVACARD("visasaraivacard", null),
    WOSCARD("woscard", null),
    NO_MATCH("no_match", null);

    /**
     * "(?!)" is an empty negative lookahead that fails at every position, so NO_MATCH and every
     * brand without a pattern match no input.
     */
    val regex: Regex
        get() = numberPattern?.let { Regex(it) } ?: Regex("(?!)")
}
