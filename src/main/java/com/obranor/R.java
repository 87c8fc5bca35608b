package com.obranor;

public final class R {

	public static final class styleable {
		/**
		 * <p>
		 * This symbol is the offset where the {@link com.obranor.R.attr#lineSpacingExtra}
		 * attribute's value can be found in the {@link #CYTextView} array.
		 *
		 * @attr name com.obranor:lineSpacingExtra
		 */
		public static final int CYTextView_lineSpacingExtra = 2;
		/**
		 * <p>
		 * This symbol is the offset where the {@link com.obranor.R.attr#mytextColor}
		 * attribute's value can be found in the {@link #CYTextView} array.
		 *
		 * @attr name com.obranor:mytextColor
		 */
		public static final int CYTextView_mytextColor = 1;
		/**
		 * <p>
		 * This symbol is the offset where the {@link com.obranor.R.attr#mytextSize}
		 * attribute's value can be found in the {@link #CYTextView} array.
		 *
		 * @attr name com.obranor:mytextSize
		 */
		public static final int CYTextView_mytextSize = 0;
		/**
		 * <p>
		 * This symbol is the offset where the {@link com.obranor.R.attr#typeface}
		 * attribute's value can be found in the {@link #CYTextView} array.
		 *
		 * @attr name com.obranor:typeface
		 */
		public static final int CYTextView_typeface = 3;
		public static final int[] CYTextView = { 2130771972,
				2130771973, 2130771974, 2130772010 };

		public static final int[] CirclePageIndicator = {
				16842948, 16842964,
				2130771968, 
				2130771970, 2130771975, 2130771976,
				2130771977, 2130771978, 2130771979 };
		public static final int CirclePageIndicator_android_background = 1;

		public static final int CirclePageIndicator_android_orientation = 0;
	
		public static final int CirclePageIndicator_centered = 2;

		public static final int CirclePageIndicator_fillColor = 4;

		public static final int CirclePageIndicator_pageColor = 5;
	
		public static final int CirclePageIndicator_radius = 6;

		public static final int CirclePageIndicator_snap = 7;

		public static final int CirclePageIndicator_strokeColor = 8;
	
		public static final int CirclePageIndicator_strokeWidth = 3;

		public static final int[] JazzyViewPager = { 2130771980,
				2130771981, 2130771982, 2130771983 };
		/**
		 * <p>
		 * This symbol is the offset where the {@link com.obranor.R.attr#fadeEnabled}
		 * attribute's value can be found in the {@link #JazzyViewPager}
		 * array.
		 *
		 * @attr name com.obranor:fadeEnabled
		 */
		public static final int JazzyViewPager_fadeEnabled = 1;
		/**
		 * <p>
		 * This symbol is the offset where the {@link com.obranor.R.attr#outlineColor}
		 * attribute's value can be found in the {@link #JazzyViewPager}
		 * array.
		 *
		 * @attr name com.obranor:outlineColor
		 */
		public static final int JazzyViewPager_outlineColor = 3;
		/**
		 * <p>
		 * This symbol is the offset where the
		 * {@link com.obranor.R.attr#outlineEnabled} attribute's
		 * value can be found in the {@link #JazzyViewPager} array.
		 *
		 * @attr name com.obranor:outlineEnabled
		 */
		public static final int JazzyViewPager_outlineEnabled = 2;
		/**
		 * <p>
		 * This symbol is the offset where the
		 * {@link com.obranor.R.attr#style} attribute's value
		 * can be found in the {@link #JazzyViewPager} array.
		 *
		 * @attr name com.obranor:style
		 */
		public static final int JazzyViewPager_style = 0;

		public static final int[] LinePageIndicator = {
				16842964, 2130771968,
				2130771969, 2130771970,
				2130771971, 2130771984, 2130771985 };

		public static final int LinePageIndicator_android_background = 0;

		public static final int LinePageIndicator_centered = 1;
		/**
		 * <p>
		 * This symbol is the offset where the {@link com.obranor.R.attr#gapWidth}
		 * attribute's value can be found in the {@link #LinePageIndicator} array.
		 *
		 * @attr name com.obranor:gapWidth
		 */
		public static final int LinePageIndicator_gapWidth = 6;
		/**
		 * <p>
		 * This symbol is the offset where the
		 * {@link com.obranor.R.attr#lineWidth} attribute's
		 * value can be found in the {@link #LinePageIndicator} array.
		 *
		 * @attr name com.obranor:lineWidth
		 */
		public static final int LinePageIndicator_lineWidth = 5;

		public static final int LinePageIndicator_selectedColor = 2;

