/*
 * Holds int constants and int arrays of resource identifiers for view styling, plus arrays and
 * index positions copied from the app's generated R.styleable class. No logic runs here: every
 * field is a public static value set during class initialization, in textual order. None is final,
 * so any code can reassign one and later readers see the new value. The literal arrays list their
 * values in ascending order. Inserting or removing an entry shifts every later position.
 */
package app.ui.attributes;

public final class StyleableIds {
	// ==================== START: Integer Variables ====================

	public static int ZERO = 0;
	/**
	 * Each constant from ONE to SIXTEEN holds the number its name spells. Used as a position,
	 * SIXTEEN reaches the 17th entry. Arrays longer than that, such as textViewAttrs with 22
	 * entries, have positions no constant here names.
	 */
	public static int ONE = 1;
	public static int TWO = 2;
	public static int THREE = 3;
	public static int FOUR = 4;
	public static int FIVE = 5;
	public static int SIX = 6;
	public static int SEVEN = 7;
	public static int EIGHT = 8;
	public static int NINE = 9;
	public static int TEN = 10;
	public static int ELEVEN = 11;
	public static int TWELVE = 12;
	public static int THIRTEEN = 13;
	public static int FOURTEEN = 14;
	public static int FIFTEEN = 15;
	public static int SIXTEEN = 16;

	// ==================== END: Integer Variables ====================

	// ==================== START: Integer Arrays ====================

	public static int[] badgeAttrs = {
			2130903167, 2130903174, 2130903175, 2130903450, 2130903451, 2130903452, 2130903453,
			2130903454, 2130903455, 2130903530, 2130903565, 2130903566, 2130903619, 2130903771, 2130903779, 2130903785,
			2130903786, 2130903794, 2130903822, 2130903849, 2130903991, 2130904147, 2130904330, 2130904352, 2130904353,
			2130904510, 2130904514, 2130904665, 2130904679
	};

	/**
	 * Only one entry long, so position 0 (ZERO) is the only index in bounds; fabAttrs below is the
	 * same.
	 */
	public static int[] cardAttrs = {
			16842931
	};

	public static int[] fabAttrs = {
			16843071
	};

	public static int[] ZERO_ARRAY_UNUSED_PLACEHOLDER = {
	};

	/**
	 * Five of its six values also occur in badgeAttrs, at other positions past the first two. For
	 * example, 2130903771 is at position 3 here and at position 13 in badgeAttrs.
	 */
	public static int[] modeBarAttrs = {
			2130903167, 2130903174, 2130903360, 2130903771, 2130904514, 2130904679
	};

	public static int[] chooserAttrs = {
			2130903659, 2130903829
	};

	public static int[] generalAttrs = {
			16842994, 2130903254, 2130903257, 2130903976, 2130903977, 2130904142, 2130904435,
			2130904446
	};

	/**
	 * Holds the same six values, in the same order, as stateListAttrs. They are separate array
	 * objects, so writing to an element of one leaves the other unchanged.
	 */
	public static int[] animatedStateListAttrs = {
			16843036, 16843156, 16843157, 16843158, 16843532, 16843533
	};

	/**
	 * 16843161 is at position 1 here but at position 0 in both stateItemAttrs and
	 * stateTransitionAttrs.
	 */
	public static int[] animatedStateItemAttrs = {
			16842960, 16843161
	};

	public static int[] stateTransitionAttrs = {
			16843161, 16843849, 16843850, 16843851
	};

	public static int[] imageViewAttrs = {
			16843033, 2130904473, 2130904662, 2130904663
	};

	public static int[] seekBarAttrs = {
			16843074, 2130904654, 2130904655, 2130904656
	};

	public static int[] textHelperAttrs = {
			16842804, 16843117, 16843118, 16843119, 16843120, 16843666, 16843667
	};

