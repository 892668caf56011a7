/*
 * Builds one switch per notification flag of AppSetting's shared instance, and each switch is
 * checked when its flag reads 1. Toggling a switch writes 1 or 0 straight back through the
 * matching setter via the Flag callback. There is no save step, so a change is written as soon as
 * the switch flips.
 */
package com.jd.lib.icssdk.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Switch;

import com.jd.lib.icssdk.R;

import jd.cdyjy.jimcore.ics.AppSetting;

/**
 * The chat's notification settings: new messages, their details, sound and vibration.
 */
public class ActivitySetting extends Activity {

    /**
     * Lets row stay generic: each caller passes the one AppSetting setter that its switch drives.
     */
    private interface Flag {
        void set(int value);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final AppSetting setting = AppSetting.getInst();
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(row(R.string.setting_incoming_msg, setting.getShowIncomingMsgFlag(), new Flag() {
            public void set(int value) {
                setting.setShowIncomingMsgFlag(value);
            }
        }));
        root.addView(row(R.string.setting_msg_detail, setting.getShowMsgDetailFlag(), new Flag() {
            public void set(int value) {
                setting.setShowMsgDetailFlag(value);
            }
        }));
        root.addView(row(R.string.setting_sound, setting.getIncomingMsgSoundNotifyFlag(), new Flag() {
            public void set(int value) {
                setting.setIncomingMsgSoundNotifyFlag(value);
            }
        }));
        root.addView(row(R.string.setting_vibration, setting.getIncomingMsgVibratorNotifyFlag(), new Flag() {
            public void set(int value) {
                setting.setIncomingMsgVibratorNotifyFlag(value);
            }
        }));
        setContentView(root);
    }

    private Switch row(int textId, int value, final Flag flag) {
        Switch s = new Switch(this);
        s.setText(textId);
        // Only the value 1 counts as on; any other stored value, such as 2, shows the switch off,
        // and the next toggle overwrites it with 1 or 0.
        s.setChecked(value == 1);
        s.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                flag.set(isChecked ? 1 : 0);
            }
        });
        return s;
    }
}
