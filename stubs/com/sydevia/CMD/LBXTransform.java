// Stand-in for the sydevia vendor SDK (native CMD library): no native code; the transform settings are only kept here.
package com.sydevia.CMD;

public class LBXTransform {
    static String outExt, soPath, password, commandLine;

    public static void SetTransformInfo(String outExt, String soPath, String password, String commandLine) {
        LBXTransform.outExt = outExt;
        LBXTransform.soPath = soPath;
        LBXTransform.password = password;
        LBXTransform.commandLine = commandLine;
    }
}