	/**
	 * 22 entries, positions 0 to 21. Position 0 holds the same value as position 0 of
	 * textHelperAttrs and searchViewAttrs.
	 */
	public static int[] textViewAttrs = {
			16842804, 2130903155, 2130903156, 2130903157, 2130903158, 2130903159, 2130903591,
			2130903592, 2130903593, 2130903594, 2130903596, 2130903597, 2130903598, 2130903599, 2130903623, 2130903695,
			2130903731, 2130903740, 2130903878, 2130903964, 2130904568, 2130904623
	};

	/**
	 * The longest array here, with 127 entries at positions 0 to 126. Adding a value inside the
	 * list moves every later value up one position.
	 */
	public static int[] themeAttrs = {
			16842839, 16842926, 2130903065, 2130903066, 2130903067, 2130903068, 2130903069, 2130903070,
			2130903071, 2130903072, 2130903073, 2130903074, 2130903075, 2130903076, 2130903077, 2130903079, 2130903080,
			2130903081, 2130903082, 2130903083, 2130903084, 2130903085, 2130903086, 2130903087, 2130903088, 2130903089,
			2130903090, 2130903091, 2130903092, 2130903093, 2130903094, 2130903095, 2130903096, 2130903097, 2130903103,
			2130903116, 2130903117, 2130903118, 2130903119, 2130903153, 2130903225, 2130903246, 2130903247, 2130903248,
			2130903249, 2130903250, 2130903259, 2130903264, 2130903302, 2130903313, 2130903376, 2130903377, 2130903378,
			2130903380, 2130903381, 2130903382, 2130903383, 2130903409, 2130903411, 2130903434, 2130903465, 2130903553,
			2130903558, 2130903559, 2130903568, 2130903574, 2130903609, 2130903610, 2130903614, 2130903615, 2130903617,
			2130903785, 2130903808, 2130903972, 2130903973, 2130903974, 2130903975, 2130903978, 2130903979, 2130903980,
			2130903981, 2130903982, 2130903983, 2130903984, 2130903985, 2130903986, 2130904270, 2130904271, 2130904272,
			2130904329, 2130904331, 2130904361, 2130904363, 2130904364, 2130904365, 2130904394, 2130904399, 2130904401,
			2130904402, 2130904457, 2130904458, 2130904528, 2130904591, 2130904593, 2130904594, 2130904595, 2130904597,
			2130904598, 2130904599, 2130904600, 2130904611, 2130904612, 2130904682, 2130904683, 2130904685, 2130904686,
			2130904743, 2130904798, 2130904799, 2130904800, 2130904801, 2130904802, 2130904803, 2130904804, 2130904805,
			2130904806, 2130904807
	};

	public static int[] buttonBarAttrs = {
			2130903127
	};

	public static int[] colorStateItemAttrs = {
			16843173, 16843551, 16844359, 2130903128, 2130903873
	};

	public static int[] compoundButtonAttrs = {
			16843015, 2130903251, 2130903265, 2130903266
	};

	public static int[] drawerToggleAttrs = {
			2130903148, 2130903149, 2130903200, 2130903375, 2130903595, 2130903747, 2130904456,
			2130904635
	};

	public static int[] fontFamilyAttrs = {
			2130903732, 2130903733, 2130903734, 2130903735, 2130903736, 2130903737, 2130903738
	};

	public static int[] fontAttrs = {
			16844082, 16844083, 16844095, 16844143, 16844144, 2130903730, 2130903739, 2130903740,
			2130903741, 2130904716
	};

	/**
	 * fragmentContainerAttrs below is this array without its middle entry. So 16842961 is at
	 * position 2 here but at position 1 there.
	 */
	public static int[] fragmentAttrs = {
			16842755, 16842960, 16842961
	};

	public static int[] fragmentContainerAttrs = {
			16842755, 16842961
	};

	public static int[] gradientAttrs = {
			16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048,
			16844049, 16844050, 16844051
	};

	public static int[] gradientItemAttrs = {
			16843173, 16844052
	};

