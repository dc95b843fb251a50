/*
 * Stand-in for the ExoPlayer 2.0-era API (com.google.android.exoplayer2; the served 2.14/2.19 no longer
 * have it). The playback engine is not rebuilt:
 * decides what a cache drops when it is full.
 */
package com.google.android.exoplayer2.upstream.cache;

public interface CacheEvictor {
}
