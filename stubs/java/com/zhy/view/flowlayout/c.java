// Stand-in for the flow layout library's selection listener (see FlowLayout), under its obfuscated name.
package com.zhy.view.flowlayout;

import java.util.Set;

public interface c {
    void onSelected(Set<Integer> selected);
}
