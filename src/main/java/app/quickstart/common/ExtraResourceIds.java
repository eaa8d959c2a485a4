/*
 * Holds integer identifiers as public static fields that other code reads by name; the class has
 * no methods and no logic. The first part is hand-written integer literals, one group per letter
 * in an upper series and a lower series. The rest copy their values from generated R classes,
 * mostly string entries plus a few plural and drawable ones. Many R-based fields share a target:
 * editing the shared resource changes all of them, while repointing one field moves only that
 * field. No field is final, so each is an ordinary static variable that is set when the class
 * initializes.
 */
package app.quickstart.common;

/**
 * Declares only static fields and no constructor, so Java supplies a public no-argument one. An
 * instance would carry no state, and callers read the fields straight off the class.
 */
public final class ExtraResourceIds {
  // UPPER
  public static int resIdUpperA = 2131886152;
  /**
   * Every upper-series letter from A to Z has nine fields: the bare letter plus suffixes 0 to 7.
   * No upper field has a suffix of 8 or more.
   */
  public static int resIdUpperA0 = 2131886228;
  /**
   * These values are bare integer literals. Unlike the R-based fields further down, nothing links
   * them to a generated R entry, so no rebuild updates them and each one has to be changed here by
   * hand.
   */
  public static int resIdUpperA1 = 2131886574;
  public static int resIdUpperA2 = 2131886693;
  public static int resIdUpperA3 = 2131887479;
  public static int resIdUpperA4 = 2131887547;
  public static int resIdUpperA5 = 2131887620;
  public static int resIdUpperA6 = 2131887737;
  public static int resIdUpperA7 = 2131887801;

  public static int resIdUpperB = 2131886153;
  public static int resIdUpperB0 = 2131886229;
  public static int resIdUpperB1 = 2131886575;
  public static int resIdUpperB2 = 2131886694;
  public static int resIdUpperB3 = 2131887481;
  public static int resIdUpperB4 = 2131887548;
  public static int resIdUpperB5 = 2131887621;
  public static int resIdUpperB6 = 2131887738;
  public static int resIdUpperB7 = 2131887796;

  public static int resIdUpperC = 2131886154;
  public static int resIdUpperC0 = 2131886230;
  public static int resIdUpperC1 = 2131886576;
  public static int resIdUpperC2 = 2131886696;
  public static int resIdUpperC3 = 2131887482;
  public static int resIdUpperC4 = 2131887549;
  public static int resIdUpperC5 = 2131887622;
  public static int resIdUpperC6 = 2131887739;
  public static int resIdUpperC7 = 2131887802;

  public static int resIdUpperD = 2131886155;
  public static int resIdUpperD0 = 2131886231;
  public static int resIdUpperD1 = 2131886586;
  public static int resIdUpperD2 = 2131886697;
  public static int resIdUpperD3 = 2131887484;
  public static int resIdUpperD4 = 2131887550;
  public static int resIdUpperD5 = 2131887623;
  public static int resIdUpperD6 = 2131887723;
  public static int resIdUpperD7 = 2131887803;

  /**
   * The bare-letter values are not one apart throughout. resIdUpperD is 2131886155 but resIdUpperE
   * is 2131886158, so a letter's value cannot be worked out by adding one to the letter before it.
   */
  public static int resIdUpperE = 2131886158;
  public static int resIdUpperE0 = 2131886232;
  public static int resIdUpperE1 = 2131886587;
  public static int resIdUpperE2 = 2131886698;
  public static int resIdUpperE3 = 2131887485;
  public static int resIdUpperE4 = 2131887551;
  public static int resIdUpperE5 = 2131887624;
  public static int resIdUpperE6 = 2131887724;
  public static int resIdUpperE7 = 2131887804;

  public static int resIdUpperF = 2131886159;
  public static int resIdUpperF0 = 2131886235;
  public static int resIdUpperF1 = 2131886592;
  public static int resIdUpperF2 = 2131886699;
  public static int resIdUpperF3 = 2131887455;
  public static int resIdUpperF4 = 2131887552;
  public static int resIdUpperF5 = 2131887629;
  public static int resIdUpperF6 = 2131887725;
  public static int resIdUpperF7 = 2131887806;

  public static int resIdUpperG = 2131886160;
  public static int resIdUpperG0 = 2131886237;
  public static int resIdUpperG1 = 2131886593;
  public static int resIdUpperG2 = 2131886700;
  public static int resIdUpperG3 = 2131887456;
  public static int resIdUpperG4 = 2131887553;
  public static int resIdUpperG5 = 2131887636;
  public static int resIdUpperG6 = 2131887726;
  public static int resIdUpperG7 = 2131887808;

  public static int resIdUpperH = 2131886163;
  public static int resIdUpperH0 = 2131886238;
  public static int resIdUpperH1 = 2131886603;
  public static int resIdUpperH2 = 2131886701;
  public static int resIdUpperH3 = 2131887458;
  public static int resIdUpperH4 = 2131887554;
  public static int resIdUpperH5 = 2131887637;
  public static int resIdUpperH6 = 2131887727;
  public static int resIdUpperH7 = 2131887809;

  public static int resIdUpperI = 2131886164;
  public static int resIdUpperI0 = 2131886239;
  public static int resIdUpperI1 = 2131886622;
  public static int resIdUpperI2 = 2131886702;
  public static int resIdUpperI3 = 2131887460;
  public static int resIdUpperI4 = 2131887557;
  public static int resIdUpperI5 = 2131887638;
  public static int resIdUpperI6 = 2131887740;
  public static int resIdUpperI7 = 2131887810;

  public static int resIdUpperJ = 2131886165;
  public static int resIdUpperJ0 = 2131886240;
  public static int resIdUpperJ1 = 2131886607;
  public static int resIdUpperJ2 = 2131886703;
  public static int resIdUpperJ3 = 2131887461;
  public static int resIdUpperJ4 = 2131887558;
  public static int resIdUpperJ5 = 2131887639;
  public static int resIdUpperJ6 = 2131887728;
  public static int resIdUpperJ7 = 2131887811;

  public static int resIdUpperK = 2131886166;
  public static int resIdUpperK0 = 2131886241;
  public static int resIdUpperK1 = 2131886623;
  public static int resIdUpperK2 = 2131886704;
  public static int resIdUpperK3 = 2131887462;
  public static int resIdUpperK4 = 2131887559;
  public static int resIdUpperK5 = 2131887640;
  public static int resIdUpperK6 = 2131887741;
  public static int resIdUpperK7 = 2131887812;

  public static int resIdUpperL = 2131886167;
  public static int resIdUpperL0 = 2131886246;
  public static int resIdUpperL1 = 2131886608;
  public static int resIdUpperL2 = 2131886705;
  public static int resIdUpperL3 = 2131887486;
  public static int resIdUpperL4 = 2131887563;
  public static int resIdUpperL5 = 2131887645;
  public static int resIdUpperL6 = 2131887742;
  public static int resIdUpperL7 = 2131887813;

  public static int resIdUpperM = 2131886168;
  public static int resIdUpperM0 = 2131886250;
  public static int resIdUpperM1 = 2131886624;
  public static int resIdUpperM2 = 2131886706;
  public static int resIdUpperM3 = 2131887487;
  public static int resIdUpperM4 = 2131887564;
  public static int resIdUpperM5 = 2131887648;
  public static int resIdUpperM6 = 2131887743;
  public static int resIdUpperM7 = 2131887814;

  public static int resIdUpperN = 2131886169;
  public static int resIdUpperN0 = 2131886251;
  public static int resIdUpperN1 = 2131886610;
  public static int resIdUpperN2 = 2131886707;
  public static int resIdUpperN3 = 2131887488;
  public static int resIdUpperN4 = 2131887565;
  public static int resIdUpperN5 = 2131887649;
  public static int resIdUpperN6 = 2131887744;
  public static int resIdUpperN7 = 2131887815;

  public static int resIdUpperO = 2131886170;
  public static int resIdUpperO0 = 2131886252;
  public static int resIdUpperO1 = 2131886611;
  public static int resIdUpperO2 = 2131886708;
  public static int resIdUpperO3 = 2131887489;
  public static int resIdUpperO4 = 2131887566;
  public static int resIdUpperO5 = 2131887650;
  public static int resIdUpperO6 = 2131887745;
  public static int resIdUpperO7 = 2131887816;

