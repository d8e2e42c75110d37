/*
 * Supplies ViewPager2 pages from a list of fragments passed in by an activity, with one page per
 * list entry.
 */
package com.zalsalix.appzs.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.zalsalix.appzs.mvp.view.base.BaseActivity;
import com.zalsalix.appzs.mvp.view.base.BaseFragment;

import java.util.List;

/**
 * viewPager2 适配器
 */
public class ViewPager2Adapter extends FragmentStateAdapter {

    private List<BaseFragment> fragments;

    public ViewPager2Adapter(@NonNull BaseActivity fragmentAty, List<BaseFragment> fragments) {
        super(fragmentAty);
        this.fragments = fragments;
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        // Hands back the stored instance at that position rather than building a new one. Valid
        // positions run from 0 to size minus 1, as reported by getItemCount.
        return fragments.get(position);
    }

    @Override
    public int getItemCount() {
        return fragments.size();
    }
}
