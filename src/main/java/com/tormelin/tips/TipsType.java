package com.tormelin.tips;

/**
 * The kinds of start-up tip that tips.TipBuilder creates: the necessary-permission, location and
 * battery-optimisation notes.
 */
public enum TipsType {
    NECESSARY,
    LOCATION,
    POWER
}
