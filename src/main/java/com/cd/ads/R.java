package com.cd.ads;

public final class R {
    public static final class drawable {
        public static final int ic_launcher = 2131232018;
    }
    public static final class string {
        public static final int app_name = 2131820780;
    }
}
