/*
 * Stand-in for SVGAPlayer (com.opensource.svgaplayer, served by no registry). The SVGA decoder and
 * renderer are not rebuilt:
 * told how an animation plays.
 */
package com.opensource.svgaplayer;

public interface SVGACallback {
    void onPause();

    void onFinished();

    void onRepeat();

    void onStep(int frame, double percentage);
}
