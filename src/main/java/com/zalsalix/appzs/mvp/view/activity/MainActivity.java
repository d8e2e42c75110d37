/*
 * Hosts the main screen: a bottom row of tabs from GuideData drives a ViewPager2 of three
 * fragments. Either a tab tap or an IndexHolder event from EventBus selects a page through
 * selectTab. On start it asks VersionPresenter for the server version and offers an update dialog
 * when that version is higher than the fixed local one. Pressing Back twice within two seconds
 * exits the app.
 */
package com.zalsalix.appzs.mvp.view.activity;

import android.view.KeyEvent;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zalsalix.appzs.R;
import com.zalsalix.appzs.adapter.MainMenuAdapter;
import com.zalsalix.appzs.adapter.ViewPager2Adapter;
import com.zalsalix.appzs.app.ApiParams;
import com.zalsalix.appzs.bean.NativeGuideBean;
import com.zalsalix.appzs.bean.VersionBean;
import com.zalsalix.appzs.data.IndexHolder;
import com.zalsalix.appzs.mvp.contract.VersionContract;
import com.zalsalix.appzs.mvp.presenter.VersionPresenter;
import com.zalsalix.appzs.mvp.view.base.BaseActivity;
import com.zalsalix.appzs.mvp.view.base.BaseFragment;
import com.zalsalix.appzs.mvp.view.fragment.IndexFragment;
import com.zalsalix.appzs.mvp.view.fragment.MyFragment;
import com.zalsalix.appzs.mvp.view.fragment.ResourceFragment;
import com.zalsalix.appzs.util.GuideData;
import com.zalsalix.appzs.util.versionUtil.VersionUpdateHelper;
import com.zalsalix.common.app.AppActivityManager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends BaseActivity<VersionPresenter> implements VersionContract.View {

    @BindView(R.id.view_page)
    ViewPager2 viewPage;
    @BindView(R.id.rv_bottom)
    RecyclerView rvBottom;

    private List<NativeGuideBean> menuItems;
    private List<BaseFragment> fragments;

    private MainMenuAdapter menuAdapter;
    private ViewPager2Adapter pagerAdapter;

    /**
     * Zero at start, so the first Back press always shows the toast.
     */
    private long lastBackPressTime;

    private int currentVersion;
    private VersionUpdateHelper versionHelper;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public void showVersion(VersionBean data) {
        try{
            int newVersion = Integer.valueOf(data.version);
            if(currentVersion < newVersion){
                versionHelper.showUpdateDialog(data.url, getResources().getString(R.string.sys_version_title2), data.note);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    protected void initView() {
        versionHelper = new VersionUpdateHelper(this);
        // Fixed local version used by showVersion: "4" from the server shows the dialog, "3" does
        // not, and a non-numeric value is caught and ignored.
        currentVersion = 3;
        menuItems = GuideData.getTabItems();
        // One grid column per tab item puts every tab in a single row.
        rvBottom.setLayoutManager(new GridLayoutManager(context, menuItems.size()));
        setupMenu();
        initFragments();
    }

    @Override
    protected void initData() {
        presenter.loadVersion("https://app.example/api.php/user/version", ApiParams.typeOnlyParams());
    }

    @Override
    protected void initListeners() {
        // presenter is set here and initData uses it, so this must run first.
        presenter = new VersionPresenter(this);
    }

    private void setupMenu(){
        menuAdapter = new MainMenuAdapter(R.layout.item_main_menu, menuItems);
        rvBottom.setAdapter(menuAdapter);
        menuAdapter.setOnItemClickListener((adapter, view, position) -> {
            onMenuItemClick(adapter, view, position);
        });
    }

    private void initFragments(){
        // Reuses the list on a repeat call and clears it so fragments are not added twice.
        if(fragments == null){
            fragments = new ArrayList<>();
        }else{
            fragments.clear();
        }
        // selectTab uses one position for both the tab list and the pager, so this order must
        // match the order of the tab items.
        fragments.add(new IndexFragment());    //0
        fragments.add(new ResourceFragment());  //1
        fragments.add(new MyFragment());    //2
        pagerAdapter = new ViewPager2Adapter(this, fragments);
        // With three pages, a limit of 3 keeps every page alive; swiping is off, so pages change
        // only through selectTab.
        viewPage.setOffscreenPageLimit(3);
        viewPage.setUserInputEnabled(false);
        viewPage.setAdapter(pagerAdapter);
    }

    private void onMenuItemClick(BaseQuickAdapter adapter, View view, int position) { //MenuAdapter内的点击事件
        selectTab(position);
    }

    /**
     * Marks only the item at position as selected, then redraws the tabs and jumps to the page
     * without animation; a position past the last item marks none.
     */
    private void selectTab(int position) {
        for (int i = 0; i < menuItems.size(); i++) {
            if (i == position) {
                menuItems.get(i).isSelect = true;
            } else {
                menuItems.get(i).isSelect = false;
            }
        }
        menuAdapter.setNewData(menuItems);
        menuAdapter.notifyDataSetChanged();
        viewPage.setCurrentItem(position, false);
    }

    /**
     * Returns true to opt into EventBus, which onChangeTab needs in order to receive IndexHolder
     * events.
     */
    @Override
    protected boolean needEventBus() {
        return true;
    }

    /**
     * Runs on the main thread, and holder.value is used as the tab position.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChangeTab(IndexHolder holder) {
        selectTab(holder.value);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Example: a press at 10000 ms shows the toast and records that time. A second press
            // at 11500 ms is within 2000 ms and exits, while one at 12500 ms shows the toast
            // again.
            if (System.currentTimeMillis() - lastBackPressTime > 2000) {
                showToast(R.string.sys_out_login);  //出现提示
                lastBackPressTime = System.currentTimeMillis();
            } else {
                AppActivityManager.getInstance().exitApp(context);
            }
            // Returning true consumes Back, so the default handling does not finish the activity.
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Guarded because versionHelper is assigned only in initView.
        if (versionHelper != null) {
            versionHelper.pause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (versionHelper != null) {
            versionHelper.resume();
        }
    }
}
