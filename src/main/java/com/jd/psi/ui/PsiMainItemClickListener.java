/*
 * Checks a permission code for the tapped list position before handing the click to a subclass,
 * and shows a no-permission toast instead when the check fails. Positions and codes are mapped in
 * one switch against the shared PermissionHelper instance.
 */
package com.jd.psi.ui;

import android.view.View;
import android.widget.AdapterView;

import com.jd.b2b.component.util.PermissionHelper;
import com.jd.psi.R;
import com.weltetia.common.utils.ToastUtils;

public abstract class PsiMainItemClickListener implements AdapterView.OnItemClickListener {
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (isHasPermission(position)) {
            onItemClick(position);
        } else {
            ToastUtils.showToast(R.string.psi_no_permission_tip);
        }
    }

    /**
     * Positions 1 and 4 share code 20; position 3 and every position past 5 are always allowed, so
     * new items added at the end need no permission unless a case is added.
     */
    private boolean isHasPermission(int position) {
        switch (position) {
            case 0:
                return PermissionHelper.getInstance().isHasPermission(10);
            case 1:
                return PermissionHelper.getInstance().isHasPermission(20);
            case 2:
                return PermissionHelper.getInstance().isHasPermission(30);
            case 3:
                return true;
            case 4:
                return PermissionHelper.getInstance().isHasPermission(20);
            case 5:
                return PermissionHelper.getInstance().isHasPermission(60);
            default:
                return true;
        }
    }

    /**
     * Package-private, so subclasses must live in the same package; it receives only positions
     * that passed the check.
     */
    abstract void onItemClick(int position);
}
