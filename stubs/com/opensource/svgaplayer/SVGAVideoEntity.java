/*
 * Stand-in for SVGAPlayer (com.opensource.svgaplayer, served by no registry). The SVGA decoder and
 * renderer are not rebuilt:
 * a decoded animation; none is ever decoded here.
 */
package com.opensource.svgaplayer;

import com.opensource.svgaplayer.utils.SVGARect;

public final class SVGAVideoEntity {
    private final SVGARect videoSize;

    SVGAVideoEntity(SVGARect videoSize) {
        this.videoSize = videoSize;
    }

    public SVGARect getVideoSize() {
        return videoSize;
    }
}
