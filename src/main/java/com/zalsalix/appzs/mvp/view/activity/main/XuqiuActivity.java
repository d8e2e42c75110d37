/*
 * Runs the demand-market screen: a five-column grid of section titles, category tiles and paged
 * info rows, plus a separate list for keyword search results. initData sends two independent
 * requests. The category request is answered by showXuqiuList and the current info page by
 * showXuqiuCall. Both feed refreshList, which builds the grid only once both lists are present.
 * Reaching the end of the grid fetches further info pages and appends them. A search swaps rvMain
 * for rvSearch, and clearing the search box swaps them back.
 */
package com.zalsalix.appzs.mvp.view.activity.main;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zalsalix.appzs.R;
import com.zalsalix.appzs.adapter.XuqiuAdapter;
import com.zalsalix.appzs.bean.XuqiuBean;
import com.zalsalix.appzs.bean.XuqiuCallBean;
import com.zalsalix.appzs.mvp.contract.XuqiuListContract;
import com.zalsalix.appzs.mvp.presenter.DemandPresenter;
import com.zalsalix.appzs.mvp.view.activity.ActivityRouter;
import com.zalsalix.appzs.mvp.view.base.BaseActivity;
import com.zalsalix.common.util.EmptyViewFactory;
import com.zalsalix.common.util.ToastUtils;
import com.zalsalix.common.widget.CustomLoadMoreView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import static com.zalsalix.appzs.app.ApiParams.classPageParams;
import static com.zalsalix.appzs.app.ApiParams.marketClassParams;
import static com.zalsalix.appzs.app.ApiParams.searchOnlyParams;

