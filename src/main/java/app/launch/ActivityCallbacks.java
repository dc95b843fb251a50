/*
 * Declares lifecycle hooks an implementer receives from an activity: creation, resume, key
 * presses, activity results and finish.
 */
package app.launch;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

/**
 * Activity状态的CallBack
 */
public interface ActivityCallbacks {
    void onCreate(Bundle savedInstanceState);

    void finish();

    boolean onKeyDown(int keyCode, KeyEvent event);

    void onResume();

    void onActivityResult(int requestCode, int resultCode, Intent data);
}
