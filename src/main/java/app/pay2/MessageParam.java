/*
 * Message holder that pairs a what code with a payload; context, extra and flags start out null or
 * zero.
 */
package app.pay2;

import android.content.Context;

public class MessageParam {
    public Integer what = 0;
    public Context context = null;
    public Object payload;

    public Object extra = null;

    public int flags = 0;

    public MessageParam(Integer code, Object data) {
        what = code;
        payload = data;
    }
}
