/*
 * Shows a paged supply market list and a keyword search list, switching between two RecyclerViews
 * on one screen. initView sets up both lists and the search box, initData asks XuqiuPresenter for
 * the page in pageNum, and onClick sends a keyword search. The presenter answers through
 * showXuqiuCall for pages and showXuqiuList for searches. Page 1 replaces the main adapter's data
 * with three fixed header rows plus the items, while later pages append items and close the
 * load-more spinner. initData and onClick both call presenter, which is assigned only in
 * initListeners.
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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zalsalix.appzs.R;
import com.zalsalix.appzs.adapter.SupplyAdapter;
import com.zalsalix.appzs.app.ApiParams;
import com.zalsalix.appzs.bean.XuqiuBean;
import com.zalsalix.appzs.bean.XuqiuCallBean;
import com.zalsalix.appzs.mvp.contract.XuqiuResultContract;
import com.zalsalix.appzs.mvp.presenter.XuqiuPresenter;
import com.zalsalix.appzs.mvp.view.activity.ActivityRouter;
import com.zalsalix.appzs.mvp.view.base.BaseActivity;
import com.zalsalix.common.util.EmptyViewFactory;
import com.zalsalix.common.util.ToastUtils;
import com.zalsalix.common.widget.CustomLoadMoreView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * 供应市场
 */

