/*
 * Replaces LocalActivityManager's handling of child activities with a map from id to
 * ActivityController, a resumed flag per id and the current id. startActivity reuses the child for
 * an id when its class matches and otherwise destroys and rebuilds it. It then pauses the
 * previously current child and resumes the new one. destroyActivity pauses the child if it is
 * resumed, then stops and destroys it and clears current. The frame's own lifecycle calls forward
 * pause and resume to the current child only, and destroy to every child.
 */
package com.jd.b2b.frame;

import android.app.Activity;
import android.app.LocalActivityManager;
import android.content.Intent;
import android.view.Window;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.ReflectionHelpers;

/**
 * The host's part of embedded activities: Robolectric cannot launch a LocalActivityManager's
 * child through ActivityThread, so each child (the main frame's tabs and the screens opened in
 * the frame) runs through an ActivityController with the group as its parent. Registered in
 * robolectric.properties.
 */
@Implements(LocalActivityManager.class)
public class ShadowLocalActivityManager {
    @RealObject
    private LocalActivityManager real;
    /**
     * Insertion order keeps children in the order they were started, and dispatchDestroy tears
     * them down in that order.
     */
    private final Map<String, ActivityController<? extends Activity>> children = new LinkedHashMap<String, ActivityController<? extends Activity>>();
    /**
     * Tracks which children are resumed, so resume and pause are never called twice in a row on
     * the same controller.
     */
    private final Map<String, Boolean> resumed = new LinkedHashMap<String, Boolean>();
    /**
     * Id of the shown child, or null when none has been shown or the shown one was destroyed.
     */
    private String current;

    @Implementation
    protected Window startActivity(String id, Intent intent) {
        ActivityController<? extends Activity> child = children.get(id);
        // An id can hold only one controller, so the same id with a different class tears the old
        // child down and a new one is built.
        if (child != null && !child.get().getClass().getName().equals(intent.getComponent().getClassName())) {
            destroyActivity(id, true);
            child = null;
        }
        // Only a different child is paused; restarting the current id keeps it resumed.
        if (current != null && !current.equals(id)) {
            pause(current);
        }
        if (child == null) {
            // The real manager's parent activity, read by reflection, becomes each child's parent,
            // so the child's getParent reaches the frame.
            Activity parent = ReflectionHelpers.getField(real, "mParent");
            try {
                child = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
            } catch (ClassNotFoundException e) {
                throw new IllegalArgumentException(e);
            }
            Shadows.shadowOf(child.get()).setParent(parent);
            children.put(id, child);
            // New children go through create, start and postCreate here; the resume below applies
            // to new and reused children alike.
            child.create().start().postCreate(null);
        }
        current = id;
        resume(id);
        return child.get().getWindow();
    }

    private void resume(String id) {
        // A missing flag counts as not resumed, so a new child is resumed on its first start.
        if (!Boolean.TRUE.equals(resumed.get(id))) {
            children.get(id).resume();
            resumed.put(id, true);
        }
    }

    private void pause(String id) {
        if (Boolean.TRUE.equals(resumed.get(id))) {
            children.get(id).pause();
            resumed.put(id, false);
        }
    }

    @Implementation
    protected Window destroyActivity(String id, boolean finish) {
        ActivityController<? extends Activity> child = children.remove(id);
        if (child == null) {
            return null;
        }
        // remove both reads and drops the flag; only a child that is resumed is paused before stop
        // and destroy.
        if (Boolean.TRUE.equals(resumed.remove(id))) {
            child.pause();
        }
        child.stop().destroy();
        if (id.equals(current)) {
            current = null;
        }
        return child.get().getWindow();
    }

    @Implementation
    protected Activity getActivity(String id) {
        ActivityController<? extends Activity> child = children.get(id);
        return child == null ? null : child.get();
    }

    @Implementation
    protected Activity getCurrentActivity() {
        return current == null ? null : getActivity(current);
    }

    @Implementation
    protected String getCurrentId() {
        return current;
    }

    @Implementation
    protected void dispatchResume() {
        if (current != null) {
            resume(current);
        }
    }

    @Implementation
    protected void dispatchPause(boolean finishing) {
        if (current != null) {
            pause(current);
        }
    }

    /**
     * Stop is not forwarded: children are only paused here, and they are stopped when they are
     * destroyed.
     */
    @Implementation
    protected void dispatchStop() {
    }

    @Implementation
    protected void dispatchDestroy(boolean finishing) {
        // Iterates over a copy of the ids because destroyActivity removes entries from children.
        for (String id : new ArrayList<String>(children.keySet())) {
            destroyActivity(id, finishing);
        }
    }
}
