/*
 * Shows one paged list of demand or supply entries. The integer "code" extra (1, 2 or 3) sets both
 * the title and which request is sent. initView reads the extras and attaches the adapter, and
 * initData asks the presenter for the current page. showXuqiuCall receives each page, converts its
 * rows, and either replaces or appends them. Reaching the end of the list triggers loadNextPage,
 * which increments page and calls initData again until lastPage is reached. Tapping a row opens
 * its detail screen.
 */
package com.zalsalix.appzs.mvp.view.activity.main;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zalsalix.appzs.R;
import com.zalsalix.appzs.adapter.XuqiuAdapter;
import com.zalsalix.appzs.bean.XuqiuBean;
import com.zalsalix.appzs.bean.XuqiuCallBean;
import com.zalsalix.appzs.mvp.contract.XuqiuCallContract;
import com.zalsalix.appzs.mvp.presenter.DemandDetailPresenter;
import com.zalsalix.appzs.mvp.view.activity.ActivityRouter;
import com.zalsalix.appzs.mvp.view.base.BaseActivity;
import com.zalsalix.common.util.EmptyViewFactory;
import com.zalsalix.common.widget.CustomLoadMoreView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import static com.zalsalix.appzs.app.ApiParams.classPageParams;
import static com.zalsalix.appzs.app.ApiParams.myDemandParams;
import static com.zalsalix.appzs.app.ApiParams.mySupplyParams;

public class XQSelectActivity extends BaseActivity<DemandDetailPresenter> implements XuqiuCallContract.View {
    @BindView(R.id.rv_main)
    RecyclerView rvMain;

    /**
     * 1-based page number; only loadNextPage changes it, so after the first load it only grows.
     */
    private int page = 1;
    private int pageSize = 20;
    /**
     * Total page count from the latest response. It is zero until the first page arrives, so if
     * loadNextPage fires before that, it ends loading.
     */
    private int lastPage;

    /**
     * Reassigned by every convertBeans call, so it holds only the most recently converted page,
     * not the whole list.
     */
    private List<XuqiuBean> beans;
    private XuqiuAdapter adapter;
    /**
     * Mode read from the intent extra, defaulting to 1. convertBeans and onItemClick also read it.
     */
    private int code;
    private String title;
    private String parentId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_recyclerview;
    }

    @Override
    protected void initView() {
        code = getIntent().getIntExtra("code", 1);
        parentId = getIntent().getStringExtra("id");
        // A code other than 1 to 3 leaves title null, and initData then sends no request.
        switch (code) {
            case 1:
                title = "需求查看";
                break;
            case 2:
                title = "我的供应";
                break;
            case 3:
                title = "需求分类";
                break;
        }
        setTopTitle(title);

        rvMain.setLayoutManager(new LinearLayoutManager(context));
        initAdapter();
    }

    @Override
    protected void initData() {
        // Every request carries the current page and pageSize. Code 3 also passes the parent id
        // taken from the "id" extra.
        switch (code) {
            case 1:
                presenter.loadDemandDetail("http://app.example/api.php/Demand_Market/getMyDemandMarket", myDemandParams(page, pageSize));
                break;
            case 2:
                presenter.loadDemandDetail("http://app.example/api.php/Supply_Market/getMySupplyMarket", mySupplyParams(page, pageSize));
                break;
            case 3:
                presenter.loadDemandDetail("http://app.example/api.php/Demand_Market/getDemandMarket", classPageParams(parentId, page, pageSize));
                break;
        }
    }

    @Override
    protected void initListeners() {
        // The presenter is created here and initData calls it, so initData must not run before
        // this method.
        presenter = new DemandDetailPresenter(this);
    }

    @Override
    public void showXuqiuCall(XuqiuCallBean xuqiuCallBean) {
        lastPage = xuqiuCallBean.last_page;

        // Page 1 replaces the rows, and later pages append them. An empty later page skips that
        // call, but loadMoreComplete still runs.
        if (page == 1)
            adapter.setNewData(convertBeans(xuqiuCallBean.data));
        else {
            if (xuqiuCallBean.data.size() != 0) {
                adapter.addData(convertBeans(xuqiuCallBean.data));
            }
            adapter.loadMoreComplete();
        }
    }

    /**
     * Rebuilds each row as a CONTENT_INFO item. Only code 2 keeps the image; the other codes use
     * the constructor without img.
     */
    private List<XuqiuBean> convertBeans(List<XuqiuBean> xuqiuBeans) {
        beans = new ArrayList<>();
        for (XuqiuBean bean : xuqiuBeans) {
            if (code == 2)
                beans.add(new XuqiuBean(bean.id, bean.name, bean.describe, bean.tel, bean.views, bean.class_name, bean.img, XuqiuBean.CONTENT_INFO));
            else
                beans.add(new XuqiuBean(bean.id, bean.name, bean.describe, bean.tel, bean.views, bean.class_name, XuqiuBean.CONTENT_INFO));
        }

        return beans;
    }

    private void initAdapter() {
        // Built in initView, before any page has arrived, so convertBeans has not yet assigned
        // beans.
        adapter = new XuqiuAdapter(beans);
        adapter.setEmptyView(EmptyViewFactory.createEmptyView(context));
        adapter.setLoadMoreView(new CustomLoadMoreView());

        rvMain.setAdapter(adapter);
        // The load-more listener is tied to rvMain, so scrolling that list drives loadNextPage.
        adapter.setOnLoadMoreListener(this::loadNextPage, rvMain);
        adapter.setOnItemChildClickListener((adapter, view, position) -> onItemClick(adapter, view, position));
    }

    /**
     * Requests page+1 while below lastPage, otherwise calls loadMoreEnd. Example: with lastPage 3,
     * pages 2 and 3 are requested, then loadMoreEnd is called.
     */
    private void loadNextPage() {
        if (page < lastPage) {
            page++;
            initData();
        } else adapter.loadMoreEnd();
    }

    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Reads the row from the activity's adapter field, not the lambda argument. Codes 1 and 3
        // pass 1 to the detail screen; code 2 passes 2.
        ActivityRouter.openPublishDetail(context, this.adapter.getItem(position), code != 2 ? 1 : 2);
    }
}
