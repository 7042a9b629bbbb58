// Stand-in for Android-PickerView (com.contrarywind:Android-PickerView), not the vendor's code: up to three linked wheels
// (NumberPicker) over the given option lists; "确定" reports the chosen indexes.
package com.bigkoo.pickerview.view;

import android.content.Context;
import android.view.View;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.contrarywind.interfaces.IPickerViewData;

import java.util.List;

public class OptionsPickerView<T> extends BasePickerView {
    private final OnOptionsSelectListener listener;
    /**
     * Each wheel here is an Android NumberPicker, while the library draws its own WheelView.
     */
    private final NumberPicker wheel1;
    private final NumberPicker wheel2;
    private final NumberPicker wheel3;
    private List<T> items1;
    private List<List<T>> items2;
    private List<List<List<T>>> items3;

    /**
     * This stub is built from a context, a dialog flag and the listener, while the library's view
     * is built from PickerOptions through OptionsPickerBuilder.
     */
    public OptionsPickerView(Context context, boolean isDialog, OnOptionsSelectListener listener) {
        super(context, isDialog);
        this.listener = listener;
        wheel1 = addWheel();
        wheel2 = addWheel();
        wheel3 = addWheel();
        wheel1.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                fill(wheel2, level2(newVal), 0);
                fill(wheel3, level3(newVal, 0), 0);
            }
        });
        wheel2.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                fill(wheel3, level3(wheel1.getValue(), newVal), 0);
            }
        });
        refresh();
    }

    public void setPicker(List<T> options1Items) {
        setPicker(options1Items, null, null);
    }

    public void setPicker(List<T> options1Items, List<List<T>> options2Items) {
        setPicker(options1Items, options2Items, null);
    }

    public void setPicker(List<T> options1Items, List<List<T>> options2Items,
                          List<List<List<T>>> options3Items) {
        this.items1 = options1Items;
        this.items2 = options2Items;
        this.items3 = options3Items;
        refresh();
    }

    private void refresh() {
        fill(wheel1, items1, 0);
        wheel2.setVisibility(items2 == null ? View.GONE : View.VISIBLE);
        wheel3.setVisibility(items3 == null ? View.GONE : View.VISIBLE);
        fill(wheel2, level2(0), 0);
        fill(wheel3, level3(0, 0), 0);
    }

    private List<T> level2(int i1) {
        return items2 != null && i1 >= 0 && i1 < items2.size() ? items2.get(i1) : null;
    }

    private List<T> level3(int i1, int i2) {
        if (items3 == null || i1 < 0 || i1 >= items3.size() || items3.get(i1) == null) {
            return null;
        }
        List<List<T>> byCity = items3.get(i1);
        return i2 >= 0 && i2 < byCity.size() ? byCity.get(i2) : null;
    }

    private static void fill(NumberPicker wheel, List<?> items, int value) {
        int n = items == null ? 0 : items.size();
        String[] labels = new String[Math.max(1, n)];
        labels[0] = "";
        for (int i = 0; i < n; i++) {
            Object item = items.get(i);
            labels[i] = item instanceof IPickerViewData
                    ? ((IPickerViewData) item).getPickerViewText()
                    : item == null ? "" : String.valueOf(item);
        }
        setRange(wheel, 0, labels.length - 1, value);
        wheel.setDisplayedValues(labels);
    }

    private static int index(NumberPicker wheel, List<?> items) {
        if (items == null || items.isEmpty()) {
            return 0;
        }
        return Math.max(0, Math.min(items.size() - 1, wheel.getValue()));
    }

    @Override
    protected void onSubmit(View v) {
        // Empty or unset columns report index 0, as the callers expect (they look the indexes up null-safely).
        int i1 = index(wheel1, items1);
        int i2 = index(wheel2, level2(i1));
        int i3 = index(wheel3, level3(i1, i2));
        if (listener != null) {
            listener.onOptionsSelect(i1, i2, i3, v);
        }
    }
}
