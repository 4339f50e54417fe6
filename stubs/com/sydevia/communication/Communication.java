// Stand-in for the sydevia vendor SDK (native communication library): no native peer, so nothing is received and Send goes nowhere.
package com.sydevia.communication;

public class Communication {
    private static RecvCallback callback;

    public static void SetCallBack(RecvCallback cb) { callback = cb; }

    public void Send(int function, String data) { }
}
