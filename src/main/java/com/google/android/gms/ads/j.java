package com.google.android.gms.ads;

import com.google.android.gms.internal.bsx;
import com.google.android.gms.internal.zzlx;

@bsx
public final class j {
    private final boolean a;
    private final boolean b;

    public static final class a_2 {
        /**
         * The first flag defaults to true and the second to false. The builder has no setter for
         * the second, so built instances always have it false.
         */
        private boolean a = true;
        private boolean b = false;

        public final a_2 a(boolean value) {
            this.a = value;
            return this;
        }

        public final j a() {
            return new j(this);
        }
    }

    private j(a_2 builder) {
        this.a = builder.a;
        this.b = builder.b;
    }

    public j(zzlx zzlx) {
        this.a = zzlx.a;
        this.b = zzlx.b;
    }

    public final boolean a() {
        return this.a;
    }

    public final boolean b() {
        return this.b;
    }
}
