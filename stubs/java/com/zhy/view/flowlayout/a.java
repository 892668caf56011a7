// Stand-in for the flow layout library's tag adapter (see FlowLayout), under its obfuscated name:
// the tags' data and the view of each.
package com.zhy.view.flowlayout;

import android.view.View;

public abstract class a<T> {
    private final T[] data;

    public a(T[] data) {
        this.data = data;
    }

    public int getCount() {
        return data.length;
    }

    public abstract View getView(FlowLayout parent, int position, T t);

    View tagView(FlowLayout parent, int position) {
        return getView(parent, position, data[position]);
    }
}
