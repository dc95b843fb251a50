/*
 * Stand-in for SVGAPlayer (com.opensource.svgaplayer, served by no registry). The SVGA decoder and
 * renderer are not rebuilt:
 * decodes .svga files. No decoder is here: each decode ends in onError on the main thread.
 */
package com.opensource.svgaplayer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.io.InputStream;

public class SVGAParser {
    public SVGAParser(Context context) {
    }

    public interface ParseCompletion {
        void onComplete(SVGAVideoEntity videoItem);

        void onError();
    }

    /** Told of the audio of a decoded animation; there is none here. */
    public interface PlayCallback {
    }

    public void decodeFromInputStream(InputStream inputStream, String cacheKey, ParseCompletion callback,
                                      boolean closeInputStream, PlayCallback playCallback, String alias) {
        if (closeInputStream) {
            try {
                inputStream.close();
            } catch (IOException ignored) {
                // nothing was read from it
            }
        }
        new Handler(Looper.getMainLooper()).post(callback::onError);
    }
}