		public static final int LinePageIndicator_strokeWidth = 3;

		public static final int LinePageIndicator_unselectedColor = 4;

		public static final int[] ListViewAttrs = { 2130771986 };
	
		public static final int ListViewAttrs_enableLoading = 0;

		public static final int[] ProgressWheel = { 2130771987,
				2130771988, 2130771989, 2130771990,
				2130771991, 2130771992, 2130771993,
				2130771994, 2130771995, 2130771996,
				2130771997 };

		public static final int ProgressWheel_barColor = 3;

		public static final int ProgressWheel_barLength = 10;

		public static final int ProgressWheel_barWidth = 9;
		/**
		 * <p>
		 * This symbol is the offset where the {@link com.obranor.R.attr#circleColor}
		 * attribute's value can be found in the {@link #ProgressWheel} array.
		 *
		 * @attr name com.obranor:circleColor
		 */
		public static final int ProgressWheel_circleColor = 8;
		/**
		 * <p>
		 * This symbol is the offset where the
		 * {@link com.obranor.R.attr#delayMillis} attribute's
		 * value can be found in the {@link #ProgressWheel} array.
		 *
		 * @attr name com.obranor:delayMillis
		 */
		public static final int ProgressWheel_delayMillis = 7;

		public static final int ProgressWheel_rimColor = 4;
		/**
		 * <p>
		 * This symbol is the offset where the
		 * {@link com.obranor.R.attr#rimWidth} attribute's value
		 * can be found in the {@link #ProgressWheel} array.
		 *
		 * @attr name com.obranor:rimWidth
		 */
		public static final int ProgressWheel_rimWidth = 5;
		/**
		 * <p>
		 * This symbol is the offset where the
		 * {@link com.obranor.R.attr#spinSpeed} attribute's
		 * value can be found in the {@link #ProgressWheel} array.
		 *
		 * @attr name com.obranor:spinSpeed
		 */
		public static final int ProgressWheel_spinSpeed = 6;
		/**
		 * <p>
		 * This symbol is the offset where the {@link com.obranor.R.attr#text}
		 * attribute's value can be found in the {@link #ProgressWheel} array.
		 *
		 * @attr name com.obranor:text
		 */
		public static final int ProgressWheel_text = 0;

		public static final int ProgressWheel_textColor = 1;

		public static final int ProgressWheel_textSize = 2;

		public static final int[] StickyListHeadersListView = { 16842879,
				16842965, 16842966, 16842967, 16842968, 16842969, 16842976,
				16842987, 16843003, 16843004, 16843006, 16843009, 16843049,
				16843050, 16843051, 16843302, 16843573, 16843685, 2130771998,
				2130771999 };

		public static final int StickyListHeadersListView_android_cacheColorHint = 11;

		public static final int StickyListHeadersListView_android_choiceMode = 14;

		public static final int StickyListHeadersListView_android_clipToPadding = 7;

		public static final int StickyListHeadersListView_android_divider = 12;

		public static final int StickyListHeadersListView_android_dividerHeight = 13;

		public static final int StickyListHeadersListView_android_drawSelectorOnTop = 9;

		public static final int StickyListHeadersListView_android_fadingEdgeLength = 6;

		public static final int StickyListHeadersListView_android_fastScrollAlwaysVisible = 16;

		public static final int StickyListHeadersListView_android_fastScrollEnabled = 15;

		public static final int StickyListHeadersListView_android_listSelector = 8;

		public static final int StickyListHeadersListView_android_padding = 1;

		public static final int StickyListHeadersListView_android_paddingBottom = 5;

		public static final int StickyListHeadersListView_android_paddingLeft = 2;

		public static final int StickyListHeadersListView_android_paddingRight = 4;

		public static final int StickyListHeadersListView_android_paddingTop = 3;

		public static final int StickyListHeadersListView_android_requiresFadingEdge = 17;

		public static final int StickyListHeadersListView_android_scrollbarStyle = 0;

		public static final int StickyListHeadersListView_android_scrollingCache = 10;

		public static final int StickyListHeadersListView_hasStickyHeaders = 18;

		public static final int StickyListHeadersListView_isDrawingListUnderStickyHeader = 19;

		public static final int[] Switch = { 2130772000, 2130772001,
				2130772002, 2130772003, 2130772004,
				2130772005, 2130772006,
				2130772007 };

		public static final int Switch_switchMinWidth = 6;

		public static final int Switch_switchPadding = 7;

		public static final int Switch_switchTextAppearance = 5;

		public static final int Switch_textOff = 3;

		public static final int Switch_textOn = 2;