  public static int resIdUpperP = 2131886171;
  public static int resIdUpperP0 = 2131886253;
  public static int resIdUpperP1 = 2131886612;
  public static int resIdUpperP2 = 2131886709;
  public static int resIdUpperP3 = 2131887490;
  public static int resIdUpperP4 = 2131887569;
  public static int resIdUpperP5 = 2131887651;
  public static int resIdUpperP6 = 2131887746;
  public static int resIdUpperP7 = 2131887818;

  public static int resIdUpperQ = 2131886172;
  public static int resIdUpperQ0 = 2131886254;
  public static int resIdUpperQ1 = 2131886613;
  public static int resIdUpperQ2 = 2131886710;
  public static int resIdUpperQ3 = 2131887463;
  public static int resIdUpperQ4 = 2131887575;
  public static int resIdUpperQ5 = 2131887652;
  public static int resIdUpperQ6 = 2131887747;
  public static int resIdUpperQ7 = 2131887819;

  public static int resIdUpperR = 2131886173;
  public static int resIdUpperR0 = 2131886255;
  public static int resIdUpperR1 = 2131886614;
  public static int resIdUpperR2 = 2131886711;
  public static int resIdUpperR3 = 2131887464;
  public static int resIdUpperR4 = 2131887576;
  public static int resIdUpperR5 = 2131887653;
  public static int resIdUpperR6 = 2131887748;
  public static int resIdUpperR7 = 2131887820;

  public static int resIdUpperS = 2131886174;
  public static int resIdUpperS0 = 2131886257;
  public static int resIdUpperS1 = 2131886625;
  public static int resIdUpperS2 = 2131886712;
  public static int resIdUpperS3 = 2131887465;
  public static int resIdUpperS4 = 2131887577;
  public static int resIdUpperS5 = 2131887654;
  public static int resIdUpperS6 = 2131887749;
  public static int resIdUpperS7 = 2131887821;

  public static int resIdUpperT = 2131886175;
  public static int resIdUpperT0 = 2131886258;
  public static int resIdUpperT1 = 2131886626;
  public static int resIdUpperT2 = 2131886786;
  public static int resIdUpperT3 = 2131887466;
  public static int resIdUpperT4 = 2131887578;
  public static int resIdUpperT5 = 2131887655;
  public static int resIdUpperT6 = 2131887750;
  public static int resIdUpperT7 = 2131887822;

  public static int resIdUpperU = 2131886177;
  public static int resIdUpperU0 = 2131886259;
  public static int resIdUpperU1 = 2131886616;
  public static int resIdUpperU2 = 2131886787;
  public static int resIdUpperU3 = 2131887467;
  public static int resIdUpperU4 = 2131887579;
  public static int resIdUpperU5 = 2131887656;
  public static int resIdUpperU6 = 2131887751;
  public static int resIdUpperU7 = 2131887823;

  public static int resIdUpperV = 2131886178;
  public static int resIdUpperV0 = 2131886260;
  public static int resIdUpperV1 = 2131886617;
  public static int resIdUpperV2 = 2131886810;
  public static int resIdUpperV3 = 2131887470;
  public static int resIdUpperV4 = 2131887580;
  public static int resIdUpperV5 = 2131887657;
  public static int resIdUpperV6 = 2131887756;
  public static int resIdUpperV7 = 2131887825;

  public static int resIdUpperW = 2131886179;
  public static int resIdUpperW0 = 2131886262;
  public static int resIdUpperW1 = 2131886618;
  public static int resIdUpperW2 = 2131886811;
  public static int resIdUpperW3 = 2131887471;
  public static int resIdUpperW4 = 2131887581;
  public static int resIdUpperW5 = 2131887660;
  public static int resIdUpperW6 = 2131887758;
  public static int resIdUpperW7 = 2131887826;

  /**
   * Another jump: resIdUpperX is 2131886194, fifteen above resIdUpperW at 2131886179. resIdUpperY
   * and resIdUpperZ follow at 2131886195 and 2131886196.
   */
  public static int resIdUpperX = 2131886194;
  public static int resIdUpperX0 = 2131886263;
  public static int resIdUpperX1 = 2131886619;
  public static int resIdUpperX2 = 2131886812;
  public static int resIdUpperX3 = 2131887493;
  public static int resIdUpperX4 = 2131887582;
  public static int resIdUpperX5 = 2131887661;
  public static int resIdUpperX6 = 2131887759;
  public static int resIdUpperX7 = 2131887797;

  public static int resIdUpperY = 2131886195;
  public static int resIdUpperY0 = 2131886265;
  public static int resIdUpperY1 = 2131886620;
  public static int resIdUpperY2 = 2131886813;
  public static int resIdUpperY3 = 2131887494;
  public static int resIdUpperY4 = 2131887585;
  public static int resIdUpperY5 = 2131887663;
  public static int resIdUpperY6 = 2131887760;
  public static int resIdUpperY7 = 2131887799;

  public static int resIdUpperZ = 2131886196;
  public static int resIdUpperZ0 = 2131886266;
  public static int resIdUpperZ1 = 2131886621;
  public static int resIdUpperZ2 = 2131886882;
  public static int resIdUpperZ3 = 2131887504;
  public static int resIdUpperZ4 = 2131887586;
  public static int resIdUpperZ5 = 2131887664;
  public static int resIdUpperZ6 = 2131887761;
  public static int resIdUpperZ7 = 2131887832;

  // LOWER

  public static int resIdLowerA = 2131886115;
  /**
   * The lower series has a different shape from the upper one. Letters A to P have ten fields
   * each, with suffixes 0 to 8, while Q to Z have nine and end at 7, so no fields exist from
   * resIdLowerQ8 to resIdLowerZ8.
   */
  public static int resIdLowerA0 = 2131886197;
  public static int resIdLowerA1 = 2131886267;
  public static int resIdLowerA2 = 2131886636;
  public static int resIdLowerA3 = 2131886885;
  public static int resIdLowerA4 = 2131887505;
  public static int resIdLowerA5 = 2131887587;
  public static int resIdLowerA6 = 2131887665;
  public static int resIdLowerA7 = 2131887762;
  public static int resIdLowerA8 = 2131887834;

  public static int resIdLowerB = 2131886116;
  public static int resIdLowerB0 = 2131886198;
  public static int resIdLowerB1 = 2131886268;
  public static int resIdLowerB2 = 2131886637;
  public static int resIdLowerB3 = 2131886886;
  public static int resIdLowerB4 = 2131887506;
  public static int resIdLowerB5 = 2131887588;
  public static int resIdLowerB6 = 2131887672;
  public static int resIdLowerB7 = 2131887763;
  public static int resIdLowerB8 = 2131887835;

  public static int resIdLowerC = 2131886119;
  public static int resIdLowerC0 = 2131886199;
  public static int resIdLowerC1 = 2131886270;
  public static int resIdLowerC2 = 2131886642;
  public static int resIdLowerC3 = 2131886889;
  public static int resIdLowerC4 = 2131887507;
  public static int resIdLowerC5 = 2131887589;
  public static int resIdLowerC6 = 2131887674;
  public static int resIdLowerC7 = 2131887764;
  public static int resIdLowerC8 = 2131887836;

  public static int resIdLowerD = 2131886121;
  public static int resIdLowerD0 = 2131886200;
  public static int resIdLowerD1 = 2131886271;
  public static int resIdLowerD2 = 2131886643;
  public static int resIdLowerD3 = 2131886891;
  public static int resIdLowerD4 = 2131887508;
  public static int resIdLowerD5 = 2131887590;
  public static int resIdLowerD6 = 2131887675;
  public static int resIdLowerD7 = 2131887765;
  public static int resIdLowerD8 = 2131887837;

  public static int resIdLowerE = 2131886122;
  public static int resIdLowerE0 = 2131886201;
  public static int resIdLowerE1 = 2131886272;
  public static int resIdLowerE2 = 2131886644;
  public static int resIdLowerE3 = 2131886894;
  public static int resIdLowerE4 = 2131887509;
  public static int resIdLowerE5 = 2131887591;
  public static int resIdLowerE6 = 2131887676;
  public static int resIdLowerE7 = 2131887766;
  public static int resIdLowerE8 = 2131887838;

  public static int resIdLowerF = 2131886123;
  public static int resIdLowerF0 = 2131886202;
  public static int resIdLowerF1 = 2131886341;
  public static int resIdLowerF2 = 2131886639;
  public static int resIdLowerF3 = 2131886895;
  public static int resIdLowerF4 = 2131887510;
  public static int resIdLowerF5 = 2131887592;
  public static int resIdLowerF6 = 2131887677;
  public static int resIdLowerF7 = 2131887767;
  public static int resIdLowerF8 = 2131887839;

