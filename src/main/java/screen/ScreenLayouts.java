package screen;

/**
 * Layout resource ids of the binding classes that read them.
 */
public final class ScreenLayouts {
    public static int cardItem = com.syleto.squirrel.R.layout.card_item;
    public static int twoTextView = com.syleto.squirrel.R.layout.two_text_view;
}
