package com.lansano.otpublishers.headless;

/**
 * Resource ids.
 */
public abstract class DimenIds {
    /**
     * These dimension ids are not final, so they can be reassigned at run time.
     */
    public static int dimenIdA = 2132083025;
    public static int dimenIdB = 2132083027;
    public static int dimenIdC = 2132083029;
    public static int dimenIdD = 2132083307;
}
