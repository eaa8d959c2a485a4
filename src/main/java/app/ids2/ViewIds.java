package app.ids2;

/**
 * Every field is a non-final static int. None is a compile-time constant, so none can serve as a
 * switch case label.
 */
public final class ViewIds {

    public static int viewIdA = 2131298081;
    public static int viewIdB = 2131298082;
    public static int viewIdC = 2131298083;
    public static int viewIdD = 2131298084;
    public static int viewIdE = 2131298085;
    public static int viewIdF = 2131298086;
    public static int viewIdG = 2131298087;
    /**
     * viewIdG is 2131298087 and viewIdH is 2131298089; no field here holds 2131298088.
     */
    public static int viewIdH = 2131298089;
    public static int viewIdI = 2131298090;
    public static int viewIdJ = 2131298091;
    public static int viewIdK = 2131298092;
    public static int viewIdL = 2131298093;
    public static int viewIdM = 2131298472;
    public static int viewIdN = 2131298473;
    public static int viewIdO = 2131298474;
    public static int viewIdP = 2131298475;
    public static int viewIdQ = 2131298476;
    public static int viewIdR = 2131298477;
    public static int viewIdS = 2131298478;
    public static int viewIdT = 2131298479;
    public static int viewIdU = 2131298480;
    public static int viewIdV = 2131298481;
    public static int viewIdW = 2131298482;
    public static int viewIdX = 2131298483;
    public static int viewIdY = 2131298484;
    public static int viewIdZ = 2131298485;

    public static int viewIdA0 = 2131298513;
    public static int viewIdB0 = 2131298514;
    public static int viewIdC0 = 2131298515;
    public static int viewIdD0 = 2131298516;
    public static int viewIdE0 = 2131298517;
    public static int viewIdF0 = 2131298518;
    public static int viewIdG0 = 2131298519;
    public static int viewIdH0 = 2131298520;
    public static int viewIdI0 = 2131298521;
    public static int viewIdJ0 = 2131298522;
    public static int viewIdK0 = 2131298523;
    public static int viewIdL0 = 2131298524;
    public static int viewIdM0 = 2131298525;
    public static int viewIdN0 = 2131298526;
    public static int viewIdO0 = 2131298527;
    public static int viewIdP0 = 2131298528;
    public static int viewIdQ0 = 2131298529;
    /**
     * The run skips 2131298530 between viewIdQ0 and viewIdR0.
     */
    public static int viewIdR0 = 2131298531;
    public static int viewIdS0 = 2131298532;
    public static int viewIdT0 = 2131298533;
    public static int viewIdU0 = 2131298534;
    public static int viewIdV0 = 2131298535;
    public static int viewIdW0 = 2131298536;
    public static int viewIdX0 = 2131298537;
    public static int viewIdY0 = 2131298538;
    public static int viewIdZ0 = 2131298539;

    /**
     * viewIdA1 (2131298566) comes right after itemIdZ1 (2131298565), so view and item fields share
     * one interleaved numeric range.
     */
    public static int viewIdA1 = 2131298566;
    public static int viewIdB1 = 2131298567;
    public static int viewIdC1 = 2131298568;
    public static int viewIdD1 = 2131298569;
    public static int viewIdE1 = 2131298570;
    public static int viewIdF1 = 2131298571;
    public static int viewIdG1 = 2131298572;
    public static int viewIdH1 = 2131298573;
    public static int viewIdI1 = 2131298574;
    public static int viewIdJ1 = 2131298575;

    /**
     * Item fields are grouped apart from view fields but sit between them numerically. itemIdP to
     * itemIdZ (2131298069 to 2131298080) end just below viewIdA (2131298081). itemIdA0 to itemIdZ0
     * (2131298486 to 2131298512) fall between viewIdZ (2131298485) and viewIdA0 (2131298513).
     */
    public static int itemIdA = 2131296342;
    public static int itemIdB = 2131296932;
    public static int itemIdC = 2131296937;
    public static int itemIdD = 2131296938;
    public static int itemIdE = 2131296940;
    public static int itemIdF = 2131296941;
    public static int itemIdG = 2131296946;
    public static int itemIdH = 2131296950;
    public static int itemIdI = 2131296951;
    public static int itemIdJ = 2131296952;
    public static int itemIdK = 2131296953;
    public static int itemIdL = 2131296954;
    public static int itemIdM = 2131297603;
    public static int itemIdN = 2131297604;
    public static int itemIdO = 2131297605;
    public static int itemIdP = 2131298069;
    public static int itemIdQ = 2131298070;
    public static int itemIdR = 2131298071;
    /**
     * No field holds 2131298072, between itemIdR and itemIdS.
     */
    public static int itemIdS = 2131298073;
    public static int itemIdT = 2131298074;
    public static int itemIdU = 2131298075;
    public static int itemIdV = 2131298076;
    public static int itemIdW = 2131298077;
    public static int itemIdX = 2131298078;
    public static int itemIdY = 2131298079;
    public static int itemIdZ = 2131298080;

    public static int itemIdA0 = 2131298486;
    public static int itemIdB0 = 2131298487;
    public static int itemIdC0 = 2131298488;
    public static int itemIdD0 = 2131298489;
    public static int itemIdE0 = 2131298490;
    public static int itemIdF0 = 2131298491;
    public static int itemIdG0 = 2131298492;
    public static int itemIdH0 = 2131298493;
    public static int itemIdI0 = 2131298494;
    public static int itemIdJ0 = 2131298495;
    public static int itemIdK0 = 2131298496;
    public static int itemIdL0 = 2131298497;
    public static int itemIdM0 = 2131298498;
    public static int itemIdN0 = 2131298499;
    public static int itemIdO0 = 2131298500;
    public static int itemIdP0 = 2131298501;
    public static int itemIdQ0 = 2131298502;
    public static int itemIdR0 = 2131298503;
    /**
     * No field holds 2131298504, between itemIdR0 and itemIdS0.
     */
    public static int itemIdS0 = 2131298505;
    public static int itemIdT0 = 2131298506;
    public static int itemIdU0 = 2131298507;
    public static int itemIdV0 = 2131298508;
    public static int itemIdW0 = 2131298509;
    public static int itemIdX0 = 2131298510;
    public static int itemIdY0 = 2131298511;
    public static int itemIdZ0 = 2131298512;

    /**
     * itemIdA1 (2131298540) follows viewIdZ0 (2131298539) directly.
     */
    public static int itemIdA1 = 2131298540;
    public static int itemIdB1 = 2131298541;
    public static int itemIdC1 = 2131298542;
    public static int itemIdD1 = 2131298543;
    public static int itemIdE1 = 2131298544;
    public static int itemIdF1 = 2131298545;
    public static int itemIdG1 = 2131298546;
    public static int itemIdH1 = 2131298547;
    public static int itemIdI1 = 2131298548;
    public static int itemIdJ1 = 2131298549;
    public static int itemIdK1 = 2131298550;
    public static int itemIdL1 = 2131298551;
    public static int itemIdM1 = 2131298552;
    public static int itemIdN1 = 2131298553;
    public static int itemIdO1 = 2131298554;
    public static int itemIdP1 = 2131298555;
    public static int itemIdQ1 = 2131298556;
    public static int itemIdR1 = 2131298557;
    public static int itemIdS1 = 2131298558;
    public static int itemIdT1 = 2131298559;
    public static int itemIdU1 = 2131298560;
    public static int itemIdV1 = 2131298561;
    public static int itemIdW1 = 2131298562;
    public static int itemIdX1 = 2131298563;
    public static int itemIdY1 = 2131298564;
    public static int itemIdZ1 = 2131298565;

}