		public static final int Switch_thumb = 0;

		public static final int Switch_thumbTextPadding = 4;
	
		public static final int Switch_track = 1;

		public static final int[] Switch_Style = { 2130772008 };
		/**
		 * <p>
		 * This symbol is the offset where the
		 * {@link com.obranor.R.attr#switchStyle} attribute's
		 * value can be found in the {@link #Switch_Style} array.
		 *
		 * @attr name com.obranor:switchStyle
		 */
		public static final int Switch_Style_switchStyle = 0;

		public static final int[] TextAppearance = { 2130772009,
				2130772010, 2130772011,
				2130772012, 2130772013, 2130772014 };

		public static final int TextAppearance_textAllCaps = 5;

		public static final int TextAppearance_textColorHighlight = 2;

		public static final int TextAppearance_textColorHint = 3;

		public static final int TextAppearance_textColorLink = 4;
	
		  public static final int TextAppearance_typeface = 1;
	
		  public static final int TextAppearance_textStyle = 0;

		public static final int[] TitlePageIndicator = { 16842901,
				16842904, 16842964,
				2130771969,
				2130772015, 2130772016,
				2130772017, 2130772018,
				2130772019,
				2130772020, 2130772021,
				2130772022,
				2130772023, 2130772024, 2130772025 };

		public static final int TitlePageIndicator_android_background = 2;

		public static final int TitlePageIndicator_android_textColor = 1;

		public static final int TitlePageIndicator_android_textSize = 0;
		/**
		 * <p>
		 * This symbol is the offset where the {@link com.obranor.R.attr#clipPadding}
		 * attribute's value can be found in the {@link #TitlePageIndicator} array.
		 *
		 * @attr name com.obranor:clipPadding
		 */
		public static final int TitlePageIndicator_clipPadding = 4;
	
		public static final int TitlePageIndicator_footerColor = 5;
		/**
		 * <p>
		 * This symbol is the offset where the
		 * {@link com.obranor.R.attr#footerIndicatorHeight}
		 * attribute's value can be found in the {@link #TitlePageIndicator} array.
		 *
		 * @attr name com.obranor:footerIndicatorHeight
		 */
		public static final int TitlePageIndicator_footerIndicatorHeight = 8;
		/**
		 * <p>
		 * This symbol is the offset where the
		 * {@link com.obranor.R.attr#footerIndicatorStyle}
		 * attribute's value can be found in the {@link #TitlePageIndicator} array.
		 *
		 * @attr name com.obranor:footerIndicatorStyle
		 */
		public static final int TitlePageIndicator_footerIndicatorStyle = 7;
		/**
		 * <p>
		 * This symbol is the offset where the
		 * {@link com.obranor.R.attr#footerIndicatorUnderlinePadding}
		 * attribute's value can be found in the {@link #TitlePageIndicator}
		 * array.
		 *
		 * @attr name com.obranor:footerIndicatorUnderlinePadding
		 */
		public static final int TitlePageIndicator_footerIndicatorUnderlinePadding = 9;
		/**
		 * <p>
		 * This symbol is the offset where the
		 * {@link com.obranor.R.attr#footerLineHeight}
		 * attribute's value can be found in the {@link #TitlePageIndicator} array.
		 *
		 * @attr name com.obranor:footerLineHeight
		 */
		public static final int TitlePageIndicator_footerLineHeight = 6;
		/**
		 * <p>
		 * This symbol is the offset where the
		 * {@link com.obranor.R.attr#footerPadding} attribute's
		 * value can be found in the {@link #TitlePageIndicator} array.
		 *
		 * @attr name com.obranor:footerPadding
		 */
		public static final int TitlePageIndicator_footerPadding = 10;
		/**
		 * <p>
		 * This symbol is the offset where the
		 * {@link com.obranor.R.attr#linePosition} attribute's
		 * value can be found in the {@link #TitlePageIndicator} array.
		 *
		 * @attr name com.obranor:linePosition
		 */
		public static final int TitlePageIndicator_linePosition = 11;
		/**
		 * <p>
		 * This symbol is the offset where the
		 * {@link com.obranor.R.attr#selectedBold} attribute's
		 * value can be found in the {@link #TitlePageIndicator} array.
		 *
		 * @attr name com.obranor:selectedBold
		 */
		public static final int TitlePageIndicator_selectedBold = 12;
		/**
		 * <p>
		 * This symbol is the offset where the {@link com.obranor.R.attr#selectedColor}
		 * attribute's value can be found in the {@link #TitlePageIndicator}
		 * array.
		 *
		 * @attr name com.obranor:selectedColor
		 */
		public static final int TitlePageIndicator_selectedColor = 3;
		/**
		 * <p>
		 * This symbol is the offset where the {@link com.obranor.R.attr#titlePadding}
		 * attribute's value can be found in the {@link #TitlePageIndicator}
		 * array.
		 *
		 * @attr name com.obranor:titlePadding
		 */
		public static final int TitlePageIndicator_titlePadding = 13;
		/**
		 * <p>
		 * This symbol is the offset where the {@link com.obranor.R.attr#topPadding}
		 * attribute's value can be found in the {@link #TitlePageIndicator}
		 * array.
		 *
		 * @attr name com.obranor:topPadding
		 */
		public static final int TitlePageIndicator_topPadding = 14;

