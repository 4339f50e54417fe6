// Stand-in for StarrySky (a media player): written from this app's callers; what StarrySky.with() answers.
package com.lzx.starrysky.control;

import com.lzx.starrysky.provider.SongInfo;

public interface PlayerControl {
    void playMusicByInfo(SongInfo info);

    void pauseMusic();

    void restoreMusic();

    void stopMusic();

    /** Milliseconds. */
    void seekTo(long pos);

    void setRepeatMode(int repeatMode, boolean isLoop);

    boolean isPaused();

    long getPlayingPosition();

    long getBufferedPosition();

    long getDuration();

    void addPlayerEventListener(OnPlayerEventListener listener);

    void removePlayerEventListener(OnPlayerEventListener listener);
}
