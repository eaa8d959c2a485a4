package app.ui.ids;

/**
 * View resource ids.
 */
public final class ViewIds {
    /**
     * Each value is the hex in its name as a decimal int: 0x7f090110 = 2130706432 + 589824 + 272 =
     * 2131296528. When editing a field, change its name and its value together.
     */
    public static int id7f090110 = 2131296528;
    /**
     * The fields follow a repeating four-way interleave, not id order. Each initializer stands
     * alone, so reordering them changes no value. This class shares its simple name with
     * app.resources.ids.ViewIds, so code using both must qualify one of them.
     */
    public static int id7f0903d5 = 2131297237;
    /**
     * All values start with 0x7f, so they stay below Integer.MAX_VALUE (2147483647) and remain
     * positive ints.
     */
    public static int id7f090750 = 2131298128;
    public static int id7f090980 = 2131298688;
    public static int id7f090111 = 2131296529;
    public static int id7f0903d6 = 2131297238;
    public static int id7f090751 = 2131298129;
    public static int id7f090112 = 2131296530;
    public static int id7f0903d7 = 2131297239;
    public static int id7f090752 = 2131298130;
    public static int id7f090113 = 2131296531;
    public static int id7f0903d8 = 2131297240;
    public static int id7f090753 = 2131298131;
    public static int id7f090114 = 2131296532;
    public static int id7f090488 = 2131297416;
    public static int id7f090754 = 2131298132;
    public static int id7f090115 = 2131296533;
    public static int id7f0904a3 = 2131297443;
    public static int id7f090755 = 2131298133;
    public static int id7f090116 = 2131296534;
    public static int id7f0904b0 = 2131297456;
    public static int id7f090756 = 2131298134;
    public static int id7f090117 = 2131296535;
    public static int id7f0904b1 = 2131297457;
    public static int id7f090757 = 2131298135;
    public static int id7f090118 = 2131296536;
    public static int id7f0904b2 = 2131297458;
    public static int id7f090758 = 2131298136;
    public static int id7f090119 = 2131296537;
    public static int id7f0904b3 = 2131297459;
    public static int id7f090759 = 2131298137;
    public static int id7f09011a = 2131296538;
    public static int id7f0904b4 = 2131297460;
    public static int id7f09075a = 2131298138;
    public static int id7f09011b = 2131296539;
    public static int id7f0904b5 = 2131297461;
    public static int id7f090767 = 2131298151;
    public static int id7f09011c = 2131296540;
    public static int id7f0904b6 = 2131297462;
    public static int id7f090768 = 2131298152;
    public static int id7f09011d = 2131296541;
    public static int id7f090534 = 2131297588;
    public static int id7f090769 = 2131298153;
    public static int id7f09011e = 2131296542;
    public static int id7f090535 = 2131297589;
    public static int id7f09076a = 2131298154;
    public static int id7f0901e8 = 2131296744;
    public static int id7f090536 = 2131297590;
    public static int id7f09076b = 2131298155;
    public static int id7f0901e9 = 2131296745;
    public static int id7f090537 = 2131297591;
    public static int id7f0907d5 = 2131298261;
    public static int id7f0901ea = 2131296746;
    public static int id7f090538 = 2131297592;
    public static int id7f090940 = 2131298624;
    public static int id7f0901eb = 2131296747;
    public static int id7f090539 = 2131297593;
    public static int id7f090959 = 2131298649;
    public static int id7f0901ec = 2131296748;
    public static int id7f09053a = 2131297594;
    public static int id7f09095a = 2131298650;
    public static int id7f0901ed = 2131296749;
    public static int id7f09053b = 2131297595;
    public static int id7f09095b = 2131298651;
    public static int id7f0901ee = 2131296750;
    public static int id7f09053c = 2131297596;
    public static int id7f09095c = 2131298652;
    public static int id7f0901ef = 2131296751;
    public static int id7f09053d = 2131297597;
    public static int id7f09095d = 2131298653;
    public static int id7f0901f0 = 2131296752;
    public static int id7f09053e = 2131297598;
    public static int id7f09095f = 2131298655;
    public static int id7f0901f1 = 2131296753;
    public static int id7f09053f = 2131297599;
    public static int id7f090960 = 2131298656;
    public static int id7f0901f2 = 2131296754;
    public static int id7f09054d = 2131297613;
    public static int id7f090962 = 2131298658;
    /**
     * At 0x7f09005c = 2131296348 the run restarts from the smallest id in this class.
     */
    public static int id7f09005c = 2131296348;
    public static int id7f0902d3 = 2131296979;
    public static int id7f090655 = 2131297877;
    public static int id7f090963 = 2131298659;
    public static int id7f09005d = 2131296349;
    /**
     * 0x7f0902d4 is absent here, so adjacent ids are not always consecutive.
     */
    public static int id7f0902d5 = 2131296981;
    public static int id7f090656 = 2131297878;
    public static int id7f090964 = 2131298660;
    public static int id7f09005e = 2131296350;
    public static int id7f0902d6 = 2131296982;
    public static int id7f090657 = 2131297879;
    public static int id7f090965 = 2131298661;
    public static int id7f09005f = 2131296351;
    public static int id7f0902d7 = 2131296983;
    public static int id7f090658 = 2131297880;
    public static int id7f090966 = 2131298662;
    public static int id7f090060 = 2131296352;
    public static int id7f0902d8 = 2131296984;
    public static int id7f090659 = 2131297881;
    public static int id7f090967 = 2131298663;
    public static int id7f090061 = 2131296353;
    public static int id7f0902e1 = 2131296993;
    public static int id7f09065c = 2131297884;
    public static int id7f090968 = 2131298664;
    public static int id7f090062 = 2131296354;
    public static int id7f0902e2 = 2131296994;
    public static int id7f09065d = 2131297885;
    public static int id7f090969 = 2131298665;
    public static int id7f0900ba = 2131296442;
    public static int id7f090349 = 2131297097;
    public static int id7f09065e = 2131297886;
    public static int id7f09096a = 2131298666;
    /**
     * 0x7f0900bb is skipped as well. Never derive one id by adding 1 to another; reference each
     * field by name.
     */
    public static int id7f0900bc = 2131296444;
    public static int id7f09034a = 2131297098;
    public static int id7f09065f = 2131297887;
    public static int id7f09096b = 2131298667;
    public static int id7f0900be = 2131296446;
    public static int id7f09034b = 2131297099;
    public static int id7f090660 = 2131297888;
    public static int id7f09096c = 2131298668;
    public static int id7f0900bf = 2131296447;
    public static int id7f09034c = 2131297100;
    public static int id7f09067a = 2131297914;
    public static int id7f09096e = 2131298670;
    public static int id7f0900c0 = 2131296448;
    public static int id7f09034d = 2131297101;
    public static int id7f090689 = 2131297929;
    public static int id7f090970 = 2131298672;
    public static int id7f0900c1 = 2131296449;
    public static int id7f09034e = 2131297102;
    public static int id7f090715 = 2131298069;
    public static int id7f090971 = 2131298673;
    public static int id7f0900c2 = 2131296450;
    public static int id7f09034f = 2131297103;
    public static int id7f090716 = 2131298070;
    public static int id7f090972 = 2131298674;
    public static int id7f0900c3 = 2131296451;
    public static int id7f090350 = 2131297104;
    public static int id7f090717 = 2131298071;
    public static int id7f090973 = 2131298675;
    public static int id7f0900c4 = 2131296452;
    public static int id7f090351 = 2131297105;
    public static int id7f090718 = 2131298072;
    public static int id7f090975 = 2131298677;
    public static int id7f0900c5 = 2131296453;
    public static int id7f090352 = 2131297106;
    public static int id7f090723 = 2131298083;
    public static int id7f090976 = 2131298678;
    public static int id7f0900c6 = 2131296454;
    public static int id7f090353 = 2131297107;
    public static int id7f090724 = 2131298084;
    public static int id7f090977 = 2131298679;
    public static int id7f0900c7 = 2131296455;
    public static int id7f0903cd = 2131297229;
    public static int id7f090725 = 2131298085;
    public static int id7f090978 = 2131298680;
    public static int id7f0900c8 = 2131296456;
    public static int id7f0903ce = 2131297230;
    public static int id7f090726 = 2131298086;
    public static int id7f090979 = 2131298681;
    public static int id7f0900c9 = 2131296457;
    public static int id7f0903cf = 2131297231;
    public static int id7f090729 = 2131298089;
    public static int id7f09097a = 2131298682;
    public static int id7f0900ca = 2131296458;
    public static int id7f0903d0 = 2131297232;
    public static int id7f09072b = 2131298091;
    public static int id7f09097b = 2131298683;
    public static int id7f0900cb = 2131296459;
    public static int id7f0903d1 = 2131297233;
    public static int id7f09072c = 2131298092;
    public static int id7f09097c = 2131298684;
    /**
     * 0x7f09010d through 0x7f09010f sit just below 0x7f090110, which is declared at the top of the
     * class.
     */
    public static int id7f09010d = 2131296525;
    public static int id7f0903d2 = 2131297234;
    public static int id7f09072d = 2131298093;
    public static int id7f09097d = 2131298685;
    public static int id7f09010e = 2131296526;
    public static int id7f0903d3 = 2131297235;
    public static int id7f09072e = 2131298094;
    public static int id7f09097e = 2131298686;
    public static int id7f09010f = 2131296527;
    public static int id7f0903d4 = 2131297236;
    public static int id7f09074f = 2131298127;
    public static int id7f09097f = 2131298687;
}
