package com.jd.b2b.component.eventobject;

/**
 * Tells the home screen whether it should ask for the upgrade awards and show their dialog.
 */
public class EventForceUpgradeAwardsData {
    public boolean requestUpgradeAwardsDialog;

    public EventForceUpgradeAwardsData(boolean requestUpgradeAwardsDialog) {
        this.requestUpgradeAwardsDialog = requestUpgradeAwardsDialog;
    }
}
