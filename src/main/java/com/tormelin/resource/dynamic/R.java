package com.tormelin.resource.dynamic;

public final class R {
    public static final class attr {
        public static final int size_auto_scale = 0x7f0404c0;
    }
    public static final class Id {
        public static final int tag_auto_size_disable = 0x7f090cf7;
        public static final int tag_auto_size_done = 0x7f090cf8;
        public static final int tag_auto_size_layout_params_done = 0x7f090cf9;
    }
    public static final class styleable {
        public static final int dynamic_resource_size_auto_scale = 0;

        public static final int[] sizeAutoScaleIds = {
                0x7f0404c0
        };
    }
}
