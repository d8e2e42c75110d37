// Stand-in for Android-PickerView's WheelView (com.contrarywind, not served by a registry): only the members this app calls.
package com.contrarywind.adapter;

public interface WheelAdapter<T> {
    int getItemsCount();

    T getItem(int index);
}
