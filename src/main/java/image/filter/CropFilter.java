/*
 * Cuts a rectangle out of a bitmap into a new ARGB_8888 bitmap and tones down bright colour
 * channels on the way. The source bitmap is only read.
 */
package image.filter;

import android.graphics.Bitmap;
import android.graphics.Color;

/**
 * 裁图的类。
 *
 */

public class CropFilter implements BitmapFilter{

    public int top;
    public int left;
    public int width;
    public int height;


    public CropFilter(int left, int top,  int width,int height) {
        this.left = left;
        this.top = top;
        this.height = height;
        this.width = width;
    }
    @Override
    public Bitmap process(Bitmap bitmap) {
        // A rectangle that runs past the bitmap is shrunk to fit, and the shrunk size is stored
        // back into the fields. For example, height 100, top 80 and height 50 give height 20, and
        // later calls use 20.
        if( top+height > bitmap.getHeight() ) {
            height = bitmap.getHeight()-top;
        }
        if( left+width > bitmap.getWidth() ) {
            width = bitmap.getWidth()-left;
        }
        Bitmap cut = Bitmap.createBitmap(width, height,Bitmap.Config.ARGB_8888);
        int[] myPixels = new int[width*height];
        // The stride equals width, so the pixels are packed row after row into myPixels.
        bitmap.getPixels(myPixels, 0 ,width, left, top, width, height);
        for (int i=0;i<width*height;i++) {
            int r,g,b;
            r = Color.red(myPixels[i]);
            // Each channel above 128 is scaled to three quarters: 200 becomes 150, while 128 stays
            // 128. Alpha is copied unchanged.
            if(r>128) //限制全是255，很刺眼
                r = r*3/4;
            g = Color.green(myPixels[i]);
            if(g>128) //限制全是255，很刺眼
                g = g*3/4;
            b = Color.blue(myPixels[i]);
            if(b>128) //限制全是255，很刺眼
                b = b*3/4;
            int a = Color.alpha(myPixels[i]);
            myPixels[i] = Color.argb(a, r, g, b);
        }
        cut.setPixels(myPixels, 0, width, 0, 0, width, height);
        return cut;
    }

}
