/*
 * Holds two tables of plain ints that other code reads by name: 499 fields, attrIndex1 to
 * attrIndex499, each holding a value from 0 to 74, and 71 arrays, attrIds1 to attrIds71, each a
 * strictly ascending list of ids. Nothing here computes anything, and the class records no pairing
 * between an index field and an array, so an index value only selects an entry once a reader
 * applies it to a particular array. No field is final, so a write to an index field or to any
 * array slot is seen by every later reader of that field.
 */
package app.resources;

/** Attribute index constants and the attribute id arrays they index into. */
public final class ResourceIds {
  /**
   * Index values repeat freely across fields, with 0 alone recurring dozens of times. Two fields
   * with equal values select the same entry only when they are read against the same array, so a
   * value says nothing by itself about which field it came from.
   */
  public static int attrIndex1 = 10;

  public static int attrIndex2 = 1;

  public static int attrIndex3 = 3;

  public static int attrIndex4 = 1;

  public static int attrIndex5 = 3;

  public static int attrIndex6 = 10;

  public static int attrIndex7 = 6;

  public static int attrIndex8 = 8;

  public static int attrIndex9 = 11;

  /**
   * The values 65 to 74 each occur once, in attrIndex10, 20, 30, 40, 49, 59, 69, 79, 90 and 101,
   * climbing by one each time. Only attrIds69, with 75 entries, is long enough for any of them;
   * read against it, 65 selects attrIds69[65], which is 2130969888.
   */
  public static int attrIndex10 = 65;

  public static int attrIndex11 = 11;

  public static int attrIndex12 = 3;

  public static int attrIndex13 = 4;

  public static int attrIndex14 = 2;

  public static int attrIndex15 = 4;

  /**
   * 0 is the one value in range for every array here, because the shortest arrays hold exactly one
   * entry: attrIds21, attrIds52, attrIds54, attrIds55, attrIds64, attrIds65 and attrIds68.
   */
  public static int attrIndex16 = 0;

  public static int attrIndex17 = 11;

  public static int attrIndex18 = 9;

  public static int attrIndex19 = 12;

  public static int attrIndex20 = 66;

  public static int attrIndex21 = 12;

  /**
   * A value such as 4 fits any array with at least five entries. Against attrIds2, attrIds3 or any
   * other array of four or fewer entries, reading slot 4 throws ArrayIndexOutOfBoundsException.
   */
  public static int attrIndex22 = 4;

  public static int attrIndex23 = 5;

  public static int attrIndex24 = 3;

  public static int attrIndex25 = 5;

  public static int attrIndex26 = 1;

  public static int attrIndex27 = 12;

  public static int attrIndex28 = 0;

  public static int attrIndex29 = 13;

  public static int attrIndex30 = 67;

  public static int attrIndex31 = 13;

  public static int attrIndex32 = 5;

  public static int attrIndex33 = 6;

  public static int attrIndex34 = 4;

  public static int attrIndex35 = 7;

  public static int attrIndex36 = 13;

  public static int attrIndex37 = 2;

  public static int attrIndex38 = 0;

  public static int attrIndex39 = 14;

  public static int attrIndex40 = 68;

  public static int attrIndex41 = 14;

  public static int attrIndex42 = 6;

  public static int attrIndex43 = 7;

  public static int attrIndex44 = 8;

  public static int attrIndex45 = 0;

  public static int attrIndex46 = 14;

  public static int attrIndex47 = 3;

  public static int attrIndex48 = 15;

  public static int attrIndex49 = 69;

  public static int attrIndex50 = 15;

  public static int attrIndex51 = 7;

  public static int attrIndex52 = 8;

  public static int attrIndex53 = 9;

  public static int attrIndex54 = 1;

  public static int attrIndex55 = 15;

  public static int attrIndex56 = 4;

  public static int attrIndex57 = 0;

  public static int attrIndex58 = 16;

  public static int attrIndex59 = 70;

  public static int attrIndex60 = 16;

  public static int attrIndex61 = 8;

  public static int attrIndex62 = 9;

  public static int attrIndex63 = 0;

  public static int attrIndex64 = 10;

  public static int attrIndex65 = 2;

  public static int attrIndex66 = 16;

  public static int attrIndex67 = 5;

  public static int attrIndex68 = 17;

  public static int attrIndex69 = 71;

  public static int attrIndex70 = 17;

  public static int attrIndex71 = 9;

  public static int attrIndex72 = 10;

  public static int attrIndex73 = 1;

  public static int attrIndex74 = 3;

  public static int attrIndex75 = 17;

  public static int attrIndex76 = 6;

  public static int attrIndex77 = 0;

  public static int attrIndex78 = 18;

  public static int attrIndex79 = 72;

  public static int attrIndex80 = 18;

  public static int attrIndex81 = 10;

  public static int attrIndex82 = 11;

  public static int attrIndex83 = 2;

  public static int attrIndex84 = 0;

  public static int attrIndex85 = 4;

  public static int attrIndex86 = 18;

  public static int attrIndex87 = 7;

  public static int attrIndex88 = 1;

  public static int attrIndex89 = 19;

  public static int attrIndex90 = 73;

  public static int attrIndex91 = 19;

  public static int attrIndex92 = 11;

  public static int attrIndex93 = 12;

  public static int attrIndex94 = 3;

  public static int attrIndex95 = 1;

  public static int attrIndex96 = 5;

  public static int attrIndex97 = 19;

  public static int attrIndex98 = 8;

  public static int attrIndex99 = 2;

  public static int attrIndex100 = 20;

  /**
   * 74 is the largest index in the class and equals the last slot of attrIds69, whose 75 entries
   * run from slot 0 to slot 74, so attrIds69[74] is 2130969927; every other array is too short for
   * it.
   */
  public static int attrIndex101 = 74;

