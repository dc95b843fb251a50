/*
 * Blurs a bitmap with RenderScript's ScriptIntrinsicBlur. Each process call creates its own
 * RenderScript context and allocations. It blurs into an output allocation and copies the result
 * into the source bitmap or into a mutable copy of it. Everything is destroyed in finally.
 */
package image.filter;

import android.graphics.Bitmap;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;

import com.tormelin.ApplicationInit;

/**
 * 使用Android RenderScript提供的脚本执行高斯模糊操作。
 */
public class BlurFilter implements BitmapFilter {
    // 是否需要调试
    public static final boolean DEBUG = false;
    // 模糊半径
    public int radius;
    // 为true时直接把结果写入原始的Bitmap，否则写入它的副本
    public boolean keepOriginal;
    // debug
    public long timestamp;

    /**
     * 构造函数
     * @param keepOriginal 为true时直接在原始的Bitmap上输出结果
     */
    public BlurFilter(int blurRadius, boolean keepOriginal) {
        this.keepOriginal = keepOriginal;
        radius = blurRadius;
    }


    @Override
    public Bitmap process(Bitmap originBitmap) {
        Bitmap resultBitmap = null;
        // A new RenderScript context is created from the application context on every call and
        // destroyed at the end of the call.
        RenderScript rs = RenderScript.create(ApplicationInit.appContext);
        Allocation input = null;
        Allocation output = null;
        // U8_4 means four 8-bit channels per pixel, which matches ARGB_8888 bitmaps.
        ScriptIntrinsicBlur scriptB = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));
        // ScriptIntrinsicBlur accepts radii above 0 and up to 25.
        scriptB.setRadius(radius);

        try {
            input = Allocation.createFromBitmap(rs, originBitmap, Allocation.MipmapControl.MIPMAP_NONE, Allocation.USAGE_SCRIPT);
            output = Allocation.createTyped(rs, input.getType());
            input.copyFrom(originBitmap);
            scriptB.setInput(input);
            scriptB.forEach(output);

            // 有些设置不需要保持原来的Bitmap不变，直接对原来的Bitmap进行修改
            if( !keepOriginal ) {
                originBitmap = originBitmap.copy(originBitmap.getConfig(), true);
            }
            resultBitmap = originBitmap;
            output.copyTo(resultBitmap);
        } catch (Throwable e) {
            e.getMessage();
        }
        finally {
            if (null != input) {
                input.destroy();
            }

            if (null != output) {
                output.destroy();
            }
            scriptB.destroy();
            if (null != rs) {
                rs.destroy();
            }
        }
        return resultBitmap;
    }

    public void reset() {
    }

    public void release() {

    }
}
