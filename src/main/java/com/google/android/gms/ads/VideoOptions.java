/*
 * Immutable holder for two video flags: start muted, which defaults to true, and custom controls,
 * which defaults to false. A value comes either from the Builder or as a copy of a zzlx's a and b
 * fields.
 */
package com.google.android.gms.ads;

import com.google.android.gms.internal.bsx;
import com.google.android.gms.internal.zzlx;

@bsx
public final class VideoOptions {
    private final boolean a;
    private final boolean b;

    public static final class Builder {
        private boolean a = true;
        /**
         * The Builder has no setter for this flag, so every Builder-made instance reports false
         * for custom controls.
         */
        private boolean b = false;

        public final Builder setStartMuted(boolean value) {
            this.a = value;
            return this;
        }

        public final VideoOptions build() {
            return new VideoOptions(this);
        }
    }

    private VideoOptions(Builder builder) {
        this.a = builder.a;
        this.b = builder.b;
    }

    public VideoOptions(zzlx zzlx) {
        this.a = zzlx.a;
        this.b = zzlx.b;
    }

    public final boolean getStartMuted() {
        return this.a;
    }

    public final boolean getCustomControlsRequested() {
        return this.b;
    }
}
