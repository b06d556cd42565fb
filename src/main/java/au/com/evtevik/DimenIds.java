/*
 * Holds dimension resource ids in public static, non-final int fields, for code that refers to
 * them by these names. The first block is literal numbers; the second copies ids from R.dimen when
 * the class is first loaded. Each field is an id, not a size: callers resolve it through
 * Resources, for example with getDimensionPixelSize, to get a measurement in pixels.
 */
package au.com.evtevik;

public final class DimenIds {
	/**
	 * Literal ids fixed in source rather than read from R. They are listed in ASCII order by name,
	 * so dimen_A to dimen_Z come before the lower-case run.
	 */
	public static int dimen_A = 0x7f0703ad;
	public static int dimen_B = 0x7f07047d;
	public static int dimen_C = 0x7f070484;
	public static int dimen_D = 0x7f07049d;
	public static int dimen_E = 0x7f07049f;
	public static int dimen_F = 0x7f0704a5;
	public static int dimen_G = 0x7f0704b4;
	public static int dimen_H = 0x7f0704b5;
	public static int dimen_I = 0x7f0704c4;
	public static int dimen_J = 0x7f0704c5;
	public static int dimen_K = 0x7f0704c6;
	public static int dimen_L = 0x7f0704ca;
	public static int dimen_M = 0x7f0704cb;
	public static int dimen_N = 0x7f0704cc;
	public static int dimen_O = 0x7f0704cd;
	public static int dimen_P = 0x7f0704ce;
	public static int dimen_Q = 0x7f0704cf;
	public static int dimen_R = 0x7f0704d0;
	public static int dimen_S = 0x7f0704df;
	public static int dimen_T = 0x7f0704e5;
	public static int dimen_U = 0x7f0704e9;
	public static int dimen_V = 0x7f0704ed;
	public static int dimen_W = 0x7f070505;
	public static int dimen_X = 0x7f070508;
	public static int dimen_Y = 0x7f07050f;
	public static int dimen_Z = 0x7f070510;
	public static int dimen_a = 0x7f07005c;
	/**
	 * By name, dimen_a0 sorts between dimen_a and dimen_b; its position says nothing about its
	 * value.
	 */
	public static int dimen_a0 = 0x7f070511;
	public static int dimen_b = 0x7f070060;
	public static int dimen_c = 0x7f070064;
	public static int dimen_d = 0x7f07006a;
	public static int dimen_e = 0x7f07006b;
	public static int dimen_f = 0x7f070077;
	public static int dimen_g = 0x7f070078;
	public static int dimen_h = 0x7f07007f;
	public static int dimen_i = 0x7f07009f;
	public static int dimen_j = 0x7f0700d1;
	public static int dimen_k = 0x7f0700d5;
	public static int dimen_l = 0x7f0700d6;
	public static int dimen_m = 0x7f0700d7;
	public static int dimen_n = 0x7f0700df;
	public static int dimen_o = 0x7f0700e6;
	public static int dimen_p = 0x7f0700ec;
	public static int dimen_q = 0x7f0700f0;
	public static int dimen_r = 0x7f0700f1;
	public static int dimen_s = 0x7f0700f2;
	public static int dimen_t = 0x7f0700f4;
	public static int dimen_u = 0x7f0700f6;
	public static int dimen_v = 0x7f070105;
	public static int dimen_w = 0x7f07010e;
	public static int dimen_x = 0x7f070380;
	public static int dimen_y = 0x7f070381;
	public static int dimen_z = 0x7f0703ac;

