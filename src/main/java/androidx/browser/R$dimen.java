/*
 * Integer resource identifiers for dimension resources, kept as public static final int fields of
 * a final class with no methods. Most fields are constant variables whose values are compiled into
 * any class that reads them. Two fields are blank finals assigned in the static initializer, so
 * readers load them from this class at run time instead.
 */
package androidx.browser;

public final class R$dimen {
	/**
	 * A blank final without an initializer is not a constant expression, so its value is not
	 * inlined into other classes and is read when used.
	 */
	public static final int browser_actions_context_menu_max_width;
	public static final int browser_actions_context_menu_min_padding;
	public static final int compat_button_inset_horizontal_material = 2131165282;
	public static final int compat_button_inset_vertical_material = 2131165283;
	public static final int compat_button_padding_horizontal_material = 2131165284;
	public static final int compat_button_padding_vertical_material = 2131165285;
	public static final int compat_control_corner_material = 2131165286;
	public static final int compat_notification_large_icon_max_height = 2131165287;
	public static final int compat_notification_large_icon_max_width = 2131165288;
	public static final int notification_action_icon_size = 2131165531;
	public static final int notification_action_text_size = 2131165532;
	public static final int notification_big_circle_margin = 2131165533;
	public static final int notification_content_margin_start = 2131165534;
	public static final int notification_large_icon_height = 2131165535;
	public static final int notification_large_icon_width = 2131165536;
	public static final int notification_main_column_padding_top = 2131165537;
	public static final int notification_media_narrow_margin = 2131165538;
	public static final int notification_right_icon_size = 2131165539;
	public static final int notification_right_side_padding_top = 2131165540;
	public static final int notification_small_icon_background_padding = 2131165541;
	public static final int notification_small_icon_size_as_large = 2131165542;
	public static final int notification_subtext_size = 2131165543;
	public static final int notification_top_pad = 2131165544;
	public static final int notification_top_pad_large_text = 2131165545;

	static {
		// The static initializer runs once when the class is initialised, before any read of these
		// two fields, so callers never see them unset.
		browser_actions_context_menu_max_width = 2131165275;
		browser_actions_context_menu_min_padding = 2131165276;
	}
}
