/*
 * Shows a filter panel that slides in from the right, with three grids of options (channel, phone
 * and date range) filled from GuideData lists. Tapping an item marks it as the only selected entry
 * in its grid and records its position. Confirming dismisses the panel and turns the three
 * positions into ids by reading the same GuideData lists, splitting the date entry into a start
 * and an end. Reset restores the grids' data and sets all three positions back to the first item.
 * The constructor must set the content view before initViews, which looks the views up.
 */
package com.zalsalix.appzs.mvp.view.popupwindow;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.allen.library.SuperTextView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zalsalix.appzs.R;
import com.zalsalix.appzs.adapter.LeftViewAdapter;
import com.zalsalix.appzs.bean.NativeGuideBean;
import com.zalsalix.appzs.util.GuideData;

import java.util.List;

import razerdp.basepopup.BasePopupWindow;
import razerdp.util.animation.AnimationHelper;
import razerdp.util.animation.TranslationConfig;

public class FilterPopupWindow extends BasePopupWindow {

    private Context context;
    private RecyclerView aisleRecycler;
    private LeftViewAdapter aisleAdapter;
    private RecyclerView phoneRecycler;
    private LeftViewAdapter phoneAdapter;
    private RecyclerView timeRecycler;
    private LeftViewAdapter timeAdapter;
    private SuperTextView resetView;
    private SuperTextView sureView;

    /**
     * Positions of the chosen item in each grid; 0, the first item, is used when nothing was
     * tapped.
     */
    private int aisleIndex=0;
    private int phoneIndex=0;
    private int timeIndex=0;


    /**
     * These four values are set only in onSureClick, from the stored positions.
     */
    private String aisleId;//渠道id
    private String phoneId;//标记手机
    private String timeStartId;//开始时间
    private String timeEndId;//结束时间

    // BasePopup 3 has no onCreateContentView to override: the constructor sets this view.
    public View onCreateContentView() {
        return createPopupById(R.layout.popup_filter);
    }

    @Override
    protected Animation onCreateShowAnimation() {
        return AnimationHelper.asAnimation().withTranslation(TranslationConfig.FROM_RIGHT).toShow();
    }

    @Override
    protected Animation onCreateDismissAnimation() {
        return AnimationHelper.asAnimation().withTranslation(TranslationConfig.TO_RIGHT).toDismiss();
    }

    public FilterPopupWindow(Context context) {
        super(context);
        // Setting the content view first is required: initViews finds its child views inside it.
        setContentView(onCreateContentView());
        initViews();
    }

    private void initViews() {
        this.aisleRecycler=findViewById(R.id.rv_aisle);
        this.phoneRecycler=findViewById(R.id.rv_phone);
        this.timeRecycler=findViewById(R.id.rv_time);
        this.resetView=findViewById(R.id.sv_reset);
        this.sureView=findViewById(R.id.sv_sure);
        this.aisleRecycler.setLayoutManager(new GridLayoutManager(context,3));
        this.phoneRecycler.setLayoutManager(new GridLayoutManager(context,3));
        this.timeRecycler.setLayoutManager(new GridLayoutManager(context,3));
        this.sureView.setOnClickListener(view -> onSureClick(view));
        this.resetView.setOnClickListener(view -> onResetClick(view));

        // Each grid shows three columns of item_tiaojian cells, and item clicks go to a handler
        // that tells selectOption which position to record.
        this.aisleAdapter = new LeftViewAdapter(R.layout.item_tiaojian, GuideData.getMapItems());
        this.aisleRecycler.setAdapter(this.aisleAdapter);
        this.aisleAdapter.setOnItemClickListener((adapter, view, position) -> onAisleItemClick(adapter, view, position));

        this.phoneAdapter = new LeftViewAdapter(R.layout.item_tiaojian, GuideData.getFilterItems());
        this.phoneRecycler.setAdapter(this.phoneAdapter);
        this.phoneAdapter.setOnItemClickListener((adapter, view, position) -> onPhoneItemClick(adapter, view, position));

        this.timeAdapter = new LeftViewAdapter(R.layout.item_tiaojian, GuideData.getDateRangeItems());
        this.timeRecycler.setAdapter(this.timeAdapter);
        this.timeAdapter.setOnItemClickListener((adapter, view, position) -> onTimeItemClick(adapter, view, position));
    }

    /**
     * type 1 records the channel position, 2 the phone position, and any other value the time
     * position. The loop then sets isSelect on exactly the tapped item; with position 2 in a
     * four-item list, only item 2 becomes true. position is not range-checked here.
     */
    private void selectOption(int type, LeftViewAdapter adapter, int position) {
        if (type == 1) {
            this.aisleIndex = position;
        } else if (type == 2) {
            this.phoneIndex = position;
        } else {
            this.timeIndex = position;
        }

        List<NativeGuideBean> list = adapter.getData();
        int i = 0;
        while (i < list.size()) {
            if (i == position) {
                list.get(i).isSelect = true;
            }else {
                list.get(i).isSelect = false;
            }
            i++;
        }
        // Handing the edited list back to the adapter redraws the grid with the new selection.
        adapter.setNewData(list);
    }

    private void onAisleItemClick(BaseQuickAdapter adapter, View view, int position) {
        selectOption(1, this.aisleAdapter, position);
    }

    private void onPhoneItemClick(BaseQuickAdapter adapter, View view, int position) {
        selectOption(2, this.phoneAdapter, position);
    }

    private void onTimeItemClick(BaseQuickAdapter adapter, View view, int position) {
        selectOption(3, this.timeAdapter, position);

    }

    private void onSureClick(View view) {
        // The popup closes before the ids are computed, so they are only ready after it is gone.
        dismiss();
        aisleId=GuideData.getMapItems().get(aisleIndex).id;
        phoneId=GuideData.getFilterItems().get(phoneIndex).id;
        // The date id must have the form "start-end": for "a-b", start is "a" and end is "b". An
        // id with no hyphen leaves dateRange with one element, and reading dateRange[1] throws.
        String[] dateRange=GuideData.getDateRangeItems().get(timeIndex).id.split("-");
        timeStartId=dateRange[0];
        timeEndId=dateRange[1];
    }

    private void onResetClick(View view) {
        resetSelection();
    }

    private void resetSelection() {
        // Giving the adapters GuideData's lists again redraws the grids, and the positions return
        // to 0 so that confirming after a reset picks the first item of each list.
        this.aisleAdapter.setNewData(GuideData.getMapItems());
        this.phoneAdapter.setNewData(GuideData.getFilterItems());
        this.timeAdapter.setNewData(GuideData.getDateRangeItems());
        aisleIndex=0;
        phoneIndex=0;
        timeIndex=0;
    }
}