  public static int attrIndex102 = 20;

  public static int attrIndex103 = 12;

  public static int attrIndex104 = 13;

  public static int attrIndex105 = 4;

  public static int attrIndex106 = 2;

  public static int attrIndex107 = 6;

  public static int attrIndex108 = 20;

  public static int attrIndex109 = 9;

  public static int attrIndex110 = 21;

  public static int attrIndex111 = 21;

  public static int attrIndex112 = 13;

  public static int attrIndex113 = 14;

  public static int attrIndex114 = 5;

  public static int attrIndex115 = 3;

  public static int attrIndex116 = 21;

  public static int attrIndex117 = 10;

  public static int attrIndex118 = 0;

  public static int attrIndex119 = 22;

  public static int attrIndex120 = 0;

  public static int attrIndex121 = 22;

  public static int attrIndex122 = 14;

  public static int attrIndex123 = 15;

  public static int attrIndex124 = 6;

  public static int attrIndex125 = 4;

  public static int attrIndex126 = 0;

  public static int attrIndex127 = 22;

  public static int attrIndex128 = 11;

  public static int attrIndex129 = 1;

  public static int attrIndex130 = 23;

  public static int attrIndex131 = 1;

  public static int attrIndex132 = 23;

  public static int attrIndex133 = 15;

  public static int attrIndex134 = 16;

  public static int attrIndex135 = 5;

  public static int attrIndex136 = 1;

  public static int attrIndex137 = 23;

  public static int attrIndex138 = 12;

  public static int attrIndex139 = 2;

  public static int attrIndex140 = 24;

  public static int attrIndex141 = 2;

  public static int attrIndex142 = 24;

  public static int attrIndex143 = 16;

  public static int attrIndex144 = 17;

  public static int attrIndex145 = 0;

  public static int attrIndex146 = 6;

  public static int attrIndex147 = 2;

  public static int attrIndex148 = 13;

  public static int attrIndex149 = 3;

  public static int attrIndex150 = 25;

  public static int attrIndex151 = 25;

  public static int attrIndex152 = 17;

  public static int attrIndex153 = 18;

  public static int attrIndex154 = 1;

  public static int attrIndex155 = 7;

  public static int attrIndex156 = 3;

  public static int attrIndex157 = 14;

  public static int attrIndex158 = 4;

  public static int attrIndex159 = 26;

  public static int attrIndex160 = 0;

  public static int attrIndex161 = 26;

  public static int attrIndex162 = 18;

  public static int attrIndex163 = 19;

  public static int attrIndex164 = 2;

  public static int attrIndex165 = 8;

  public static int attrIndex166 = 4;

  public static int attrIndex167 = 15;

  public static int attrIndex168 = 5;

  public static int attrIndex169 = 27;

  public static int attrIndex170 = 1;

  public static int attrIndex171 = 27;

  public static int attrIndex172 = 19;

  public static int attrIndex173 = 20;

  public static int attrIndex174 = 3;

  public static int attrIndex175 = 9;

  public static int attrIndex176 = 0;

  public static int attrIndex177 = 16;

  public static int attrIndex178 = 6;

  public static int attrIndex179 = 28;

  public static int attrIndex180 = 2;

  public static int attrIndex181 = 20;

  public static int attrIndex182 = 21;

  public static int attrIndex183 = 4;

  public static int attrIndex184 = 0;

  public static int attrIndex185 = 17;

  public static int attrIndex186 = 7;

  public static int attrIndex187 = 29;

  public static int attrIndex188 = 3;

  public static int attrIndex189 = 21;

  public static int attrIndex190 = 22;

  public static int attrIndex191 = 5;

  public static int attrIndex192 = 0;

  public static int attrIndex193 = 1;

  public static int attrIndex194 = 0;

  public static int attrIndex195 = 18;

  public static int attrIndex196 = 8;

  public static int attrIndex197 = 30;

  public static int attrIndex198 = 4;

  public static int attrIndex199 = 22;

  public static int attrIndex200 = 23;

  public static int attrIndex201 = 6;

  public static int attrIndex202 = 1;

  public static int attrIndex203 = 2;

  public static int attrIndex204 = 1;

  public static int attrIndex205 = 19;

  public static int attrIndex206 = 9;

  public static int attrIndex207 = 31;

  public static int attrIndex208 = 5;

  public static int attrIndex209 = 0;

  public static int attrIndex210 = 23;

  public static int attrIndex211 = 24;

  public static int attrIndex212 = 7;

  public static int attrIndex213 = 2;

  public static int attrIndex214 = 20;

  public static int attrIndex215 = 10;

  public static int attrIndex216 = 32;

  public static int attrIndex217 = 6;

  public static int attrIndex218 = 2;

  public static int attrIndex219 = 24;

  public static int attrIndex220 = 25;

  public static int attrIndex221 = 8;

  public static int attrIndex222 = 3;

  public static int attrIndex223 = 21;

  public static int attrIndex224 = 11;

  public static int attrIndex225 = 33;

  public static int attrIndex226 = 7;

  public static int attrIndex227 = 25;

  public static int attrIndex228 = 26;

  public static int attrIndex229 = 9;

  public static int attrIndex230 = 4;

  public static int attrIndex231 = 0;

  public static int attrIndex232 = 0;

  public static int attrIndex233 = 22;

  public static int attrIndex234 = 12;

  public static int attrIndex235 = 34;

  public static int attrIndex236 = 8;

  public static int attrIndex237 = 0;

  public static int attrIndex238 = 26;

  public static int attrIndex239 = 27;

  public static int attrIndex240 = 10;

  public static int attrIndex241 = 5;

