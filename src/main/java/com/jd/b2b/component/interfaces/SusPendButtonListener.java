/*
 * No-argument callback that the button's owner invokes to report a click.
 */
package com.jd.b2b.component.interfaces;

public interface SusPendButtonListener {
    void onSusPendButtonClick();
}
