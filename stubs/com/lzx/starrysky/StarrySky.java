// Stand-in for StarrySky (a media player): no audio is decoded or played; it keeps the player's state and tells the listeners as a player would; a song's length is its file's size at 128 kbit/s.
package com.lzx.starrysky;

import android.app.Application;

import com.lzx.starrysky.common.IMediaConnection;
import com.lzx.starrysky.control.OnPlayerEventListener;
import com.lzx.starrysky.control.PlayerControl;
import com.lzx.starrysky.provider.SongInfo;

import java.util.ArrayList;
import java.util.List;

public class StarrySky {
    private static final StandInPlayer PLAYER = new StandInPlayer();

    /**
     * Calls onConnected at once, inside init, and ignores the application and the config, whereas
     * the library first connects to its media service.
     */
    public static void init(Application application, StarrySkyConfig config, IMediaConnection.OnConnectListener listener) {
        if (listener != null) listener.onConnected();
    }

    public static PlayerControl with() { return PLAYER; }

    private static class StandInPlayer implements PlayerControl {
        private final List<OnPlayerEventListener> listeners = new ArrayList<>();
        private SongInfo song;
        private boolean playing, paused;
        private long position;

        public void playMusicByInfo(SongInfo info) {
            song = info;
            position = 0;
            playing = true;
            paused = false;
            for (OnPlayerEventListener l : new ArrayList<>(listeners)) l.onMusicSwitch(info);
            for (OnPlayerEventListener l : new ArrayList<>(listeners)) l.onPlayerStart();
        }

        public void pauseMusic() {
            if (!playing) return;
            playing = false;
            paused = true;
            for (OnPlayerEventListener l : new ArrayList<>(listeners)) l.onPlayerPause();
        }

        public void restoreMusic() {
            if (!paused) return;
            playing = true;
            paused = false;
            for (OnPlayerEventListener l : new ArrayList<>(listeners)) l.onPlayerStart();
        }

        public void stopMusic() {
            if (song == null) return;
            playing = paused = false;
            position = 0;
            for (OnPlayerEventListener l : new ArrayList<>(listeners)) l.onPlayerStop();
        }

        public void seekTo(long pos) { position = pos; }

        public void setRepeatMode(int repeatMode, boolean isLoop) { }

        public boolean isPaused() { return paused; }

        /**
         * The position never advances by itself: only seekTo sets it, and play and stop reset it.
         * No completion, buffering or error event is ever sent, unlike a real player.
         */
        public long getPlayingPosition() { return position; }

        public long getBufferedPosition() { return position; }

        public long getDuration() {
            String url = song == null || song.getSongUrl() == null ? "" : song.getSongUrl().replaceFirst("^file:", "");
            java.io.File f = new java.io.File(url);
            return f.isFile() ? f.length() / 16 : 0; // milliseconds of an MP3 at 128 kbit/s (16 bytes a millisecond)
        }

        public void addPlayerEventListener(OnPlayerEventListener l) { if (!listeners.contains(l)) listeners.add(l); }

        public void removePlayerEventListener(OnPlayerEventListener l) { listeners.remove(l); }
    }
}