  public static int attrIndex242 = 1;

  public static int attrIndex243 = 23;

  public static int attrIndex244 = 13;

  public static int attrIndex245 = 35;

  public static int attrIndex246 = 1;

  public static int attrIndex247 = 27;

  public static int attrIndex248 = 28;

  public static int attrIndex249 = 11;

  public static int attrIndex250 = 6;

  public static int attrIndex251 = 2;

  public static int attrIndex252 = 24;

  public static int attrIndex253 = 14;

  public static int attrIndex254 = 36;

  public static int attrIndex255 = 2;

  public static int attrIndex256 = 28;

  public static int attrIndex257 = 29;

  public static int attrIndex258 = 12;

  public static int attrIndex259 = 7;

  public static int attrIndex260 = 3;

  public static int attrIndex261 = 25;

  public static int attrIndex262 = 15;

  public static int attrIndex263 = 37;

  public static int attrIndex264 = 0;

  public static int attrIndex265 = 3;

  public static int attrIndex266 = 29;

  public static int attrIndex267 = 30;

  public static int attrIndex268 = 13;

  public static int attrIndex269 = 11;

  public static int attrIndex270 = 4;

  public static int attrIndex271 = 0;

  public static int attrIndex272 = 26;

  public static int attrIndex273 = 16;

  public static int attrIndex274 = 38;

  public static int attrIndex275 = 1;

  public static int attrIndex276 = 4;

  public static int attrIndex277 = 30;

  public static int attrIndex278 = 31;

  public static int attrIndex279 = 14;

  public static int attrIndex280 = 12;

  public static int attrIndex281 = 1;

  public static int attrIndex282 = 27;

  public static int attrIndex283 = 17;

  public static int attrIndex284 = 39;

  public static int attrIndex285 = 2;

  public static int attrIndex286 = 5;

  public static int attrIndex287 = 31;

  public static int attrIndex288 = 32;

  public static int attrIndex289 = 15;

  public static int attrIndex290 = 0;

  public static int attrIndex291 = 2;

  public static int attrIndex292 = 28;

  public static int attrIndex293 = 18;

  public static int attrIndex294 = 40;

  public static int attrIndex295 = 3;

  public static int attrIndex296 = 6;

  public static int attrIndex297 = 32;

  public static int attrIndex298 = 16;

  public static int attrIndex299 = 0;

  public static int attrIndex300 = 1;

  public static int attrIndex301 = 3;

  public static int attrIndex302 = 29;

  public static int attrIndex303 = 19;

  /**
   * 41 is the largest value that also fits attrIds10, whose 42 entries end at slot 41; attrIds61
   * stops one earlier, at slot 40.
   */
  public static int attrIndex304 = 41;

  public static int attrIndex305 = 4;

  public static int attrIndex306 = 7;

  public static int attrIndex307 = 33;

  public static int attrIndex308 = 0;

  public static int attrIndex309 = 17;

  public static int attrIndex310 = 1;

  public static int attrIndex311 = 2;

  public static int attrIndex312 = 4;

  public static int attrIndex313 = 30;

  public static int attrIndex314 = 20;

  /**
   * From 42 upward only attrIds69 has enough entries. The values 42 to 62 each occur once, at
   * attrIndex315, 326, 336, 346, 356, 366, 374, 383, 392, 400, 406, 415, 424, 433, 444, 454, 463,
   * 471, 479, 488 and 499, rising by one each time.
   */
  public static int attrIndex315 = 42;

  public static int attrIndex316 = 5;

  public static int attrIndex317 = 8;

  public static int attrIndex318 = 34;

  public static int attrIndex319 = 1;

  public static int attrIndex320 = 18;

  public static int attrIndex321 = 2;

  public static int attrIndex322 = 3;

  public static int attrIndex323 = 5;

  public static int attrIndex324 = 31;

  public static int attrIndex325 = 21;

  public static int attrIndex326 = 43;

  public static int attrIndex327 = 6;

  public static int attrIndex328 = 9;

  public static int attrIndex329 = 35;

  public static int attrIndex330 = 19;

  public static int attrIndex331 = 3;

  public static int attrIndex332 = 4;

  public static int attrIndex333 = 6;

  public static int attrIndex334 = 32;

  public static int attrIndex335 = 22;

  public static int attrIndex336 = 44;

  public static int attrIndex337 = 7;

  public static int attrIndex338 = 10;

  public static int attrIndex339 = 36;

  public static int attrIndex340 = 21;

  public static int attrIndex341 = 4;

  public static int attrIndex342 = 5;

  public static int attrIndex343 = 7;

  public static int attrIndex344 = 33;

  public static int attrIndex345 = 23;

  public static int attrIndex346 = 45;

  public static int attrIndex347 = 8;

  public static int attrIndex348 = 11;

  public static int attrIndex349 = 37;

  public static int attrIndex350 = 22;

  public static int attrIndex351 = 6;

  public static int attrIndex352 = 6;

  public static int attrIndex353 = 8;

  public static int attrIndex354 = 34;

  public static int attrIndex355 = 24;

  public static int attrIndex356 = 46;

  public static int attrIndex357 = 12;

  public static int attrIndex358 = 39;

  public static int attrIndex359 = 0;

  public static int attrIndex360 = 23;

  public static int attrIndex361 = 7;

  public static int attrIndex362 = 7;

  public static int attrIndex363 = 9;

  public static int attrIndex364 = 35;

  public static int attrIndex365 = 25;

  public static int attrIndex366 = 47;

  public static int attrIndex367 = 13;

  public static int attrIndex368 = 40;

  public static int attrIndex369 = 1;

  public static int attrIndex370 = 8;

  public static int attrIndex371 = 8;

  public static int attrIndex372 = 36;

