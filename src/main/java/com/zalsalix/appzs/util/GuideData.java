/*
 * Static factories for fixed UI lists: bottom tabs, home-page entries, map choices, phone filters,
 * recent date ranges and genders. Each call builds a fresh list, so callers may change it freely.
 * Where a boolean flag is passed, the first item carries true and the rest false. The filter and
 * gender lists also exist as plain name lists in the same order, so codes and names line up by
 * index.
 */
package com.zalsalix.appzs.util;

import android.text.format.DateUtils;

import com.zalsalix.appzs.R;
import com.zalsalix.appzs.bean.HangyeBean;
import com.zalsalix.appzs.bean.NativeGuideBean;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 引导数据
 */

public class GuideData {
    private static long DAY_MILLIS = DateUtils.DAY_IN_MILLIS;

    public static List<NativeGuideBean> getTabItems() {
        List<NativeGuideBean> tabItems = new ArrayList<>();
        // Each tab pairs a normal and a grey icon with its label; only the first starts as
        // selected.
        tabItems.add(new NativeGuideBean(R.mipmap.tab_1, R.mipmap.tab_1_gray, R.string.tab_1, true));
        tabItems.add(new NativeGuideBean(R.mipmap.tab_2, R.mipmap.tab_2_gray, R.string.tab_2, false));
        tabItems.add(new NativeGuideBean(R.mipmap.tab_3, R.mipmap.tab_3_gray, R.string.tab_3, false));
        return tabItems;
    }

    public static List<NativeGuideBean> getIndexItems() {
        List<NativeGuideBean> tabItems = new ArrayList<>();
        // Each entry pairs an icon and a label with the int code passed into the bean.
        tabItems.add(new NativeGuideBean(R.mipmap.index_jz_sk, R.string.index_jz, 1));
        tabItems.add(new NativeGuideBean(R.mipmap.index_tg_zq, R.string.index_tg, 2));
        tabItems.add(new NativeGuideBean(R.mipmap.index_tk_zq, R.string.index_tk, 3));
        tabItems.add(new NativeGuideBean(R.mipmap.index_tc_ky, R.string.index_tc, 4));
        tabItems.add(new NativeGuideBean(R.mipmap.index_mt, R.string.index_mt, 100001));
        tabItems.add(new NativeGuideBean(R.mipmap.index_dp, R.string.index_dp, 100002));
        tabItems.add(new NativeGuideBean(R.mipmap.index_xc, R.string.index_xc, 100003));
        return tabItems;
    }

    public static List<NativeGuideBean> getMapItems() {
        List<NativeGuideBean> mapItems = new ArrayList<>();
        // The first map choice is the preselected one.
        mapItems.add(new NativeGuideBean("910011", "高德地图", true));
        mapItems.add(new NativeGuideBean("910007", "百度地图", false));
        return mapItems;
    }

    public static List<NativeGuideBean> getFilterItems() {
        List<NativeGuideBean> filterItems = new ArrayList<>();
        // Codes "0", "1" and "2" are in the same order as getFilterNames, so index i in either
        // list means the same filter.
        filterItems.add(new NativeGuideBean("0", "全部", true));
        filterItems.add(new NativeGuideBean("1", "手机号码", false));
        filterItems.add(new NativeGuideBean("2", "座机号码", false));
        return filterItems;
    }

    public static List<String> getFilterNames() {
        List<String> details = new ArrayList<>();
        details.add("全部");
        details.add("手机号码");
        details.add("座机号码");
        return details;
    }

    /**
     * Each item's id is "start-end" in epoch milliseconds; the start values are positive, so
     * splitting on "-" gives the two bounds.
     */
    public static List<NativeGuideBean> getDateRangeItems() {
        List<NativeGuideBean> items = new ArrayList<>();
        Calendar c_today = Calendar.getInstance();
        c_today.setTime(new Date());
        // Clearing hour, minute, second and millisecond moves the calendar to local midnight, the
        // start of today.
        c_today.set(Calendar.HOUR_OF_DAY, 0); //时
        c_today.set(Calendar.MINUTE, 0);//分
        c_today.set(Calendar.SECOND, 0);//秒
        c_today.set(Calendar.MILLISECOND, 0);
        long today_time = c_today.getTime().getTime();
        long now_time = System.currentTimeMillis();
        // Today runs from midnight up to the current moment, not to the end of the day.
        items.add(new NativeGuideBean(today_time + "-" + now_time, "今天", true));
        // The same calendar is stepped back one day each time, so it moves from today's midnight
        // to yesterday's and then to the day before's.
        c_today.add(Calendar.DATE, -1);
        long yesterday_time = c_today.getTimeInMillis();
        // The end is start plus a fixed 24 hours minus one second: with midnight at T, yesterday
        // spans T-86400000 to T-1000, i.e. up to 23:59:59.
        long yesterday_next_time = yesterday_time + DAY_MILLIS - 1000;
        items.add(new NativeGuideBean(yesterday_time + "-" + yesterday_next_time, "昨天", false));
        c_today.add(Calendar.DATE, -1);
        long yesterday_before_time = c_today.getTimeInMillis();
        long yesterday_before_next_time = yesterday_before_time + DAY_MILLIS - 1000;
        items.add(new NativeGuideBean(yesterday_before_time + "-" + yesterday_before_next_time, "前天", false));
        return items;
    }

    public static List<HangyeBean> getGenderItems() {
        List<HangyeBean> items = new ArrayList<>();
        // Gender codes "0" and "1" follow the same order as getGenderNames.
        items.add(new HangyeBean("0", "男"));
        items.add(new HangyeBean("1", "女"));
        return items;
    }

    public static List<String> getGenderNames() {
        List<String> details = new ArrayList<>();
        details.add("男");
        details.add("女");
        return details;
    }
}
