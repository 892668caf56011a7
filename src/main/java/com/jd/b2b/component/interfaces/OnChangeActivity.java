/*
 * Callback contract for adding, swapping or removing a Fragment; the add and change calls also
 * pass a Bundle of arguments.
 */
package com.jd.b2b.component.interfaces;

import android.os.Bundle;
import android.support.v4.app.Fragment;

public interface OnChangeActivity {

    void addFragment(Fragment fragment,Bundle args);

    void changeAct(Fragment fragment,Bundle args);

    void removeFrag(Fragment fragment);
}