  public static int attrIndex373 = 26;

  public static int attrIndex374 = 48;

  public static int attrIndex375 = 0;

  public static int attrIndex376 = 14;

  public static int attrIndex377 = 41;

  public static int attrIndex378 = 0;

  public static int attrIndex379 = 9;

  public static int attrIndex380 = 9;

  public static int attrIndex381 = 0;

  public static int attrIndex382 = 37;

  public static int attrIndex383 = 49;

  public static int attrIndex384 = 1;

  public static int attrIndex385 = 15;

  public static int attrIndex386 = 1;

  public static int attrIndex387 = 10;

  public static int attrIndex388 = 10;

  public static int attrIndex389 = 1;

  public static int attrIndex390 = 38;

  public static int attrIndex391 = 0;

  public static int attrIndex392 = 50;

  public static int attrIndex393 = 2;

  public static int attrIndex394 = 16;

  public static int attrIndex395 = 0;

  public static int attrIndex396 = 2;

  public static int attrIndex397 = 11;

  public static int attrIndex398 = 2;

  public static int attrIndex399 = 39;

  public static int attrIndex400 = 51;

  public static int attrIndex401 = 17;

  public static int attrIndex402 = 3;

  public static int attrIndex403 = 3;

  public static int attrIndex404 = 40;

  public static int attrIndex405 = 0;

  public static int attrIndex406 = 52;

  public static int attrIndex407 = 0;

  public static int attrIndex408 = 18;

  public static int attrIndex409 = 0;

  public static int attrIndex410 = 4;

  public static int attrIndex411 = 0;

  public static int attrIndex412 = 0;

  public static int attrIndex413 = 4;

  public static int attrIndex414 = 1;

  public static int attrIndex415 = 53;

  public static int attrIndex416 = 1;

  public static int attrIndex417 = 19;

  public static int attrIndex418 = 1;

  public static int attrIndex419 = 5;

  public static int attrIndex420 = 1;

  public static int attrIndex421 = 1;

  public static int attrIndex422 = 5;

  public static int attrIndex423 = 2;

  public static int attrIndex424 = 54;

  public static int attrIndex425 = 2;

  public static int attrIndex426 = 20;

  public static int attrIndex427 = 0;

  public static int attrIndex428 = 2;

  public static int attrIndex429 = 2;

  public static int attrIndex430 = 6;

  public static int attrIndex431 = 0;

  public static int attrIndex432 = 3;

  public static int attrIndex433 = 55;

  public static int attrIndex434 = 3;

  public static int attrIndex435 = 21;

  public static int attrIndex436 = 0;

  public static int attrIndex437 = 1;

  public static int attrIndex438 = 0;

  public static int attrIndex439 = 3;

  public static int attrIndex440 = 3;

  public static int attrIndex441 = 9;

  public static int attrIndex442 = 1;

  public static int attrIndex443 = 4;

  public static int attrIndex444 = 56;

  public static int attrIndex445 = 4;

  public static int attrIndex446 = 22;

  public static int attrIndex447 = 1;

  public static int attrIndex448 = 2;

  public static int attrIndex449 = 2;

  public static int attrIndex450 = 4;

  public static int attrIndex451 = 10;

  public static int attrIndex452 = 2;

  public static int attrIndex453 = 5;

  public static int attrIndex454 = 57;

  public static int attrIndex455 = 5;

  public static int attrIndex456 = 24;

  public static int attrIndex457 = 2;

  public static int attrIndex458 = 4;

  public static int attrIndex459 = 0;

  public static int attrIndex460 = 5;

  public static int attrIndex461 = 3;

  public static int attrIndex462 = 6;

  public static int attrIndex463 = 58;

  public static int attrIndex464 = 6;

  public static int attrIndex465 = 7;

  public static int attrIndex466 = 1;

  public static int attrIndex467 = 6;

  public static int attrIndex468 = 2;

  public static int attrIndex469 = 4;

  public static int attrIndex470 = 7;

  public static int attrIndex471 = 59;

  public static int attrIndex472 = 7;

  public static int attrIndex473 = 0;

  public static int attrIndex474 = 0;

  public static int attrIndex475 = 7;

  public static int attrIndex476 = 3;

  public static int attrIndex477 = 5;

  public static int attrIndex478 = 8;

  public static int attrIndex479 = 60;

  public static int attrIndex480 = 8;

  public static int attrIndex481 = 1;

  public static int attrIndex482 = 1;

  public static int attrIndex483 = 0;

  public static int attrIndex484 = 8;

  public static int attrIndex485 = 4;

  public static int attrIndex486 = 6;

  public static int attrIndex487 = 9;

  public static int attrIndex488 = 61;

  public static int attrIndex489 = 9;

  public static int attrIndex490 = 0;

  public static int attrIndex491 = 2;

  public static int attrIndex492 = 0;

  public static int attrIndex493 = 2;

  public static int attrIndex494 = 1;

  public static int attrIndex495 = 9;

  public static int attrIndex496 = 5;

  public static int attrIndex497 = 7;

  public static int attrIndex498 = 10;

  /**
   * The final index field, holding 62, closes that rising run. Nothing in the class enumerates
   * these fields, so adding one needs no other change here.
   */
  public static int attrIndex499 = 62;

  /**
   * Every array here is strictly ascending, and ids below 16844160 always come before ids from
   * 2130968616 upward, as here: three small ids, then six large ones. If positions are looked up
   * with Arrays.binarySearch, this order must be kept, because that method gives undefined results
   * on unsorted input.
   */
  public static int[] attrIds1 = {
    16842964,
    16843919,
    16844096,
    2130969078,
    2130969114,
    2130969432,
    2130969433,
    2130969434,
    2130969906
  };