  public static int resIdLowerG = 2131886124;
  public static int resIdLowerG0 = 2131886203;
  public static int resIdLowerG1 = 2131886348;
  public static int resIdLowerG2 = 2131886640;
  public static int resIdLowerG3 = 2131886896;
  public static int resIdLowerG4 = 2131887511;
  public static int resIdLowerG5 = 2131887593;
  public static int resIdLowerG6 = 2131887678;
  public static int resIdLowerG7 = 2131887768;
  public static int resIdLowerG8 = 2131887840;

  public static int resIdLowerH = 2131886125;
  public static int resIdLowerH0 = 2131886204;
  public static int resIdLowerH1 = 2131886349;
  public static int resIdLowerH2 = 2131886645;
  public static int resIdLowerH3 = 2131886897;
  public static int resIdLowerH4 = 2131887512;
  public static int resIdLowerH5 = 2131887594;
  public static int resIdLowerH6 = 2131887680;
  public static int resIdLowerH7 = 2131887769;
  public static int resIdLowerH8 = 2131887841;

  public static int resIdLowerI = 2131886127;
  public static int resIdLowerI0 = 2131886205;
  public static int resIdLowerI1 = 2131886354;
  public static int resIdLowerI2 = 2131886646;
  public static int resIdLowerI3 = 2131886898;
  public static int resIdLowerI4 = 2131887513;
  public static int resIdLowerI5 = 2131887595;
  public static int resIdLowerI6 = 2131887681;
  public static int resIdLowerI7 = 2131887770;
  public static int resIdLowerI8 = 2131887842;

  public static int resIdLowerJ = 2131886131;
  public static int resIdLowerJ0 = 2131886206;
  public static int resIdLowerJ1 = 2131886355;
  public static int resIdLowerJ2 = 2131886641;
  public static int resIdLowerJ3 = 2131886899;
  public static int resIdLowerJ4 = 2131887515;
  public static int resIdLowerJ5 = 2131887596;
  public static int resIdLowerJ6 = 2131887704;
  public static int resIdLowerJ7 = 2131887771;
  public static int resIdLowerJ8 = 2131887843;

  public static int resIdLowerK = 2131886132;
  public static int resIdLowerK0 = 2131886207;
  public static int resIdLowerK1 = 2131886361;
  public static int resIdLowerK2 = 2131886647;
  public static int resIdLowerK3 = 2131886904;
  public static int resIdLowerK4 = 2131887516;
  public static int resIdLowerK5 = 2131887597;
  public static int resIdLowerK6 = 2131887710;
  public static int resIdLowerK7 = 2131887778;
  public static int resIdLowerK8 = 2131887844;

  public static int resIdLowerL = 2131886134;
  public static int resIdLowerL0 = 2131886208;
  public static int resIdLowerL1 = 2131886362;
  public static int resIdLowerL2 = 2131886648;
  public static int resIdLowerL3 = 2131886906;
  public static int resIdLowerL4 = 2131887517;
  public static int resIdLowerL5 = 2131887600;
  public static int resIdLowerL6 = 2131887712;
  public static int resIdLowerL7 = 2131887782;
  public static int resIdLowerL8 = 2131887845;

  public static int resIdLowerM = 2131886135;
  public static int resIdLowerM0 = 2131886209;
  public static int resIdLowerM1 = 2131886363;
  public static int resIdLowerM2 = 2131886651;
  public static int resIdLowerM3 = 2131886907;
  public static int resIdLowerM4 = 2131887524;
  public static int resIdLowerM5 = 2131887601;
  public static int resIdLowerM6 = 2131887716;
  public static int resIdLowerM7 = 2131887783;
  public static int resIdLowerM8 = 2131887846;

  public static int resIdLowerN = 2131886138;
  public static int resIdLowerN0 = 2131886210;
  public static int resIdLowerN1 = 2131886370;
  public static int resIdLowerN2 = 2131886653;
  public static int resIdLowerN3 = 2131886910;
  public static int resIdLowerN4 = 2131887525;
  public static int resIdLowerN5 = 2131887602;
  public static int resIdLowerN6 = 2131887717;
  public static int resIdLowerN7 = 2131887784;
  public static int resIdLowerN8 = 2131887847;

  public static int resIdLowerO = 2131886139;
  public static int resIdLowerO0 = 2131886211;
  public static int resIdLowerO1 = 2131886371;
  public static int resIdLowerO2 = 2131886661;
  public static int resIdLowerO3 = 2131886912;
  public static int resIdLowerO4 = 2131887528;
  public static int resIdLowerO5 = 2131887605;
  public static int resIdLowerO6 = 2131887718;
  public static int resIdLowerO7 = 2131887785;
  public static int resIdLowerO8 = 2131887848;

  public static int resIdLowerP = 2131886140;
  public static int resIdLowerP0 = 2131886212;
  public static int resIdLowerP1 = 2131886373;
  public static int resIdLowerP2 = 2131886662;
  public static int resIdLowerP3 = 2131886913;
  public static int resIdLowerP4 = 2131887531;
  public static int resIdLowerP5 = 2131887606;
  public static int resIdLowerP6 = 2131887719;
  public static int resIdLowerP7 = 2131887786;
  public static int resIdLowerP8 = 2131887849;

  /**
   * From this letter through Z, the lower groups end at suffix 7, so a lookup over suffixes 0 to 8
   * finds no eighth field for these letters.
   */
  public static int resIdLowerQ = 2131886141;
  public static int resIdLowerQ0 = 2131886213;
  public static int resIdLowerQ1 = 2131886374;
  public static int resIdLowerQ2 = 2131886664;
  public static int resIdLowerQ3 = 2131886914;
  public static int resIdLowerQ4 = 2131887536;
  public static int resIdLowerQ5 = 2131887607;
  public static int resIdLowerQ6 = 2131887720;
  public static int resIdLowerQ7 = 2131887787;

  public static int resIdLowerR = 2131886145;
  public static int resIdLowerR0 = 2131886214;
  public static int resIdLowerR1 = 2131886389;
  public static int resIdLowerR2 = 2131886673;
  public static int resIdLowerR3 = 2131886922;
  public static int resIdLowerR4 = 2131887537;
  public static int resIdLowerR5 = 2131887608;
  public static int resIdLowerR6 = 2131887721;
  public static int resIdLowerR7 = 2131887791;

  public static int resIdLowerS = 2131886146;
  public static int resIdLowerS0 = 2131886219;
  public static int resIdLowerS1 = 2131886560;
  public static int resIdLowerS2 = 2131886674;
  public static int resIdLowerS3 = 2131886934;
  public static int resIdLowerS4 = 2131887538;
  public static int resIdLowerS5 = 2131887609;
  public static int resIdLowerS6 = 2131887722;
  public static int resIdLowerS7 = 2131887788;

  public static int resIdLowerT = 2131886147;
  public static int resIdLowerT0 = 2131886220;
  public static int resIdLowerT1 = 2131886561;
  public static int resIdLowerT2 = 2131886676;
  public static int resIdLowerT3 = 2131886935;
  public static int resIdLowerT4 = 2131887539;
  public static int resIdLowerT5 = 2131887610;
  public static int resIdLowerT6 = 2131887729;
  public static int resIdLowerT7 = 2131887792;

  public static int resIdLowerU = 2131886148;
  public static int resIdLowerU0 = 2131886222;
  public static int resIdLowerU1 = 2131886562;
  public static int resIdLowerU2 = 2131886677;
  public static int resIdLowerU3 = 2131887433;
  public static int resIdLowerU4 = 2131887541;
  public static int resIdLowerU5 = 2131887611;
  public static int resIdLowerU6 = 2131887730;
  public static int resIdLowerU7 = 2131887793;

  public static int resIdLowerV = 2131886149;
  public static int resIdLowerV0 = 2131886223;
  public static int resIdLowerV1 = 2131886563;
  public static int resIdLowerV2 = 2131886678;
  public static int resIdLowerV3 = 2131887434;
  public static int resIdLowerV4 = 2131887542;
  public static int resIdLowerV5 = 2131887613;
  public static int resIdLowerV6 = 2131887731;
  public static int resIdLowerV7 = 2131887789;

  public static int resIdLowerW = 2131886150;
  public static int resIdLowerW0 = 2131886224;
  public static int resIdLowerW1 = 2131886566;
  public static int resIdLowerW2 = 2131886681;
  public static int resIdLowerW3 = 2131887435;
  public static int resIdLowerW4 = 2131887543;
  public static int resIdLowerW5 = 2131887615;
  public static int resIdLowerW6 = 2131887732;
  public static int resIdLowerW7 = 2131887790;

