package com.innotech.innotechpush.config;

/** Stand-in for Innotech's push SDK (see InnotechPushManager): which makers' channels are on. */
public class PushConstant {
    public static boolean hasHuawei = true;
    public static boolean hasOppo = true;
    public static boolean hasVivo = true;
    public static boolean hasXiaomi = true;
    public static boolean hasMeizu = true;
}
