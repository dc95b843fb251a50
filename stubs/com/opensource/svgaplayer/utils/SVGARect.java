/*
 * Stand-in for SVGAPlayer (com.opensource.svgaplayer, served by no registry). The SVGA decoder and
 * renderer are not rebuilt:
 * the size of an animation's canvas.
 */
package com.opensource.svgaplayer.utils;

public final class SVGARect {
    public final double width;
    public final double height;

    public SVGARect(double width, double height) {
        this.width = width;
        this.height = height;
    }
}
