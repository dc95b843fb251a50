/*
 * Holds integer constants only: small MSG_TYPE codes from 0 to 7 and larger codes from 100 to 122
 * named after activity, window, receiver and service events. There is no behavior. The private
 * constructor stops outside code from creating instances, and INSTANCE is the single object.
 */
package com.tencent.matrix.trace.util;

import org.jetbrains.annotations.NotNull;

public final class HandlerWhat {

    /**
     * The MSG_TYPE values run from 0 to 7 with no gaps, and each value is used by only one name.
     */
    public static final int MSG_TYPE_NONE = 0;
    public static final int MSG_TYPE_IDLE = 1;
    public static final int MSG_TYPE_INFO = 2;
    public static final int MSG_TYPE_BIG_INFO = 3;
    public static final int MSG_TYPE_SMALL_INFO = 4;
    public static final int MSG_TYPE_PENGING = 5;
    public static final int MSG_TYPE_BARRIER = 6;
    public static final int MSG_TYPE_QUEUE = 7;
    /**
     * These codes run from 100 to 122, with gaps at 110 to 112, 115 and 117 to 120.
     */
    public static final int LAUNCH_ACTIVITY = 100;
    public static final int PAUSE_ACTIVITY = 101;
    public static final int PAUSE_ACTIVITY_FINISHING = 102;
    public static final int STOP_ACTIVITY_SHOW = 103;
    public static final int STOP_ACTIVITY_HIDE = 104;
    public static final int SHOW_WINDOW = 105;
    public static final int HIDE_WINDOW = 106;
    public static final int RESUME_ACTIVITY = 107;
    public static final int SEND_RESULT = 108;
    public static final int DESTROY_ACTIVITY = 109;
    public static final int RECEIVER = 113;
    public static final int CREATE_SERVICE = 114;
    public static final int STOP_SERVICE = 116;
    public static final int BIND_SERVICE = 121;
    public static final int UNBIND_SERVICE = 122;
    @NotNull
    public static final HandlerWhat INSTANCE = new HandlerWhat();

    private HandlerWhat() {}
}
