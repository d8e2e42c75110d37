/*
 * Inflates a fragment's layout once and keeps the root view across view recreation. The first
 * onCreateView binds views, calls initView, attaches the presenter, then calls initData and
 * loadData; later calls only reattach the presenter that onDestroyView detached. Top-bar and
 * refresh helpers search rootView, so they need the first onCreateView to have run. A
 * pull-to-refresh layout, when wired through setupRefreshLayout, calls loadData again, and a
 * loading dialog is built lazily and reused.
 */
package com.zalsalix.appzs.mvp.view.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

import com.zalsalix.appzs.R;
import com.zalsalix.common.app.BasePresenter;
import com.zalsalix.common.app.BaseView;
import com.zalsalix.common.util.ToastUtils;
import com.zalsalix.common.util.dialog.CustomDialog;
import com.zalsalix.common.util.dialog.JDialogType;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import org.greenrobot.eventbus.EventBus;

/**
 * T is the presenter type; presenter is attached on the first view only if it is set before
 * initView returns, for example in a field initializer or in initView itself.
 */
public abstract class BaseFragment<T extends BasePresenter> extends Fragment implements BaseView {
    protected T presenter;
    protected InputMethodManager inputMethodManager;

    protected PopupWindow popupWindow;

    /**
     * Non-null after the first onCreateView and kept for the fragment's life; the top-bar and
     * refresh helpers dereference it directly.
     */
    protected View rootView;
    protected Context context;

    private CustomDialog progressDialog;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Later calls return the cached rootView; initView, initData and loadData do not run
        // again, and the presenter that onDestroyView detached is attached again.
        if (rootView == null) {
            rootView = View.inflate(getActivity(), getLayoutId(), null);
            inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            // Views are bound before initView, so bound fields are set when it runs; context is
            // captured right after and stays the first host activity.
            ButterKnife.bind(this, rootView);
            context = getActivity();
            initView();
            // Attached after initView and before initData and loadData, so those two can call the
            // presenter.
            if (presenter != null) {
                presenter.attachView(this);
            }
            initData();
            loadData();
        } else if (presenter != null) {
            presenter.attachView(this);
        }
        return rootView;
    }

    protected abstract int getLayoutId();

    protected abstract void initView();

    protected abstract void initData();

    protected abstract void loadData();

    protected void postEvent(Object object) {
        EventBus.getDefault().post(object);
    }

    /**
     * 设置Title
     *
     * @param obj 可以是String，也可以是R.string.*
     */
    protected void setTopTitle(Object obj) {
        TextView tvTopTitle = rootView.findViewById(R.id.tvTopTitle);
        if (tvTopTitle != null) {
            if (obj instanceof String) {
                tvTopTitle.setText((String) obj);
            }
            if (obj instanceof Integer) {
                tvTopTitle.setText((Integer) obj);
            }
        }
    }

    /**
     * Hidden means INVISIBLE, so the icon keeps its space in the top bar.
     */
    protected void setTopLeftIconVisible(boolean isShow) {
        ImageView imageView = rootView.findViewById(R.id.iv_top_left);
        if (imageView != null) {
            imageView.setVisibility(isShow ? View.VISIBLE : View.INVISIBLE);
        }
    }

    protected void setTopBarBackground(int resId) {
        LinearLayout layoutTopBg = rootView.findViewById(R.id.ll_top_bar_bg);
        if (layoutTopBg != null) {
            layoutTopBg.setBackgroundResource(resId);
        }
    }

    private void onRefresh(SmartRefreshLayout refreshLayout, RefreshLayout refreshlayout) {
        // The refresh indicator is ended with a 2000 ms delay whatever loadData does, and loadData
        // runs again for the new data.
        refreshLayout.finishRefresh(2000);
        loadData();
    }

    protected void setupRefreshLayout() {
        SmartRefreshLayout refreshLayout = rootView.findViewById(R.id.srl_refresh);
        if (refreshLayout != null) {
            // No-op when the layout lacks srl_refresh; the lambda passes both the found layout and
            // the one the listener receives.
            refreshLayout.setOnRefreshListener(refreshlayout -> onRefresh(refreshLayout, refreshlayout));
        }
    }

    @Override
    public void showMessage(String title, String message) {
        // title is ignored; a null message becomes "".
        showToast(message == null ? "" : message);
    }

    /**
     * A String is shown as is, an Integer is resolved as a string resource, and any other type
     * leaves message null.
     */
    public void showToast(Object obj) {
        String message = null;
        if (obj instanceof String) {
            message = obj.toString();
        } else if (obj instanceof Integer) {
            message = getResources().getString((int) obj);
        }
        ToastUtils.show(message);
    }


    @Override
    public void showLoading() {
        if (getActivity() != null && !getActivity().isFinishing()) {
            createProgressDialog();
            // Shows only when not already showing, so repeated showLoading calls do not stack
            // dialogs.
            if (!progressDialog.dialog.isShowing()) {
                progressDialog.show();
            }
        }
    }

    private void createProgressDialog() {
        // Rebuilt only when missing or when its inner dialog is null; otherwise the same instance
        // is reused.
        if (progressDialog == null || progressDialog.dialog == null) { // 没创建或没初始化dialog
            progressDialog = new CustomDialog.Builder(context, JDialogType.PROGRESS).build();
        }
    }

    @Override
    public void hideLoading() {
        // Unlike the activity's version, the instance is kept after dismissing, so the next
        // showLoading reuses it.
        if (progressDialog != null && getActivity() != null && !getActivity().isFinishing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void onDestroyView() {
        // The presenter is detached while rootView stays cached; the next onCreateView attaches it
        // again.
        super.onDestroyView();
        if (presenter != null) {
            presenter.detachView();
        }
    }
}
