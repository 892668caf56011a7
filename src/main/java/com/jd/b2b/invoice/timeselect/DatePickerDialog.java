/*
 * Shows a single date choice in an AlertDialog inflated from R.layout.date_picker_dialog and
 * reports it to a DoubleDatePickerDialog.OnDateSetListener when the positive button is pressed.
 * The dialog is its own button listener and its own DatePicker change listener. Through that,
 * onDateChanged clamps every edit: a date DateUtils reports as after today snaps back to today,
 * and a date before preCalendar (set with setPreTime) snaps up to it. tryNotifyTimeSet hands the
 * callback a 1-based month, while the picker, the constructors and the saved state all use
 * Calendar's 0-based month. Each method that calls PatchProxy with changeQuickRedirect skips its
 * own body when the result reports isSupported.
 */
package com.jd.b2b.invoice.timeselect;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.DatePicker;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.jd.b2b.R;
import com.jd.b2b.component.util.DateUtils;
import com.jd.b2b.component.view.DoubleDatePickerDialog;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.lang.reflect.Field;
import java.util.Calendar;

/**
 * A simple dialog containing an {@link android.widget.DatePicker}
 */
public class DatePickerDialog extends AlertDialog implements
        DialogInterface.OnClickListener, DatePicker.OnDateChangedListener {

    /**
     * The callback used to indicate the user is done filling in the date.
     */
    public interface OnDateSetListener {

        /**
         * @param view        The view associated with this listener.
         * @param year        The year that was set.
         * @param monthOfYear The month that was set.
         * @param dayOfMonth  The day of the month that was set.
         */
        void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth);
    }

    /**
     * Bundle keys under which onSaveInstanceState stores the picker's year, 0-based month and day,
     * read back by onRestoreInstanceState.
     */
    private static final String START_YEAR = "start_year";
    private static final String START_MONTH = "start_month";
    private static final String START_DAY = "start_day";

    /**
     * Passed to every PatchProxy.proxy call in this class, together with a per-method number.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private final DatePicker mDatePicker_start;
    /**
     * Receives the chosen date on confirm; when it is null, tryNotifyTimeSet does nothing.
     */
    private final DoubleDatePickerDialog.OnDateSetListener mCallBack;

    public DatePickerDialog(Context context, DoubleDatePickerDialog.OnDateSetListener callBack,
                            int year, int monthOfYear, int dayOfMonth) {
        // Theme 0 makes AlertDialog resolve the default dialog theme from the context.
        this(context, 0, callBack, year, monthOfYear, dayOfMonth);
    }

    public DatePickerDialog(Context context, int theme, DoubleDatePickerDialog.OnDateSetListener callBack,
                            int year, int monthOfYear, int dayOfMonth) {
        // Delegates with isSeven true, so the day column stays visible.
        this(context, theme, callBack, year, monthOfYear, dayOfMonth, true);
    }

    @SuppressLint("InflateParams")
    public DatePickerDialog(Context context, int theme, DoubleDatePickerDialog.OnDateSetListener callBack,
                            int year, int monthOfYear, int dayOfMonth, boolean isSeven) {

        super(context, theme);
        mCallBack = callBack;
        // After super, getContext() returns the context wrapped with the dialog theme, so the
        // inflated layout picks up that theme.
        Context themeContext = getContext();
        // Both buttons route back to onClick in this class, which acts only on BUTTON_POSITIVE;
        // the negative button just closes the dialog.
        setButton(BUTTON_POSITIVE, "确 定", this);
        setButton(BUTTON_NEGATIVE, "取 消", this);
        setIcon(0);
        LayoutInflater inflater = (LayoutInflater) themeContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.date_picker_dialog, null);
        setView(view);
        mDatePicker_start = (DatePicker) view.findViewById(R.id.datePickerStart);

        // Registering this as the OnDateChangedListener sends every later change through
        // onDateChanged.
        mDatePicker_start.init(year, monthOfYear, dayOfMonth, this);
        // When isSeven is false the day column is hidden, leaving year and month.
        if (!isSeven) {
            hidePicker( mDatePicker_start);
        }

    }


    /**
     * 隐藏日
     */
    private void hidDay(DatePicker mDatePicker) {
        // Walks the declared fields of the picker's runtime class and hides the one named
        // mDaySpinner or mDayPicker, the two names hidePicker uses for API 14 to 20 and for older
        // releases. Access errors are printed and not rethrown.
        if (!PatchProxy.proxy(new Object[]{mDatePicker}, this, changeQuickRedirect, false, 4852, new Class[]{DatePicker.class}, Void.TYPE).isSupported) {
            Field[] fields = mDatePicker.getClass().getDeclaredFields();
            for (Field field : fields) {
                if ("mDaySpinner".equals(field.getName()) || "mDayPicker".equals(field.getName())) {
                    field.setAccessible(true);
                    Object yearPicker = new Object();
                    try {
                        yearPicker = field.get(mDatePicker);
                    } catch (IllegalAccessException e) {
                        ThrowableExtension.printStackTrace(e);
                    } catch (IllegalArgumentException e) {
                        ThrowableExtension.printStackTrace(e);
                    }
                    ((View) yearPicker).setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * 隐藏日，只显示年和月
     *
     * @param datePicker
     */
    public void hidePicker(DatePicker datePicker) {
        // Hides the day column while keeping month and year showing, choosing the approach by API
        // level.
        if (!PatchProxy.proxy(new Object[]{datePicker}, this, changeQuickRedirect, false, 4853, new Class[]{DatePicker.class}, Void.TYPE).isSupported) {
            Class<?> viewClass = datePicker.getClass();

            try {
                Field field1 = null, field2 = null, vf3 = null;
                // From API 21 the day column is found as a child view with the framework id
                // android:id/day rather than by reflection; when it is found it is hidden and the
                // method returns before the reflective part.
                if (Build.VERSION.SDK_INT >= 21) {//5.x
                    Resources dateResources = getContext().getResources();

                    //日
                    int monthId = Resources.getSystem().getIdentifier("day", "id", "android");
                    // getIdentifier returns 0 when no such id exists, so the lookup is skipped in
                    // that case.
                    if (monthId != 0) {
                        View monthPickerView = datePicker.findViewById(monthId);
                        if (monthPickerView != null) {
                            monthPickerView.setVisibility(View.GONE);
                            return;
                        }
                    }
                } else if (Build.VERSION.SDK_INT >= 14) {//4.x
                    // getDeclaredField only sees fields declared on the runtime class itself, so a
                    // DatePicker subclass throws NoSuchFieldException, which is caught below.
                    field1 = viewClass.getDeclaredField("mDaySpinner");
                    field2 = viewClass.getDeclaredField("mMonthSpinner");
                    vf3 = viewClass.getDeclaredField("mYearSpinner");
                } else {//3.x
                    field1 = viewClass.getDeclaredField("mDayPicker");
                    field2 = viewClass.getDeclaredField("mMonthPicker");
                    vf3 = viewClass.getDeclaredField("mYearPicker");
                }


                // The fields are private, so get would throw IllegalAccessException without
                // setAccessible.
                field1.setAccessible(true);
                field2.setAccessible(true);
                vf3.setAccessible(true);

                Object f1 = field1.get(datePicker);
                Object f2 = field2.get(datePicker);
                Object f3 = vf3.get(datePicker);

                View f1View = (View) f1;
                View f2View = (View) f2;
                View f3View = (View) f3;
                // Only the day column is hidden; month and year are set VISIBLE explicitly.
                f1View.setVisibility(View.GONE);//根据实际情况选择
                f2View.setVisibility(View.VISIBLE);
                f3View.setVisibility(View.VISIBLE);
            } catch (NoSuchFieldException e) {
                ThrowableExtension.printStackTrace(e);
            } catch (IllegalArgumentException e) {
                ThrowableExtension.printStackTrace(e);
            } catch (IllegalAccessException e) {
                ThrowableExtension.printStackTrace(e);
            }
        }
    }


    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Only the positive button reports the date; any other which value does nothing here.
        if (!PatchProxy.proxy(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, 4854, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported && which == BUTTON_POSITIVE) {
            tryNotifyTimeSet();
        }
    }

    /**
     * Earliest allowed date checked in onDateChanged; null disables the lower bound.
     */
    public Calendar preCalendar;

    @Override
    public void onDateChanged(DatePicker view, int year, int monthOfYear,
                              int dayOfMonth) {
        if (!PatchProxy.proxy(new Object[]{view, new Integer(year), new Integer(monthOfYear), new Integer(dayOfMonth)}, this, changeQuickRedirect, false, 4855, new Class[]{DatePicker.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            // The after-today test reads the picker's getters, while the lower-bound test below
            // uses the callback parameters.
            boolean isAfterToday = DateUtils.isDateAfterToday(view.getYear(), view.getMonth(), view.getDayOfMonth());
            if (isAfterToday) {
                Calendar calendar = Calendar.getInstance();
                // Calling init resets the shown date to today and re-registers this listener;
                // Calendar.MONTH is already 0-based like the picker.
                view.init(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                        calendar.get(Calendar.DAY_OF_MONTH), this);
            } else {
                if (preCalendar != null) {
                    Calendar currentCalemdar = Calendar.getInstance();
                    // The candidate is set to 00:00:00 of the picked day while preCalendar keeps
                    // its time of day. If preCalendar is 10:30 on some day and that same day is
                    // picked, the candidate is before it, so the picker is reset to that same day.
                    currentCalemdar.set(year, monthOfYear, dayOfMonth, 0, 0, 0);
                    if (currentCalemdar.before(preCalendar)) {
                        view.init(preCalendar.get(Calendar.YEAR),
                                preCalendar.get(Calendar.MONTH),
                                preCalendar.get(Calendar.DAY_OF_MONTH), this);
                    } else {
                        // Within range, the picked date is re-applied unchanged.
                        view.init(year, monthOfYear, dayOfMonth, this);
                    }
                } else {
                    view.init(year, monthOfYear, dayOfMonth, this);
                }

            }


        }
    }

    public DatePicker getDatePickerStart() {
        return mDatePicker_start;
    }

    public void updateStartDate(int year, int monthOfYear, int dayOfMonth, String showType) {
        if (!PatchProxy.proxy(new Object[]{new Integer(year), new Integer(monthOfYear), new Integer(dayOfMonth), showType}, this, changeQuickRedirect, false, 4856, new Class[]{int.class, int.class, int.class, String.class}, Void.TYPE).isSupported) {
            // updateDate takes a 0-based month, as the constructor does.
            mDatePicker_start.updateDate(year, monthOfYear, dayOfMonth);
        }

    }


    private void tryNotifyTimeSet() {

        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4857, new Class[0], Void.TYPE).isSupported && mCallBack != null) {
            // Clearing focus first commits any value still being typed into a spinner before the
            // getters read it.
            mDatePicker_start.clearFocus();
            // Month is shifted to 1-based here: picker month 2 is reported as 3.
            mCallBack.onDateSet(mDatePicker_start, mDatePicker_start
                            .getYear(), mDatePicker_start.getMonth() + 1,
                    mDatePicker_start.getDayOfMonth());
        }
    }

    @Override
    public void onStop() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4858, new Class[0], Void.TYPE).isSupported) {
            super.onStop();
        }
    }

    @Override
    public Bundle onSaveInstanceState() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4859, new Class[0], Bundle.class);
        // A supported proxy result replaces the saved state entirely.
        if (proxyResult.isSupported) {
            return (Bundle) proxyResult.result;
        }

        final Bundle state = super.onSaveInstanceState();
        state.putInt(START_YEAR, mDatePicker_start.getYear());
        // Stored 0-based, straight from the picker, which is what init expects on restore.
        state.putInt(START_MONTH, mDatePicker_start.getMonth());
        state.putInt(START_DAY, mDatePicker_start.getDayOfMonth());
        return state;
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        if (!PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 4860, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            super.onRestoreInstanceState(savedInstanceState);
            int start_year = savedInstanceState.getInt(START_YEAR);
            int start_month = savedInstanceState.getInt(START_MONTH);
            int start_day = savedInstanceState.getInt(START_DAY);
            // init restores the saved date and re-registers this listener for later changes.
            mDatePicker_start.init(start_year, start_month, start_day, this);
        }
    }

    public void setPreTime(Calendar preTime) {
        // The Calendar is stored as given, so later changes the caller makes to it move the bound.
        this.preCalendar = preTime;
    }
}