	// Named resources, with their ids from R.
	public static int HEADER_TEXT_SIZE = R.dimen.HEADER_TEXT_SIZE;
	/**
	 * From here each value is read from R.dimen when the class is initialised, so it follows the
	 * generated id. A resource that is renamed or removed must be renamed or removed here too, or
	 * this class no longer compiles.
	 */
	public static int MESSAGE_TEXT_SIZE = R.dimen.MESSAGE_TEXT_SIZE;
	public static int TEXT_SIDE_MARGIN = R.dimen.TEXT_SIDE_MARGIN;
	public static int TEXT_TOP_MARGIN = R.dimen.TEXT_TOP_MARGIN;
	public static int actionIconSize = R.dimen.actionIconSize;
	public static int bottomSheetMinimisedHeight = R.dimen.bottomSheetMinimisedHeight;
	public static int bottomSheetTopOffset = R.dimen.bottomSheetTopOffset;
	public static int boundaryPadding = R.dimen.boundaryPadding;
	public static int boundaryStrokeWidth = R.dimen.boundaryStrokeWidth;
	public static int catchmentMapPadding = R.dimen.catchmentMapPadding;
	public static int catchmentStrokeWidth = R.dimen.catchmentStrokeWidth;
	public static int catchment_boundary_width = R.dimen.catchment_boundary_width;
	public static int checkBoxHorizontalPadding = R.dimen.checkBoxHorizontalPadding;
	public static int checkBoxSpacing = R.dimen.checkBoxSpacing;
	public static int checkBoxVerticalPadding = R.dimen.checkBoxVerticalPadding;
	public static int confirmationDialogWidth = R.dimen.confirmationDialogWidth;
	public static int covidOnboardingDialogHeight = R.dimen.covidOnboardingDialogHeight;
	/**
	 * Field names copy the resource names as they are, mixed case styles included, so searching
	 * for a resource name finds its field.
	 */
	public static int default_detail_map_height = R.dimen.default_detail_map_height;
	public static int dialogWidth = R.dimen.dialogWidth;
	public static int dialog_top_margin = R.dimen.dialog_top_margin;
	public static int emptyStateHeight = R.dimen.emptyStateHeight;
	public static int featureIconSize = R.dimen.featureIconSize;
	public static int finePrintMargin = R.dimen.finePrintMargin;
	/**
	 * The several peek-height entries in this list are distinct resources, so each sheet's height
	 * is changed in its own resource, not here.
	 */
	public static int historyOnboardingPeekHeight = R.dimen.historyOnboardingPeekHeight;
	public static int imageCornerRadius = R.dimen.imageCornerRadius;
	public static int insightPolygonStrokeWidth = R.dimen.insightPolygonStrokeWidth;
	public static int itemSpacing = R.dimen.itemSpacing;
	public static int listDialogMaxHeight = R.dimen.listDialogMaxHeight;
	public static int listElevation = R.dimen.listElevation;
	public static int manage_alert_peek_height = R.dimen.manage_alert_peek_height;
	public static int mapPadding = R.dimen.mapPadding;
	public static int mapPaddingRight = R.dimen.mapPaddingRight;
	public static int onboardingPeekHeight = R.dimen.onboardingPeekHeight;
	public static int peekHeight = R.dimen.peekHeight;
	public static int pillPadding = R.dimen.pillPadding;
	public static int progressDialogSize = R.dimen.progressDialogSize;
	public static int recommendationModalHeight = R.dimen.recommendationModalHeight;
	public static int recommendationModalMargin = R.dimen.recommendationModalMargin;
	public static int reminderOnboardingPeekHeight = R.dimen.reminderOnboardingPeekHeight;
	public static int removeIconSize = R.dimen.removeIconSize;
	public static int scan_and_find_peek_height = R.dimen.scan_and_find_peek_height;
	public static int selectionStrokeWidth = R.dimen.selectionStrokeWidth;
	public static int sheetPeekHeight = R.dimen.sheetPeekHeight;
	public static int tablet_dialog_height = R.dimen.tablet_dialog_height;
	public static int tablet_dialog_side_margin = R.dimen.tablet_dialog_side_margin;
	public static int toolbar_icon_size = R.dimen.toolbar_icon_size;
	public static int tooltipArrowOffset = R.dimen.tooltipArrowOffset;
	/**
	 * The named block is also in ASCII order: upper-case names first, with a capital letter
	 * sorting before an underscore, as in dialogWidth before dialog_top_margin. New entries keep
	 * that order.
	 */
	public static int view_spacing = R.dimen.view_spacing;
}
