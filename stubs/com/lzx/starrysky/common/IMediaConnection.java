// Stand-in for StarrySky (a media player): written from this app's callers.
package com.lzx.starrysky.common;

public interface IMediaConnection {
    interface OnConnectListener {
        void onConnected();
    }
}
