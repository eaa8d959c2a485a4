/*
 * Gathers layout ids in two forms. The first is a block of int literals named after their
 * hexadecimal value. The second is a block of named fields copied from the generated R.layout
 * class when this class initializes. The literals match the build only while the same ids are
 * assigned, while the named fields follow whatever the build generates. Every field is public,
 * static and non-final, so any caller can reassign it.
 */
package app.ui.ids;

/**
 * Layout resource ids.
 */
public final class LayoutIds {
    /**
     * Each name spells its value: layout7f0c01ac is 0x7f0c01ac = 2131493292. The entries are not
     * in numeric order.
     */
    public static int layout7f0c01ac = 2131493292;
    public static int layout7f0c01af = 2131493295;
    public static int layout7f0c01bd = 2131493309;
    public static int layout7f0c01be = 2131493310;
    public static int layout7f0c01bf = 2131493311;
    public static int layout7f0c01c0 = 2131493312;
    public static int layout7f0c01c1 = 2131493313;
    public static int layout7f0c01c2 = 2131493314;
    public static int layout7f0c01c3 = 2131493315;
    /**
     * Values drop back to lower ids from here, so find fields by name rather than by position.
     */
    public static int layout7f0c002c = 2131492908;
    public static int layout7f0c003a = 2131492922;
    public static int layout7f0c0053 = 2131492947;
    public static int layout7f0c0139 = 2131493177;
    public static int layout7f0c013a = 2131493178;
    public static int layout7f0c013b = 2131493179;
    public static int layout7f0c013d = 2131493181;
    public static int layout7f0c013f = 2131493183;
    public static int layout7f0c0143 = 2131493187;
    public static int layout7f0c0145 = 2131493189;
    public static int layout7f0c0149 = 2131493193;
    public static int layout7f0c014f = 2131493199;
    public static int layout7f0c0156 = 2131493206;
    public static int layout7f0c015e = 2131493214;
    public static int layout7f0c0163 = 2131493219;
    public static int layout7f0c017a = 2131493242;
    public static int layout7f0c0184 = 2131493252;
    public static int layout7f0c0185 = 2131493253;
    public static int layout7f0c0186 = 2131493254;
    public static int layout7f0c0187 = 2131493255;
    public static int layout7f0c018d = 2131493261;
    public static int layout7f0c0197 = 2131493271;
    public static int layout7f0c0198 = 2131493272;
    public static int layout7f0c0199 = 2131493273;
    public static int layout7f0c019a = 2131493274;
    public static int layout7f0c01ab = 2131493291;

    /**
     * These are read from R.layout at class initialization. Because they are not final, they are
     * not compile-time constants and cannot serve as switch case labels.
     */
    public static int autoCompleteForm = com.syleto.squirrel.R.layout.auto_complete_form;
    public static int carpoolerRole = com.syleto.squirrel.R.layout.carpooler_role;
    public static int dateTimePicker = com.syleto.squirrel.R.layout.date_time_picker;
    public static int detail_card = com.syleto.squirrel.R.layout.detail_card;
    public static int detail_row = com.syleto.squirrel.R.layout.detail_row;
    public static int fragment = com.syleto.squirrel.R.layout.fragment;
    /**
     * The field name differs from the resource it reads: fragment_container takes
     * binding3_fragment_container.
     */
    public static int fragment_container = com.syleto.squirrel.R.layout.binding3_fragment_container;
    public static int imageAction = com.syleto.squirrel.R.layout.image_action;
    public static int image_caption = com.syleto.squirrel.R.layout.image_caption;
    public static int image_text = com.syleto.squirrel.R.layout.image_text;
    public static int loadableActions = com.syleto.squirrel.R.layout.loadable_actions;
    public static int loadableButton = com.syleto.squirrel.R.layout.loadable_button;
    public static int loadableRecycler = com.syleto.squirrel.R.layout.loadable_recycler;
    public static int loading_image = com.syleto.squirrel.R.layout.loading_image;
    public static int progress_fragment = com.syleto.squirrel.R.layout.progress_fragment;
    public static int recyclerList = com.syleto.squirrel.R.layout.recycler_list;
    public static int searchFormList = com.syleto.squirrel.R.layout.search_form_list;
    public static int searchList = com.syleto.squirrel.R.layout.search_list;
    public static int textInputList = com.syleto.squirrel.R.layout.text_input_list;
    public static int title = com.syleto.squirrel.R.layout.title;
    public static int titledAction = com.syleto.squirrel.R.layout.titled_action;
    public static int toolbar_button = com.syleto.squirrel.R.layout.toolbar_button;
    public static int user_profile = com.syleto.squirrel.R.layout.user_profile;
    /**
     * The names mix camelCase and snake_case, so callers must use each field's exact spelling.
     */
    public static int availabilityItem = com.syleto.squirrel.R.layout.availability_item;
    public static int availabilityDateItem = com.syleto.squirrel.R.layout.availability_date_item;
    public static int headlineItem = com.syleto.squirrel.R.layout.headline_item;
    public static int subHeadlineItem = com.syleto.squirrel.R.layout.sub_headline_item;
}
