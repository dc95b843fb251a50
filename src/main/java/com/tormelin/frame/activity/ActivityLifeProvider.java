package com.tormelin.frame.activity;

/**
 * Implemented by the Application: gives screens the lifecycle state it keeps (null before it is
 * set up).
 */
public interface ActivityLifeProvider {
    ActivityLifeState getActivityLife();
}
