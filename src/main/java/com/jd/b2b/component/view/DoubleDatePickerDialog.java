/*
 * Shows an alert dialog holding one DatePicker inflated from a layout, with both its positive and
 * negative buttons routed to this dialog's onClick. The picker is initialised with this dialog as
 * its change listener, so every user edit passes through onDateChanged, which resets the picker to
 * today whenever DateUtils.isDateAfterToday returns true for the picked date. Pressing the
 * positive button reads the picker and hands the year, the one-based month and the day to the
 * OnDateSetListener given at construction. hidePicker can hide the day column, and the picked date
 * is carried through the saved-state bundle. Methods that begin with a PatchProxy check return at
 * once, or return its result, when it reports the call as supported.
 */
package com.jd.b2b.component.view;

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
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.lang.reflect.Field;
import java.util.Calendar;

public class DoubleDatePickerDialog extends AlertDialog implements DialogInterface.OnClickListener,
        DatePicker.OnDateChangedListener {
    /**
     * Passed to every PatchProxy.proxy call in this class, along with that call's own numeric id
     * and parameter types.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Bundle keys for the picker's date; the month is stored zero-based, as DatePicker.getMonth
     * returns it.
     */
    private static final String START_YEAR = "start_year";
    private static final String START_MONTH = "start_month";
    private static final String START_DAY = "start_day";

    private final DatePicker mDatePicker_start;
    /**
     * May be null, in which case the positive button notifies nobody.
     */
    private final OnDateSetListener mCallBack;


    /**
     * Receives a one-based month, unlike the zero-based month that the constructors and
     * updateStartDate take.
     */
    public interface OnDateSetListener {
        void onDateSet(DatePicker view, int year, int month, int day);
    }

    /**
     * Uses theme 0 and shows the day column; monthOfYear is zero-based, as DatePicker.init
     * expects.
     */
    public DoubleDatePickerDialog(Context context, OnDateSetListener callBack, int year, int monthOfYear, int dayOfMonth) {
        this(context, 0, callBack, year, monthOfYear, dayOfMonth);
    }

    public DoubleDatePickerDialog(Context context, int theme, OnDateSetListener callBack, int year, int monthOfYear, int dayOfMonth) {
        this(context, theme, callBack, year, monthOfYear, dayOfMonth, true);
    }

    public DoubleDatePickerDialog(Context context, int theme, OnDateSetListener callBack, int year, int monthOfYear, int dayOfMonth, boolean showDay) {
        super(context, theme);
        mCallBack = callBack;
        Context mContext = getContext();

        // Both buttons use this dialog as their click listener, so onClick tells them apart by its
        // which argument.
        setButton(BUTTON_POSITIVE, "确 定", this);
        setButton(BUTTON_NEGATIVE, "取 消", this);
        setIcon(0);

        LayoutInflater inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.date_picker_dialog, null);
        setView(view);
        mDatePicker_start = (DatePicker) view.findViewById(R.id.datePickerStart);
        // Registering this dialog as the change listener routes every later edit through
        // onDateChanged.
        mDatePicker_start.init(year, monthOfYear, dayOfMonth, this);

        if (!showDay) {
            hidePicker(mDatePicker_start);
        }
    }

    /**
     * 去除日
     *
     * @param mDatePicker
     */
    private void hidDay(DatePicker mDatePicker) {
        if (PatchProxy.proxy(new Object[]{mDatePicker}, this, changeQuickRedirect, false, 2519, new Class[]{DatePicker.class}, Void.TYPE).isSupported) {
            return;
        }
        // Scans only the fields declared by the picker's own runtime class for the two day-column
        // names that hidePicker uses below API 21, and hides each view it finds.
        Field[] dateFields = mDatePicker.getClass().getDeclaredFields();

        for (Field datePickerField : dateFields) {
            if ("mDaySpinner".equals(datePickerField.getName())
                    || "mDayPicker".equals(datePickerField.getName())) {
                datePickerField.setAccessible(true);
                Object dayPicker = new Object();
                try {
                    dayPicker = datePickerField.get(mDatePicker);
                } catch (IllegalAccessException e) {
                    ThrowableExtension.printStackTrace(e);
                } catch (IllegalArgumentException e) {
                    ThrowableExtension.printStackTrace(e);
                }
                ((View) dayPicker).setVisibility(View.GONE);
            }
        }
    }

    public void hidePicker(DatePicker dp) {
        if (PatchProxy.proxy(new Object[]{dp}, this, changeQuickRedirect, false, 2520, new Class[]{DatePicker.class}, Void.TYPE).isSupported) {
            return;
        }
        Class<?> classForId = dp.getClass();
        try {
            Field daySpinner;
            Field monthSpinner;
            Field yearSpinner;
            // From API 21 the day column is found by the framework resource id "day" instead of by
            // field name, and the method returns before the reflection below. If the id resolves
            // to 0 or the picker has no such view, nothing is hidden.
            if ( Build.VERSION.SDK_INT >= 21 ) {

                Resources systemResources = Resources.getSystem();
                int daySpinnerId = systemResources.getIdentifier("day", "id", "android");

                if (daySpinnerId != 0) {
                    View daySpinners = dp.findViewById(daySpinnerId);
                    if (daySpinners != null) {
                        daySpinners.setVisibility(View.GONE);
                    }
                }
                return;
            } else if ( Build.VERSION.SDK_INT >= 14 ) {
                daySpinner = classForId.getDeclaredField("mDaySpinner");
                monthSpinner = classForId.getDeclaredField("mMonthSpinner");
                yearSpinner = classForId.getDeclaredField("mYearSpinner");
            } else {
                daySpinner = classForId.getDeclaredField("mDayPicker");
                monthSpinner = classForId.getDeclaredField("mMonthPicker");
                yearSpinner = classForId.getDeclaredField("mYearPicker");
            }

            // Lets get read fields that this class otherwise could not access.
            daySpinner.setAccessible(true);
            monthSpinner.setAccessible(true);
            yearSpinner.setAccessible(true);
            View day = (View) daySpinner.get(dp);
            View month = (View) monthSpinner.get(dp);
            View year = (View) yearSpinner.get(dp);
            day.setVisibility(View.GONE);
            month.setVisibility(View.VISIBLE);
            year.setVisibility(View.VISIBLE);

        } catch (NoSuchFieldException e) {
            ThrowableExtension.printStackTrace(e);
        } catch (IllegalArgumentException e) {
            ThrowableExtension.printStackTrace(e);
        } catch (IllegalAccessException e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (PatchProxy.proxy(new Object[]{dialog, which}, this, changeQuickRedirect, false, 2521, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Only the positive button notifies the callback; the negative case takes no action here.
        switch (which) {
            case BUTTON_POSITIVE:
                tryNotifyDateSet();
                break;
            case BUTTON_NEGATIVE:
                break;
        }
    }

    @Override
    public void onDateChanged(DatePicker view, int year, int monthOfYear,
                              int dayOfMonth) {
        if (PatchProxy.proxy(new Object[]{view, year, monthOfYear, dayOfMonth}, this, changeQuickRedirect, false, 2522, new Class[]{DatePicker.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Checks the picker's current date rather than the arguments; when isDateAfterToday
        // returns true, the picker is moved to today's year, month and day from Calendar.
        if (DateUtils.isDateAfterToday(view.getYear(), view.getMonth(), view.getDayOfMonth())) {
            Calendar rightNow = Calendar.getInstance();
            view.init(rightNow.get(Calendar.YEAR), rightNow.get(Calendar.MONTH),
                    rightNow.get(Calendar.DAY_OF_MONTH), this);
        } else {
            // Re-initialising with the reported date also keeps this dialog registered as the
            // listener.
            view.init(year, monthOfYear, dayOfMonth, this);
        }
    }

    public DatePicker getDatePickerStart() {
        return mDatePicker_start;
    }

    public void updateStartDate(int year, int monthOfYear, int dayOfMonth) {
        if (PatchProxy.proxy(new Object[]{year, monthOfYear, dayOfMonth}, this, changeQuickRedirect, false, 2523, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        mDatePicker_start.updateDate(year, monthOfYear, dayOfMonth);
    }

    private void tryNotifyDateSet() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2524, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (mCallBack != null) {
            // Clearing focus commits any value being typed into a spinner's text field before the
            // getters are read.
            mDatePicker_start.clearFocus();
            // getMonth is zero-based, so a picker showing March gives 2 here and the listener
            // receives 3.
            mCallBack.onDateSet(mDatePicker_start, mDatePicker_start
                    .getYear(), mDatePicker_start.getMonth() + 1, mDatePicker_start
                    .getDayOfMonth());
        }
    }

    @Override
    public void onStop() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2525, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onStop();
    }

    @Override
    public Bundle onSaveInstanceState() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2526, new Class[0], Bundle.class);
        if (proxyResult.isSupported) {
            return (Bundle) proxyResult.result;
        }
        Bundle state = super.onSaveInstanceState();
        // The month is saved zero-based, so onRestoreInstanceState can pass it straight to init.
        state.putInt(START_YEAR, mDatePicker_start.getYear());
        state.putInt(START_MONTH, mDatePicker_start.getMonth());
        state.putInt(START_DAY, mDatePicker_start.getDayOfMonth());
        return state;
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 2527, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onRestoreInstanceState(savedInstanceState);
        int start_year = savedInstanceState.getInt(START_YEAR);
        int start_month = savedInstanceState.getInt(START_MONTH);
        int start_day = savedInstanceState.getInt(START_DAY);
        // Restoring through init rather than updateDate also registers this dialog as the change
        // listener again.
        mDatePicker_start.init(start_year, start_month, start_day, this);
    }

}