  /**
   * The lower bare-letter values are not in letter order. resIdLowerX is 2131886112, below
   * resIdLowerA at 2131886115, so sorting these values by size does not give alphabetical order.
   */
  public static int resIdLowerX = 2131886112;
  public static int resIdLowerX0 = 2131886225;
  public static int resIdLowerX1 = 2131886567;
  public static int resIdLowerX2 = 2131886682;
  public static int resIdLowerX3 = 2131887436;
  public static int resIdLowerX4 = 2131887544;
  public static int resIdLowerX5 = 2131887617;
  public static int resIdLowerX6 = 2131887733;
  public static int resIdLowerX7 = 2131887794;

  /**
   * resIdLowerY, at 2131886113, also sits below resIdLowerA, while resIdLowerZ returns to
   * 2131886151, one above resIdLowerW at 2131886150.
   */
  public static int resIdLowerY = 2131886113;
  public static int resIdLowerY0 = 2131886226;
  public static int resIdLowerY1 = 2131886568;
  public static int resIdLowerY2 = 2131886683;
  public static int resIdLowerY3 = 2131887437;
  public static int resIdLowerY4 = 2131887545;
  public static int resIdLowerY5 = 2131887618;
  public static int resIdLowerY6 = 2131887734;
  public static int resIdLowerY7 = 2131887795;

  public static int resIdLowerZ = 2131886151;
  public static int resIdLowerZ0 = 2131886227;
  public static int resIdLowerZ1 = 2131886572;
  public static int resIdLowerZ2 = 2131886684;
  public static int resIdLowerZ3 = 2131887443;
  public static int resIdLowerZ4 = 2131887546;
  public static int resIdLowerZ5 = 2131887619;
  public static int resIdLowerZ6 = 2131887735;
  public static int resIdLowerZ7 = 2131887800;
  // Notification channels and the start screen's error message.
  public static int channelBralaNexName = com.syleto.squirrel.R.string.channel_new_trip_request_name;
  /**
   * Like each R-based field below, this copies its R value once, when the class is first
   * initialized. Assigning another int to it afterwards changes only this field and nothing in R.
   */
  public static int channelMibeRenName = com.syleto.squirrel.R.string.channel_live_trip_name;
  public static int channelConfirmationsName = com.syleto.squirrel.R.string.channel_confirmations_name;
  public static int channelCancellationsName = com.syleto.squirrel.R.string.channel_cancellations_name;
  public static int channelInfoName = com.syleto.squirrel.R.string.channel_info_name;
  /**
   * Its target is start_error_message, not the generic_error entry shared by genericError and its
   * aliases, so editing that shared string leaves this message unchanged.
   */
  public static int errorMessage = com.syleto.squirrel.R.string.start_error_message;

  // Asked for by the ui kit.
  public static int errorText = com.syleto.squirrel.R.string.error_text;
  public static int errorIconContentDescription = com.syleto.squirrel.R.string.error_icon_content_description;
  /**
   * One of five fields that read dialog_positive_button, together with okButtonText,
   * dialogButtonText, confirmButtonText and okButtonLabel. Editing that string relabels all five,
   * while repointing one field moves only that one.
   */
  public static int positiveButtonText = com.syleto.squirrel.R.string.dialog_positive_button;

  public static int rejectRouteSetRouteTitle = com.syleto.squirrel.R.string.trip_request_reject_set_route;
  public static int carpoolItineraryError = com.syleto.squirrel.R.string.live_carpool_itinerary_error;
  public static int rejectRouteIgnoreTitle = com.syleto.squirrel.R.string.trip_request_reject_route_ignore;
  public static int appKilledMessage = com.syleto.squirrel.R.string.app_killed_message;

  public static int today = com.syleto.squirrel.R.string.date_today;
  public static int tomorrow = com.syleto.squirrel.R.string.date_tomorrow;
  public static int dayAtTime = com.syleto.squirrel.R.string.date_day_at_time;
  public static int elapsedOverMonth = com.syleto.squirrel.R.string.elapsed_over_a_month;
  public static int elapsedAgo = com.syleto.squirrel.R.string.elapsed_ago;
  public static int tripFromTo = com.syleto.squirrel.R.string.trip_from_to;

