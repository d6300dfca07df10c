/* Stand-in for DKPlayer's PlayerConfig (com.dueeeke.videoplayer), not the real library: plain stand-in (no player). */
package com.dueeeke.videoplayer.player;

public class PlayerConfig {
    final boolean isCache;

    private PlayerConfig(Builder builder) {
        this.isCache = builder.isCache;
    }

    public static class Builder {
        private boolean isCache;

        /** 边播边缓存 (nothing is played or cached by this stand-in) */
        public Builder enableCache() {
            isCache = true;
            return this;
        }

        public PlayerConfig build() {
            return new PlayerConfig(this);
        }
    }
}
