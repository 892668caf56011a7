package com.weltetia.common.frame;

/** Told when the activity it was added to resumes. */
public interface IResumeListener {
    void onResume();
}
