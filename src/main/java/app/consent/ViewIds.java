/*
 * Collects view ids in static int fields for the bindings. The numbered ones are fixed literals,
 * while the named ones at the end come from R.id of com.syleto.squirrel. ButtonFlowBinding.bind
 * reads firstButtonId, secondButtonId, thirdButtonId and flowId, and CheckBoxBinding.bind reads
 * checkBoxId, firstTextId and secondTextId. Both report a missing view through
 * Resources.getResourceName, so each id they read must be a resource of the app, or that call
 * throws instead.
 */
package app.consent;

public final class ViewIds {
    /**
     * No field here is final, so a binding reads whatever value the field holds when bind runs;
     * assigning one at run time redirects every later lookup that uses it.
     */
    public static int viewId1 = 2131296650;

    /**
     * Literal values are fixed in this class: if the resource table is rebuilt with different ids,
     * these keep their numbers while the R-backed fields near the end follow the rebuild.
     */
    public static int viewId2 = 2131297541;

    public static int viewId3 = 2131298788;

    public static int viewId4 = 2131298848;

    public static int viewId5 = 2131299194;

    public static int viewId6 = 2131296651;

    public static int viewId7 = 2131297544;

    public static int viewId8 = 2131298789;

    public static int viewId9 = 2131298849;

    public static int viewId10 = 2131299195;

    public static int viewId11 = 2131296653;

    public static int viewId12 = 2131297545;

    public static int viewId13 = 2131298790;

    public static int viewId14 = 2131298850;

    public static int viewId15 = 2131299196;

    public static int viewId16 = 2131296656;

    public static int viewId17 = 2131297546;

    public static int viewId18 = 2131298791;

    public static int viewId19 = 2131298851;

    public static int viewId20 = 2131299197;

    public static int viewId21 = 2131296657;

    public static int viewId22 = 2131297549;

    public static int viewId23 = 2131298792;

    public static int viewId24 = 2131298852;

    public static int viewId25 = 2131299198;

    public static int viewId26 = 2131296658;

    public static int viewId27 = 2131297550;

    public static int viewId28 = 2131298793;

    public static int viewId29 = 2131298853;

    public static int viewId30 = 2131299199;

    public static int viewId31 = 2131296802;

    public static int viewId32 = 2131297551;

    public static int viewId33 = 2131298794;

    public static int viewId34 = 2131298854;

    public static int viewId35 = 2131299200;

    /**
     * The first lookup in CheckBoxBinding.bind and the starting value of its error id, so a check
     * box missing from the layout is reported under this resource's name.
     */
    public static int checkBoxId = 2131296803;

    public static int viewId37 = 2131297552;

    public static int viewId38 = 2131298795;

    public static int viewId39 = 2131298855;

    public static int viewId40 = 2131299201;

    public static int viewId41 = 2131296996;

    public static int viewId42 = 2131297567;

    public static int viewId43 = 2131298796;

    public static int viewId44 = 2131298856;

    public static int viewId45 = 2131299202;

    public static int viewId46 = 2131296997;

    public static int viewId47 = 2131297568;

    public static int viewId48 = 2131298797;

    public static int viewId49 = 2131299065;

    public static int viewId50 = 2131299205;

    public static int viewId51 = 2131296998;

    public static int viewId52 = 2131297569;

    public static int viewId53 = 2131298798;

    public static int viewId54 = 2131299066;

    public static int viewId55 = 2131299206;

    public static int viewId56 = 2131296999;

    public static int viewId57 = 2131297667;

    public static int viewId58 = 2131298799;

    public static int viewId59 = 2131299067;

    public static int viewId60 = 2131299207;

    public static int viewId61 = 2131297115;

    public static int viewId62 = 2131297668;

    public static int viewId63 = 2131298800;

    public static int viewId64 = 2131299068;

    public static int viewId65 = 2131299208;

    public static int viewId66 = 2131297134;

