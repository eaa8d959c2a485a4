/*
 * Groups attribute resource ids into named int arrays, each usable as a styleable attribute list,
 * plus a count field. All fields are public, static and non-final, so any code can replace an
 * array or its entries.
 */
package app.resources4;

public final class StyleableIds {
    /**
     * Both colorAttrs and viewAttrs contain 16843173, so the same attribute id appears in two
     * groups.
     */
    public static int[] colorAttrs = {
            16843173, 16843551, 16844359, 2130903128, 2130903873
    };

    public static int[] buttonAttrs = {2130903619};

    public static int[] shadowAttrs = {
            2130903732, 2130903733, 2130903734, 2130903735, 2130903736, 2130903737, 2130903738
    };

    public static int[] chipAttrs = {
            16844082, 16844083, 16844095, 16844143, 16844144, 2130903730, 2130903739,
            2130903740, 2130903741, 2130904716
    };

    public static int[] textAttrs = {
            16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265,
            16843275, 16844048, 16844049, 16844050, 16844051
    };

    public static int[] viewAttrs = {
            16843173, 16844052
    };

    /**
     * Never assigned here, so it keeps the int default of 0.
     */
    public static int styleableCount;
}
