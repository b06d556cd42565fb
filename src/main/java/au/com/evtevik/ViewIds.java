/*
 * Gathers view and font resource ids into public static, non-final int fields: three literals,
 * then ids read from R.id and R.font when the class loads. Each value is an id to look up, for
 * example with findViewById or ResourcesCompat.getFont, not a view or font itself.
 */
package au.com.evtevik;

public final class ViewIds {
	/**
	 * Literals fixed in source, not tied to R.
	 */
	public static int view_a = 0x7f090005;
	public static int view_b = 0x7f090006;
	public static int view_c = 0x7f090007;

	// Named resources, with their ids from R.
	public static int address_line1 = R.id.address_line1;
	public static int address_line2 = R.id.address_line2;
	public static int agencyBanner = R.id.agencyBanner;
	public static int agencyBannerLogo = R.id.agencyBannerLogo;
	public static int agencyLogo = R.id.agencyLogo;
	public static int close_button = R.id.close_button;
	public static int emailButton = R.id.emailButton;
	public static int floating_call_to_action_bar = R.id.floating_call_to_action_bar;
	/**
	 * Font ids sit among the view ids here; fontMedium and fontRegular point at the same font
	 * resource, so both give identical text until one of them is repointed.
	 */
	public static int fontBold = R.font.lato_bold;
	public static int fontMedium = R.font.lato;
	public static int fontRegular = R.font.lato;
	public static int headerBackground = R.id.headerBackground;
	public static int jobTitle = R.id.jobTitle;
	public static int notesOnboardingButton = R.id.notesOnboardingButton;
	public static int phoneButton = R.id.phoneButton;
	public static int profileImage = R.id.profileImage;
	public static int profileList = R.id.profileList;
	public static int profileName = R.id.profileName;
	public static int property_details_recycler_view = R.id.property_details_recycler_view;
	public static int root_layout = R.id.root_layout;
	public static int share_button = R.id.share_button;
	public static int smsButton = R.id.smsButton;
	public static int tabFont = R.font.tab_font;
	public static int web_view = R.id.web_view;
	public static int websiteButton = R.id.websiteButton;
}
