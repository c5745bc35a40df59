/*
 * Holds string resource ids as public static, non-final int fields: most are fixed literals, and
 * one is copied from the generated R.string class when this class is initialized. Being non-final,
 * they are read at run time rather than inlined into callers, and any code can reassign them for
 * all later readers. The abstract class has no methods and only groups these values.
 */
package com.lansano.otpublishers.headless;

/**
 * String resource ids.
 */
public abstract class StringIds {
    public static int stringIdA = 2132017434;
    public static int stringIdB = 2132017435;
    public static int stringIdC = 2132017438;
    public static int stringIdD = 2132017975;
    public static int stringIdE = 2132017978;
    public static int stringIdF = 2132017979;
    public static int stringIdG = 2132017988;
    public static int stringIdH = 2132017990;
    public static int stringIdI = 2132017991;
    public static int stringIdJ = 2132017993;
    public static int stringIdK = 2132017994;
    public static int stringIdL = 2132017995;
    public static int stringIdM = 2132017996;
    public static int stringIdN = 2132017997;
    public static int stringIdO = 2132018002;
    public static int stringIdP = 2132018003;
    public static int stringIdQ = 2132018004;
    public static int stringIdR = 2132018005;
    public static int stringIdS = 2132018006;
    public static int stringIdT = 2132018007;
    public static int stringIdU = 2132018008;
    public static int stringIdV = 2132018009;
    public static int stringIdW = 2132018049;
    public static int stringIdX = 2132018169;
    public static int stringIdY = 2132018170;

    /**
     * Named strings of the consent screens; they take their values from the resource table.
     */
    public static int powered_by_logo_text = R.string.powered_by_logo_text;
}