	public static int[] linearLayoutAttrs = {
			16842927, 16842948, 16843046, 16843047, 16843048, 2130903566, 2130903572, 2130904077,
			2130904429
	};

	public static int[] linearLayoutParamsAttrs = {
			16842931, 16842996, 16842997, 16843137
	};

	public static int[] listPopupAttrs = {
			16843436, 16843437
	};

	/**
	 * 17 consecutive values, so the entry at position i equals 2130903996 + i. For example,
	 * position 16 (SIXTEEN) holds 2130904012.
	 */
	public static int[] animationViewAttrs = {
			2130903996, 2130903997, 2130903998, 2130903999, 2130904000, 2130904001, 2130904002,
			2130904003, 2130904004, 2130904005, 2130904006, 2130904007, 2130904008, 2130904009, 2130904010, 2130904011,
			2130904012
	};

	public static int[] menuGroupAttrs = {
			16842766, 16842960, 16843156, 16843230, 16843231, 16843232
	};

	public static int[] menuItemAttrs = {
			16842754, 16842766, 16842960, 16843014, 16843156, 16843230, 16843231, 16843233, 16843234,
			16843235, 16843236, 16843237, 16843375, 2130903078, 2130903098, 2130903100, 2130903129, 2130903449,
			2130903801, 2130903802, 2130904159, 2130904427, 2130904688
	};

	public static int[] menuViewAttrs = {
			16842926, 16843052, 16843053, 16843054, 16843055, 16843056, 16843057, 2130904347,
			2130904504
	};

	public static int[] popupWindowAttrs = {
			16843126, 16843465, 2130904259
	};

	public static int[] popupStateAttrs = {
			2130904485
	};

	public static int[] recycleListAttrs = {
			2130904261, 2130904268
	};

	public static int[] searchViewAttrs = {
			16842804, 16842970, 16843039, 16843087, 16843088, 16843296, 16843364, 2130903137,
			2130903138, 2130903154, 2130903166, 2130903176, 2130903353, 2130903439, 2130903544, 2130903749, 2130903768,
			2130903778, 2130903803, 2130903885, 2130904358, 2130904359, 2130904391, 2130904392, 2130904393, 2130904509,
			2130904518, 2130904736, 2130904750
	};

	public static int[] spinnerAttrs = {
			16842930, 16843126, 16843131, 16843362, 2130904330
	};

	public static int[] stateListAttrs = {
			16843036, 16843156, 16843157, 16843158, 16843532, 16843533
	};

	public static int[] stateItemAttrs = {
			16843161
	};

	public static int[] switchAttrs = {
			16843044, 16843045, 16843074, 2130904434, 2130904467, 2130904524, 2130904525, 2130904529,
			2130904646, 2130904647, 2130904648, 2130904693, 2130904705, 2130904706
	};

	/**
	 * 16 entries, positions 0 to 15 (FIFTEEN). Its last four values also appear in textViewAttrs,
	 * at positions 16, 17, 20 and 21.
	 */
	public static int[] textAppearanceAttrs = {
			16842901, 16842902, 16842903, 16842904, 16842906, 16842907, 16843105, 16843106, 16843107,
			16843108, 16843692, 16844165, 2130903731, 2130903740, 2130904568, 2130904623
	};

	public static int[] toolbarAttrs = {
			16842927, 16843072, 2130903252, 2130903364, 2130903365, 2130903450, 2130903451,
			2130903452, 2130903453, 2130903454, 2130903455, 2130903991, 2130903993, 2130904069, 2130904078, 2130904144,
			2130904145, 2130904330, 2130904510, 2130904512, 2130904513, 2130904665, 2130904669, 2130904670, 2130904671,
			2130904672, 2130904673, 2130904674, 2130904676, 2130904677
	};

	public static int[] viewAttrs = {
			16842752, 16842970, 2130904263, 2130904266, 2130904634
	};

	public static int[] backgroundAttrs = {
			16842964, 2130903176, 2130903177
	};

