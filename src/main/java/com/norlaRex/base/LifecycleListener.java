/*
 * Pause and resume hooks that BaseActivity implements and BaseFragment forwards.
 */
package com.norlaRex.base;

public interface LifecycleListener {
    void onResumed();

    void onPaused();
}
