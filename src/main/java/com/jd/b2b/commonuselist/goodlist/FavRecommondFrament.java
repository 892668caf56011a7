/*
 * Same list screen as CommonUseListFragment, but getCommonType returns the favourites kind, so the
 * presenter, its requests and its exposure labels switch to favourites.
 */
package com.jd.b2b.commonuselist.goodlist;

import android.os.Bundle;

public class FavRecommondFrament extends CommonUseListFragment {
    public static FavRecommondFrament newInstance() {
        Bundle bundle = new Bundle();
        FavRecommondFrament fragment = new FavRecommondFrament();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getCommonType() {
        return COMMON_TYPE_FAVRECOMMOND;
    }


}
