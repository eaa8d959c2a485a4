package app.items;

/** Layout ids of the list item layouts that the item module's data-binding mapper resolves. */
public final class ItemLayoutIds {
  public static int LIST_ITEM_DIVIDER_ITEM = com.syleto.squirrel.R.layout.list_item_divider_item;
  public static int LIST_ITEM_EMPTY = com.syleto.squirrel.R.layout.list_item_empty;
  public static int LIST_ITEM_HEADER_ITEM = com.syleto.squirrel.R.layout.list_item_header_item;
  public static int LIST_ITEM_IMAGE_TITLE_DESCRIPTION = com.syleto.squirrel.R.layout.list_item_image_title_description;
  // Asked for by the empty history item.
  public static int emptyLayout = com.syleto.squirrel.R.layout.list_item_empty;
  public static int dividerLayout = com.syleto.squirrel.R.layout.list_item_divider_item;
  public static int headerLayout = com.syleto.squirrel.R.layout.list_item_header_item;
  public static int actionLayout = com.syleto.squirrel.R.layout.list_item_image_title_description;
}
