/*
 * Contract that takes a fragment, plus a bundle where given, to change, add or remove fragments in
 * its host.
 */
package com.jd.b2b.interfaces;

import android.os.Bundle;
import android.support.v4.app.Fragment;

public interface OnChangeActivity {
    public void changeAct(Fragment frag, Bundle bundle);
    public void addFragment(Fragment frag, Bundle bundle);
    public void removeFrag(Fragment f);

}
