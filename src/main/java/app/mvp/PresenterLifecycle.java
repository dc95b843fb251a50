/*
 * Create, start and destroy hooks that presenters implement alongside their screen.
 */
package app.mvp;

import android.os.Bundle;

/**
 * 让Presenter也有生命周期
 */
public interface PresenterLifecycle {

    void onCreate(Bundle savedInstanceState);

    void onStart();

    void onDestroy();
}
