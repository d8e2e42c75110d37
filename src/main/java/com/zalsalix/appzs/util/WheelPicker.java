/*
 * Shows a single wheel of strings in a popup and returns the chosen index. A caller sets the
 * callback and item list, then calls show, which inflates the layout, binds the list to the wheel
 * and opens the popup at the bottom of the screen by default or below anchorView. Scrolling the
 * wheel stores the index, and the confirm button passes it to the callback and dismisses the
 * popup.
 */
package com.zalsalix.appzs.util;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.PopupWindow;

import com.contrarywind.adapter.ArrayWheelAdapter;
import com.contrarywind.view.WheelView;
import com.zalsalix.appzs.R;
import com.zalsalix.common.util.DialogHelper;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * 选择器
 */
public class WheelPicker {

    private Context context;
    private SelectCallback callback;
    /**
     * Updated only when the wheel fires a selection, so confirming without scrolling reports 0; it
     * is not reset between shows.
     */
    private int selectedIndex = 0;// 被选中的第几个
    private List<String> items;// 要展示的所有数据
    private boolean atBottom = true;// 是否在底部弹出，默认true
    private PopupWindow popup;
    private View anchorView;

    public WheelPicker(Context context) {
        this.context = new WeakReference<>(context).get();
    }

    private void setSelectedIndex(int index) {
        selectedIndex = index;
    }

    private void onConfirm(View view) {
        // The callback must be set before confirming, since it is called without a null check.
        callback.onSuccess(selectedIndex);
        popup.dismiss();
    }

    public interface SelectCallback {
        void onSuccess(int index);
    }
    /**
     * 必须要有
     */
    public WheelPicker setCallback(SelectCallback callback) {
        this.callback = callback;
        return this;
    }
    /**
     * 必须要有
     */
    public WheelPicker setItems(List<String> items) {
        this.items = items;
        return this;
    }

    public void show() {
        // With no items, nothing is inflated and no popup opens.
        if (items == null || items.size() == 0) {
            return;
        }

        View view = View.inflate(context, R.layout.pop_res_style, null);
        WheelView wheelView = view.findViewById(R.id.wheelview);
        Button button = view.findViewById(R.id.bt_sure);
        wheelView.setCyclic(false);
        wheelView.setLineSpacingMultiplier(2);
        wheelView.setAdapter(new ArrayWheelAdapter<>(items));
        // 结果回调
        wheelView.setOnItemSelectedListener(this::setSelectedIndex);
        button.setOnClickListener(this::onConfirm);
        // 设置固定位置
        popup = atBottom ? DialogHelper.getInstance().create(context, view, -1, true).showAtLocation(context, view, Gravity.BOTTOM, 0, 0, 0) :
                DialogHelper.getInstance().create(context, view, -1, true).showAsDropDown(context, anchorView, 0);
    }
}