		public static final int[] TitleViewAttrs = { 2130772026,
				2130772027, 2130772028, 2130772029 };
		/**
		 * <p>
		 * This symbol is the offset where the
		 * {@link com.obranor.R.attr#centerValue} attribute's
		 * value can be found in the {@link #TitleViewAttrs} array.
		 *
		 * @attr name com.obranor:centerValue
		 */
		public static final int TitleViewAttrs_centerValue = 2;
		/**
		 * <p>
		 * This symbol is the offset where the
		 * {@link com.obranor.R.attr#leftImageSrc} attribute's
		 * value can be found in the {@link #TitleViewAttrs} array.
		 *
		 * @attr name com.obranor:leftImageSrc
		 */
		public static final int TitleViewAttrs_leftImageSrc = 1;
		/**
		 * <p>
		 * This symbol is the offset where the
		 * {@link com.obranor.R.attr#rightImageSrc} attribute's
		 * value can be found in the {@link #TitleViewAttrs} array.
		 *
		 * @attr name com.obranor:rightImageSrc
		 */
		public static final int TitleViewAttrs_rightImageSrc = 0;
		/**
		 * <p>
		 * This symbol is the offset where the
		 * {@link com.obranor.R.attr#rightValue} attribute's
		 * value can be found in the {@link #TitleViewAttrs} array.
		 *
		 * @attr name com.obranor:rightValue
		 */
		public static final int TitleViewAttrs_rightValue = 3;

		public static final int[] UnderlinePageIndicator = {
				16842964, 2130771969, 2130772030,
				2130772031, 2130772032 };

		public static final int UnderlinePageIndicator_android_background = 0;
		/**
		 * <p>
		 * This symbol is the offset where the {@link com.obranor.R.attr#fadeDelay}
		 * attribute's value can be found in the {@link #UnderlinePageIndicator}
		 * array.
		 *
		 * @attr name com.obranor:fadeDelay
		 */
		public static final int UnderlinePageIndicator_fadeDelay = 3;
		/**
		 * <p>
		 * This symbol is the offset where the {@link com.obranor.R.attr#fadeLength}
		 * attribute's value can be found in the {@link #UnderlinePageIndicator}
		 * array.
		 *
		 * @attr name com.obranor:fadeLength
		 */
		public static final int UnderlinePageIndicator_fadeLength = 4;
		/**
		 * <p>
		 * This symbol is the offset where the {@link com.obranor.R.attr#fades}
		 * attribute's value can be found in the {@link #UnderlinePageIndicator}
		 * array.
		 *
		 * @attr name com.obranor:fades
		 */
		public static final int UnderlinePageIndicator_fades = 2;
		/**
		 * <p>
		 * This symbol is the offset where the {@link com.obranor.R.attr#selectedColor}
		 * attribute's value can be found in the
		 * {@link #UnderlinePageIndicator} array.
		 *
		 * @attr name com.obranor:selectedColor
		 */
		public static final int UnderlinePageIndicator_selectedColor = 1;