public class SupplyMarketActivity extends BaseActivity<XuqiuPresenter> implements XuqiuResultContract.View {
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.tv_search)
    TextView tvSearch;


    @BindView(R.id.rv_main)
    RecyclerView rvMain;
    /**
     * Current 1-based page. loadMore raises it, and onActivityResult sets it back to 1 so the next
     * response replaces the list instead of appending to it.
     */
    private int pageNum = 1;
    private int pageSize = 20;
    /**
     * Last page number from the most recent page response; loadMore stops paging once pageNum
     * reaches it. It is 0 until the first response arrives.
     */
    private int lastPage;

    private SupplyAdapter mainAdapter;
    /**
     * Rows for the main adapter. fillList rebuilds it on each response, so it holds either the
     * whole first page with headers or only the newest page.
     */
    private List<XuqiuBean> mainList;

    @BindView(R.id.rv_search)
    RecyclerView rvSearch;
    private SupplyAdapter searchAdapter;
    private List<XuqiuBean> searchList;
    /**
     * Trimmed text of the last submitted search. Empty input is refused before any request is
     * made.
     */
    private String keyword;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_xuqiu;
    }

    @Override
    protected void initView() {
        setTopTitle("供应市场");

        rvMain.setLayoutManager(new LinearLayoutManager(context));
        rvSearch.setLayoutManager(new LinearLayoutManager(context));

        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {//输入框一旦无内容就隐藏搜索结果
                // Clearing the box switches back to the main list. Typing alone never shows the
                // search list; only a non-empty search response does.
                if(editable.length() == 0){
                    setSearchVisible(false);
                }
            }
        });

        setupMainAdapter();
    }

    private void setupMainAdapter() {
        mainAdapter = new SupplyAdapter(mainList);//接收的是一个listbean
        mainAdapter.setEmptyView(EmptyViewFactory.createEmptyView(context));
        mainAdapter.setLoadMoreView(new CustomLoadMoreView());
        rvMain.setAdapter(mainAdapter);

        // Binds load-more to rvMain so that scrolling near the end calls loadMore. Child-view
        // clicks inside rows go to onMainItemChild.
        mainAdapter.setOnLoadMoreListener(this::loadMore, rvMain);

        mainAdapter.setOnItemChildClickListener(this::onMainItemChild);
    }

    private void loadMore() {
        // Example: with lastPage 3 and pageNum 2, pageNum becomes 3 and initData fetches that
        // page. At pageNum 3 the adapter is told that no more data exists.
        if (pageNum < lastPage) {
            pageNum++;
            initData();
        } else {
            mainAdapter.loadMoreEnd();
        }
    }

    @Override
    protected void initData() {
        presenter.loadXuqiuDetail("http://api.example/api.php/Supply_Market/getSupplyMarket", ApiParams.supplyMarketParams(pageNum, pageSize));
    }

    @Override
    public void showXuqiuCall(XuqiuCallBean data) {
        mainList = data.data;
        lastPage =data.last_page;
        // pageNum decides between replacing and appending. Page 1 rebuilds the list with headers.
        // A later page appends, and if it is empty it appends nothing but still ends the loading
        // state.
        if (pageNum == 1) {
            fillList(1, data.data);
        } else {
            if (data.data.size() != 0) {
                fillList(2, data.data);
            }
            mainAdapter.loadMoreComplete();
        }
    }

    private void fillList(int center, List<XuqiuBean> data) {
        mainList = new ArrayList<>();
        if (center == 1) {
            // Three fixed rows come before the items: a title, a CONTENT_ZHENGLI row and a second
            // title. Only the page-1 path adds them.
            mainList.add(new XuqiuBean(XuqiuBean.TITLE, "供应整理"));
            mainList.add(new XuqiuBean(XuqiuBean.CONTENT_ZHENGLI, ""));
            mainList.add(new XuqiuBean(XuqiuBean.TITLE, "热门供应"));
            for (XuqiuBean projectBean : data) {
                // Each server item is copied into a new bean typed CONTENT_INFO, so the adapter
                // shows it as a regular info row.
                mainList.add(new XuqiuBean(projectBean.id, projectBean.name, projectBean.describe, projectBean.tel, projectBean.views, projectBean.class_name,projectBean.img, XuqiuBean.CONTENT_INFO));
            }
            mainAdapter.setNewData(mainList);

        } else {
            for (XuqiuBean projectBean : data) {
                mainList.add(new XuqiuBean(projectBean.id, projectBean.name, projectBean.describe, projectBean.tel, projectBean.views, projectBean.class_name,projectBean.img, XuqiuBean.CONTENT_INFO));
            }
            // Only the new page's rows are appended to the data the adapter already holds.
            mainAdapter.addData(mainList);

        }
    }

    @Override
    protected void initListeners() {
        presenter = new XuqiuPresenter(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored. A successful result with request code 1 reloads
        // from page 1 and replaces the list.
        if (resultCode != RESULT_OK) return;
//我发布后，刷新页面
        if (requestCode == 1) {
            pageNum = 1;
            initData();//重新调取数据
        }
    }

    /**
     * Routes on the id of the clicked child view inside a row. The info area opens that row's
     * detail, and the publish and select areas open their own screens. Any other id does nothing.
     */
    private void onMainItemChild(BaseQuickAdapter adapter, View view, int position) {
        switch (view.getId()) {
            case R.id.sv_info:
                // The last argument 2 opens the row as a supply; search results pass 2 as well.
                ActivityRouter.  openPublishDetail(context, mainAdapter.getItem(position), 2);//点进明细的来源
                break;
            case R.id.layout_publish:
                ActivityRouter.openPublishSupply(context, 1);//点进发布的来源
                break;
            case R.id.layout_select:
                ActivityRouter.openXQSelectByCode(context,2);
                break;
        }
    }
    private void setSearchVisible(boolean visible) {
        // The two lists are exclusive, so exactly one of rvMain and rvSearch is visible at a time.
        rvMain.setVisibility(visible ? View.GONE : View.VISIBLE);
        rvSearch.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    private void onSearchItemChild(BaseQuickAdapter adapter, View view, int position) {
        ActivityRouter.openPublishDetail(context, searchAdapter.getItem(position), 2);
    }

    @OnClick({R.id.tv_search})
    public void onClick(View v) {//点击搜索
        keyword = etSearch.getText().toString().trim();
        if (TextUtils.isEmpty(keyword)) {
            ToastUtils.show("请输入要搜索的内容");
            return;
        }
        // The keyboard is hidden only after the input passes the empty check.
        hideKeyboard();
        presenter.loadXuqiuList("http://api.example/api.php/Supply_Market/getSupplyMarketSeach", ApiParams.supplySearchParams(keyword));
    }

    @Override
    public void showXuqiuList(List<XuqiuBean> list) {
        // A null or empty result only shows a toast and leaves the currently visible list as it
        // is.
        if (list == null || list.size() == 0) {
            ToastUtils.show("查无数据");
            return;
        }
        setSearchVisible(true);

        // A fresh list is built for every search, so results never pile up across searches.
        searchList = new ArrayList<>();
        for (XuqiuBean kyBean : list) {
            searchList.add(new XuqiuBean(kyBean.id, kyBean.name, kyBean.describe, kyBean.tel, kyBean.views, kyBean.class_name, kyBean.img, XuqiuBean.CONTENT_INFO));
        }
        setupSearchAdapter();
    }

    private void setupSearchAdapter() {//设置搜索适配器，已有则更新数据
        // The search adapter is created on the first non-empty result and reused after that, so
        // its click listener is attached only once.
        if (searchAdapter == null) {
            searchAdapter = new SupplyAdapter(searchList);
            rvSearch.setAdapter(searchAdapter);
            searchAdapter.setOnItemChildClickListener(this::onSearchItemChild);
        } else {
            searchAdapter.setNewData(searchList);
        }
    }
}
