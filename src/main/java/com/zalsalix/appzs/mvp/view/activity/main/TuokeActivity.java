/*
 * Lists promotion users with paging and three filters: a city, the center value stored in areaId,
 * and an industry. It also shows fan totals and can import a batch of users into the phone
 * contacts. initView sets up the list and filter pickers and starts the industry load, and
 * initData requests page 1 with no filters plus the totals. Each filter choice goes through
 * selectFilter to loadExtension, the one place that stores the filters and sends the list request.
 * addFans and addContact hand their work to InterceptAspect and PermissionAspect.
 * showPromotionPage stores the users it receives and then calls addContact.
 */
package com.zalsalix.appzs.mvp.view.activity.main;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.allen.library.SuperTextView;
import com.zalsalix.appzs.R;
import com.zalsalix.appzs.adapter.TuokeAdapter;
import com.zalsalix.appzs.app.ApiParams;
import com.zalsalix.appzs.bean.CommonBean;
import com.zalsalix.appzs.bean.HangyeBean;
import com.zalsalix.appzs.bean.MapUserBean;
import com.zalsalix.appzs.bean.PromotionUserBean;
import com.zalsalix.appzs.mvp.contract.CommonPromotionContract;
import com.zalsalix.appzs.mvp.presenter.CommonPromotionPresenter;
import com.zalsalix.appzs.mvp.view.base.BaseActivity;
import com.zalsalix.appzs.util.GuideData;
import com.zalsalix.appzs.util.WheelPicker;
import com.zalsalix.appzs.widget.ContactsImportTask;
import com.zalsalix.common.util.AddressPicker;
import com.zalsalix.common.util.EmptyViewFactory;
import com.zalsalix.common.util.ResourceUtils;
import com.zalsalix.common.widget.CustomLoadMoreView;
import com.lljjcoder.bean.CityBean;
import com.lljjcoder.bean.DistrictBean;
import com.lljjcoder.bean.ProvinceBean;

import cn.com.superLei.aoparms.annotation.Intercept;
import cn.com.superLei.aoparms.annotation.Permission;
import cn.com.superLei.aoparms.aspect.InterceptAspect;
import cn.com.superLei.aoparms.aspect.PermissionAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

import java.lang.annotation.Annotation;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * 拓客
 *
 */

public class TuokeActivity extends BaseActivity<CommonPromotionPresenter> implements CommonPromotionContract.View {
    /**
     * Join-point descriptors for addFans and addContact, built once in the static block. The
     * annotation fields are filled by reflection on the first call and reused after that.
     */
    private static JoinPoint.StaticPart addFansStaticPart;
    private static Annotation addFansAnnotation;
    private static JoinPoint.StaticPart addContactStaticPart;
    private static Annotation addContactAnnotation;