		public static final int[] ViewPagerIndicator = {
				2130772033,
				2130772034,
				2130772035,
				2130772036,
				2130772037,
				2130772038
		};
		/**
		 * <p>
		 * This symbol is the offset where the
		 * {@link com.obranor.R.attr#vpiCirclePageIndicatorStyle}
		 * attribute's value can be found in the {@link #ViewPagerIndicator}
		 * array.
		 *
		 * @attr name com.obranor:vpiCirclePageIndicatorStyle
		 * @see #ViewPagerIndicator_vpiIconPageIndicatorStyle
		 * @see #ViewPagerIndicator_vpiLinePageIndicatorStyle
		 * @see #ViewPagerIndicator_vpiTabPageIndicatorStyle
		 * @see #ViewPagerIndicator_vpiTitlePageIndicatorStyle
		 * @see #ViewPagerIndicator_vpiUnderlinePageIndicatorStyle
		 */
		public static final int ViewPagerIndicator_vpiCirclePageIndicatorStyle = 0;
		/**
		 * <p>
		 * This symbol is the offset where the
		 * {@link com.obranor.R.attr#vpiIconPageIndicatorStyle}
		 * attribute's value can be found in the {@link #ViewPagerIndicator}
		 * array.
		 *
		 * @attr name com.obranor:vpiIconPageIndicatorStyle
		 * @see #ViewPagerIndicator_vpiCirclePageIndicatorStyle
		 * @see #ViewPagerIndicator_vpiLinePageIndicatorStyle
		 * @see #ViewPagerIndicator_vpiTabPageIndicatorStyle
		 * @see #ViewPagerIndicator_vpiTitlePageIndicatorStyle
		 * @see #ViewPagerIndicator_vpiUnderlinePageIndicatorStyle
		 */
		public static final int ViewPagerIndicator_vpiIconPageIndicatorStyle = 1;
		/**
		 * <p>
		 * This symbol is the offset where the
		 * {@link com.obranor.R.attr#vpiLinePageIndicatorStyle}
		 * attribute's value can be found in the {@link #ViewPagerIndicator}
		 * array.
		 *
		 * @attr name com.obranor:vpiLinePageIndicatorStyle
		 * @see #ViewPagerIndicator_vpiCirclePageIndicatorStyle
		 * @see #ViewPagerIndicator_vpiIconPageIndicatorStyle
		 * @see #ViewPagerIndicator_vpiTabPageIndicatorStyle
		 * @see #ViewPagerIndicator_vpiTitlePageIndicatorStyle
		 * @see #ViewPagerIndicator_vpiUnderlinePageIndicatorStyle
		 */
		public static final int ViewPagerIndicator_vpiLinePageIndicatorStyle = 2;
		/**
		 * <p>
		 * This symbol is the offset where the
		 * {@link com.obranor.R.attr#vpiTabPageIndicatorStyle}
		 * attribute's value can be found in the {@link #ViewPagerIndicator}
		 * array.
		 *
		 * @attr name com.obranor:vpiTabPageIndicatorStyle
		 * @see #ViewPagerIndicator_vpiCirclePageIndicatorStyle
		 * @see #ViewPagerIndicator_vpiIconPageIndicatorStyle
		 * @see #ViewPagerIndicator_vpiLinePageIndicatorStyle
		 * @see #ViewPagerIndicator_vpiTitlePageIndicatorStyle
		 * @see #ViewPagerIndicator_vpiUnderlinePageIndicatorStyle
		 */
		public static final int ViewPagerIndicator_vpiTabPageIndicatorStyle = 4;
		/**
		 * <p>
		 * This symbol is the offset where the
		 * {@link com.obranor.R.attr#vpiTitlePageIndicatorStyle}
		 * attribute's value can be found in the {@link #ViewPagerIndicator}
		 * array.
		 *
		 * @attr name com.obranor:vpiTitlePageIndicatorStyle
		 * @see #ViewPagerIndicator_vpiCirclePageIndicatorStyle
		 * @see #ViewPagerIndicator_vpiIconPageIndicatorStyle
		 * @see #ViewPagerIndicator_vpiLinePageIndicatorStyle
		 * @see #ViewPagerIndicator_vpiTabPageIndicatorStyle
		 * @see #ViewPagerIndicator_vpiUnderlinePageIndicatorStyle
		 */
		public static final int ViewPagerIndicator_vpiTitlePageIndicatorStyle = 3;
		/**
		 * <p>
		 * This symbol is the offset where the
		 * {@link com.obranor.R.attr#vpiUnderlinePageIndicatorStyle}
		 * attribute's value can be found in the {@link #ViewPagerIndicator}
		 * array.
		 *
		 * @attr name com.obranor:vpiUnderlinePageIndicatorStyle
		 * @see #ViewPagerIndicator_vpiCirclePageIndicatorStyle
		 * @see #ViewPagerIndicator_vpiIconPageIndicatorStyle
		 * @see #ViewPagerIndicator_vpiLinePageIndicatorStyle
		 * @see #ViewPagerIndicator_vpiTabPageIndicatorStyle
		 * @see #ViewPagerIndicator_vpiTitlePageIndicatorStyle
		 */
		public static final int ViewPagerIndicator_vpiUnderlinePageIndicatorStyle = 5;
	};

	public static final class style {
		public static final int AppBaseTheme = 0x7f060000;
		public static final int AlertDialog = 0x7f060001;
		public static final int AnimationActivity = 0x7f060002;
		/** Application theme. */
		public static final int AppTheme = 0x7f060003;

