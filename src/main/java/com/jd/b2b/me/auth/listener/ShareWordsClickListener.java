/*
 * Callback for picking a share text, or for asking to edit it.
 */
package com.jd.b2b.me.auth.listener;

public interface ShareWordsClickListener {
    void onClick(String shareWords);

    void onEdit();
}
