/*
 * Settings screen that shows cache size, app version and a push switch, and routes the other rows
 * to web pages, cache clearing, version checking and logout. A version check goes through
 * VersionCheckPresenter, created in initListeners, and its result arrives in showVersion, which
 * compares it with localVersionCode. The push switch reads and writes the isPushOn preference.
 * Cache clearing and logout each wait for confirmation in a CustomDialog. versionUpdater is
 * created in initView and is paused and resumed along with the activity.
 */
package com.zalsalix.appzs.mvp.view.activity.mine;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.Switch;

import butterknife.BindView;
import butterknife.OnClick;

import com.allen.library.SuperTextView;
import com.zalsalix.appzs.R;
import com.zalsalix.appzs.app.ApiParams;
import com.zalsalix.appzs.bean.VersionBean;
import com.zalsalix.appzs.mvp.contract.VersionCheckContract;
import com.zalsalix.appzs.mvp.presenter.VersionCheckPresenter;
import com.zalsalix.appzs.mvp.view.activity.ActivityRouter;
import com.zalsalix.appzs.mvp.view.base.BaseActivity;
import com.zalsalix.appzs.util.versionUtil.VersionUpdateHelper;
import com.zalsalix.common.util.EmptyViewFactory;
import com.zalsalix.common.util.LogUtil;
import com.zalsalix.common.util.PreferenceUtils;
import com.zalsalix.common.util.ToastUtils;
import com.zalsalix.common.util.dialog.CustomDialog;
import com.zalsalix.common.util.dialog.DialogCallbacks;
import com.zalsalix.common.util.dialog.JDialogType;

public class SetActivity extends BaseActivity<VersionCheckPresenter> implements VersionCheckContract.View  {

    @BindView(R.id.sv_clear) SuperTextView svClear;

    @BindView(R.id.sv_version) SuperTextView svVersion;

    @BindView(R.id.sv_commit) SuperTextView svCommit;

    @BindView(R.id.switch_push) Switch switchPush;

    /**
     * Compared with the server's numeric version; set in initView.
     */
    private int localVersionCode;

    private VersionUpdateHelper versionUpdater;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_set;
    }

    @Override
    public void showVersion(VersionBean bean) {
        try {
            // Compares as numbers. With localVersionCode 3, a server version of "4" opens the
            // update dialog and "3" shows a toast. A non-numeric version throws, is only printed,
            // and nothing is shown.
            if (localVersionCode < Integer.valueOf(bean.version)) {
                versionUpdater.showUpdateDialog(bean.url, getResources().getString(R.string.sys_version_title2), bean.note);
            } else {
                showToast("最新版本");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void initView() {
        setTopTitle("设置");
        loadCacheSize();
        localVersionCode = 3;
        versionUpdater = new VersionUpdateHelper(this);
        svVersion.setRightString("1.0.2");
        // The switch starts from the saved value, false if never set, and each change is saved at
        // once.
        switchPush.setChecked(PreferenceUtils.get("isPushOn", false));
        switchPush.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                PreferenceUtils.put("isPushOn", b);
            }
        });
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListeners() {
        // The presenter is created here, and the version row's click uses it.
        presenter = new VersionCheckPresenter(this);
    }

    @OnClick({R.id.iv_switch_info, R.id.sv_yinsi, R.id.sv_clear, R.id.sv_version, R.id.sv_user, R.id.sv_commit})
    public void onClick(View view) {
        // Only the clear and logout rows build a dialog. The other branches act at once and leave
        // builder null, so nothing is shown below.
        CustomDialog.Builder builder = null;
        switch (view.getId()) {
            case R.id.iv_switch_info:
                ToastUtils.show("");
                break;
            case R.id.sv_yinsi:
                ActivityRouter.openWeb(context, "http://api.example/yinsi.html");
                break;
            case R.id.sv_user:
                ActivityRouter.openWeb(context, "http://api.example/yonghu.html");
                break;
            case R.id.sv_clear:
                builder = new CustomDialog.Builder(context, JDialogType.CHOOSE)
                        .setMessage("是否清除缓存？")
                        .setOnClickListener(() -> clearCache());
                break;
            case R.id.sv_version:
                presenter.loadVersion("http://api.example/api.php/user/version", ApiParams.typeOnlyParams());
                break;
            case R.id.sv_commit:
                builder = new CustomDialog.Builder(context, JDialogType.CHOOSE)
                        .setMessage("是否退出登录？")
                        .setOnConfirmListener(new DialogCallbacks.ConfirmCallback() {
                    @Override
                    public void onConfirm() {

                    }

                    @Override
                    public void onConfirm(String content) {
                        ActivityRouter.logout();
                    }
                });
                break;
        }
        if (builder != null) {
            builder.build().show();
        }
    }

    private void loadCacheSize() {
        // Any failure while reading the cache size is logged and leaves the label unchanged.
        try {
            String cache = EmptyViewFactory.getCacheSize(context);
            LogUtil.debug("缓存获取--->" + cache);
            svClear.setRightString(cache);
        } catch (Exception e) {
            LogUtil.error("缓存获取异常--->" + e.getMessage());
            e.printStackTrace();
        }
    }

    private void clearCache() {
        EmptyViewFactory.clearCache(context);
        // Reloads the size so the row shows the value after clearing.
        loadCacheSize();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Null-checked because the helper exists only once initView has run.
        if (versionUpdater != null) {
            versionUpdater.pause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (versionUpdater != null) {
            versionUpdater.resume();
        }
    }
}