  /**
   * An id's slot cannot be worked out from its value. Here 2130969902 minus the first id,
   * 2130969897, is 5, yet 2130969902 sits at slot 2, because the values between 2130969898 and
   * 2130969902 are absent.
   */
  public static int[] attrIds2 = {2130969897, 2130969898, 2130969902, 2130969903};

  /**
   * These three ids are adjacent, so here the value minus 2130969426 happens to equal the slot,
   * with 2130969428 at slot 2. attrIds2 shows that this does not hold in general.
   */
  public static int[] attrIds3 = {2130969426, 2130969427, 2130969428};

  /**
   * This array has 28 entries, so any index meant for it must stay below 28. A new id keeps the
   * order only if it is inserted at its sorted spot, and every entry after that spot then moves up
   * one slot, so an index pointing past it would need raising by one.
   */
  public static int[] attrIds4 = {
    2130968657,
    2130968670,
    2130968680,
    2130968681,
    2130968682,
    2130968683,
    2130968684,
    2130968685,
    2130968687,
    2130968688,
    2130968689,
    2130968690,
    2130968691,
    2130968692,
    2130968693,
    2130968694,
    2130968695,
    2130968696,
    2130968697,
    2130969252,
    2130969253,
    2130969340,
    2130969545,
    2130969550,
    2130969674,
    2130969677,
    2130970161,
    2130970162
  };

  /**
   * This array has 16 entries. Slot 0 holds the single small id, 16843065, and the fifteen large
   * ids fill slots 1 to 15, ending at 2130970182.
   */
  public static int[] attrIds5 = {
    16843065,
    2130969237,
    2130969277,
    2130969280,
    2130969285,
    2130969563,
    2130969822,
    2130969824,
    2130970112,
    2130970115,
    2130970132,
    2130970172,
    2130970178,
    2130970180,
    2130970181,
    2130970182
  };

  /**
   * This array has 17 entries, all large; the gapless run 2130969148 to 2130969154 fills slots 3
   * to 9.
   */
  public static int[] attrIds6 = {
    2130968630,
    2130968678,
    2130969078,
    2130969148,
    2130969149,
    2130969150,
    2130969151,
    2130969152,
    2130969153,
    2130969154,
    2130969241,
    2130969556,
    2130969630,
    2130969689,
    2130969691,
    2130969692,
    2130969757
  };

  /**
   * 2130969798 sits at slot 3 here, at slot 22 in attrIds8 and at slot 0 in attrIds41. The same id
   * takes a different position in each array that holds it, so a position found in one array is
   * not in general valid for another.
   */
  public static int[] attrIds7 = {16843072, 2130968940, 2130969299, 2130969798, 2130969809};

  /**
   * This array has 25 entries, with three small ids in slots 0 to 2. 2130969798 and 2130969809, a
   * pair that recurs together in many arrays, sit at slots 22 and 23.
   */
  public static int[] attrIds8 = {
    16843039,
    16843040,
    16843840,
    2130968678,
    2130968704,
    2130968705,
    2130968706,
    2130968707,
    2130968708,
    2130968709,
    2130968711,
    2130968712,
    2130968713,
    2130968714,
    2130969223,
    2130969482,
    2130969483,
    2130969484,
    2130969689,
    2130969691,
    2130969692,
    2130969696,
    2130969798,
    2130969809,
    2130969821
  };

  /**
   * These eleven ids run without gaps from 2130968773 to 2130968783, so the value minus 2130968773
   * equals the slot; slot 10 holds 2130968783.
   */
  public static int[] attrIds9 = {
    2130968773,
    2130968774,
    2130968775,
    2130968776,
    2130968777,
    2130968778,
    2130968779,
    2130968780,
    2130968781,
    2130968782,
    2130968783
  };

  /**
   * This array has 42 entries, the second longest after attrIds69: seven small ids in slots 0 to
   * 6, then 35 large ones, so the valid slots run from 0 to 41.
   */
  public static int[] attrIds10 = {
    16842804,
    16842901,
    16842904,
    16842923,
    16843039,
    16843087,
    16843237,
    2130968793,
    2130968794,
    2130968798,
    2130968799,
    2130968802,
    2130968803,
    2130968804,
    2130968806,
    2130968807,
    2130968808,
    2130968809,
    2130968810,
    2130968811,
    2130968812,
    2130968817,
    2130968818,
    2130968819,
    2130968821,
    2130968838,
    2130968839,
    2130968840,
    2130968841,
    2130968842,
    2130968843,
    2130968844,
    2130969100,
    2130969238,
    2130969257,
    2130969262,
    2130969761,
    2130969798,
    2130969809,
    2130969830,
    2130970029,
    2130970045
  };

  public static int[] attrIds11 = {
    2130968792, 2130968813, 2130968814, 2130968815, 2130969783, 2130969843, 2130969844
  };

  /**
   * 2130969284 sits at slot 4 both here and in attrIds27. This follows from the sorted layout of
   * the two arrays by chance, not from any rule.
   */
  public static int[] attrIds12 = {2130969276, 2130969279, 2130969281, 2130969283, 2130969284};

  /**
   * With two ids, only slots 0 and 1 exist, so any index value of 2 or more is out of range for
   * this array.
   */
  public static int[] attrIds13 = {2130968834, 2130968837};

  /**
   * 2130969517 sits at slot 1 here, but it is also the only entry of attrIds52, where it sits at
   * slot 0.
   */
  public static int[] attrIds14 = {2130968835, 2130969517, 2130969784};

