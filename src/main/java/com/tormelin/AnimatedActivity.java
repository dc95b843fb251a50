package com.tormelin;

import android.app.Activity;
import android.content.Intent;

/**
 * A screen that tasks (login, share, account binding) act on: they show and hide its waiting
 * indicator, set its result and close it.
 */
public interface AnimatedActivity {
    Activity getActivity();

    void showWaiting(int token);

    void hideWaiting();

    void setResult(int resultCode, Intent data);

    void finish();
}
