/*
 * Holds layout resource ids as public static int fields for other code to read, either as fixed
 * literals or, in the named group, copied from the generated R.layout class when this class is
 * initialized. Because no field is final, none is a compile-time constant: readers fetch the
 * current value at run time, and any code may reassign a field, which changes it for every later
 * reader in the process. The class is abstract and declares no constructor or method, so it serves
 * only as a holder of static fields.
 */
package com.lansano.otpublishers.headless;

/**
 * Layout resource ids.
 */
public abstract class LayoutIds {
    /**
     * The literal ids are fixed numbers, not looked up, so if the resource table is regenerated
     * with other ids these fields keep their written values while the R-based fields below follow
     * the table.
     */
    public static int layoutIdA = 2131558652;
    public static int layoutIdB = 2131558653;
    public static int layoutIdC = 2131558655;
    public static int layoutIdD = 2131558656;
    public static int layoutIdE = 2131558657;
    public static int layoutIdF = 2131558658;
    public static int layoutIdG = 2131558660;
    public static int layoutIdH = 2131558661;
    public static int layoutIdI = 2131558662;
    public static int layoutIdJ = 2131558663;
    public static int layoutIdK = 2131558664;
    public static int layoutIdL = 2131558665;
    public static int layoutIdM = 2131558666;
    public static int layoutIdN = 2131558667;
    public static int layoutIdO = 2131558668;
    public static int layoutIdP = 2131558669;
    public static int layoutIdQ = 2131558670;
    public static int layoutIdR = 2131558671;
    public static int layoutIdS = 2131558672;
    public static int layoutIdT = 2131558673;
    public static int layoutIdU = 2131558674;
    public static int layoutIdV = 2131558675;
    public static int layoutIdW = 2131558676;
    public static int layoutIdX = 2131558677;
    public static int layoutIdY = 2131558678;
    public static int layoutIdZ = 2131558679;

    /**
     * The order of the fields here implies nothing about their values: layoutIdLowerA0 holds a
     * larger number than any other field in this group.
     */
    public static int layoutIdLowerA = 2131558489;
    public static int layoutIdLowerA0 = 2131558680;
    public static int layoutIdLowerB = 2131558491;
    public static int layoutIdLowerC = 2131558492;
    public static int layoutIdLowerD = 2131558493;
    public static int layoutIdLowerE = 2131558494;
    public static int layoutIdLowerF = 2131558495;
    public static int layoutIdLowerG = 2131558496;
    public static int layoutIdLowerH = 2131558497;
    public static int layoutIdLowerI = 2131558498;
    public static int layoutIdLowerJ = 2131558499;
    public static int layoutIdLowerK = 2131558633;
    public static int layoutIdLowerL = 2131558634;
    public static int layoutIdLowerM = 2131558635;
    public static int layoutIdLowerN = 2131558636;
    public static int layoutIdLowerO = 2131558637;
    public static int layoutIdLowerP = 2131558638;
    public static int layoutIdLowerQ = 2131558639;
    public static int layoutIdLowerR = 2131558640;
    public static int layoutIdLowerS = 2131558642;
    public static int layoutIdLowerT = 2131558643;
    public static int layoutIdLowerU = 2131558644;
    public static int layoutIdLowerV = 2131558646;
    public static int layoutIdLowerW = 2131558647;
    public static int layoutIdLowerX = 2131558648;
    public static int layoutIdLowerY = 2131558650;
    public static int layoutIdLowerZ = 2131558651;

    /**
     * Named layouts of the consent screens; they take their values from the resource table.
     */
    public static int uc_purposes = R.layout.uc_purposes;
    public static int tvContainerLayout = R.layout.tv_container_layout;
    public static int group_item_tv_wcag = R.layout.group_item_tv_wcag;
    public static int vendorDetailTvFragment = R.layout.vendor_detail_tv_fragment;
    public static int vendorQrcodeLayout = R.layout.vendor_qrcode_layout;
    public static int illustration_fragment = R.layout.illustration_fragment;
    public static int groupDetailTvLayout = R.layout.group_detail_tv_layout;
}
