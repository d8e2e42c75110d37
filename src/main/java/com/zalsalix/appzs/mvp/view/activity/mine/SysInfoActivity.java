/*
 * Lists system messages one page at a time, loading more as the list's load-more triggers.
 * initData requests currentPage with pageSize 20 through SysinfoPresenter. The result arrives in
 * showSysInfo, which records last_page and either replaces or extends the adapter's data. loadMore
 * advances currentPage up to lastPage, and an OK result for request code 1 resets to page one and
 * reloads. initData uses the presenter created in initListeners.
 */
package com.zalsalix.appzs.mvp.view.activity.mine;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zalsalix.appzs.R;
import com.zalsalix.appzs.adapter.SysInfoAdapter;
import com.zalsalix.appzs.app.ApiParams;
import com.zalsalix.appzs.bean.InfoDetailBean;
import com.zalsalix.appzs.bean.SysinfoBean;
import com.zalsalix.appzs.mvp.contract.SysInfoContract;
import com.zalsalix.appzs.mvp.presenter.SysinfoPresenter;
import com.zalsalix.appzs.mvp.view.activity.ActivityRouter;
import com.zalsalix.appzs.mvp.view.base.BaseActivity;
import com.zalsalix.common.util.EmptyViewFactory;
import com.zalsalix.common.widget.CustomLoadMoreView;

import java.util.Collection;
import java.util.List;

public class SysInfoActivity extends BaseActivity<SysinfoPresenter> implements SysInfoContract.View {

    @BindView(R.id.rv_main) RecyclerView rvMain;

    @BindView(R.id.ll_bg) LinearLayout llBg;

    private SysInfoAdapter sysInfoAdapter;

    private List<InfoDetailBean> infoList;

    /**
     * The page the next initData requests. It starts at 1, and showSysInfo treats page 1 as a
     * refresh.
     */
    private int currentPage = 1;

    private int pageSize = 20;

    /**
     * The last page reported by the server. It stays 0 until the first response, so a load-more
     * before then ends at once.
     */
    private int lastPage;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_recyclerview;
    }

    @Override
    public void showSysInfo(SysinfoBean bean) {
        infoList = bean.data;
        lastPage = bean.last_page;
        // Page 1 replaces the whole list. Later pages append only when non-empty, and loadMoreComplete() is
        // called either way.
        if (currentPage == 1) {
            // 刷新
            sysInfoAdapter.setNewData(infoList);
        } else {
            // 加载更多
            if (bean.data.size() != 0) {
                sysInfoAdapter.addData(bean.data);
            }
            sysInfoAdapter.loadMoreComplete();
        }
    }

    @Override
    protected void initView() {
        rvMain.setLayoutManager(new LinearLayoutManager(context));
        setTopTitle("系统消息");
        initAdapter();
    }

    @Override
    protected void initData() {
        presenter.loadSysinfo("https://api.example/api.php/My/systemInformation", ApiParams.pageParams(currentPage, pageSize));
    }

    @Override
    protected void initListeners() {
        presenter = new SysinfoPresenter(this);
    }

    private void initAdapter() {
        // Built before any data has arrived; showSysInfo supplies the rows later.
        sysInfoAdapter = new SysInfoAdapter(R.layout.item_sys_info, infoList);
        sysInfoAdapter.setEmptyView(EmptyViewFactory.createEmptyView(context));
        sysInfoAdapter.setLoadMoreView(new CustomLoadMoreView());
        rvMain.setAdapter(sysInfoAdapter);
        sysInfoAdapter.setOnItemClickListener((adapter, view, position) -> onItemClick(adapter, view, position));
        // Load-more calls loadMore, which either fetches the next page or ends loading.
        sysInfoAdapter.setOnLoadMoreListener(() -> loadMore(), rvMain);
    }

    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        ActivityRouter.openInfoDetailWithBean(context, sysInfoAdapter.getItem(position), 1, 1);
    }

    private void loadMore() {
        // With lastPage 3, pages 2 and 3 are requested, then the next call goes to loadMoreEnd().
        if (currentPage < lastPage) {
            currentPage ++;
            initData();
        } else {
            sysInfoAdapter.loadMoreEnd();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results reload. For request code 1 the list goes back to page 1, so it
        // is replaced rather than appended.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        switch (requestCode) {
            case  1 :
                currentPage = 1;
                initData();
                break;
        }
    }
}