  /**
   * This array has 33 entries; the gapless run 2130969125 to 2130969135 fills slots 7 to 17.
   */
  public static int[] attrIds15 = {
    2130968850,
    2130968851,
    2130968852,
    2130968853,
    2130968854,
    2130968855,
    2130968980,
    2130969125,
    2130969126,
    2130969127,
    2130969128,
    2130969129,
    2130969130,
    2130969131,
    2130969132,
    2130969133,
    2130969134,
    2130969135,
    2130969147,
    2130969218,
    2130969549,
    2130969769,
    2130969771,
    2130969907,
    2130969919,
    2130969921,
    2130970080,
    2130970082,
    2130970083,
    2130970090,
    2130970091,
    2130970094,
    2130970097
  };

  public static int[] attrIds16 = {2130969356, 2130969357};

  /**
   * Each of these three ids also appears in attrIds8, at slots 3, 18 and 21, against slots 0, 1
   * and 2 here.
   */
  public static int[] attrIds17 = {2130968678, 2130969689, 2130969696};

  /**
   * This array has seven ids, all large; 2130969078 at slot 1 also appears in attrIds1, attrIds6,
   * attrIds20 and others, each time at a different slot.
   */
  public static int[] attrIds18 = {
    2130968849, 2130969078, 2130969137, 2130969138, 2130969238, 2130969830, 2130969835
  };

  public static int[] attrIds19 = {2130968702, 2130968703};

  /**
   * This array has 17 entries, with one small id, 16842766, at slot 0 and the sixteen large ids in
   * slots 1 to 16.
   */
  public static int[] attrIds20 = {
    16842766,
    2130968678,
    2130968679,
    2130968719,
    2130969078,
    2130969100,
    2130969155,
    2130969156,
    2130969238,
    2130969255,
    2130969547,
    2130969733,
    2130969761,
    2130969798,
    2130969809,
    2130969830,
    2130970156
  };

  /**
   * The only entry here, 2130968702, is also slot 0 of attrIds19; with a single entry, 0 is the
   * only valid index.
   */
  public static int[] attrIds21 = {2130968702};

  /**
   * The last four ids here are the first four of attrIds25, shifted by one: 2130969480 sits at
   * slot 1 here and at slot 0 there, because 2130968678 comes first in this array.
   */
  public static int[] attrIds22 = {
    2130968678, 2130969480, 2130969482, 2130969483, 2130969484
  };

  public static int[] attrIds23 = {2130969249, 2130969437};

  /**
   * Two small ids in slots 0 and 1 are followed by one large id, 2130969220, in slot 2.
   */
  public static int[] attrIds24 = {16843017, 16843264, 2130969220};

  /**
   * This array has nine entries, all large; it ends with 2130969689, 2130969691, 2130969692,
   * 2130969694 and 2130969696 in slots 4 to 8.
   */
  public static int[] attrIds25 = {
    2130969480,
    2130969482,
    2130969483,
    2130969484,
    2130969689,
    2130969691,
    2130969692,
    2130969694,
    2130969696
  };

  public static int[] attrIds26 = {
    2130969275, 2130969282, 2130970128, 2130970130, 2130970131
  };

  public static int[] attrIds27 = {
    2130968947, 2130968948, 2130968963, 2130969280, 2130969284
  };

  public static int[] attrIds28 = {
    2130968671, 2130968672, 2130968673, 2130968674, 2130968678
  };

  /**
   * These six ids run without gaps from 2130969486 to 2130969491, so the slot equals the value
   * minus 2130969486.
   */
  public static int[] attrIds29 = {
    2130969486, 2130969487, 2130969488, 2130969489, 2130969490, 2130969491
  };

  public static int[] attrIds30 = {
    16843296,
    16843916,
    2130969070,
    2130969838,
    2130969839,
    2130969840,
    2130969841
  };

  /**
   * This array has 24 entries, seven small and seventeen large. The small run 16843191 to 16843194
   * sits at slots 2 to 5 here but at slots 0 to 3 in attrIds35.
   */
  public static int[] attrIds31 = {
    16842964,
    16843014,
    16843191,
    16843192,
    16843193,
    16843194,
    16843237,
    2130968678,
    2130968679,
    2130968990,
    2130969078,
    2130969256,
    2130969258,
    2130969260,
    2130969261,
    2130969263,
    2130969264,
    2130969685,
    2130969761,
    2130969798,
    2130969809,
    2130969910,
    2130969911,
    2130970096
  };

  public static int[] attrIds32 = {
    16842766, 16843027, 2130968753, 2130969287, 2130969798, 2130969809
  };

  /**
   * This array shares with attrIds32 its first two ids, 16842766 and 16843027, and also 2130969287
   * at slot 3. After that the two diverge: 2130969798 is at slot 4 in attrIds32 but at slot 5
   * here.
   */
  public static int[] attrIds33 = {
    16842766,
    16843027,
    2130968791,
    2130969287,
    2130969783,
    2130969798,
    2130969809,
    2130969844
  };

  /**
   * This array has 11 entries; slot 10 holds 2130970196, the largest id in the class. That is
   * still below Integer.MAX_VALUE, so every literal fits an int.
   */
  public static int[] attrIds34 = {
    16843277,
    2130968678,
    2130969020,
    2130969021,
    2130969022,
    2130969023,
    2130969636,
    2130969744,
    2130970194,
    2130970195,
    2130970196
  };

  public static int[] attrIds35 = {
    16843191,
    16843192,
    16843193,
    16843194,
    2130969296,
    2130969310,
    2130969311,
    2130969318,
    2130969319,
    2130969324
  };

  /**
   * This array has 13 entries, with one small id, 16843237, at slot 0, and 2130969798 and
   * 2130969809 at slots 8 and 9.
   */
  public static int[] attrIds36 = {
    16843237,
    2130968768,
    2130968793,
    2130968795,
    2130968796,
    2130968797,
    2130968798,
    2130969761,
    2130969798,
    2130969809,
    2130969899,
    2130969910,
    2130969911
  };

