// Stand-in for Android-PickerView's WheelView (com.contrarywind, not served by a registry): only the members this app calls.
package com.contrarywind.listener;

public interface OnItemSelectedListener {
    void onItemSelected(int index);
}