    public static int viewId67 = 2131297676;

    public static int viewId68 = 2131298801;

    public static int viewId69 = 2131299069;

    public static int viewId70 = 2131299215;

    public static int viewId71 = 2131297135;

    public static int viewId72 = 2131297677;

    public static int viewId73 = 2131298802;

    public static int viewId74 = 2131299070;

    public static int viewId75 = 2131297136;

    public static int viewId76 = 2131297699;

    public static int viewId77 = 2131298803;

    public static int viewId78 = 2131299071;

    public static int viewId79 = 2131297137;

    public static int viewId80 = 2131297700;

    public static int viewId81 = 2131298804;

    public static int viewId82 = 2131299139;

    public static int viewId83 = 2131297138;

    public static int viewId84 = 2131297701;

    public static int viewId85 = 2131298805;

    public static int viewId86 = 2131299140;

    public static int viewId87 = 2131297139;

    public static int viewId88 = 2131297702;

    public static int viewId89 = 2131298806;

    public static int viewId90 = 2131299141;

    public static int viewId91 = 2131297140;

    public static int viewId92 = 2131297703;

    public static int viewId93 = 2131298807;

    public static int viewId94 = 2131299142;

    public static int viewId95 = 2131297141;

    public static int viewId96 = 2131297706;

    public static int viewId97 = 2131298808;

    public static int viewId98 = 2131299143;

    public static int viewId99 = 2131297142;

    public static int viewId100 = 2131297707;

    public static int viewId101 = 2131298809;

    public static int viewId102 = 2131299144;

    public static int viewId103 = 2131297143;

    public static int viewId104 = 2131298369;

    public static int viewId105 = 2131298810;

    public static int viewId106 = 2131299145;

    public static int viewId107 = 2131297144;

    public static int viewId108 = 2131298370;

    public static int viewId109 = 2131298811;

    public static int viewId110 = 2131299146;

    public static int viewId111 = 2131297145;

    public static int viewId112 = 2131298371;

    public static int viewId113 = 2131298812;

    public static int viewId114 = 2131299147;

    public static int viewId115 = 2131297146;

    public static int viewId116 = 2131298383;

    public static int viewId117 = 2131298813;

    public static int viewId118 = 2131299148;

    public static int viewId119 = 2131296408;

    public static int viewId120 = 2131297147;

    public static int viewId121 = 2131298384;

    public static int viewId122 = 2131298814;

    public static int viewId123 = 2131299149;

    public static int viewId124 = 2131296621;

    public static int viewId125 = 2131297148;

    public static int viewId126 = 2131298385;

    public static int viewId127 = 2131298815;

    public static int viewId128 = 2131299150;

    public static int viewId129 = 2131296622;

    public static int viewId130 = 2131297149;

    public static int viewId131 = 2131298386;

    public static int viewId132 = 2131298816;

    public static int viewId133 = 2131299151;

    public static int viewId134 = 2131296623;

    public static int viewId135 = 2131297150;

    public static int viewId136 = 2131298438;

    public static int viewId137 = 2131298817;

    public static int viewId138 = 2131299152;

    public static int viewId139 = 2131296624;

    public static int viewId140 = 2131297151;

    public static int viewId141 = 2131298635;

    public static int viewId142 = 2131298818;

    public static int viewId143 = 2131299153;

    public static int viewId144 = 2131296625;

    public static int viewId145 = 2131297159;

    public static int viewId146 = 2131298636;

    public static int viewId147 = 2131298819;

    public static int viewId148 = 2131299154;

    public static int viewId149 = 2131296626;

    /**
     * Looked up last in ButtonFlowBinding.bind, only after all three buttons were found; it must
     * be an androidx Flow helper, or the assignment throws ClassCastException.
     */
    public static int flowId = 2131297393;

    public static int viewId151 = 2131298638;

    public static int viewId152 = 2131298820;

    public static int viewId153 = 2131299155;