		public static final int ChargeDialog = 0x7f060004;
		public static final int Dialog = 0x7f060005;
		public static final int Dialog_Fullscreen = 0x7f060006;
		public static final int LoginTextStyle = 0x7f060007;
		public static final int MyDialogNoDim = 0x7f060008;
		public static final int PersonalBottomStyle = 0x7f060009;
		public static final int PersonalCenterStyle = 0x7f06000a;
		public static final int PersonalCenterText = 0x7f06000b;
		public static final int PersonalCenterText2 = 0x7f06000c;
		public static final int PersonalIconStyle = 0x7f06000d;
		public static final int PersonalLeftIconStyle = 0x7f06000e;
		public static final int PersonalLine = 0x7f06000f;
		public static final int PersonalMainLayoutStyle = 0x7f060010;
		public static final int PersonalNormalStyle = 0x7f060011;
		public static final int PersonalRightIconStyle = 0x7f060012;
		public static final int PersonalTextStyle = 0x7f060013;
		public static final int PersonalTopStyle = 0x7f060014;
		public static final int Popup_Animation_Alpha = 0x7f060015;
		public static final int PresentAnimation = 0x7f060016;
		public static final int SplashTheme = 0x7f060017;
		public static final int Switch = 0x7f060018;
		public static final int TextAppearance_TabPageIndicator = 0x7f060019;
		public static final int Theme_PageIndicatorDefaults = 0x7f06001a;
		public static final int Theme_Present = 0x7f06001b;
		public static final int ThemeActivity = 0x7f06001c;
		public static final int ToggleButtonStyle = 0x7f06001d;
		public static final int Widget = 0x7f06001e;
		public static final int Widget_IconPageIndicator = 0x7f06001f;
		public static final int Widget_TabPageIndicator = 0x7f060020;
		public static final int common_title_IV_left = 0x7f060021;
		public static final int common_title_TV_center = 0x7f060022;
		public static final int common_title_TV_right = 0x7f060023;
		public static final int goods_sort_bg_style = 0x7f060024;
		public static final int goods_sort_name_style = 0x7f060025;
		public static final int home_color_shopping_button = 0x7f060026;
		public static final int home_tab_bottom = 0x7f060027;
		public static final int main_activity_text_style = 0x7f060028;
		public static final int main_tab_bottom = 0x7f060029;
		public static final int order_ll_h = 0x7f06002a;
		public static final int order_ll_v = 0x7f06002b;
		public static final int order_model_ll_h = 0x7f06002c;
		public static final int order_text_bg_style = 0x7f06002d;
		public static final int order_text_style = 0x7f06002e;
		public static final int order_title_text_style = 0x7f06002f;
		public static final int product_text_style = 0x7f060030;
		public static final int sdw_79351b   = 0x7f060031;
		public static final int sdw_white    = 0x7f060032;
		public static final int text_15_666666       = 0x7f060033;
		public static final int text_15_666666_sdw   = 0x7f060034;
		public static final int text_15_ffffff_sdw = 0x7f060035;
		public static final int text_18_ffffff   = 0x7f060036;

		public static final int title_right_button     = 0x7f060037;
	};

