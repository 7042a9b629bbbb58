// Stand-in for Android-PickerView (com.contrarywind:Android-PickerView), not the vendor's code: called on confirm with the chosen date.
package com.bigkoo.pickerview.listener;

import android.view.View;

import java.util.Date;

public interface OnTimeSelectListener {
    void onTimeSelect(Date date, View v);
}