  /**
   * The yes/no pair and the confirm pair below target different strings, so each pair's wording
   * can change without affecting the other.
   */
  public static int yesNoPositiveLabel = com.syleto.squirrel.R.string.yes_no_positive_label;
  public static int yesNoNegativeLabel = com.syleto.squirrel.R.string.yes_no_negative_label;
  /**
   * Shares confirm_positive_label with confirmLabel in the planning block.
   */
  public static int confirmPositiveLabel = com.syleto.squirrel.R.string.confirm_positive_label;
  /**
   * Shares confirm_negative_label with dismissButtonText and cancelLabel, so those three show the
   * same text until one of them is repointed.
   */
  public static int confirmNegativeLabel = com.syleto.squirrel.R.string.confirm_negative_label;
  public static int serverUnreachableTitle = com.syleto.squirrel.R.string.server_unreachable_title;
  public static int serverUnreachableSubtitle = com.syleto.squirrel.R.string.server_unreachable_subtitle;
  /**
   * Has the same target as positiveButtonText; that field's comment lists all five readers of the
   * string.
   */
  public static int okButtonText = com.syleto.squirrel.R.string.dialog_positive_button;
  // Asked for by the planning pop-ups: cancellation and missed-request dialogs.
  public static int dialogButtonText = com.syleto.squirrel.R.string.dialog_positive_button;
  /**
   * These are plain string entries, whereas ResourceIds.missedRequestsDriving and
   * missedRequestsRiding are plurals. The singular and plural forms live in separate fields and
   * are read in different ways.
   */
  public static int missedRequestDriving = com.syleto.squirrel.R.string.missed_request_driving;
  public static int missedRequestRiding = com.syleto.squirrel.R.string.missed_request_riding;
  public static int googleMapsLabel = com.syleto.squirrel.R.string.navigation_app_google_maps;
  public static int wazeLabel = com.syleto.squirrel.R.string.navigation_app_waze;
  public static int confirmButtonText = com.syleto.squirrel.R.string.dialog_positive_button;
  /**
   * Reads confirm_negative_label rather than dialog_cancel, so it follows the confirm pair's
   * negative label and not the dialog_cancel entry.
   */
  public static int dismissButtonText = com.syleto.squirrel.R.string.confirm_negative_label;
  public static int methodsTitle = com.syleto.squirrel.R.string.auth_sign_in_methods_title;
  public static int autoConnectTitle = com.syleto.squirrel.R.string.auth_sign_in_auto_connect_title;
  public static int partnerConnectTitle = com.syleto.squirrel.R.string.auth_sign_in_partner_connect_title;
  public static int initializationError = com.syleto.squirrel.R.string.auth_sign_in_initialization_error;
  public static int defaultLegalNotice = com.syleto.squirrel.R.string.auth_sign_in_default_legal_notice;
  public static int partnerMethodLegalNotice = com.syleto.squirrel.R.string.auth_sign_in_partner_method_legal_notice;
  public static int partnerConnectLegalNotice = com.syleto.squirrel.R.string.auth_sign_in_partner_connect_legal_notice;
  public static int legalNoticeFirstArg = com.syleto.squirrel.R.string.auth_sign_in_legal_notice_terms;
  public static int legalNoticeSecondArg = com.syleto.squirrel.R.string.auth_sign_in_legal_notice_privacy;
  public static int legalNoticeThirdArg = com.syleto.squirrel.R.string.auth_sign_in_legal_notice_cookies;
  public static int partnerLegalNoticeArg = com.syleto.squirrel.R.string.auth_sign_in_legal_notice_partner;
  public static int unsupportedMessage = com.syleto.squirrel.R.string.auth_unsupported_message;
  public static int phoneNumberTitle = com.syleto.squirrel.R.string.auth_phone_number_title;
  public static int connectPhoneNumberTitle = com.syleto.squirrel.R.string.auth_connect_phone_number_title;
  public static int verificationCodeTitle = com.syleto.squirrel.R.string.auth_verification_code_title;
  public static int verificationCodeSmsInformation = com.syleto.squirrel.R.string.auth_verification_code_sms_information;
  public static int verificationCodeInvalid = com.syleto.squirrel.R.string.auth_verification_code_invalid;
  /**
   * Six fields read generic_error: genericError, genericErrorMessage, errorTitle, error_generic,
   * RES_ID_UPPER_A1 and ERROR_RESULT_CODE. Some similar names point elsewhere: errorGeneric reads
   * vehicle_generic_error, genericErrorLabel reads generic_error_label and userInfoErrorMessage
   * reads auth_generic_error.
   */
  public static int genericError = com.syleto.squirrel.R.string.generic_error;
  public static int genericErrorMessage = com.syleto.squirrel.R.string.generic_error;
  public static int errorTitle = com.syleto.squirrel.R.string.generic_error;
  public static int carpoolerRemovedMessage = com.syleto.squirrel.R.string.quick_start_carpooler_removed;
  public static int carpoolerBlockedMessage = com.syleto.squirrel.R.string.quick_start_carpooler_blocked;
  public static int recommendationDriving = com.syleto.squirrel.R.string.request_accepted_recommendation_driving;
  public static int recommendationPassenger = com.syleto.squirrel.R.string.request_accepted_recommendation_passenger;
  /**
   * A drawable reference, not a string. It points at the request-accepted illustration, so it is
   * loaded as an image rather than through a string lookup.
   */
  public static int whatsAppImage = com.syleto.squirrel.R.drawable.request_accepted_illustration;
  public static int cancelDismissTitle = com.syleto.squirrel.R.string.reasons_dismiss_cancel_title;
  public static int cancelDismissMessage = com.syleto.squirrel.R.string.reasons_dismiss_cancel_message;
  /**
   * Do not confuse this with errorGeneric, which points at vehicle_generic_error. The two names
   * differ only in word order and case, but they lead to different strings.
   */
  public static int error_generic = com.syleto.squirrel.R.string.generic_error;
  public static int privacyPolicyLinkLabel = com.syleto.squirrel.R.string.esc_privacy_policy_link_label;
  public static int privacyPolicyDisclaimer = com.syleto.squirrel.R.string.esc_privacy_policy_disclaimer;
  /**
   * This is not the same field as resIdUpperA1. Java names are case-sensitive, so RES_ID_UPPER_A1
   * reads generic_error while resIdUpperA1 holds the literal 2131886574.
   */
  public static int RES_ID_UPPER_A1 = com.syleto.squirrel.R.string.generic_error;
  public static int voucherSelectionTitle = com.syleto.squirrel.R.string.esc_voucher_selection_title;
  public static int genericErrorLabel = com.syleto.squirrel.R.string.generic_error_label;
  public static int pickupSuccessLabel = com.syleto.squirrel.R.string.pickup_success_label;
  public static int liveNotificationTitle = com.syleto.squirrel.R.string.live_notification_title;
  public static int notificationsPermissionDescription = com.syleto.squirrel.R.string.notifications_permission_description;
  public static int notificationsPermissionRequestButton = com.syleto.squirrel.R.string.notifications_permission_request_button;
  public static int notificationsPermissionSkipButton = com.syleto.squirrel.R.string.notifications_permission_skip_button;
  public static int locationPermissionRequestTitle = com.syleto.squirrel.R.string.location_permission_request_title;
  public static int locationPermissionRequestHowDescription = com.syleto.squirrel.R.string.location_permission_request_how_description;
  public static int locationPermissionRequestCta = com.syleto.squirrel.R.string.location_permission_request_cta;
  public static int locationPermissionSettingsTitle = com.syleto.squirrel.R.string.location_permission_settings_title;
  public static int locationPermissionSettingsStepsTitle = com.syleto.squirrel.R.string.location_permission_settings_steps_title;
  public static int locationPermissionSettingsStepOne = com.syleto.squirrel.R.string.location_permission_settings_step_one;
  public static int locationPermissionSettingsStepTwo = com.syleto.squirrel.R.string.location_permission_settings_step_two;
  public static int locationPermissionSettingsCta = com.syleto.squirrel.R.string.location_permission_settings_cta;
  public static int locationPermissionFootnote = com.syleto.squirrel.R.string.location_permission_footnote;
  public static int locationPermissionDescription = com.syleto.squirrel.R.string.location_permission_description;
  public static int locationPermissionWhyUsingDescription = com.syleto.squirrel.R.string.location_permission_why_using_description;
  public static int locationPermissionWhatWeCollectDescription = com.syleto.squirrel.R.string.location_permission_what_we_collect_description;
  public static int vehicleSummaryTitle = com.syleto.squirrel.R.string.vehicle_summary_title;
  public static int vehicleSummaryEditButton = com.syleto.squirrel.R.string.vehicle_summary_edit_button;
  public static int vehicleSummaryDeleteButton = com.syleto.squirrel.R.string.vehicle_summary_delete_button;
  public static int companyVehicleTitle = com.syleto.squirrel.R.string.company_vehicle_title;
  public static int companyVehicleDescription = com.syleto.squirrel.R.string.company_vehicle_description;
  /**
   * Reads vehicle_generic_error, which is a different entry from the generic_error shared by
   * error_generic and its aliases, even though the names are close.
   */
  public static int errorGeneric = com.syleto.squirrel.R.string.vehicle_generic_error;
  /**
   * Takes the vehicle_edition_skip string, a target that the field name does not reveal.
   */
  public static int topBarContextualAction = com.syleto.squirrel.R.string.vehicle_edition_skip;
  public static int licensePlateTitle = com.syleto.squirrel.R.string.vehicle_license_plate_title;
  public static int licensePlateDisclaimer = com.syleto.squirrel.R.string.vehicle_license_plate_disclaimer;
  public static int licensePlatePlaceholder = com.syleto.squirrel.R.string.vehicle_license_plate_placeholder;
  public static int licensePlateButton = com.syleto.squirrel.R.string.vehicle_license_plate_button;
  public static int vehicleColorTitle = com.syleto.squirrel.R.string.vehicle_color_title;
  public static int successDialogPrimaryAction = com.syleto.squirrel.R.string.success_dialog_primary_action;
  public static int successDialogSecondaryAction = com.syleto.squirrel.R.string.success_dialog_secondary_action;
  public static int changeTripTimeTitle = com.syleto.squirrel.R.string.change_trip_time_title;
  public static int sendMessageError = com.syleto.squirrel.R.string.chat_send_message_error;
  // Asked for by the chat conversation.
  public static int lastMessageTimeWithStatus = com.syleto.squirrel.R.string.chat_message_time_with_status;
  /**
   * Reads only the sent-status string; no other message status has a field in this class.
   */
  public static int messageStatus = com.syleto.squirrel.R.string.chat_message_status_sent;
  public static int relativeTimeNow = com.syleto.squirrel.R.string.chat_relative_time_now;
  public static int weekdayDateTimeFormat = com.syleto.squirrel.R.string.date_weekday_date_time;
  /**
   * date_today_at_time is its own entry, separate from today and dayAtTime in the date block
   * above.
   */
  public static int todayAtTime = com.syleto.squirrel.R.string.date_today_at_time;
  // Asked for by the chat channels list.
  public static int channelsLoadError = com.syleto.squirrel.R.string.chat_channels_load_error;
  public static int b2gChannelTitle = com.syleto.squirrel.R.string.chat_channel_b2g_title;
  /**
   * Shares chat_channel_daily_title with marketingChannelTitle below, so the two channel titles
   * stay identical unless one field is repointed.
   */
  public static int dailyChannelTitle = com.syleto.squirrel.R.string.chat_channel_daily_title;
  // Asked for by the CRM channel.
  public static int marketingChannelTitle = com.syleto.squirrel.R.string.chat_channel_daily_title;
  public static int crmChannelErrorMessage = com.syleto.squirrel.R.string.chat_crm_channel_error;
  public static int tripUpdatedMessage = com.syleto.squirrel.R.string.chat_last_message_trip_updated;
  public static int bralaNexMessage = com.syleto.squirrel.R.string.chat_last_message_trip_request;
  public static int rejectedTripRequestSenderMessage = com.syleto.squirrel.R.string.mobile_ce_chatbot_rejectrequest_sender_title;
  public static int rejectedTripRequestReceiverMessage = com.syleto.squirrel.R.string.mobile_ce_chatbot_rejectrequest_receiver_title;
  public static int referrerText = com.syleto.squirrel.R.string.referral_code_label;
  /**
   * Holds a string reference, not a number to compare lengths against. It reads
   * payment_card_field_invalid, the message for an invalid field.
   */
  public static int cardFieldMaxLength = com.syleto.squirrel.R.string.payment_card_field_invalid;
  public static int unexpectedError = com.syleto.squirrel.R.string.quickstart_unexpected_error;
  /**
   * A drawable reference that is loaded as an image; it is one of the few targets in this class
   * that is not a string.
   */
  public static int resIdQuickStartBackground = com.syleto.squirrel.R.drawable.img_quickstart_success;
  public static int legalTermsLabel = com.syleto.squirrel.R.string.auth_legal_terms_label;
  public static int legalPrivacyLabel = com.syleto.squirrel.R.string.auth_legal_privacy_label;
  public static int legalDataTransferLabel = com.syleto.squirrel.R.string.auth_legal_data_transfer_label;
  public static int legalOtherLabel = com.syleto.squirrel.R.string.auth_legal_other_label;
  public static int closeLabel = com.syleto.squirrel.R.string.auth_close_label;
  public static int customTabLaunchError = com.syleto.squirrel.R.string.auth_custom_tab_launch_error;
  public static int navigationAppPickerTitle = com.syleto.squirrel.R.string.navigation_app_picker_title;
  public static int payment = com.syleto.squirrel.R.string.payment_method_title;
  public static int addPaymentMethodTitle = com.syleto.squirrel.R.string.payment_method_add_title;
  public static int paymentMethodErrorMessage = com.syleto.squirrel.R.string.payment_method_error_message;
  public static int paymentMethodDescription = com.syleto.squirrel.R.string.payment_method_description;
  public static int delete_payment_method_dialog_title = com.syleto.squirrel.R.string.payment_method_delete_dialog_title;
  /**
   * dialog_confirm and dialog_cancel are entries of their own, separate from
   * dialog_positive_button and confirm_negative_label, so they change independently of those
   * shared button labels.
   */
  public static int dialog_confirm = com.syleto.squirrel.R.string.dialog_confirm;
  public static int dialog_cancel = com.syleto.squirrel.R.string.dialog_cancel;
  public static int cardRegistrationError = com.syleto.squirrel.R.string.payment_method_registration_error;

