/*
 * Exposes view id resources as public static, non-final fields that binding code reads in place of
 * R.id. Each field copies its R.id value when the class loads, and assigning one changes it for
 * all later readers.
 */
package app.itinerary;

/**
 * Id resource ids of the binding classes that read them.
 */
public final class ViewIds {
    /**
     * Each snake-case field name matches the R.id name it copies, one for one.
     */
    public static int container_layout = com.syleto.squirrel.R.id.container_layout;
    public static int content_layout = com.syleto.squirrel.R.id.content_layout;
    public static int discount_text = com.syleto.squirrel.R.id.discount_text;
    public static int divider = com.syleto.squirrel.R.id.divider;
    public static int end_space = com.syleto.squirrel.R.id.end_space;
    public static int footer_layout = com.syleto.squirrel.R.id.footer_layout;
    /**
     * The four guideline_ ids differ only in their suffix, and each copies its own R.id entry.
     */
    public static int guideline_end = com.syleto.squirrel.R.id.guideline_end;
    public static int guideline_inner = com.syleto.squirrel.R.id.guideline_inner;
    public static int guideline_start = com.syleto.squirrel.R.id.guideline_start;
    public static int guideline_top = com.syleto.squirrel.R.id.guideline_top;
    public static int heading_text = com.syleto.squirrel.R.id.heading_text;
    public static int image_view = com.syleto.squirrel.R.id.image_view;
    public static int info_text = com.syleto.squirrel.R.id.info_text;
    public static int left_image = com.syleto.squirrel.R.id.left_image;
    public static int overflow_button = com.syleto.squirrel.R.id.overflow_button;
    public static int path_shape = com.syleto.squirrel.R.id.path_shape;
    public static int right_image = com.syleto.squirrel.R.id.right_image;
    public static int separator = com.syleto.squirrel.R.id.separator;
    public static int shimmer_layout = com.syleto.squirrel.R.id.shimmer_layout;
    public static int start_space = com.syleto.squirrel.R.id.start_space;
    public static int subtitle_text = com.syleto.squirrel.R.id.subtitle_text;
    public static int title_text = com.syleto.squirrel.R.id.title_text;
    /**
     * The ids numbered 0 to 2 are three distinct fields; code that picks one by index has to stop
     * at 2, since no img_user_photo_3 field exists here.
     */
    public static int img_user_photo_0 = com.syleto.squirrel.R.id.img_user_photo_0;
    public static int img_user_photo_1 = com.syleto.squirrel.R.id.img_user_photo_1;
    public static int img_user_photo_2 = com.syleto.squirrel.R.id.img_user_photo_2;
    /**
     * The two tv_price_ ids are separate views; each copies the R.id entry of the same name.
     */
    public static int tv_price_before_discount = com.syleto.squirrel.R.id.tv_price_before_discount;
    public static int tv_price_to_pay = com.syleto.squirrel.R.id.tv_price_to_pay;
    public static int date_text = com.syleto.squirrel.R.id.date_text;
    public static int sibling_line = com.syleto.squirrel.R.id.sibling_line;
    public static int leg_text = com.syleto.squirrel.R.id.leg_text;
    public static int distance_text = com.syleto.squirrel.R.id.distance_text;
    public static int estimated_marker = com.syleto.squirrel.R.id.estimated_marker;
}
