/*
 * Stand-in for the ExoPlayer 2.0-era API (com.google.android.exoplayer2; the served 2.14/2.19 no longer
 * have it). The playback engine is not rebuilt:
 * decides how much media a player buffers.
 */
package com.google.android.exoplayer2;

public interface LoadControl {
}
