// Stand-in for the sydevia vendor SDK (native CMD library): no native code; the switches are only kept here.
package com.sydevia.CMD;

public class CMD {
    private static boolean transform, autoTransform;

    public static void Initialize() { }

    public static void SetTransformEnable(boolean enabled) { transform = enabled; }

    public static boolean IsTransformEnable() { return transform; }

    public static void SetAutoTransformEnable(boolean enabled) { autoTransform = enabled; }

    public static boolean IsAutoTransformEnable() { return autoTransform; }
}
