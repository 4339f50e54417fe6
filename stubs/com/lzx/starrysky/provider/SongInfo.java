// Stand-in for StarrySky (a media player): written from this app's callers.
package com.lzx.starrysky.provider;

public class SongInfo {
    private String songId, songUrl;

    public String getSongId() { return songId; }

    public void setSongId(String songId) { this.songId = songId; }

    public String getSongUrl() { return songUrl; }

    public void setSongUrl(String songUrl) { this.songUrl = songUrl; }
}
