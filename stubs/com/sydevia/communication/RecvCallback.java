// Stand-in for the sydevia vendor SDK (native communication library): written from this app's callers.
package com.sydevia.communication;

public interface RecvCallback {
    void onRecvListener(Communication communication, int function, String data);
}
