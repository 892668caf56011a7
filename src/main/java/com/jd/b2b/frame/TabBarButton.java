/*
 * Builds a tab-bar radio button whose background switches between two RadioStateDrawables: a gray
 * one when unchecked and a red one when checked. Both drawables share this button's
 * StateController and TabShowNew, so a badge count or red point set once shows in either state.
 * Setting either value invalidates the button so it redraws. The radio circle is removed, and the
 * label sits at the bottom with text colors that follow the checked state.
 */
package com.jd.b2b.frame;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.StateListDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.RadioButton;

import com.jd.b2b.R;

/**
 * One button of the main frame's tab bar: its icon (RadioStateDrawable, pressed look when
 * checked) with the label below, a number badge (the cart count) and a red point.
 */
public class TabBarButton extends RadioButton {
    private final RadioStateDrawable normal;
    private final RadioStateDrawable checked;
    private final StateController stateController = new StateController();
    private final TabShowNew tabShowNew = new TabShowNew();

    /** The number shown on the button (null shows none). */
    public class StateController {
        private Integer num;

        public void setNum(Integer num) {
            this.num = num;
            invalidate();
        }

        public String getNum() {
            // A null count stays null (no badge); counts above 99 are capped to text, e.g. 7 gives
            // "7" and 100 gives "99+".
            return num == null ? null : num > 99 ? "99+" : String.valueOf(num);
        }
    }

    /** Whether the button shows its red point. */
    public class TabShowNew {
        private boolean showRedPoint;

        public void setIsShowRedPoint(boolean showRedPoint) {
            this.showRedPoint = showRedPoint;
            invalidate();
        }

        public boolean getIsShowRedPoint() {
            return showRedPoint;
        }
    }

    public TabBarButton(Context context, String label, int normalRes, int checkedRes) {
        super(context);
        normal = new RadioStateDrawable(context, normalRes, label, false, RadioStateDrawable.SHADE_GRAY);
        checked = new RadioStateDrawable(context, checkedRes, label, true, RadioStateDrawable.SHADE_RED);
        // Both drawables get the same controller and flag objects, so switching the checked state
        // never loses the badge or red point.
        for (RadioStateDrawable d : new RadioStateDrawable[]{normal, checked}) {
            d.setStateController(stateController);
            d.setTabShowNew(tabShowNew);
        }
        StateListDrawable background = new StateListDrawable();
        // StateListDrawable uses the first entry that matches, and the empty state set matches
        // every state, so the checked entry must come before it.
        background.addState(new int[]{android.R.attr.state_checked}, checked);
        background.addState(new int[0], normal);
        setBackground(background);
        // Removing the button drawable hides the radio circle, leaving only the drawn background
        // and the label.
        setButtonDrawable(null);
        setText(label);
        setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
        // The 4dp bottom padding is converted to pixels for the screen's density.
        setPadding(0, 0, 0, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics()));
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        // The checked color is listed before the empty state set, which catches every other state.
        setTextColor(new ColorStateList(new int[][]{{android.R.attr.state_checked}, {}},
                new int[]{getResources().getColor(R.color.main_navigation_text_selected), getResources().getColor(R.color.main_navigation_text_normal)}));
    }

    public StateController getStateController() {
        return stateController;
    }

    public TabShowNew getTabShowNew() {
        return tabShowNew;
    }
}