    public static int viewId154 = 2131296627;

    public static int viewId155 = 2131297394;

    public static int viewId156 = 2131298640;

    public static int viewId157 = 2131298821;

    public static int viewId158 = 2131299156;

    public static int viewId159 = 2131296628;

    public static int viewId160 = 2131297419;

    public static int viewId161 = 2131298642;

    public static int viewId162 = 2131298822;

    public static int viewId163 = 2131299157;

    public static int viewId164 = 2131296629;

    public static int viewId165 = 2131297420;

    public static int viewId166 = 2131298712;

    public static int viewId167 = 2131298823;

    public static int viewId168 = 2131299158;

    public static int viewId169 = 2131296630;

    public static int viewId170 = 2131297445;

    public static int viewId171 = 2131298714;

    public static int viewId172 = 2131298824;

    public static int viewId173 = 2131299159;

    public static int viewId174 = 2131296631;

    public static int viewId175 = 2131297446;

    public static int viewId176 = 2131298715;

    public static int viewId177 = 2131298825;

    public static int viewId178 = 2131299160;

    public static int viewId179 = 2131296632;

    public static int viewId180 = 2131297447;

    public static int viewId181 = 2131298716;

    public static int viewId182 = 2131298826;

    public static int viewId183 = 2131299161;

    public static int viewId184 = 2131296633;

    public static int viewId185 = 2131297526;

    public static int viewId186 = 2131298717;

    public static int viewId187 = 2131298827;

    public static int viewId188 = 2131299162;

    public static int viewId189 = 2131296634;

    public static int viewId190 = 2131297529;

    public static int viewId191 = 2131298718;

    public static int viewId192 = 2131298828;

    public static int viewId193 = 2131299163;

    /**
     * First of the four ButtonFlowBinding lookups; if it fails, the later ids are never searched
     * and the error names this one.
     */
    public static int firstButtonId = 2131296637;

    public static int viewId195 = 2131297530;

    public static int viewId196 = 2131298720;

    public static int viewId197 = 2131298829;

    public static int viewId198 = 2131299164;

    /**
     * Searched second, only after firstButtonId matched an AppCompatButton.
     */
    public static int secondButtonId = 2131296638;

    public static int viewId200 = 2131297531;

    public static int viewId201 = 2131298721;

    public static int viewId202 = 2131298830;

    public static int viewId203 = 2131299165;

    /**
     * Searched third; a failure here leaves id at this value, so this is the name in the error.
     */
    public static int thirdButtonId = 2131296639;

    public static int viewId205 = 2131297532;

    public static int viewId206 = 2131298722;

    public static int viewId207 = 2131298831;

    public static int viewId208 = 2131299166;

    public static int viewId209 = 2131296640;

    public static int viewId210 = 2131297533;

    public static int viewId211 = 2131298723;

    public static int viewId212 = 2131298832;

    public static int viewId213 = 2131299167;

    public static int viewId214 = 2131296641;

    public static int viewId215 = 2131297534;

    public static int viewId216 = 2131298724;

    public static int viewId217 = 2131298833;

    public static int viewId218 = 2131299168;

    public static int viewId219 = 2131296642;

    public static int viewId220 = 2131297535;

    public static int viewId221 = 2131298728;

    public static int viewId222 = 2131298834;

    public static int viewId223 = 2131299169;

    public static int viewId224 = 2131296643;

    public static int viewId225 = 2131297536;

    public static int viewId226 = 2131298729;

    public static int viewId227 = 2131298835;

    public static int viewId228 = 2131299170;

    public static int viewId229 = 2131296646;

    public static int viewId230 = 2131297537;

    public static int viewId231 = 2131298730;

    public static int viewId232 = 2131298840;

    public static int viewId233 = 2131299171;

    public static int viewId234 = 2131296647;

    public static int viewId235 = 2131297538;

    public static int viewId236 = 2131298731;

