// Stand-in for the flow layout library's tag-click listener (see FlowLayout), under its obfuscated name.
package com.zhy.view.flowlayout;

import android.view.View;

public interface d {
    boolean onTagClick(View view, int position, FlowLayout parent);
}