  // Asked for by the referral screens.
  public static int promoCodeCopied = com.syleto.squirrel.R.string.referral_code_copied;
  /**
   * Shares referral_code_copied with promoCodeCopied above, so the two messages stay identical
   * unless one is repointed.
   */
  public static int codeCopiedMessage = com.syleto.squirrel.R.string.referral_code_copied;
  public static int benefitCodeTitle = com.syleto.squirrel.R.string.benefit_code_title;
  /**
   * These upper-case names look like constants, but like every field here they are not final and
   * can be reassigned.
   */
  public static int WELCOME_TITLE = com.syleto.squirrel.R.string.galratra_welcome_title;
  public static int WELCOME_MESSAGE = com.syleto.squirrel.R.string.galratra_welcome_message;
  public static int WELCOME_ERROR_MESSAGE = com.syleto.squirrel.R.string.galratra_welcome_error;
  // Asked for by app/trip/mapper2/BonusInfoType: the search results' bonus info titles.
  public static int answerRateTitle = com.syleto.squirrel.R.string.bonus_info_answer_rate_title;
  public static int lastActiveTitle = com.syleto.squirrel.R.string.bonus_info_last_active_title;
  public static int ratingTitle = com.syleto.squirrel.R.string.bonus_info_rating_title;
  public static int companyTitle = com.syleto.squirrel.R.string.bonus_info_company_title;
  public static int ratingAppTitle = com.syleto.squirrel.R.string.app_rating_app_title;
  public static int ratingAppSubtitle = com.syleto.squirrel.R.string.app_rating_app_subtitle;
  public static int ratingYes = com.syleto.squirrel.R.string.app_rating_yes;
  public static int ratingNo = com.syleto.squirrel.R.string.app_rating_no;
  public static int ratingFeedbackTitle = com.syleto.squirrel.R.string.app_rating_feedback_title;
  public static int ratingFeedbackSubtitle = com.syleto.squirrel.R.string.app_rating_feedback_subtitle;
  public static int ratingPlayStoreTitle = com.syleto.squirrel.R.string.app_rating_store_title;
  public static int ratingPlayStoreSubtitle = com.syleto.squirrel.R.string.app_rating_store_subtitle;
  public static int ratingPlayStoreYes = com.syleto.squirrel.R.string.app_rating_store_yes;
  // Asked for by the planning.
  public static int pendingRequestsHeaderTitle = com.syleto.squirrel.R.plurals.planning_pending_requests_header;
  /**
   * These two, like pendingRequestsHeaderTitle above, are plural resources. A plural entry holds
   * one text per quantity, so they are read with a count through getQuantityString rather than
   * getString. pendingRequestsHeaderTitle has the same target as ResourceIds.pendingRequests.
   */
  public static int driverPendingRequestsTitle = com.syleto.squirrel.R.plurals.planning_driver_pending_requests;
  public static int passengerPendingRequestsTitle = com.syleto.squirrel.R.plurals.planning_passenger_pending_requests;
  /**
   * These are the planning start-now dialog strings. The carpool-details start-now strings further
   * down are separate entries, so the two dialogs are worded independently.
   */
  public static int startNowDialogTitle = com.syleto.squirrel.R.string.planning_start_now_title;
  public static int startNowDialogMessage = com.syleto.squirrel.R.string.planning_start_now_message;
  public static int startNowDialogCancel = com.syleto.squirrel.R.string.planning_start_now_cancel;
  public static int startNowDialogConfirm = com.syleto.squirrel.R.string.planning_start_now_confirm;
  public static int departureTimeDialogTitle = com.syleto.squirrel.R.string.planning_departure_time_title;
  /**
   * Shares planning_error with planningErrorMessage below.
   */
  public static int defaultErrorMessage = com.syleto.squirrel.R.string.planning_error;
  public static int planningErrorMessage = com.syleto.squirrel.R.string.planning_error;
  /**
   * cancelLabel and confirmLabel reuse confirm_negative_label and confirm_positive_label rather
   * than planning-specific strings, so they follow any change to those shared labels.
   */
  public static int cancelLabel = com.syleto.squirrel.R.string.confirm_negative_label;
  public static int confirmLabel = com.syleto.squirrel.R.string.confirm_positive_label;
  public static int tripRouteError = com.syleto.squirrel.R.string.trip_route_error;
  // Asked for by the company and partner screens.
  public static int affiliationErrorMessage = com.syleto.squirrel.R.string.company_affiliation_scheme_error;
  public static int companyFetchError = com.syleto.squirrel.R.string.company_fetch_error;
  public static int errorLinkTextRes = com.syleto.squirrel.R.string.company_selection_error;
  public static int affiliationSuccessMessage = com.syleto.squirrel.R.string.company_affiliation_success_title;
  /**
   * Reads company_affiliation_success_subtitle, the subtitle entry that pairs with
   * affiliationSuccessMessage's title, even though the field is named as an action.
   */
  public static int affiliationSuccessAction = com.syleto.squirrel.R.string.company_affiliation_success_subtitle;
  // Asked for by the trip request negotiation.
  public static int validMessageHelperText = com.syleto.squirrel.R.string.negotiate_message_valid_helper;
  /**
   * The valid and invalid helper texts are separate entries; which one is shown is decided outside
   * this class.
   */
  public static int invalidMessageHelperText = com.syleto.squirrel.R.string.negotiate_message_invalid_helper;
  public static int messageSendingErrorText = com.syleto.squirrel.R.string.negotiate_message_sending_error;
  // Asked for by the identity check.
  public static int pendingScreenTitle = com.syleto.squirrel.R.string.identity_check_pending_title;
  public static int pendingScreenDescription = com.syleto.squirrel.R.string.identity_check_pending_description;
  public static int pendingScreenCtaTitle = com.syleto.squirrel.R.string.identity_check_pending_cta;
  public static int optionalIdentityCheckScreenDescription = com.syleto.squirrel.R.string.identity_check_optional_description;
  public static int optionalIdentityCheckScreenCtaTitle = com.syleto.squirrel.R.string.identity_check_optional_cta;
  public static int photoCaptureError = com.syleto.squirrel.R.string.photo_capture_error;
  // Asked for when cancelling a confirmed trip request or trip instance.
  public static int cancelTripTitle = com.syleto.squirrel.R.string.cancel_confirmed_trip_title;
  public static int driverCancelReasonsSubtitle = com.syleto.squirrel.R.string.cancel_confirmed_trip_driver_subtitle;
  /**
   * Drivers and passengers each have a reasons subtitle, but among the confirmation titles only
   * the driver has a variant of its own, driverCancelConfirmationTitle.
   */
  public static int passengerCancelReasonsSubtitle = com.syleto.squirrel.R.string.cancel_confirmed_trip_passenger_subtitle;
  public static int cancelConfirmationTitle = com.syleto.squirrel.R.string.cancel_confirmed_trip_confirmation_title;
  public static int driverCancelConfirmationTitle = com.syleto.squirrel.R.string.cancel_confirmed_trip_driver_confirmation_title;
  // The price details screen's error message.
  public static int ERROR_RESULT_CODE = com.syleto.squirrel.R.string.generic_error;
  public static int identityCheckInitiationError = com.syleto.squirrel.R.string.identity_check_initiation_error;
  // Asked for by the photo picker of the sign-up picture step.
  public static int cameraPermissionTitle = com.syleto.squirrel.R.string.auth_camera_permission_title;
  public static int cameraPermissionMessage = com.syleto.squirrel.R.string.auth_camera_permission_message;
  /**
   * A bare name with a narrow target: auth_cancel, which is separate from dialog_cancel,
   * confirm_negative_label, carpool_details_time_cancel and the other cancel strings here.
   */
  public static int cancel = com.syleto.squirrel.R.string.auth_cancel;
  public static int openSettings = com.syleto.squirrel.R.string.auth_open_settings;
  /**
   * These two read drawables from a different library's R class than every other R-based field
   * here, so they compile only while that library is a dependency.
   */
  public static int iconPaperFormat = com.ixsafen.android.sdk.capture.R.drawable.ixsafen_folded_document;
  public static int iconCardFormat = com.ixsafen.android.sdk.capture.R.drawable.ixsafen_plastic_card;
  public static int preferenceActionText = com.syleto.squirrel.R.string.carpool_preference_action;
  public static int monthlyReportLoadError = com.syleto.squirrel.R.string.monthly_report_load_error;
  public static int inputDateFormat = com.syleto.squirrel.R.string.input_date_format;
  public static int inputDatePlaceholder = com.syleto.squirrel.R.string.input_date_placeholder;
  public static int publicProfileAge = com.syleto.squirrel.R.string.public_profile_age;
  public static int publicProfileFullyVerifiedTitle = com.syleto.squirrel.R.string.public_profile_fully_verified_title;
  public static int publicProfileVerificationsTitle = com.syleto.squirrel.R.string.public_profile_verifications_title;
  public static int publicProfileIdentityVerified = com.syleto.squirrel.R.string.public_profile_identity_verified;
  public static int publicProfileEmailVerified = com.syleto.squirrel.R.string.public_profile_email_verified;
  /**
   * Reads public_profile_phone_verified. The field name does not say which verification it covers,
   * so find it by this target.
   */
  public static int publicProfileAlwaysShownCheck = com.syleto.squirrel.R.string.public_profile_phone_verified;
  public static int publicProfileDetailsTitle = com.syleto.squirrel.R.string.public_profile_details_title;
  public static int publicProfileIxriLinTitle = com.syleto.squirrel.R.string.public_profile_mini_bio_title;
  public static int publicProfileCompanyTitle = com.syleto.squirrel.R.string.public_profile_company_title;
  public static int publicProfileVehicleTitle = com.syleto.squirrel.R.string.public_profile_vehicle_title;
  public static int publicProfilePreferencesTitle = com.syleto.squirrel.R.string.public_profile_preferences_title;
  // Asked for by the identity document type step's privacy-policy notice.
  public static int identity_check_document_step_privacy_policy = com.syleto.squirrel.R.string.identity_check_document_step_privacy_policy;
  public static int identity_check_document_step_toolbar_text = com.syleto.squirrel.R.string.identity_check_document_step_toolbar_text;
  public static int priceDetailsTitle = com.syleto.squirrel.R.string.availabilities_price_title;
  public static int freeTripPrice = com.syleto.squirrel.R.string.summary_free;
  public static int driverDepartureTime = com.syleto.squirrel.R.string.availabilities_driver_departure_time;
  /**
   * Four separate distance entries: kilometres and metres, each with an estimated variant.
   */
  public static int distanceKilometers = com.syleto.squirrel.R.string.distance_kilometers;
  public static int estimatedDistanceKilometers = com.syleto.squirrel.R.string.distance_estimated_kilometers;
  public static int distanceMeters = com.syleto.squirrel.R.string.distance_meters;
  public static int estimatedDistanceMeters = com.syleto.squirrel.R.string.distance_estimated_meters;
  // Asked for by the payout balance.
  public static int balanceTransferAvailable = com.syleto.squirrel.R.string.payout_balance_transfer_available;
  public static int balanceTransferUnavailable = com.syleto.squirrel.R.string.payout_balance_transfer_unavailable;
  public static int payoutsTitle = com.syleto.squirrel.R.string.payout_balance_payouts_title;
  public static int earningsTitle = com.syleto.squirrel.R.string.payout_balance_earnings_title;
  /**
   * Reads payout_balance_error; the name gives no hint that it holds an error text.
   */
  public static int balanceResId = com.syleto.squirrel.R.string.payout_balance_error;
  /**
   * Two more plural resources, which are read with a count like the planning plurals above.
   */
  public static int PLURAL_ACCEPTED_REQUESTS_DRIVER_RESOURCE_KEY = com.syleto.squirrel.R.plurals.pending_carpools_driver_count;
  public static int PLURAL_ACCEPTED_REQUESTS_PASSENGER_RESOURCE_KEY = com.syleto.squirrel.R.plurals.pending_carpools_passenger_count;
  public static int timePickerRecurrenceText = com.syleto.squirrel.R.string.schedule_time_picker_recurrence;
  public static int postTripButtonText = com.syleto.squirrel.R.string.schedule_post_trip;
  public static int updateScheduleButtonText = com.syleto.squirrel.R.string.schedule_update;
  public static int departureTimePickerSubtitle = com.syleto.squirrel.R.string.schedule_departure_time_subtitle;
  public static int returnTimePickerSubtitle = com.syleto.squirrel.R.string.schedule_return_time_subtitle;
  public static int vacationPickerTitle = com.syleto.squirrel.R.string.schedule_vacation_title;
  public static int vacationPickerSubtitle = com.syleto.squirrel.R.string.schedule_vacation_subtitle;
  public static int startAddressLabel = com.syleto.squirrel.R.string.schedule_start_address_label;
  public static int endAddressLabel = com.syleto.squirrel.R.string.schedule_end_address_label;
  public static int changeNameHelperText = com.syleto.squirrel.R.string.change_name_helper;
  public static int minimumAgeError = com.syleto.squirrel.R.string.birth_date_minimum_age_error;
  public static int invalidBirthDateError = com.syleto.squirrel.R.string.birth_date_invalid_error;
  /**
   * Reads change_email_title, the email-change title, not a string specific to verification.
   */
  public static int profileVerifyEmailText = com.syleto.squirrel.R.string.change_email_title;
  /**
   * resendNewAddress and idleButtonText both read change_email_confirm, while loadingButtonText
   * reads change_info_sending, so editing the confirm string changes both of those labels.
   */
  public static int resendNewAddress = com.syleto.squirrel.R.string.change_email_confirm;
  public static int loadingButtonText = com.syleto.squirrel.R.string.change_info_sending;
  public static int idleButtonText = com.syleto.squirrel.R.string.change_email_confirm;
  public static int kycNavigationError = com.syleto.squirrel.R.string.kyc_navigation_error;
  public static int kycAddressFieldInvalid = com.syleto.squirrel.R.string.kyc_address_field_invalid;
  public static int kycAddressHelper = com.syleto.squirrel.R.string.kyc_address_helper;
  public static int kycAddressTitle = com.syleto.squirrel.R.string.kyc_address_title;
  public static int kycAddressConfirm = com.syleto.squirrel.R.string.kyc_address_confirm;
  public static int bankStatementTitle = com.syleto.squirrel.R.string.kyc_bank_statement_title;
  public static int bankStatementDescription = com.syleto.squirrel.R.string.kyc_bank_statement_description;
  public static int bankStatementAction = com.syleto.squirrel.R.string.kyc_bank_statement_action;
  public static int identityCheckTitle = com.syleto.squirrel.R.string.kyc_identity_check_title;
  public static int identityCheckDescription = com.syleto.squirrel.R.string.kyc_identity_check_description;
  public static int identityCheckDisclaimer = com.syleto.squirrel.R.string.kyc_identity_check_disclaimer;
  public static int identityCheckAction = com.syleto.squirrel.R.string.kyc_identity_check_action;
  /**
   * The unavailable action has its own entry beside identityCheckAction, so the two button texts
   * can change separately.
   */
  public static int identityCheckUnavailableAction = com.syleto.squirrel.R.string.kyc_identity_check_unavailable_action;
  public static int lastNameTitle = com.syleto.squirrel.R.string.kyc_last_name_title;
  public static int lastNameDescription = com.syleto.squirrel.R.string.kyc_last_name_description;
  public static int lastNameAction = com.syleto.squirrel.R.string.kyc_last_name_action;
  // The partner subscription's eligibility status icon: eligible, not eligible.
  public static int subscription_idfm_function_button = com.syleto.squirrel.R.drawable.ic_check_verified;
  /**
   * Both are drawables despite their label-like names. subscription_idfm_function_button reads
   * ic_check_verified, and eligibility_status_label reads ic_error, the same drawable as
   * ResourceIds.errorIcon.
   */
  public static int eligibility_status_label = com.syleto.squirrel.R.drawable.ic_error;
  // Asked for by the carpool details.
  public static int freeTrip = com.syleto.squirrel.R.string.carpool_details_free_trip;
  public static int earningTitle = com.syleto.squirrel.R.string.carpool_details_earning_title;
  public static int contributionTitle = com.syleto.squirrel.R.string.carpool_details_contribution_title;
  public static int pricingDetailsAction = com.syleto.squirrel.R.string.carpool_details_pricing_action;
  public static int homeLabel = com.syleto.squirrel.R.string.carpool_details_home;
  public static int workLabel = com.syleto.squirrel.R.string.carpool_details_work;
  public static int estimatedLabel = com.syleto.squirrel.R.string.carpool_details_estimated;
  public static int editPickupPoint = com.syleto.squirrel.R.string.carpool_details_edit_pickup;
  public static int editDropOffPoint = com.syleto.squirrel.R.string.carpool_details_edit_drop_off;
  // The place steps' fallback messages (pickupplace.flow ConstantIntegerCollector / IntegerConstantCollector).
  public static int defaultTextRes = com.syleto.squirrel.R.string.something_went_wrong_try_again;
  /**
   * defaultTextRes and fallbackMessage read different strings: a general try-again text and the
   * drop-off suggestions error.
   */
  public static int fallbackMessage = com.syleto.squirrel.R.string.drop_off_place_page_suggestions_error;
  public static int departureTimeUpdated = com.syleto.squirrel.R.string.carpool_details_departure_time_updated;
  public static int carpoolerUnavailable = com.syleto.squirrel.R.string.carpool_details_carpooler_unavailable;
  /**
   * These are separate from the planning startNowDialog fields. The deactivated title, message and
   * button cover a case for which the planning set has no fields.
   */
  public static int startNowTitle = com.syleto.squirrel.R.string.carpool_details_start_now_title;
  public static int startNowMessage = com.syleto.squirrel.R.string.carpool_details_start_now_message;
  public static int startNowConfirm = com.syleto.squirrel.R.string.carpool_details_start_now_confirm;
  public static int startNowCancel = com.syleto.squirrel.R.string.carpool_details_start_now_cancel;
  public static int startNowDeactivatedTitle = com.syleto.squirrel.R.string.carpool_details_start_now_deactivated_title;
  public static int startNowDeactivatedMessage = com.syleto.squirrel.R.string.carpool_details_start_now_deactivated_message;
  public static int startNowDeactivatedButton = com.syleto.squirrel.R.string.carpool_details_start_now_deactivated_button;
  /**
   * Reads carpool_details_time_cancel rather than a shared cancel label, so it changes
   * independently of cancelLabel and dialog_cancel.
   */
  public static int cancelButtonText = com.syleto.squirrel.R.string.carpool_details_time_cancel;
  // Asked for by the trip start dialog's start button.
  public static int startButtonText = com.syleto.squirrel.R.string.trip_start_dialog_start;
  // Asked for by the personal information's identity check row.
  public static int identityCheckError = com.syleto.squirrel.R.string.profile_identity_check_error;
  public static int identityUnverifiedTitle = com.syleto.squirrel.R.string.profile_identity_unverified;
  /**
   * Reads profile_identity_verify_button, a button string, even though the field is named as body
   * text.
   */
  public static int identityUnverifiedBody = com.syleto.squirrel.R.string.profile_identity_verify_button;
  public static int identityPendingTitle = com.syleto.squirrel.R.string.profile_identity_pending;
  public static int identityVerifiedTitle = com.syleto.squirrel.R.string.profile_identity_verified;
  public static int deleteAccountError = com.syleto.squirrel.R.string.profile_delete_account_error;
  public static int deleteAccountSuccess = com.syleto.squirrel.R.string.profile_delete_account_success;
  public static int profileEditBirthdayText = com.syleto.squirrel.R.string.profile_edit_birthday_text;
  public static int historyTitle = com.syleto.squirrel.R.string.history_title;
  public static int driverHistoryEmpty = com.syleto.squirrel.R.string.history_driver_empty;
  public static int passengerHistoryEmpty = com.syleto.squirrel.R.string.history_passenger_empty;
  public static int unpaidLabel = com.syleto.squirrel.R.string.history_unpaid;
  // Asked for by the send-message screen's count of recipients beyond the four pictures.
  public static int otherRecipientsCount = com.syleto.squirrel.R.string.send_message_with_request_other_recipients;
  // Asked for by the route results of the trip creation (trip/common/linenotfound).
  public static int notRoutableTitle = com.syleto.squirrel.R.string.route_not_routable_title;
  public static int notRoutableSubtitle = com.syleto.squirrel.R.string.route_not_routable_subtitle;
  /**
   * The fifth reader of dialog_positive_button, alongside positiveButtonText and the other three
   * it shares with.
   */
  public static int okButtonLabel = com.syleto.squirrel.R.string.dialog_positive_button;
  public static int tooCloseTitle = com.syleto.squirrel.R.string.route_too_close_title;
  public static int tooCloseSubtitle = com.syleto.squirrel.R.string.route_too_close_subtitle;
  public static int tooCloseButtonText = com.syleto.squirrel.R.string.route_too_close_button;
  public static int tooFarTitle = com.syleto.squirrel.R.string.route_too_far_title;
  public static int tooFarSubtitle = com.syleto.squirrel.R.string.route_too_far_subtitle;
  public static int tooFarButtonText = com.syleto.squirrel.R.string.route_too_far_button;
  public static int paymentMethodAdded = com.syleto.squirrel.R.string.search_payment_method_added;
  public static int drivingRole = com.syleto.squirrel.R.string.trip_request_role_driving;
  public static int passengerRole = com.syleto.squirrel.R.string.trip_request_role_passenger;
  public static int drivingRoleDescription = com.syleto.squirrel.R.string.trip_request_role_driving_description;
  public static int passengerRoleDescription = com.syleto.squirrel.R.string.trip_request_role_passenger_description;
  public static int updateRequiredTitle = com.syleto.squirrel.R.string.update_required_title;
  public static int updateRequiredMessage = com.syleto.squirrel.R.string.update_required_message;
  public static int updateRequiredButton = com.syleto.squirrel.R.string.update_required_button;
  public static int itinerary_step_home = com.syleto.squirrel.R.string.itinerary_step_home;
  public static int itinerary_step_work = com.syleto.squirrel.R.string.itinerary_step_work;
  public static int itinerary_step_pickup_at = com.syleto.squirrel.R.string.itinerary_step_pickup_at;
  public static int itinerary_step_dropoff_at = com.syleto.squirrel.R.string.itinerary_step_dropoff_at;
  public static int itinerary_step_arrival_at = com.syleto.squirrel.R.string.itinerary_step_arrival_at;
  // The profile picture request (RequestProfilePictureViewModel).
  public static int defaultDescription = com.syleto.squirrel.R.string.auth_request_profile_picture_description;
  public static int defaultPrimaryActionLabel = com.syleto.squirrel.R.string.auth_request_profile_picture_take;
  public static int selectedPrimaryActionLabel = com.syleto.squirrel.R.string.auth_request_profile_picture_confirm;
  public static int pictureSelectedDescription = com.syleto.squirrel.R.string.auth_request_profile_picture_selected_description;
  /**
   * Reads auth_generic_error, a third generic-sounding error entry alongside generic_error and
   * vehicle_generic_error.
   */
  public static int userInfoErrorMessage = com.syleto.squirrel.R.string.auth_generic_error;
}