	public static final class string {
		/**
		 * 关于我们
		 */
		public static final int about_address_text = 0x7f0d0000;
		public static final int about_info_text = 0x7f0d0001;
		public static final int about_link_text = 0x7f0d0002;
		public static final int about_telephone_text = 0x7f0d0003;
		public static final int address = 0x7f0d0004;
		public static final int app_name = 0x7f0d0005;
		public static final int app_url = 0x7f0d0006;
		/**
		 * 扫描二维码失败的提示语
		 */
		public static final int barcode_msg_fail = 0x7f0d0007;
		public static final int barcode_one_dimen_success = 0x7f0d0008;
		public static final int barcode_tow_dimen_success = 0x7f0d0009;
		public static final int btn_cancel = 0x7f0d000a;
		public static final int btn_logon = 0x7f0d000b;
		public static final int btn_ok = 0x7f0d000c;
		public static final int cancel = 0x7f0d000d;
		/**
		 * Strings related to alipay operation hint
		 */
		public static final int cancel_install_alipay = 0x7f0d000e;
		public static final int cancel_install_msp = 0x7f0d000f;
		public static final int cart2order_title_text = 0x7f0d0010;
		public static final int cart_all_sum = 0x7f0d0011;
		/**
		 * 购物车
		 */
		public static final int cart_count = 0x7f0d0012;
		public static final int cart_del_selected = 0x7f0d0013;
		public static final int cart_edit_cancel = 0x7f0d0014;
		public static final int cart_edit_count = 0x7f0d0015;
		public static final int cart_edit_ok = 0x7f0d0016;
		public static final int cart_item_count = 0x7f0d0017;
		public static final int cart_item_number = 0x7f0d0018;
		public static final int cart_item_sum = 0x7f0d0019;
		public static final int cart_price = 0x7f0d001a;
		public static final int cart_product_sum = 0x7f0d001b;
		public static final int cart_title_text = 0x7f0d001c;
		public static final int certinfo = 0x7f0d001d;
		public static final int confirm = 0x7f0d001e;
		public static final int confirm_title = 0x7f0d001f;
		public static final int content_description_icon = 0x7f0d0020;
		public static final int data_auth = 0x7f0d0021;
		public static final int download = 0x7f0d0022;
		public static final int download_fail = 0x7f0d0023;
		public static final int bravenia_use_guide = 0x7f0d0024;
		public static final int email = 0x7f0d0025;
		public static final int ensure = 0x7f0d0026;
		public static final int exit = 0x7f0d0027;
		public static final int footer_hint_loading = 0x7f0d0028;
		public static final int footer_hint_normal = 0x7f0d0029;
		public static final int footer_hint_ready = 0x7f0d002a;
		public static final int from_gallery = 0x7f0d002b;
		public static final int gender = 0x7f0d002c;
		public static final int goods_bagweight = 0x7f0d002d;
		public static final int goods_category = 0x7f0d002e;
		public static final int goods_count = 0x7f0d002f;
		public static final int goods_details = 0x7f0d0030;
		public static final int goods_find = 0x7f0d0031;
		public static final int goods_fnumber = 0x7f0d0032;
		public static final int goods_focus = 0x7f0d0033;
		public static final int goods_info = 0x7f0d0034;
		public static final int goods_item_bagweight = 0x7f0d0035;
		public static final int goods_item_kg = 0x7f0d0036;
		public static final int goods_item_left = 0x7f0d0037;
		public static final int goods_item_price = 0x7f0d0038;
		public static final int goods_item_right = 0x7f0d0039;
		public static final int goods_item_value = 0x7f0d003a;
		public static final int goods_mode = 0x7f0d003b;
		public static final int goods_name = 0x7f0d003c;
		public static final int goods_oldprice = 0x7f0d003d;
		public static final int goods_pag = 0x7f0d003e;
		public static final int goods_right = 0x7f0d003f;
		public static final int goods_sort_focus = 0x7f0d0040;
		public static final int goods_sort_price = 0x7f0d0041;
		public static final int goods_sort_putime = 0x7f0d0042;
		public static final int goods_sort_sales = 0x7f0d0043;
		public static final int goods_value = 0x7f0d0044;
		public static final int goodsinfo_title_text  = 0x7f0d0045;
		public static final int header_hint_normal = 0x7f0d0046;
		public static final int header_hint_ready = 0x7f0d0047;
		public static final int header_last_time = 0x7f0d0048;
		public static final int hello_world = 0x7f0d0049;
		public static final int huiyuanjia = 0x7f0d004a;
		public static final int install_alipay = 0x7f0d004b;
		public static final int install_msp = 0x7f0d004c;
		/**
		 * 本地列表
		 */
		public static final int local_title_text = 0x7f0d004d;
		public static final int logonId = 0x7f0d004e;
		/**
		 * 附件市场列表
		 */
		public static final int market_title_text = 0x7f0d004f;
		public static final int memo = 0x7f0d0050;
		public static final int menu_quit = 0x7f0d0051;
		public static final int mobile = 0x7f0d0052;
		public static final int msg_camera_framework_bug = 0x7f0d0053;
		public static final int msg_default_status = 0x7f0d0054;
		public static final int name = 0x7f0d0055;
		public static final int order_ad_post = 0x7f0d0056;
		public static final int order_ad_pro = 0x7f0d0057;
		public static final int order_bill_account = 0x7f0d0058;
		public static final int order_client = 0x7f0d0059;
		public static final int order_goodslist = 0x7f0d005a;
		/** 报销信息 */
		public static final int order_has_bill = 0x7f0d005b;
		public static final int order_hasbill_no = 0x7f0d005c;
		public static final int order_hasbill_yes = 0x7f0d005d;
		/** 联系人信息 */
		public static final int order_linkman = 0x7f0d005e;
		public static final int order_linkman_address = 0x7f0d005f;
		public static final int order_linkman_name = 0x7f0d0060;
		public static final int order_linkman_phone = 0x7f0d0061;
		/** 商品总价值： */
		public static final int order_lsum = 0x7f0d0062;
		public static final int order_mode = 0x7f0d0063;
		public static final int order_mode_hasbill = 0x7f0d0064;
		public static final int order_mode_pay = 0x7f0d0065;
		public static final int order_mode_send = 0x7f0d0066;
		public static final int order_number = 0x7f0d0067;
		public static final int order_other = 0x7f0d0068;
		public static final int order_put_order = 0x7f0d0069;
		public static final int order_route = 0x7f0d006a;
		public static final int order_send_time = 0x7f0d006b;
		public static final int order_state = 0x7f0d006c;
		public static final int order_sum = 0x7f0d006d;
		public static final int order_sum_unit = 0x7f0d006e;
		public static final int order_time = 0x7f0d006f;
		public static final int processing = 0x7f0d0070;
		public static final int redo = 0x7f0d0071;
		public static final int refresh = 0x7f0d0072;
		public static final int regist_accept_agreement = 0x7f0d0073;
		public static final int regist_cancel = 0x7f0d0074;
		public static final int regist_confirm = 0x7f0d0075;
		public static final int regist_finish = 0x7f0d0076;
		public static final int regist_freshImageCode = 0x7f0d0077;
		public static final int regist_get_msgCode = 0x7f0d0078;
		public static final int regist_inputImageCode = 0x7f0d0079;
		public static final int regist_inputImageError = 0x7f0d007a;
		public static final int regist_inputMessageCode = 0x7f0d007b;
		public static final int regist_inputPhone = 0x7f0d007c;
		public static final int regist_inputPhotoNum = 0x7f0d007d;
		public static final int regist_lianxi = 0x7f0d007e;
		public static final int regist_messageCode = 0x7f0d007f;
		public static final int regist_messageCodeError = 0x7f0d0080;
		public static final int regist_next = 0x7f0d0081;
		public static final int regist_phoneNumError = 0x7f0d0082;
		public static final int regist_pleaseSetPassword = 0x7f0d0083;
		public static final int regist_pleasedInput = 0x7f0d0084;
		public static final int regist_sendTo = 0x7f0d0085;
		public static final int regist_setPasswordTip = 0x7f0d0086;
		public static final int regist_setpwd = 0x7f0d0087;
		public static final int regist_unbind = 0x7f0d0088;
		public static final int regist_unbindMsg = 0x7f0d0089;
		public static final int register = 0x7f0d008a;
		/** Default confirm button text on alert view. */
		public static final int register_alert_ok_button_text = 0x7f0d008b;
		public static final int register_confirm_password = 0x7f0d008c;
		public static final int register_err_busy = 0x7f0d008d;
		public static final int register_first_password = 0x7f0d008e;
		/** Email register*/
		public static final int register_mail_addr = 0x7f0d008f;
		/** Email register textview*/
		public static final int register_mail_addr_text = 0x7f0d0090;
		/** Default hint for RegisterEditText name EditText. */
		public static final int register_name_hint = 0x7f0d0091;
		public static final int register_second_password = 0x7f0d0092;
		public static final int register_success = 0x7f0d0093;
		public static final int registeredAddress = 0x7f0d0094;
		public static final int registeredphone = 0x7f0d0095;
		/** Strings related to remote procedure call */
		public static final int remote_call_failed = 0x7f0d0096;
		public static final int search_hint = 0x7f0d0097;
		/**
		 * 马上分享赢礼金标题栏
		 */
		public static final int sharegift_title_text = 0x7f0d0098;
		public static final int shoopping_cart = 0x7f0d0099;
		/**
		 * 购物主页面标题
		 */
		public static final int shopinfo_title_text = 0x7f0d009a;
		public static final int switch_off = 0x7f0d009b;
		public static final int switch_on = 0x7f0d009c;
		public static final int tab_evaluate_text = 0x7f0d009d;
		public static final int tab_goodimg_text = 0x7f0d009e;
		public static final int tab_goodinfo_text = 0x7f0d009f;
		public static final int title = 0x7f0d00a0;
		public static final int title_activity_new_customer = 0x7f0d00a1;
		public static final int title_activity_personal_setting = 0x7f0d00a2;
		public static final int title_alert = 0x7f0d00a3;
		public static final int url_server = 0x7f0d00a4;
		public static final int user_id = 0x7f0d00a5;
	};

	public static final class raw {
		public static final int city = 0x7f050000;
	};

	public static final class menu {
		public static final int activity_main = 0x7f0e0000;
	};

}
