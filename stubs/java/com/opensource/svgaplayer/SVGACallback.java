/*
 * Stand-in for SVGAPlayer-Android (com.opensource.svgaplayer, not served by any registry): told
 * of an SVGAImageView's playback: paused, finished, one loop done, each frame shown.
 */
package com.opensource.svgaplayer;

public interface SVGACallback {
    void onPause();

    void onFinished();

    void onRepeat();

    void onStep(int frame, double percentage);
}
