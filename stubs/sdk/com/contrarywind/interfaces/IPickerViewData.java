// Stand-in for Android-PickerView (com.contrarywind:Android-PickerView), not the vendor's code: an item that gives its own wheel text.
package com.contrarywind.interfaces;

public interface IPickerViewData {
    String getPickerViewText();
}
