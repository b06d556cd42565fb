package au.com.evtevik;

/**
 * Holds int IDs that all share the upper 16 bits 0x7f0d. Each field name ends in the hex form of
 * its own value. Keep that match when adding or editing a field, since the name is the only key a
 * reader has to the number.
 */
public final class EvtevikResourceIdsA {

    /**
     * Worked check of the name-to-value rule: 0x7f0d003c = 0x7f0d0000 (2131558400) + 0x3c (60) =
     * 2131558460. These fields are static but not final, so they are not compile-time constants.
     * They cannot serve as switch case labels, and any reassignment at run time is seen by every
     * later reader.
     */
    public static int resId7f0d003c = 2131558460;
    public static int resId7f0d00bf = 2131558591;
    public static int resId7f0d016e = 2131558766;
    public static int resId7f0d01b4 = 2131558836;
    public static int resId7f0d01e9 = 2131558889;
    public static int resId7f0d0222 = 2131558946;
    /**
     * Fields are declared in six interleaved columns, not in ascending order. No initializer
     * depends on another field, so reordering the declarations leaves every value unchanged.
     */
    public static int resId7f0d003d = 2131558461;
    public static int resId7f0d00c1 = 2131558593;
    public static int resId7f0d0171 = 2131558769;
    public static int resId7f0d01b5 = 2131558837;
    public static int resId7f0d01ea = 2131558890;
    public static int resId7f0d0223 = 2131558947;
    /**
     * Entries 0x3e through 0x44 have no field here, so neighbouring fields are not consecutive.
     * Never derive one ID from another by adding an offset; always read the named field.
     */
    public static int resId7f0d0045 = 2131558469;
    public static int resId7f0d00c2 = 2131558594;
    public static int resId7f0d0172 = 2131558770;
    public static int resId7f0d01b6 = 2131558838;
    public static int resId7f0d01eb = 2131558891;
    public static int resId7f0d0224 = 2131558948;
    public static int resId7f0d0048 = 2131558472;
    public static int resId7f0d00c3 = 2131558595;
    public static int resId7f0d0173 = 2131558771;
    public static int resId7f0d01b7 = 2131558839;
    public static int resId7f0d01ed = 2131558893;
    public static int resId7f0d0226 = 2131558950;
    public static int resId7f0d0049 = 2131558473;
    public static int resId7f0d00c5 = 2131558597;
    public static int resId7f0d0176 = 2131558774;
    public static int resId7f0d01b8 = 2131558840;
    public static int resId7f0d01ee = 2131558894;
    public static int resId7f0d022a = 2131558954;
    public static int resId7f0d004c = 2131558476;
    public static int resId7f0d00c6 = 2131558598;
    public static int resId7f0d0177 = 2131558775;
    public static int resId7f0d01b9 = 2131558841;
    public static int resId7f0d01ef = 2131558895;
    public static int resId7f0d022d = 2131558957;
    public static int resId7f0d004e = 2131558478;
    public static int resId7f0d00c7 = 2131558599;
    public static int resId7f0d0179 = 2131558777;
    public static int resId7f0d01ba = 2131558842;
    public static int resId7f0d01f0 = 2131558896;
    public static int resId7f0d022e = 2131558958;
    public static int resId7f0d004f = 2131558479;
    public static int resId7f0d00c9 = 2131558601;
    public static int resId7f0d017a = 2131558778;
    public static int resId7f0d01bb = 2131558843;
    public static int resId7f0d01f1 = 2131558897;
    public static int resId7f0d022f = 2131558959;
    public static int resId7f0d0050 = 2131558480;
    public static int resId7f0d00cc = 2131558604;
    public static int resId7f0d017b = 2131558779;
    public static int resId7f0d01bc = 2131558844;
    public static int resId7f0d01f2 = 2131558898;
    public static int resId7f0d0230 = 2131558960;
    public static int resId7f0d0051 = 2131558481;
    public static int resId7f0d00ce = 2131558606;
    public static int resId7f0d017c = 2131558780;
    public static int resId7f0d01bd = 2131558845;
    public static int resId7f0d01f3 = 2131558899;
    public static int resId7f0d0231 = 2131558961;
    public static int resId7f0d0052 = 2131558482;
    public static int resId7f0d00cf = 2131558607;
    public static int resId7f0d017d = 2131558781;
    public static int resId7f0d01be = 2131558846;
    public static int resId7f0d01f4 = 2131558900;
    public static int resId7f0d0233 = 2131558963;
    public static int resId7f0d0056 = 2131558486;
    public static int resId7f0d00d0 = 2131558608;
    public static int resId7f0d017e = 2131558782;
    public static int resId7f0d01bf = 2131558847;
    public static int resId7f0d01f5 = 2131558901;
    public static int resId7f0d0234 = 2131558964;
    public static int resId7f0d0057 = 2131558487;
    public static int resId7f0d00d1 = 2131558609;
    public static int resId7f0d017f = 2131558783;
    public static int resId7f0d01c0 = 2131558848;
    public static int resId7f0d01f6 = 2131558902;
    public static int resId7f0d0235 = 2131558965;
    public static int resId7f0d0058 = 2131558488;
    public static int resId7f0d00d2 = 2131558610;
    public static int resId7f0d0181 = 2131558785;
    public static int resId7f0d01c2 = 2131558850;
    public static int resId7f0d01f7 = 2131558903;
    public static int resId7f0d0236 = 2131558966;
    public static int resId7f0d0059 = 2131558489;
    public static int resId7f0d00d3 = 2131558611;
    public static int resId7f0d0185 = 2131558789;
    public static int resId7f0d01c3 = 2131558851;
    public static int resId7f0d01f8 = 2131558904;
    public static int resId7f0d0237 = 2131558967;
    public static int resId7f0d005c = 2131558492;
    public static int resId7f0d00d7 = 2131558615;
    public static int resId7f0d0188 = 2131558792;
    public static int resId7f0d01c4 = 2131558852;
    public static int resId7f0d01f9 = 2131558905;
    public static int resId7f0d023b = 2131558971;
    public static int resId7f0d0060 = 2131558496;
    public static int resId7f0d00d8 = 2131558616;
    public static int resId7f0d0189 = 2131558793;
    public static int resId7f0d01c5 = 2131558853;
    public static int resId7f0d01fa = 2131558906;
    public static int resId7f0d023c = 2131558972;
    public static int resId7f0d0061 = 2131558497;
    public static int resId7f0d00db = 2131558619;
    public static int resId7f0d018b = 2131558795;
    public static int resId7f0d01c6 = 2131558854;
    public static int resId7f0d01fb = 2131558907;
    public static int resId7f0d023d = 2131558973;
    public static int resId7f0d0062 = 2131558498;
    public static int resId7f0d00dc = 2131558620;
    public static int resId7f0d018c = 2131558796;
    public static int resId7f0d01c7 = 2131558855;
    public static int resId7f0d01fc = 2131558908;
    public static int resId7f0d023e = 2131558974;
    public static int resId7f0d0063 = 2131558499;
    public static int resId7f0d00de = 2131558622;
    public static int resId7f0d018d = 2131558797;
    public static int resId7f0d01c8 = 2131558856;
    public static int resId7f0d01fd = 2131558909;
    public static int resId7f0d0240 = 2131558976;
    public static int resId7f0d0073 = 2131558515;
    public static int resId7f0d00e1 = 2131558625;
    public static int resId7f0d018f = 2131558799;
    public static int resId7f0d01c9 = 2131558857;
    public static int resId7f0d01fe = 2131558910;
    public static int resId7f0d0244 = 2131558980;
    public static int resId7f0d0079 = 2131558521;
    public static int resId7f0d00e2 = 2131558626;
    public static int resId7f0d0190 = 2131558800;
    public static int resId7f0d01ca = 2131558858;
    public static int resId7f0d01ff = 2131558911;
    public static int resId7f0d0246 = 2131558982;
    public static int resId7f0d007a = 2131558522;
    public static int resId7f0d00e5 = 2131558629;
    public static int resId7f0d0192 = 2131558802;
    public static int resId7f0d01cb = 2131558859;
    public static int resId7f0d0200 = 2131558912;
    /**
     * The column that runs through the 0x02xx entries ends two rows below, at 0x024f. From there
     * each row holds five fields instead of six.
     */
    public static int resId7f0d024e = 2131558990;
    public static int resId7f0d007b = 2131558523;
    public static int resId7f0d00e8 = 2131558632;
    public static int resId7f0d0193 = 2131558803;
    public static int resId7f0d01cc = 2131558860;
    public static int resId7f0d0201 = 2131558913;
    public static int resId7f0d024f = 2131558991;
    public static int resId7f0d007d = 2131558525;
    public static int resId7f0d00f0 = 2131558640;
    public static int resId7f0d0196 = 2131558806;
    public static int resId7f0d01cd = 2131558861;
    public static int resId7f0d0202 = 2131558914;
    public static int resId7f0d007e = 2131558526;
    public static int resId7f0d00f1 = 2131558641;
    public static int resId7f0d0197 = 2131558807;
    public static int resId7f0d01ce = 2131558862;
    public static int resId7f0d0203 = 2131558915;
    /**
     * 0x001c, the smallest entry in this class, is declared here in the middle of the list.
     * Searching by position or assuming sorted order will miss it.
     */
    public static int resId7f0d001c = 2131558428;
    public static int resId7f0d007f = 2131558527;
    public static int resId7f0d00f3 = 2131558643;
    public static int resId7f0d0199 = 2131558809;
    public static int resId7f0d01cf = 2131558863;
    public static int resId7f0d0204 = 2131558916;
    public static int resId7f0d001d = 2131558429;
    public static int resId7f0d0081 = 2131558529;
    public static int resId7f0d00fb = 2131558651;
    public static int resId7f0d019a = 2131558810;
    public static int resId7f0d01d0 = 2131558864;
    public static int resId7f0d0205 = 2131558917;
    public static int resId7f0d001e = 2131558430;
    public static int resId7f0d0082 = 2131558530;
    public static int resId7f0d0103 = 2131558659;
    public static int resId7f0d019b = 2131558811;
    public static int resId7f0d01d1 = 2131558865;
    public static int resId7f0d0206 = 2131558918;
    public static int resId7f0d001f = 2131558431;
    public static int resId7f0d0083 = 2131558531;
    public static int resId7f0d010b = 2131558667;
    public static int resId7f0d019c = 2131558812;
    public static int resId7f0d01d2 = 2131558866;
    public static int resId7f0d0207 = 2131558919;
    public static int resId7f0d0021 = 2131558433;
    public static int resId7f0d0093 = 2131558547;
    public static int resId7f0d010c = 2131558668;
    public static int resId7f0d019d = 2131558813;
    public static int resId7f0d01d3 = 2131558867;
    public static int resId7f0d0208 = 2131558920;
    public static int resId7f0d0022 = 2131558434;
    public static int resId7f0d0098 = 2131558552;
    public static int resId7f0d010d = 2131558669;
    public static int resId7f0d019e = 2131558814;
    public static int resId7f0d01d4 = 2131558868;
    public static int resId7f0d0209 = 2131558921;
    public static int resId7f0d0024 = 2131558436;
    public static int resId7f0d0099 = 2131558553;
    public static int resId7f0d012e = 2131558702;
    public static int resId7f0d019f = 2131558815;
    public static int resId7f0d01d5 = 2131558869;
    public static int resId7f0d020a = 2131558922;
    public static int resId7f0d0025 = 2131558437;
    public static int resId7f0d009b = 2131558555;
    public static int resId7f0d0131 = 2131558705;
    public static int resId7f0d01a0 = 2131558816;
    public static int resId7f0d01d6 = 2131558870;
    public static int resId7f0d020b = 2131558923;
    public static int resId7f0d0026 = 2131558438;
    public static int resId7f0d009c = 2131558556;
    public static int resId7f0d0132 = 2131558706;
    public static int resId7f0d01a1 = 2131558817;
    public static int resId7f0d01d7 = 2131558871;
    public static int resId7f0d020c = 2131558924;
    public static int resId7f0d0027 = 2131558439;
    public static int resId7f0d009d = 2131558557;
    public static int resId7f0d0134 = 2131558708;
    public static int resId7f0d01a2 = 2131558818;
    public static int resId7f0d01d8 = 2131558872;
    public static int resId7f0d020d = 2131558925;
    public static int resId7f0d0028 = 2131558440;
    public static int resId7f0d00a0 = 2131558560;
    public static int resId7f0d0137 = 2131558711;
    public static int resId7f0d01a3 = 2131558819;
    public static int resId7f0d01d9 = 2131558873;
    public static int resId7f0d020e = 2131558926;
    public static int resId7f0d002c = 2131558444;
    public static int resId7f0d00a2 = 2131558562;
    public static int resId7f0d0138 = 2131558712;
    public static int resId7f0d01a4 = 2131558820;
    public static int resId7f0d01da = 2131558874;
    public static int resId7f0d020f = 2131558927;
    public static int resId7f0d002d = 2131558445;
    public static int resId7f0d00a5 = 2131558565;
    public static int resId7f0d013b = 2131558715;
    public static int resId7f0d01a5 = 2131558821;
    public static int resId7f0d01db = 2131558875;
    public static int resId7f0d0210 = 2131558928;
    public static int resId7f0d002e = 2131558446;
    public static int resId7f0d00aa = 2131558570;
    public static int resId7f0d013c = 2131558716;
    public static int resId7f0d01a6 = 2131558822;
    public static int resId7f0d01dc = 2131558876;
    public static int resId7f0d0211 = 2131558929;
    public static int resId7f0d002f = 2131558447;
    public static int resId7f0d00ab = 2131558571;
    public static int resId7f0d013e = 2131558718;
    public static int resId7f0d01a7 = 2131558823;
    public static int resId7f0d01dd = 2131558877;
    public static int resId7f0d0212 = 2131558930;
    public static int resId7f0d0030 = 2131558448;
    public static int resId7f0d00ac = 2131558572;
    public static int resId7f0d013f = 2131558719;
    public static int resId7f0d01a8 = 2131558824;
    public static int resId7f0d01de = 2131558878;
    public static int resId7f0d0213 = 2131558931;
    public static int resId7f0d0031 = 2131558449;
    public static int resId7f0d00ad = 2131558573;
    public static int resId7f0d0147 = 2131558727;
    public static int resId7f0d01aa = 2131558826;
    public static int resId7f0d01df = 2131558879;
    public static int resId7f0d0215 = 2131558933;
    public static int resId7f0d0032 = 2131558450;
    public static int resId7f0d00ae = 2131558574;
    public static int resId7f0d0155 = 2131558741;
    public static int resId7f0d01ab = 2131558827;
    public static int resId7f0d01e0 = 2131558880;
    public static int resId7f0d0216 = 2131558934;
    public static int resId7f0d0033 = 2131558451;
    public static int resId7f0d00b2 = 2131558578;
    public static int resId7f0d0156 = 2131558742;
    public static int resId7f0d01ac = 2131558828;
    public static int resId7f0d01e1 = 2131558881;
    public static int resId7f0d0217 = 2131558935;
    public static int resId7f0d0034 = 2131558452;
    public static int resId7f0d00b4 = 2131558580;
    public static int resId7f0d0157 = 2131558743;
    public static int resId7f0d01ad = 2131558829;
    public static int resId7f0d01e2 = 2131558882;
    public static int resId7f0d0218 = 2131558936;
    public static int resId7f0d0035 = 2131558453;
    public static int resId7f0d00b5 = 2131558581;
    public static int resId7f0d0158 = 2131558744;
    public static int resId7f0d01ae = 2131558830;
    public static int resId7f0d01e3 = 2131558883;
    public static int resId7f0d021b = 2131558939;
    public static int resId7f0d0037 = 2131558455;
    public static int resId7f0d00b8 = 2131558584;
    public static int resId7f0d015b = 2131558747;
    public static int resId7f0d01af = 2131558831;
    public static int resId7f0d01e4 = 2131558884;
    public static int resId7f0d021c = 2131558940;
    public static int resId7f0d0038 = 2131558456;
    public static int resId7f0d00b9 = 2131558585;
    public static int resId7f0d015e = 2131558750;
    public static int resId7f0d01b0 = 2131558832;
    public static int resId7f0d01e5 = 2131558885;
    public static int resId7f0d021d = 2131558941;
    public static int resId7f0d0039 = 2131558457;
    public static int resId7f0d00bb = 2131558587;
    public static int resId7f0d0161 = 2131558753;
    public static int resId7f0d01b1 = 2131558833;
    public static int resId7f0d01e6 = 2131558886;
    public static int resId7f0d021e = 2131558942;
    public static int resId7f0d003a = 2131558458;
    public static int resId7f0d00bc = 2131558588;
    public static int resId7f0d016b = 2131558763;
    public static int resId7f0d01b2 = 2131558834;
    public static int resId7f0d01e7 = 2131558887;
    public static int resId7f0d0220 = 2131558944;
    public static int resId7f0d003b = 2131558459;
    public static int resId7f0d00bd = 2131558589;
    public static int resId7f0d016d = 2131558765;
    public static int resId7f0d01b3 = 2131558835;
    public static int resId7f0d01e8 = 2131558888;
    /**
     * This is the largest entry, 0x0221 (545): 2131558400 + 545 = 2131558945.
     */
    public static int resId7f0d0221 = 2131558945;
}
