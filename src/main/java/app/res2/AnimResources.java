package app.res2;

/**
 * Animation resource ids. They must match the packaged resources, so edit them only together with
 * a rebuild of those resources.
 */
public abstract class AnimResources{
	public static int activity_left_in=0x7f0e000c;
	public static int activity_left_out=0x7f0e000d;
	public static int activity_right_in=0x7f0e000e;
	public static int activity_right_out=0x7f0e000f;
	public static int anima_in=0x7f0e0010;
	public static int anima_out=0x7f0e0011;
	public static int bezier_decelerate=0x7f0e0014;
	public static int cycle_4=0x7f0e0021;
	public static int download_shake=0x7f0e0027;
	public static int fade_in_scale=0x7f0e0028;
	public static int fade_out_scale=0x7f0e0029;
	public static int logo_alpha=0x7f0e002f;
	public static int mp_anim_enter_from_bottom=0x7f0e0038;
	public static int mp_anim_enter_from_top=0x7f0e0039;
	public static int mp_anim_exit_from_bottom=0x7f0e003a;
	public static int mp_anim_exit_from_top=0x7f0e003b;
	public static int shake=0x7f0e0041;
	public static int slide_down_out=0x7f0e0042;
	public static int slide_in_from_right=0x7f0e0043;
	public static int slide_out_to_right=0x7f0e0044;
	public static int slide_up_in=0x7f0e0045;
}