	public static int[] viewStubAttrs = {
			16842960, 16842994, 16842995
	};

	// ==================== END: Integer Arrays ====================

	public static int[] stateImageView = com.syleto.squirrel.R.styleable.StateImageView;
	/**
	 * Each line copies a reference from R.styleable when this class initializes. The array fields
	 * point to the same array objects R.styleable holds, so writing to an element changes it for
	 * both.
	 */
	public static int[] datePicker = com.syleto.squirrel.R.styleable.DatePicker;
	/**
	 * This is a position inside the array held by datePicker, not an attribute value, so it is
	 * read as datePicker[datePickerMaxNumDates].
	 */
	public static int datePickerMaxNumDates = com.syleto.squirrel.R.styleable.DatePicker_maxNumDates;
	public static int[] startEndView = com.syleto.squirrel.R.styleable.StartEndView;
	/**
	 * The nine startEndView fields from here to startEndViewEndViewId are each positions inside
	 * startEndView.
	 */
	public static int startEndViewIconSize = com.syleto.squirrel.R.styleable.StartEndView_sevIconSize;
	public static int startEndViewLinePadding = com.syleto.squirrel.R.styleable.StartEndView_sevLinePadding;
	public static int startEndViewLineWidth = com.syleto.squirrel.R.styleable.StartEndView_sevLineWidth;
	public static int startEndViewStartDrawable = com.syleto.squirrel.R.styleable.StartEndView_sevStartDrawable;
	public static int startEndViewEndDrawable = com.syleto.squirrel.R.styleable.StartEndView_sevEndDrawable;
	public static int startEndViewShowDrawables = com.syleto.squirrel.R.styleable.StartEndView_sevShowDrawables;
	public static int startEndViewLineColor = com.syleto.squirrel.R.styleable.StartEndView_sevLineColor;
	public static int startEndViewStartViewId = com.syleto.squirrel.R.styleable.StartEndView_sevStartViewId;
	public static int startEndViewEndViewId = com.syleto.squirrel.R.styleable.StartEndView_sevEndViewId;
	/**
	 * The field below is a position in this array, not in startEndView.
	 */
	public static int[] LineStartEndContainerView = com.syleto.squirrel.R.styleable.LineStartEndContainerView;
	public static int LineStartEndContainerView_glueTo = com.syleto.squirrel.R.styleable.LineStartEndContainerView_glueTo;
	/**
	 * The ten fields from icon to verticalPadding are positions inside headerContainerView, even
	 * without a prefix. For example, icon and title are int indexes, not a drawable or text.
	 */
	public static int[] headerContainerView = com.syleto.squirrel.R.styleable.HeaderContainerView;
	public static int icon = com.syleto.squirrel.R.styleable.HeaderContainerView_hcvIcon;
	public static int textMarginStart = com.syleto.squirrel.R.styleable.HeaderContainerView_hcvTextMarginStart;
	public static int iconSize = com.syleto.squirrel.R.styleable.HeaderContainerView_hcvIconSize;
	public static int title = com.syleto.squirrel.R.styleable.HeaderContainerView_hcvTitle;
	public static int titleTextAppearance = com.syleto.squirrel.R.styleable.HeaderContainerView_hcvTitleTextAppearance;
	public static int subtitleVisible = com.syleto.squirrel.R.styleable.HeaderContainerView_hcvSubtitleVisible;
	public static int overflowMenuVisible = com.syleto.squirrel.R.styleable.HeaderContainerView_hcvOverflowMenuVisible;
	public static int subtitle = com.syleto.squirrel.R.styleable.HeaderContainerView_hcvSubtitle;
	public static int subtitleTextAppearance = com.syleto.squirrel.R.styleable.HeaderContainerView_hcvSubtitleTextAppearance;
	public static int verticalPadding = com.syleto.squirrel.R.styleable.HeaderContainerView_hcvVerticalPadding;
}
