/*
 * Builds a full-screen black dialog whose only content is a ViewPager over the given photo
 * strings. The adapter creates one ImageView per page when the pager asks for it, hands the string
 * to ImageLoader, and removes the view when the pager drops the page; tapping any page closes the
 * dialog.
 */
package com.zalsalix.common.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.zalsalix.common.util.ImageLoader;

import java.util.List;

/**
 * 全屏看图：左右滑动切换，点击图片关闭
 */
public class PhotoShowDialog extends Dialog {

    public PhotoShowDialog(Context context, List<String> photos, int position) {
        super(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        ViewPager viewPager = new ViewPager(context);
        viewPager.setBackgroundColor(Color.BLACK);
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                // A null list gives zero pages, so instantiateItem, which reads the list, is never
                // reached.
                return photos == null ? 0 : photos.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                // The page key returned by instantiateItem is the ImageView itself, so identity is
                // the whole check.
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int index) {
                ImageView imageView = new ImageView(container.getContext());
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                imageView.setOnClickListener(v -> dismiss());
                ImageLoader.load(container.getContext(), photos.get(index), imageView);
                container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                return imageView;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int index, @NonNull Object object) {
                container.removeView((View) object);
            }
        });
        // Set after the adapter so the index points into the list; position 2 of five photos opens
        // on the third one.
        viewPager.setCurrentItem(position);
        setContentView(viewPager);
    }
}
