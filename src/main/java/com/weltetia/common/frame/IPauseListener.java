package com.weltetia.common.frame;

/** Told when the activity it was added to pauses. */
public interface IPauseListener {
    void onPause();
}