    public static int viewId237 = 2131298841;

    public static int viewId238 = 2131299191;

    public static int viewId239 = 2131296648;

    public static int viewId240 = 2131297539;

    /**
     * Second lookup of CheckBoxBinding.bind, reached only after checkBoxId matched; its else
     * branch reports this id.
     */
    public static int firstTextId = 2131298786;

    public static int viewId242 = 2131298846;

    public static int viewId243 = 2131299192;

    public static int viewId244 = 2131296649;

    public static int viewId245 = 2131297540;

    /**
     * Last lookup of CheckBoxBinding.bind; when it fails, bind sets id to this value just before
     * throwing.
     */
    public static int secondTextId = 2131298787;

    public static int viewId247 = 2131298847;

    public static int viewId248 = 2131299193;

    // Looked up by ConsentSwitchBinding, FrameWithImageBinding, ImageTextBinding, LinearTextBinding,
    // ListScreenBinding, RecyclerListBinding and ControlPanelBinding.
    public static int consentSwitch = com.syleto.squirrel.R.id.consent_switch;

    /**
     * Each R-backed field copies its R.id value when ViewIds is initialised; reassigning the field
     * afterwards changes neither R.id nor any other field.
     */
    public static int switchTitle = com.syleto.squirrel.R.id.consent_switch_title;

    /**
     * The consentSwitch field above shares its name with LayoutIds.consentSwitch; this class holds
     * the view id and LayoutIds holds the layout id.
     */
    public static int switchDescription = com.syleto.squirrel.R.id.consent_switch_description;

    public static int divider = com.syleto.squirrel.R.id.consent_divider;

    public static int imageView = com.syleto.squirrel.R.id.consent_image_view;

    public static int iconImage = com.syleto.squirrel.R.id.consent_icon_image;

    /**
     * Its resource name is labelText, without the consent_ prefix the other R-backed ids use, so a
     * search by that prefix misses it.
     */
    public static int labelText = com.syleto.squirrel.R.id.labelText;

    public static int titleText = com.syleto.squirrel.R.id.consent_title_text;

    public static int listScreenView = com.syleto.squirrel.R.id.consent_list_screen_view;

    public static int recyclerListView = com.syleto.squirrel.R.id.consent_recycler_list_view;

    /**
     * Separate from firstButtonId, which is what ButtonFlowBinding.bind reads, so changing this
     * field does not affect that lookup; the same holds for secondButton and thirdButton.
     */
    public static int firstButton = com.syleto.squirrel.R.id.consent_first_button;

    public static int secondButton = com.syleto.squirrel.R.id.consent_second_button;

    public static int thirdButton = com.syleto.squirrel.R.id.consent_third_button;

    public static int fourthButton = com.syleto.squirrel.R.id.consent_fourth_button;

    public static int fifthButton = com.syleto.squirrel.R.id.consent_fifth_button;

    public static int overlayFrame = com.syleto.squirrel.R.id.consent_overlay_frame;

    public static int logoImage = com.syleto.squirrel.R.id.consent_logo_image;

    public static int firstDivider = com.syleto.squirrel.R.id.consent_first_divider;

    public static int secondDivider = com.syleto.squirrel.R.id.consent_second_divider;

    /** The all-vendors toggle of ConsentToggleViewHolder (layout consent_vendors_bulk_item). */
    public static int switchToggle = com.syleto.squirrel.R.id.consent_switch_toggle;

    /** The title, text and user-info button of VendorsSectionViewHolder (layout consent_vendors_header). */
    public static int vendorsTitle = com.syleto.squirrel.R.id.consent_vendors_title;

    public static int vendorsText = com.syleto.squirrel.R.id.consent_vendors_text;

    /**
     * Each field is independent, so the order of declarations has no effect on any lookup.
     */
    public static int userInfoButton = com.syleto.squirrel.R.id.consent_vendors_user_info_button;

}
