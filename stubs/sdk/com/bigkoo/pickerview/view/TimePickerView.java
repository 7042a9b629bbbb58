// Stand-in for Android-PickerView (com.contrarywind:Android-PickerView), not the vendor's code: year / month / day wheels
// (NumberPicker) limited to the range date; "确定" reports the chosen date.
package com.bigkoo.pickerview.view;

import android.content.Context;
import android.view.View;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;

public class TimePickerView extends BasePickerView {
    private final OnTimeSelectListener listener;
    private final Calendar start;
    private final Calendar end;
    private final NumberPicker year;
    private final NumberPicker month;
    private final NumberPicker day;

    public TimePickerView(Context context, boolean isDialog, OnTimeSelectListener listener,
                          Calendar startDate, Calendar endDate) {
        super(context, isDialog);
        this.listener = listener;
        start = startDate != null ? (Calendar) startDate.clone() : dateOf(1900, 0, 1);
        end = endDate != null ? (Calendar) endDate.clone() : dateOf(2100, 11, 31);
        year = addWheel();
        month = addWheel();
        day = addWheel();
        NumberPicker.OnValueChangeListener relimit = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                limit(year.getValue(), month.getValue(), day.getValue());
            }
        };
        year.setOnValueChangedListener(relimit);
        month.setOnValueChangedListener(relimit);
        // The wheels start on today, or on the nearest end of the range.
        Calendar now = Calendar.getInstance();
        Calendar first = now.before(start) ? start : now.after(end) ? end : now;
        limit(first.get(Calendar.YEAR), first.get(Calendar.MONTH) + 1, first.get(Calendar.DAY_OF_MONTH));
    }

    private static Calendar dateOf(int y, int m, int d) {
        Calendar c = Calendar.getInstance();
        c.set(y, m, d);
        return c;
    }

    /** Sets the three wheels to y-m-d (month 1..12), each wheel limited by the range and by the month length. */
    private void limit(int y, int m, int d) {
        int y0 = start.get(Calendar.YEAR);
        int y1 = end.get(Calendar.YEAR);
        setRange(year, y0, y1, y);
        y = year.getValue();
        int m0 = y == y0 ? start.get(Calendar.MONTH) + 1 : 1;
        int m1 = y == y1 ? end.get(Calendar.MONTH) + 1 : 12;
        setRange(month, m0, m1, m);
        m = month.getValue();
        Calendar c = dateOf(y, m - 1, 1);
        int d0 = (y == y0 && m == m0) ? start.get(Calendar.DAY_OF_MONTH) : 1;
        int d1 = (y == y1 && m == m1) ? end.get(Calendar.DAY_OF_MONTH) : c.getActualMaximum(Calendar.DAY_OF_MONTH);
        setRange(day, d0, d1, d);
    }

    @Override
    protected void onSubmit(View v) {
        // The time of day is the current one, as the hidden hour/minute/second wheels would hold.
        Calendar chosen = Calendar.getInstance();
        chosen.set(year.getValue(), month.getValue() - 1, day.getValue());
        if (listener != null) {
            listener.onTimeSelect(chosen.getTime(), v);
        }
    }
}