public class XuqiuActivity extends BaseActivity<DemandPresenter> implements XuqiuListContract.View {
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.tv_search)
    TextView tvSearch;
    @BindView(R.id.rv_main)
    RecyclerView rvMain;
    @BindView(R.id.rv_search)
    RecyclerView rvSearch;

    /**
     * Current info page, 1-based. Only onActivityResult resets it to 1.
     */
    private int page = 1;
    private int pageSize = 20;
    /**
     * Last page from the latest info response; loadNextPage stops once page reaches it.
     */
    private int lastPage;

    /**
     * Category rows from the latest showXuqiuList; null until that response arrives.
     */
    private List<XuqiuBean> beans;
    /**
     * Rows of the most recently received info page only, not every page loaded so far.
     */
    private List<XuqiuBean> marketBeans;
    /**
     * Rebuilt by every refreshList call. It is the list handed to the adapter, not the adapter's
     * full contents.
     */
    private List<XuqiuBean> displayBeans;
    private XuqiuAdapter adapter;

    private String keyword;
    private List<XuqiuBean> searchResults;
    private XuqiuAdapter searchAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_xuqiu;
    }

    @Override
    protected void initView() {
        setTopTitle("需求市场");
        // Five spans per row. getSpanSize lets category tiles share a row while every other row
        // takes all five.
        rvMain.setLayoutManager(new GridLayoutManager(context, 5));
        rvSearch.setLayoutManager(new LinearLayoutManager(context));
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only an emptied box hides the results. Typing new text leaves the old results
                // showing until a search runs.
                if (s.length() == 0) setSearchVisible(false);
            }
        });
        initAdapter();
    }

    @Override
    protected void initData() {
        presenter.loadDemandList("http://app.example/api.php/Market_Classification/getMarketClassification", marketClassParams());
        // Passes an empty parent id together with the current page, which is 1 on first load and
        // after a reload.
        presenter.loadDemandDetail("http://app.example/api.php/Demand_Market/getDemandMarket", classPageParams("", page, pageSize));
    }

    @Override
    protected void initListeners() {
        presenter = new DemandPresenter(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results that are not RESULT_OK are ignored. Request code 1 resets page before reloading,
        // so the reply rebuilds the grid instead of appending to it.
        if (resultCode != RESULT_OK) return;

        switch (requestCode) {
            case 1:
                page = 1;
                initData();
                break;
        }
    }

    @Override
    public void showXuqiuList(List<XuqiuBean> xuqiuBeans) {
        beans = xuqiuBeans;
        // If the info page has not arrived yet, this call sets an empty list, and the later
        // showXuqiuCall builds the full grid.
        refreshList(1, beans, marketBeans);
    }

    @Override
    public void showXuqiuCall(XuqiuCallBean zhaomuCall) {
        marketBeans = zhaomuCall.data;
        lastPage = zhaomuCall.last_page;

        // Page 1 rebuilds the whole grid with the stored categories. Later pages append their info
        // rows, then end the load-more state even when the page was empty.
        if (page == 1) refreshList(1, beans, marketBeans);
        else {
            if (zhaomuCall.data.size() != 0) refreshList(2, beans, marketBeans);
            adapter.loadMoreComplete();
        }
    }

    @Override
    public void showXuqiuMore(List<XuqiuBean> xuqiuBeans) {
        // An empty or null result only shows a toast and leaves whichever list is visible
        // unchanged.
        if (xuqiuBeans == null || xuqiuBeans.size() == 0) ToastUtils.show("查无数据");
        else {
            setSearchVisible(true);
            searchResults = new ArrayList<>();
            for (XuqiuBean bean : xuqiuBeans)
                searchResults.add(new XuqiuBean(bean.id, bean.name, bean.describe, bean.tel, bean.views, bean.class_name, XuqiuBean.CONTENT_INFO));
            showSearchResults();
        }
    }

    @OnClick(R.id.tv_search)
    public void onClick(View view) {
        // Trimmed, so input of only spaces counts as empty.
        keyword = etSearch.getText().toString().trim();

        if (TextUtils.isEmpty(keyword)) ToastUtils.show("请输入要搜索的内容");
        else {
            hideKeyboard();
            presenter.searchDemandList("http://app.example/api.php/Demand_Market/getDemandMarketSeach", searchOnlyParams(keyword));
        }
    }

    private void initAdapter() {
        adapter = new XuqiuAdapter(displayBeans);
        adapter.setEmptyView(EmptyViewFactory.createEmptyView(context));
        adapter.setLoadMoreView(new CustomLoadMoreView());
        // The span lookup reads the row the adapter holds at that position.
        adapter.setSpanSizeLookup((manager, position) -> getSpanSize(manager, position));

        rvMain.setAdapter(adapter);
        adapter.setOnLoadMoreListener(this::loadNextPage, rvMain);
        adapter.setOnItemChildClickListener((adapter, view, position) -> onChildClick(adapter, view, position));
    }

    private void onChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Dispatches on the id of the tapped child view; ids not listed do nothing. The row comes
        // from the activity's adapter field, not the lambda argument, and ll_type passes that
        // row's id on.
        switch (view.getId()) {
            case R.id.layout_select:
                ActivityRouter.openXQSelectByCode(context, 1);
                break;
            case R.id.sv_info:
                ActivityRouter.openPublishDetail(context, this.adapter.getItem(position), 1);
                break;
            case R.id.ll_type:
                ActivityRouter.openXQSelectWithId(context, this.adapter.getItem(position).id, 3);
                break;
            case R.id.layout_publish:
                ActivityRouter.openPublishDemand(context, 1);
                break;
        }
    }

    /**
     * Mode 1 rebuilds the whole grid: a title, every category tile, a title with one
     * CONTENT_ZHENGLI row, a title, then the info rows. If either list is still null, the adapter
     * gets an empty list instead. Any other mode converts hotBeans and appends them. Example: 4
     * categories and 20 info rows give 1+4+1+1+1+20 = 28 rows.
     */
    private void refreshList(int code, List<XuqiuBean> xuqiuBeans, List<XuqiuBean> hotBeans) {
        displayBeans = new ArrayList<>();

        if (code == 1) {
            if (xuqiuBeans != null && hotBeans != null) {
                displayBeans.add(new XuqiuBean(XuqiuBean.TITLE, "市场分类"));
                for (XuqiuBean xuqiuBean : xuqiuBeans)
                    displayBeans.add(new XuqiuBean(xuqiuBean.id, xuqiuBean.name, xuqiuBean.img, XuqiuBean.CONTENT_TYPE));
                displayBeans.add(new XuqiuBean(XuqiuBean.TITLE, "需求整理"));
                displayBeans.add(new XuqiuBean(XuqiuBean.CONTENT_ZHENGLI, ""));
                displayBeans.add(new XuqiuBean(XuqiuBean.TITLE, "需求信息"));
                for (XuqiuBean hotBean : hotBeans)
                    displayBeans.add(new XuqiuBean(hotBean.id, hotBean.name, hotBean.describe, hotBean.tel, hotBean.views, hotBean.class_name, XuqiuBean.CONTENT_INFO));
            }

            adapter.setNewData(displayBeans);
        } else {
            // hotBeans must be non-null here; showXuqiuCall takes this path only with a received
            // page.
            for (XuqiuBean bean : hotBeans)
                displayBeans.add(new XuqiuBean(bean.id, bean.name, bean.describe, bean.tel, bean.views, bean.class_name, XuqiuBean.CONTENT_INFO));
            adapter.addData(displayBeans);
        }
    }

    private void setSearchVisible(boolean visible) {
        // The two lists are exclusive: exactly one of them is visible at a time.
        rvMain.setVisibility(visible ? View.GONE : View.VISIBLE);
        rvSearch.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    // Category items take one of the five grid columns; all other rows span the full width
    private int getSpanSize(GridLayoutManager manager, int position) {
        // Reads the adapter's current row, so the span follows whatever refreshList last set or
        // appended. Example: with at least one category, position 1 is a tile and gets 1 span,
        // while position 0 is a title and gets 5.
        return adapter.getItem(position).type == XuqiuBean.CONTENT_TYPE ? 1 : 5;
    }

    /**
     * Shows search results. The first search creates and attaches searchAdapter, and later
     * searches hand the new list to setNewData.
     */
    private void showSearchResults() {
        if (searchAdapter == null) {
            searchAdapter = new XuqiuAdapter(searchResults);
            rvSearch.setAdapter(searchAdapter);
            searchAdapter.setOnItemChildClickListener((adapter, view, position) -> onSearchItemClick(adapter, view, position));
        } else searchAdapter.setNewData(searchResults);
    }

    private void onSearchItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Reads from searchAdapter, since the lambda's adapter argument is not used.
        ActivityRouter.openPublishDetail(context, searchAdapter.getItem(position), 1);
    }

    private void loadNextPage() {
        if (page < lastPage) {
            page++;
            // Only the info request is repeated, so categories stay as loaded and showXuqiuCall
            // appends the new rows.
            presenter.loadDemandDetail("http://app.example/api.php/Demand_Market/getDemandMarket", classPageParams("", page, pageSize));
        } else adapter.loadMoreEnd();
    }
}
