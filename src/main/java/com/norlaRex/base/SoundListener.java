/*
 * Lets fragments ask the host to play answer feedback sounds.
 */
package com.norlaRex.base;

public interface SoundListener {
    void playWrongSound();

    void playCorrectSound();
}
