/*
 * Shows the fragment_empty layout with no view setup, data or loading; presenter is never set, so
 * BaseFragment's attach and detach steps are skipped.
 */
package com.zalsalix.appzs.mvp.view.fragment;

import com.zalsalix.appzs.R;
import com.zalsalix.appzs.mvp.view.base.BaseFragment;

public class EmptyFragment extends BaseFragment {
    @Override
    protected void initView() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_empty;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void loadData() {

    }
}