  /**
   * This array has 11 entries; 2130968756 is at slot 5 and 2130970158 at slot 10.
   */
  public static int[] attrIds37 = {
    16843015,
    2130968745,
    2130968747,
    2130968749,
    2130968750,
    2130968756,
    2130968784,
    2130968800,
    2130969102,
    2130969109,
    2130970158
  };

  public static int[] attrIds38 = {2130969900, 2130969901};

  public static int[] attrIds39 = {
    2130969039, 2130969044, 2130969045, 2130969047, 2130969342
  };

  /**
   * Both ids here also appear in attrIds37, at slots 5 and 10, and 2130970158 is the only entry of
   * attrIds65.
   */
  public static int[] attrIds40 = {2130968756, 2130970158};

  /**
   * Only the recurring pair 2130969798 and 2130969809 is held here, at slots 0 and 1, so an index
   * taken from a longer array that holds them does not carry over.
   */
  public static int[] attrIds41 = {2130969798, 2130969809};

  public static int[] attrIds42 = {2130969017, 2130969909};

  /**
   * These seven ids form two gapless runs: 2130970055 to 2130970058 in slots 0 to 3, and
   * 2130970117 to 2130970119 in slots 4 to 6.
   */
  public static int[] attrIds43 = {
    2130970055,
    2130970056,
    2130970057,
    2130970058,
    2130970117,
    2130970118,
    2130970119
  };

  /**
   * This array shares 16844159 and 2130969436 with attrIds45; they sit at slots 2 and 4 here but
   * at slots 1 and 2 there.
   */
  public static int[] attrIds44 = {
    16843958, 16844144, 16844159, 2130969216, 2130969436
  };

  public static int[] attrIds45 = {16842804, 16844159, 2130969436};

  public static int[] attrIds46 = {2130968678, 2130968836, 2130969328};

  public static int[] attrIds47 = {2130969457, 2130969459, 2130969630, 2130969920, 2130970081};

  /**
   * This array has 12 entries: three small ids in slots 0 to 2, then nine large ones ending with
   * 2130969798 at slot 11.
   */
  public static int[] attrIds48 = {
    16843093,
    16843097,
    16843173,
    2130969115,
    2130969116,
    2130969117,
    2130969118,
    2130969119,
    2130969122,
    2130969136,
    2130969481,
    2130969798
  };

  /**
   * This array has 24 entries, all large, so its slots 0 to 23 start directly at 2130968623.
   */
  public static int[] attrIds49 = {
    2130968623,
    2130968678,
    2130969078,
    2130969250,
    2130969251,
    2130969259,
    2130969294,
    2130969295,
    2130969297,
    2130969300,
    2130969302,
    2130969303,
    2130969307,
    2130969308,
    2130969309,
    2130969321,
    2130969322,
    2130969323,
    2130969324,
    2130969333,
    2130969334,
    2130969339,
    2130969553,
    2130969555
  };

  /**
   * This array has 18 entries, all large; 2130969798 and 2130969809 sit at slots 15 and 16.
   */
  public static int[] attrIds50 = {
    2130968848,
    2130968972,
    2130969114,
    2130969121,
    2130969123,
    2130969124,
    2130969229,
    2130969230,
    2130969305,
    2130969317,
    2130969557,
    2130969689,
    2130969694,
    2130969696,
    2130969772,
    2130969798,
    2130969809,
    2130969917
  };

  /**
   * This array has 38 entries: four small ids in slots 0 to 3, then 34 large ones, so the valid
   * slots run from 0 to 37.
   */
  public static int[] attrIds51 = {
    16842931,
    16842964,
    16842973,
    16843039,
    2130968723,
    2130969044,
    2130969045,
    2130969068,
    2130969078,
    2130969097,
    2130969229,
    2130969295,
    2130969298,
    2130969301,
    2130969302,
    2130969303,
    2130969304,
    2130969309,
    2130969310,
    2130969311,
    2130969312,
    2130969313,
    2130969314,
    2130969315,
    2130969316,
    2130969320,
    2130969322,
    2130969324,
    2130969325,
    2130969555,
    2130969798,
    2130969809,
    2130969895,
    2130969913,
    2130969914,
    2130969915,
    2130969916,
    2130970106
  };

  /**
   * attrIds52, attrIds54 and attrIds55 each hold a single id, so 0 is the only index in range for
   * them.
   */
  public static int[] attrIds52 = {2130969517};

  public static int[] attrIds53 = {2130969564, 2130970160};

  public static int[] attrIds54 = {2130969288};

  public static int[] attrIds55 = {2130968710};

  /**
   * This array has 17 entries: four small ids in slots 0 to 3, then thirteen large ones ending
   * with 2130970079 at slot 16.
   */
  public static int[] attrIds56 = {
    16842804,
    16843039,
    16843087,
    16843088,
    2130968678,
    2130969025,
    2130969028,
    2130969078,
    2130969219,
    2130969239,
    2130969432,
    2130969433,
    2130969630,
    2130969910,
    2130969911,
    2130970026,
    2130970079
  };

  /**
   * This array has 29 entries: seven small ids in slots 0 to 6, then 22 large ones.
   */
  public static int[] attrIds57 = {
    16842804,
    16842970,
    16843039,
    16843087,
    16843088,
    16843296,
    16843364,
    2130968644,
    2130968645,
    2130968661,
    2130968668,
    2130968678,
    2130968838,
    2130968939,
    2130969027,
    2130969224,
    2130969229,
    2130969239,
    2130969265,
    2130969348,
    2130969740,
    2130969741,
    2130969774,
    2130969775,
    2130969776,
    2130969918,
    2130969928,
    2130970157,
    2130970170
  };

