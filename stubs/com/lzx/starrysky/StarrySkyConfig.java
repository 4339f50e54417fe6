// Stand-in for StarrySky (a media player): the player's settings, only kept.
package com.lzx.starrysky;

public class StarrySkyConfig {
    boolean openNotification;

    public Builder newBuilder() { return new Builder(); }

    public static class Builder {
        private final StarrySkyConfig config = new StarrySkyConfig();

        public Builder isOpenNotification(boolean open) {
            config.openNotification = open;
            return this;
        }

        public StarrySkyConfig build() { return config; }
    }
}
