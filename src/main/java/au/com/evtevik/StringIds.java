package au.com.evtevik;

/**
 * Resource ids that must match the packaged resource table. The fields are not final, so they are
 * not compile-time constants: they cannot serve as switch case labels, and callers read the
 * current value at run time instead of an inlined copy.
 */
public final class StringIds {
	/**
	 * Names differing only in case or by a digit suffix are separate fields with separate ids.
	 */
	public static int string_A = 0x7f060160;
	public static int string_B = 0x7f06016d;
	public static int string_C = 0x7f060190;
	public static int string_D = 0x7f060192;
	public static int string_E = 0x7f06019c;
	public static int string_F = 0x7f0601a4;
	public static int string_G = 0x7f0601a6;
	public static int string_H = 0x7f0601ab;
	public static int string_I = 0x7f0601b0;
	public static int string_J = 0x7f0604ed;
	public static int string_K = 0x7f0604ef;
	public static int string_L = 0x7f0604f2;
	public static int string_M = 0x7f0604f3;
	public static int string_N = 0x7f0604f7;
	public static int string_O = 0x7f0604f8;
	public static int string_P = 0x7f0604f9;
	public static int string_Q = 0x7f0604fc;
	public static int string_R = 0x7f060501;
	public static int string_S = 0x7f060503;
	public static int string_T = 0x7f060506;
	public static int string_U = 0x7f06050c;
	public static int string_V = 0x7f06050d;
	public static int string_W = 0x7f06052e;
	public static int string_X = 0x7f060531;
	public static int string_Y = 0x7f060536;
	public static int string_Z = 0x7f060545;
	public static int string_a = 0x7f06001e;
	public static int string_a0 = 0x7f06054a;
	public static int string_b = 0x7f06002f;
	public static int string_b0 = 0x7f060553;
	public static int string_c = 0x7f060037;
	public static int string_c0 = 0x7f0606b4;
	public static int string_d = 0x7f060041;
	public static int string_d0 = 0x7f0606b9;
	public static int string_e = 0x7f060046;
	public static int string_e0 = 0x7f0606de;
	public static int string_f = 0x7f060050;
	public static int string_f0 = 0x7f0606e5;
	public static int string_g = 0x7f060064;
	public static int string_g0 = 0x7f060703;
	public static int string_h = 0x7f06006e;
	public static int string_h0 = 0x7f060719;
	public static int string_i = 0x7f060075;
	public static int string_i0 = 0x7f06071a;
	public static int string_j = 0x7f060076;
	public static int string_j0 = 0x7f06071d;
	public static int string_k = 0x7f060087;
	public static int string_k0 = 0x7f06071e;
	public static int string_l = 0x7f060096;
	public static int string_l0 = 0x7f060727;
	public static int string_m = 0x7f0600a0;
	public static int string_m0 = 0x7f060739;
	public static int string_n = 0x7f0600a7;
	public static int string_n0 = 0x7f060743;
	public static int string_o = 0x7f0600aa;
	public static int string_o0 = 0x7f060748;
	public static int string_p = 0x7f0600af;
	public static int string_q = 0x7f0600b9;
	public static int string_r = 0x7f0600bb;
	public static int string_s = 0x7f0600c0;
	public static int string_t = 0x7f0600c3;
	public static int string_u = 0x7f0600c5;
	public static int string_v = 0x7f0600cd;
	public static int string_w = 0x7f060115;
	public static int string_x = 0x7f06011c;
	public static int string_y = 0x7f060121;
	public static int string_z = 0x7f060135;
}