  /**
   * 2130968990 is absent here, so the run breaks after slot 4. From slot 5 on, the value minus
   * 2130968985 is one more than the slot; for example, 2130968995 sits at slot 9.
   */
  public static int[] attrIds58 = {
    2130968985,
    2130968986,
    2130968987,
    2130968988,
    2130968989,
    2130968991,
    2130968992,
    2130968993,
    2130968994,
    2130968995
  };

  /**
   * Seven gapless ids, 2130968973 to 2130968979, fill slots 0 to 6, and four scattered ids fill
   * slots 7 to 10.
   */
  public static int[] attrIds59 = {
    2130968973,
    2130968974,
    2130968975,
    2130968976,
    2130968977,
    2130968978,
    2130968979,
    2130969798,
    2130969809,
    2130969910,
    2130969911
  };

  /**
   * The first five ids here match the first five of attrIds8 slot for slot; the two arrays part at
   * slot 5, where this one holds 2130968984.
   */
  public static int[] attrIds60 = {
    16843039,
    16843040,
    16843840,
    2130968678,
    2130968704,
    2130968984,
    2130969798,
    2130969809
  };

  /**
   * This array has 41 entries: six small ids in slots 0 to 5, then 35 large ones, so the valid
   * slots run from 0 to 40.
   */
  public static int[] attrIds61 = {
    16842766,
    16842788,
    16842948,
    16843078,
    16843486,
    16843487,
    2130968785,
    2130969226,
    2130969227,
    2130969331,
    2130969336,
    2130969566,
    2130970052,
    2130970053,
    2130970054,
    2130970059,
    2130970060,
    2130970061,
    2130970065,
    2130970066,
    2130970067,
    2130970068,
    2130970069,
    2130970073,
    2130970074,
    2130970075,
    2130970076,
    2130970112,
    2130970113,
    2130970114,
    2130970116,
    2130970120,
    2130970121,
    2130970122,
    2130970123,
    2130970124,
    2130970125,
    2130970126,
    2130970127,
    2130970129,
    2130970131
  };

  public static int[] attrIds62 = {2130969848, 2130969849, 2130969850};

  /**
   * This array has ten entries; slot 1 holds 2130968616, the smallest of the large ids in the
   * class.
   */
  public static int[] attrIds63 = {
    16843039,
    2130968616,
    2130968648,
    2130968675,
    2130968678,
    2130968679,
    2130969078,
    2130969543,
    2130969798,
    2130969809
  };

  public static int[] attrIds64 = {2130970183};

  public static int[] attrIds65 = {2130970158};

  /**
   * This array holds only small ids, and its slot 0, 16842754, is the smallest id in the class.
   */
  public static int[] attrIds66 = {16842754, 16842994, 16843087};

  /**
   * This array has 27 entries. 2130969955 and 2130969958 are absent, so the slot equals the value
   * minus 2130969933 only up to slot 21; 2130969956 sits at slot 22 and 2130969961 at slot 26.
   */
  public static int[] attrIds67 = {
    2130969933,
    2130969934,
    2130969935,
    2130969936,
    2130969937,
    2130969938,
    2130969939,
    2130969940,
    2130969941,
    2130969942,
    2130969943,
    2130969944,
    2130969945,
    2130969946,
    2130969947,
    2130969948,
    2130969949,
    2130969950,
    2130969951,
    2130969952,
    2130969953,
    2130969954,
    2130969956,
    2130969957,
    2130969959,
    2130969960,
    2130969961
  };

  public static int[] attrIds68 = {2130970035};

  /**
   * This array has 75 entries, the only one that every index value in the class fits. Seven small
   * ids fill slots 0 to 6, and 2130969798 and 2130969809 sit at slots 63 and 64.
   */
  public static int[] attrIds69 = {
    16842766,
    16842906,
    16843039,
    16843071,
    16843088,
    16843095,
    16843098,
    2130968728,
    2130968729,
    2130968730,
    2130968731,
    2130968732,
    2130968733,
    2130968734,
    2130968735,
    2130968736,
    2130968737,
    2130968738,
    2130968996,
    2130968997,
    2130968998,
    2130968999,
    2130969000,
    2130969001,
    2130969004,
    2130969005,
    2130969089,
    2130969090,
    2130969091,
    2130969092,
    2130969093,
    2130969094,
    2130969095,
    2130969096,
    2130969103,
    2130969104,
    2130969105,
    2130969106,
    2130969107,
    2130969108,
    2130969110,
    2130969111,
    2130969120,
    2130969233,
    2130969234,
    2130969235,
    2130969236,
    2130969242,
    2130969243,
    2130969244,
    2130969245,
    2130969246,
    2130969700,
    2130969701,
    2130969702,
    2130969703,
    2130969704,
    2130969714,
    2130969715,
    2130969716,
    2130969729,
    2130969730,
    2130969731,
    2130969798,
    2130969809,
    2130969888,
    2130969889,
    2130969890,
    2130969891,
    2130969892,
    2130969893,
    2130969894,
    2130969925,
    2130969926,
    2130969927
  };

  /**
   * 16842804 at slot 0 here also opens attrIds10, attrIds45, attrIds56, attrIds57 and attrIds71,
   * so it takes slot 0 in each of those arrays.
   */
  public static int[] attrIds70 = {16842804, 2130969098, 2130969099};

  /**
   * This array has nine entries: seven small ids in slots 0 to 6, and only two large ones,
   * 2130968678 at slot 7 and 2130969829 at slot 8.
   */
  public static int[] attrIds71 = {
    16842804,
    16842904,
    16842965,
    16842998,
    16843071,
    16843072,
    16843087,
    2130968678,
    2130969829
  };
}
