package com.jd.b2b.component.router;

/** Marks a screen that is opened through the router by its path. */
public interface RouterCallback {
}