    static {
        // Factory describes each method's execution point, from which addFans and addContact build
        // a join point on every call.
        Factory factory = new Factory("TuokeActivity.java", TuokeActivity.class);
        addFansStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("2", "addFans", "com.zalsalix.appzs.mvp.view.activity.main.TuokeActivity", "", "", "", "void"), 202);
        addContactStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("2", "addContact", "com.zalsalix.appzs.mvp.view.activity.main.TuokeActivity", "", "", "", "void"), 210);
    }

    @BindView(R.id.tv_fans)
    TextView tvFans;
    @BindView(R.id.sv_add_fans)
    SuperTextView svAddFans;
    @BindView(R.id.tv_add)
    TextView tvAdd;
    @BindView(R.id.sv_clear_fans)
    SuperTextView svClearFans;
    @BindView(R.id.sv_area)
    SuperTextView svArea;

    @BindView(R.id.rv_main)
    RecyclerView rvMain;
    private TuokeAdapter tuokeAdapter;
    private List<PromotionUserBean.DataBean> promotionData;
    /**
     * Users from the latest showPromotionPage call; doAddContact imports exactly these.
     */
    private List<PromotionUserBean.DataBean> promotionUsers;

    private int pageNum = 1;
    private int pageSize = 20;
    private int lastPage;

    private List<HangyeBean> industries;
    private List<HangyeBean> areas;

    private List<String> industryNames;
    private List<String> areaNames;
    /**
     * Current filter values. loadExtension overwrites all three on every request, and a reset
     * passes empty strings for all of them.
     */
    private String areaId;
    private String industryId;
    private String cityName;
    private String industryName;
    private String areaName;
    /**
     * The text from showCommon. If it is null or "0", addFans sends nothing.
     */
    private String addCount;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_tuoke;
    }

    @Override
    protected void initView() {
        setTopTitle(ResourceUtils.getString(R.string.index_tk));
        setTopRightText("重置");

        rvMain.setLayoutManager(new LinearLayoutManager(context));
        setupAdapter();

        // Area items are local data. Industries arrive from the network, so the industry picker
        // stays inert until showHangyeList runs.
        areas = GuideData.getGenderItems();
        areaNames = GuideData.getGenderNames();

        presenter.loadHangyeOptions("http://api.example/api.php/Occupation/getOccupation", ApiParams.occupationListParams());

        svArea.setRightTvClickListener(this::onIndustryRight)//行业选择
                .setCenterTvClickListener(this::onAreaCenter)//性别选择
                .setLeftTvClickListener(this::onAddressLeft);//地址选择
    }

    @Override
    protected void initData() {
        // Starts on page 1 with all filters empty, which is the same state a reset produces.
        loadExtension(1, "", "", "");
        presenter.loadCommonInfo("http://api.example/api.php/extension/total", ApiParams.extensionTotalParams());
    }

    @Override
    protected void initListeners() {
        presenter = new CommonPromotionPresenter(this);
    }

    @Override
    public void showPromotionUser(PromotionUserBean data) {
        // Page 1 replaces the adapter data. Later pages append results that are not empty and
        // always end the loading indicator.
        lastPage = data.last_page;

        if (pageNum == 1) {
            tuokeAdapter.setNewData(data.data);
        } else {
            if (data.data.size() != 0) {
                tuokeAdapter.addData(data.data);
            }
            tuokeAdapter.loadMoreComplete();
        }
    }

    @Override
    public void showPromotionPage(List<PromotionUserBean.DataBean> data) {
        promotionUsers = data;
        // Storing the users and then calling addContact means the import runs only if the
        // permission aspect lets it proceed.
        addContact();
    }

    @Override
    public void showCommon(CommonBean data) {
        // addcount sets both the button label and the count that doAddFans sends, so the two
        // always match.
        addCount = data.addcount;
        tvFans.setText(data.total);
        tvAdd.setText(data.today);
        svAddFans.setCenterString(ResourceUtils.getFormattedString(R.string.add_fans, data.addcount));
    }

    @Override
    public void showHangyeList(List<HangyeBean> data) {
        industries = data;

        // Names are added in the same order as industries, so a picker position indexes both
        // lists.
        industryNames = new ArrayList<>();
        for (HangyeBean item : industries) {
            industryNames.add(item.name);
        }
    }

    private void loadExtension(int pageNum, String area_id, String industry, String clasName) {
        // Saving the arguments in fields is what lets loadMore repeat the same filters for the
        // next page.
        this.pageNum = pageNum;
        areaId = area_id;
        industryId = industry;
        cityName = clasName;

        presenter.loadPromotionUser("http://api.example/api.php/extension/getExtensionAll", ApiParams.pageFilteredParams(pageNum, pageSize, area_id, industry, clasName));
    }

    @OnClick({R.id.sv_add_fans, R.id.tv_top_right})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.sv_add_fans:
                addFans();
                break;
            case R.id.tv_top_right:
                resetFilter();
                break;
        }
    }

    //经切面校验 isVIP 后才执行
    @Intercept("isVIP")
    private void addFans() {
        try {
            // A new join point is built on each call. The closure gets this activity and that join
            // point, and the aspect's around advice decides whether to proceed.
            JoinPoint joinPoint = Factory.makeJP(addFansStaticPart, this, this);
            InterceptAspect aspect = InterceptAspect.aspectOf();
            ProceedingJoinPoint proceedingJoinPoint = new TuokeActivityAddFansClosure(new Object[]{this, joinPoint}).linkClosureAndJoinPoint(69648);
            Annotation annotation = addFansAnnotation;
            // Reflection runs only on the first call, and the annotation is then cached in the
            // static field.
            if (annotation == null) {
                annotation = TuokeActivity.class.getDeclaredMethod("addFans").getAnnotation(Intercept.class);
                addFansAnnotation = annotation;
            }
            aspect.aroundJoinPoint(proceedingJoinPoint, (Intercept) annotation);
        } catch (Throwable thrown) {
            // Any throwable, checked or not, is rethrown unchanged through sneakyThrow, so the
            // method needs no throws clause.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Static, with the activity passed in, so it reads addCount and presenter through that
     * reference. Example: an addCount of "200" sends numParams("200").
     */
    static final void doAddFans(TuokeActivity activity, JoinPoint joinPoint) {
        if (TextUtils.isEmpty(activity.addCount) || activity.addCount.equals("0")) return;
        activity.presenter.loadPromotionList("http://api.example/api.php/extension/addTwoHundred", ApiParams.numParams(activity.addCount));
    }

    //经切面申请写联系人权限后才执行
    @Permission("android.permission.WRITE_CONTACTS")
    private void addContact() {
        try {
            JoinPoint joinPoint = Factory.makeJP(addContactStaticPart, this, this);
            PermissionAspect aspect = PermissionAspect.aspectOf();
            ProceedingJoinPoint proceedingJoinPoint = new TuokeActivityAddContactClosure(new Object[]{this, joinPoint}).linkClosureAndJoinPoint(69648);
            Annotation annotation = addContactAnnotation;
            if (annotation == null) {
                annotation = TuokeActivity.class.getDeclaredMethod("addContact").getAnnotation(Permission.class);
                addContactAnnotation = annotation;
            }
            aspect.aroundJoinPoint(proceedingJoinPoint, (Permission) annotation);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    static final void doAddContact(TuokeActivity activity, JoinPoint joinPoint) {
        // There is nothing to import when the last response held no users.
        if (activity.promotionUsers == null || activity.promotionUsers.size() == 0) {
            return;
        }
        List<MapUserBean> contacts = new ArrayList<>();
        for (PromotionUserBean.DataBean user : activity.promotionUsers) {
            // Each user becomes a name and phone pair, and ContactsImportTask receives the whole
            // batch in one execute call.
            contacts.add(new MapUserBean(user.username, user.tel));
        }
        new ContactsImportTask().execute(contacts);
    }

    private void resetFilter() {//所有都没选
        selectFilter(4, "");
    }

    /**
     * tag selects which filter leftContent replaces: 1 is industry, 2 is the areaId value, 3 is
     * the city name, and 4 clears all filters and restores the default labels. Every case reloads
     * from page 1. Example: tag 3 with a chosen city keeps areaId and industryId and sends that
     * city.
     */
    private void selectFilter(int tag, String leftContent) {//选择过滤
        switch (tag) {
            case 1:
                loadExtension(1, areaId, leftContent, cityName);
                break;
            case 2:
                loadExtension(1, leftContent, industryId, cityName);
                break;
            case 3:
                loadExtension(1, areaId, industryId, leftContent);
                break;
            case 4:
                svArea.setLeftString("地区").setCenterString("性别").setRightString("职业");
                loadExtension(1, "", "", "");
                break;
        }
    }

    private void onAddressLeft() {
        showChooseBottomPopup();
    }

    private void showChooseBottomPopup() {//选择城市
        new AddressPicker(context).configure(null, 0, null, null, null, 0, null, null, 0, null, null, null, null, null, 2)
                .setOnCitySelectedListener((province, city, district) -> onAreaPicked(province, city, district))
                .show();
    }

    private void onAreaPicked(ProvinceBean province, CityBean city, DistrictBean district) {
        // Only the city name is used, so province and district are ignored.
        svArea.setLeftString(city.getName());
        cityName = city.getName();
        selectFilter(3, cityName);
    }

    private void onAreaCenter() {
        showAreaPicker(areaNames);
    }

    private void showAreaPicker(List<String> items) {
        // A missing or empty item list turns the picker into a no-op.
        if (items == null || items.size() == 0) return;
        new WheelPicker(context).setItems(items).setCallback(this::onAreaSelected).show();
    }

    private void onAreaSelected(int position) {
        // position is used directly against areas, so areaNames must list the same items in the
        // same order.
        areaId = areas.get(position).id;
        areaName = areas.get(position).name;
        svArea.setCenterString(areaName);
        selectFilter(2, areaId);
    }

    private void onIndustryRight() {
        showIndustryPicker(industryNames);
    }

    private void showIndustryPicker(List<String> items) {
        if (items == null || items.size() == 0) return;
        new WheelPicker(context).setItems(items).setCallback(this::onIndustrySelected).show();
    }

    private void onIndustrySelected(int position) {
        // position matches industries because showHangyeList built industryNames from that list in
        // the same order.
        industryId = industries.get(position).id;
        industryName = industries.get(position).name;
        svArea.setRightString(industryName);
        selectFilter(1, industryId);
    }

    private void setupAdapter() {//适配器连接数据，数据再更新
        tuokeAdapter = new TuokeAdapter(R.layout.item_tuoke, promotionData);
        tuokeAdapter.setEmptyView(EmptyViewFactory.createEmptyView(context));
        tuokeAdapter.setLoadMoreView(new CustomLoadMoreView());
        rvMain.setAdapter(tuokeAdapter);
        tuokeAdapter.setOnLoadMoreListener(this::loadMore, rvMain);
    }

    private void loadMore() {//加载更多
        // Example: with lastPage 5 and pageNum 5, loadMoreEnd is called. Otherwise the next page
        // is requested with the current filters.
        if (pageNum < lastPage) {
            pageNum++;
            loadExtension(pageNum, areaId, industryId, cityName);
        } else {
            tuokeAdapter.loadMoreEnd();
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
