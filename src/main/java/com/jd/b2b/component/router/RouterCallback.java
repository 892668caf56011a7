package com.jd.b2b.component.router;

/**
 * Marks a screen that is opened through the router by its path; after a sign-in made on its way
 * the screen reloads what depends on the user.
 */
public interface RouterCallback {
    void onLoginRefresh();
}
