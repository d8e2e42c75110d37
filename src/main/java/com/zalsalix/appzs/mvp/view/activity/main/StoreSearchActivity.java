/*
 * Lists stores from one of three sources picked by the "code" intent extra, and lets the user
 * narrow the search with wheel and address pickers that reload from page one. The search state
 * (page index, keyword, region, filter) lives in fields that loadPage overwrites before each
 * presenter request, and showStoreSearch then replaces or appends rows depending on that page
 * index. Row buttons dial a store or open map navigation; toolbar buttons import the list into
 * contacts, export it to an .xls file, clear it, or list device contacts for bulk deletion, with a
 * shared dialogMode deciding what a confirm dialog runs. Guarded actions build an AspectJ join
 * point and pass it to InterceptAspect for the "isVIP" check and to PermissionAspect for the
 * declared Android permission, caching each annotation lookup in a static field.
 */
package com.zalsalix.appzs.mvp.view.activity.main;

import android.Manifest;
import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.allen.library.SuperTextView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zalsalix.appzs.R;
import com.zalsalix.appzs.adapter.ContactAdapter;
import com.zalsalix.appzs.adapter.GDPoiAdapter;
import com.zalsalix.appzs.app.ApiParams;
import com.zalsalix.appzs.app.StoragePaths;
import com.zalsalix.appzs.bean.CallPhoneUserBean;
import com.zalsalix.appzs.bean.ContactBean;
import com.zalsalix.appzs.bean.HangyeBean;
import com.zalsalix.appzs.bean.MapUserBean;
import com.zalsalix.appzs.bean.NativeGuideBean;
import com.zalsalix.appzs.bean.StoreSearchBean;
import com.zalsalix.appzs.db.CallRecordManager;
import com.zalsalix.appzs.mvp.contract.StoreSearchContract;
import com.zalsalix.appzs.mvp.presenter.StoreSearchPresenter;
import com.zalsalix.appzs.mvp.view.base.BaseActivity;
import com.zalsalix.appzs.util.AddressLocator;
import com.zalsalix.appzs.util.ContactUtil;
import com.zalsalix.appzs.util.ExcelUtil;
import com.zalsalix.appzs.util.GuideData;
import com.zalsalix.appzs.util.WheelPicker;
import com.zalsalix.appzs.widget.ContactsImportTask;
import com.zalsalix.common.util.AddressPicker;
import com.zalsalix.common.util.DateUtil;
import com.zalsalix.common.util.DialogHelper;
import com.zalsalix.common.util.EmptyViewFactory;
import com.zalsalix.common.util.LogUtil;
import com.zalsalix.common.util.MapNavigator;
import com.zalsalix.common.util.ResourceUtils;
import com.zalsalix.common.util.ThreadUtils;
import com.zalsalix.common.util.ToastUtils;
import com.zalsalix.common.util.dialog.CustomDialog;
import com.zalsalix.common.util.dialog.JDialogType;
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

import java.io.File;
import java.lang.annotation.Annotation;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class StoreSearchActivity extends BaseActivity<StoreSearchPresenter> implements StoreSearchContract.View {
    /**
     * Join point descriptors and cached annotations for the guarded methods: the StaticPart fields
     * are filled once in the static block below, and the Annotation fields are filled by
     * reflection the first time each method runs, then reused.
     */
    private static JoinPoint.StaticPart callPhoneStaticPart;
    private static Annotation callPhoneVipAnnotation;
    private static Annotation callPhonePermissionAnnotation;
    private static JoinPoint.StaticPart intentMapStaticPart;
    private static Annotation intentMapAnnotation;
    private static JoinPoint.StaticPart addContactStaticPart;
    private static Annotation addContactVipAnnotation;
    private static Annotation addContactPermissionAnnotation;
    private static JoinPoint.StaticPart delContactStaticPart;
    private static Annotation delContactAnnotation;
    private static JoinPoint.StaticPart selectContactStaticPart;
    private static Annotation selectContactVipAnnotation;
    private static Annotation selectContactPermissionAnnotation;
    private static JoinPoint.StaticPart exportContactsStaticPart;
    private static Annotation exportContactsVipAnnotation;
    private static Annotation exportContactsPermissionAnnotation;

    static {
        // Each makeSJP records a method-execution signature as modifier, name, declaring type,
        // colon-separated parameter types and names, exceptions and return type; if a guarded
        // method's parameters change, its string here and its getDeclaredMethod lookup must change
        // with it.
        Factory factory = new Factory("StoreSearchActivity.java", StoreSearchActivity.class);
        callPhoneStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("2", "callPhone", "com.zalsalix.appzs.mvp.view.activity.main.StoreSearchActivity", "com.zalsalix.appzs.bean.MapUserBean", "bean", "", "void"), 308);
        intentMapStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("2", "intentMap", "com.zalsalix.appzs.mvp.view.activity.main.StoreSearchActivity", "java.lang.String:java.lang.String", "address:location", "", "void"), 322);
        addContactStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("2", "addContact", "com.zalsalix.appzs.mvp.view.activity.main.StoreSearchActivity", "", "", "", "void"), 353);
        delContactStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("2", "delContact", "com.zalsalix.appzs.mvp.view.activity.main.StoreSearchActivity", "android.content.Context:java.util.List", "mContext:delDatas", "", "void"), 458);
        selectContactStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("2", "selectContact", "com.zalsalix.appzs.mvp.view.activity.main.StoreSearchActivity", "", "", "", "void"), 489);
        exportContactsStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("2", "exportContacts", "com.zalsalix.appzs.mvp.view.activity.main.StoreSearchActivity", "", "", "", "void"), 498);
    }

    @BindView(R.id.rv_data)
    RecyclerView rvData;
    /**
     * Copied from each response's last_page; loadNextPage stops asking for pages once pageIndex
     * reaches it.
     */
    private int lastPage;
    /**
     * One-based page of the current query; page 1 replaces the list, any later page appends to it.
     */
    private int pageIndex = 1;
    /**
     * Rows requested per page, sent with every search request.
     */
    private int pageSize = 200;
    private GDPoiAdapter poiAdapter;
    private String title;
    /**
     * Read from the "code" extra; selects the title and both request addresses in initView.
     */
    private int sourceCode;
    private List<HangyeBean> hangyeBeans;
    private List<String> hangyeNames;
    @BindView(R.id.sv_hangye)
    SuperTextView svHangye;
    @BindView(R.id.sv_area)
    SuperTextView svArea;
    @BindView(R.id.sv_phone)
    SuperTextView svPhone;
    @BindView(R.id.tv_clear)
    TextView tvClear;
    @BindView(R.id.tv_daoru)
    TextView tvDaoru;
    @BindView(R.id.tv_daochu)
    TextView tvDaochu;
    @BindView(R.id.tv_qingli)
    TextView tvQingli;
    private String keyword;
    private String region;
    private String filter;
    private String detailUrl;
    private String listUrl;
    /**
     * These mode values are final with constant initialisers, which lets onFilterClick use them as
     * switch case labels.
     */
    private final int hangyeMode = 1;
    private final int areaMode = 2;
    private final int phoneMode = 3;
    private List<ContactBean> contacts;
    private List<NativeGuideBean> guideBeans;
    private List<String> phoneTypes;
    /**
     * Read by both showConfirmDialog and confirmAction; it keeps its last value between dialogs
     * until a toolbar click sets it again.
     */
    private int dialogMode;
    private ContactAdapter contactAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_store_search;
    }

    @Override
    public void showStoreSearch(StoreSearchBean bean) {
        // lastPage is updated before the rows are applied, so a load-more triggered right after
        // sees the new limit.
        this.lastPage = bean.last_page;
        // Page 1 swaps in the whole response, which also drops rows from an earlier query; later
        // pages append only when non-empty and always end the adapter's load-more state, so an
        // empty later page still stops the footer spinner.
        if (pageIndex == 1) {
            poiAdapter.setNewData(bean.data);
        } else {
            if (bean.data.size() != 0) {
                poiAdapter.addData(bean.data);
            }
            poiAdapter.loadMoreComplete();
        }
    }

    @Override
    public void showHangyeList(List<HangyeBean> data) {
        this.hangyeBeans = data;
        // hangyeNames is rebuilt in the same order as hangyeBeans, so an index chosen on the wheel
        // points at the matching bean in onHangyeSelected.
        hangyeNames = new ArrayList<>();
        for (HangyeBean bean : hangyeBeans) {
            hangyeNames.add(bean.name);
        }
    }

    @Override
    protected void initView() {
        guideBeans = GuideData.getFilterItems();
        phoneTypes = GuideData.getFilterNames();
        rvData.setLayoutManager(new LinearLayoutManager(context));
        initAdapter();
        // A missing extra falls back to 100001; any code outside the three cases leaves title,
        // listUrl and detailUrl null.
        sourceCode = getIntent().getIntExtra("code", 100001);
        switch (sourceCode) {
            case 100001:
                title = ResourceUtils.getString(R.string.index_mt);
                listUrl = "http://api.shop.example/api.php/Meituan_Classification/getDate";
                detailUrl = "http://api.shop.example/api.php/Resource_Details/getMeituan";
                break;
            case 100002:
                title = ResourceUtils.getString(R.string.index_dp);
                listUrl = "http://api.shop.example/api.php/Dianping_Classification/getDate";
                detailUrl = "http://api.shop.example/api.php/Resource_Details/getDianping";
                break;
            case 100003:
                title = ResourceUtils.getString(R.string.index_xc);
                listUrl = "http://api.shop.example/api.php/Xiecheng_Classification/getDate";
                detailUrl = "http://api.shop.example/api.php/Resource_Details/getXiecheng";
                break;
        }
        // The industry options and the first page are requested independently; until
        // showHangyeList fills hangyeNames, the industry picker does nothing.
        setTopTitle(title);
        //获取行业分类
        presenter.loadHangyeOptions(listUrl, ApiParams.industryParams());
        //第一次加载
        loadPage(pageIndex, keyword, region, filter);
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initListeners() {
        // initView calls the presenter straight away, so it relies on this assignment having run
        // first.
        presenter = new StoreSearchPresenter(this);
    }

    @OnClick({R.id.sv_hangye, R.id.sv_area, R.id.sv_phone,
            R.id.tv_daoru, R.id.tv_daochu, R.id.tv_qingli, R.id.tv_clear})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.sv_hangye:
                onFilterClick(hangyeMode);
                break;
            case R.id.sv_area:
                onFilterClick(areaMode);
                break;
            case R.id.sv_phone:
                onFilterClick(phoneMode);
                break;
            case R.id.tv_clear:
                if (poiAdapter.getData().size() == 0) {
                    ToastUtils.show("请先获取数据");
                    return;
                }
                // dialogMode is set before the dialog opens because both showConfirmDialog and
                // confirmAction read it: 1 imports contacts, 2 exports a spreadsheet and 3 clears
                // the list. Only clear checks for data here; import and export check inside their
                // own methods.
                dialogMode = 3;
                showConfirmDialog();
                break;
            case R.id.tv_daochu:
                dialogMode = 2;
                showConfirmDialog();
                break;
            case R.id.tv_daoru:
                dialogMode = 1;
                showConfirmDialog();
                break;
            case R.id.tv_qingli:
                // Unlike the other toolbar actions, this one opens no confirm dialog and goes
                // straight to the guarded contact lookup.
                selectContact();
                break;
        }
    }

    /**
     * 自定义筛选项点击事件
     *
     * @param mode
     */
    private void onFilterClick(int mode) {
        switch (mode) {
            case hangyeMode:
                // Returns silently while industries are not loaded or the list came back empty, so
                // no empty wheel is shown.
                if (hangyeNames == null || hangyeNames.size() == 0) return;
                new WheelPicker(context)
                        .setItems(hangyeNames)
                        .setCallback(index -> {
                            onHangyeSelected(index);
                        })
                        .show();
                break;
            case areaMode:
                new AddressPicker(context)
                        .configure(null, 0, null, null, null, 0, null, null, 0, null, null, null, null, null, 2)
                        .setOnCitySelectedListener((province, city, district) -> {
                            onCityPicked(province, city, district);
                        })
                        .show();
                break;
            case phoneMode:
                new WheelPicker(context)
                        .setItems(phoneTypes)
                        .setCallback(index -> {
                            onPhoneTypeSelected(index);
                        })
                        .show();
                break;
        }
    }

    /**
     * 行业选择回调
     *
     * @param index
     */
    private void onHangyeSelected(int index) {
        LogUtil.d("选择行业--->" + index);
        // The wheel index refers to hangyeNames, which shares its order with hangyeBeans.
        String value = hangyeBeans.get(index).name;
        svHangye.setCenterString(value);
        // The chosen industry name goes in as the keyword argument, while region and filter keep
        // their current values and paging restarts at 1.
        loadPage(1, hangyeBeans.get(index).name, region, filter);
    }

    /**
     * 城市选择回调
     *
     * @param province
     * @param city
     * @param district
     */
    private void onCityPicked(ProvinceBean province, CityBean city, DistrictBean district) {
        // Only the city is used; province and district from the picker are ignored.
        svArea.setCenterString(city.getName());
        // The city name is passed as the filter argument, with keyword and region unchanged and
        // paging reset to 1.
        loadPage(1, keyword, region, city.getName());
    }

    /**
     * 电话类型选择回调
     *
     * @param index
     */
    private void onPhoneTypeSelected(int index) {
        LogUtil.d("选择手机类型--->" + index);
        // phoneTypes and guideBeans both come from GuideData and are read with the same index, so
        // the label shown and the id sent must stay in the same order.
        String value = phoneTypes.get(index);
        svPhone.setCenterString(value);
        // The selected guide id is sent in the region position of loadPage.
        loadPage(1, keyword, guideBeans.get(index).id, filter);
    }

    /**
     * 拨打电话并保存通话记录
     *
     * @param bean
     */
    @Intercept("isVIP")
    @Permission(Manifest.permission.CALL_PHONE)
    private void callPhone(MapUserBean bean) {
        try {
            // The join point carries this activity as both this and target, with the bean as its
            // only argument, so an aspect can inspect or proceed with it.
            JoinPoint joinPoint = Factory.makeJP(callPhoneStaticPart, this, this, bean);
            InterceptAspect aspect = InterceptAspect.aspectOf();
            // The closure holds the activity, the bean and the join point in that order, and is
            // the object the aspect proceeds through when the check passes.
            ProceedingJoinPoint proceedingJoinPoint = new StoreSearchActivityCallPhoneVipClosure(new Object[]{this, bean, joinPoint}).linkClosureAndJoinPoint(69648);
            Annotation annotation = callPhoneVipAnnotation;
            // The annotation is fetched once by reflection and cached in the static field; if two
            // first calls overlap, both simply repeat the same lookup.
            if (annotation == null) {
                annotation = StoreSearchActivity.class.getDeclaredMethod("callPhone", MapUserBean.class).getAnnotation(Intercept.class);
                callPhoneVipAnnotation = annotation;
            }
            aspect.aroundJoinPoint(proceedingJoinPoint, (Intercept) annotation);
        } catch (Throwable thrown) {
            // Any Throwable from the aspect, checked ones included, is rethrown as it is rather
            // than wrapped, because sneakyThrow never returns.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * The permission stage of callPhone, run once the VIP check lets the call through.
     */
    static final void callPhonePermissionBody(StoreSearchActivity source, MapUserBean bean, JoinPoint joinPoint) throws NoSuchMethodException {
        try {
            PermissionAspect aspect = PermissionAspect.aspectOf();
            ProceedingJoinPoint proceedingJoinPoint = new StoreSearchActivityCallPhonePermissionClosure(new Object[]{source, bean, joinPoint}).linkClosureAndJoinPoint(69648);
            Annotation annotation = callPhonePermissionAnnotation;
            if (annotation == null) {
                annotation = StoreSearchActivity.class.getDeclaredMethod("callPhone", MapUserBean.class).getAnnotation(Permission.class);
                callPhonePermissionAnnotation = annotation;
            }
            aspect.aroundJoinPoint(proceedingJoinPoint, (Permission) annotation);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    static final void callPhoneBody(StoreSearchActivity activity, MapUserBean bean, JoinPoint joinPoint) {
        // The call record is built from the store's name, phone and address and inserted before
        // dialling, so it is saved even if the dial does not go through.
        CallPhoneUserBean phoneUserBean = new CallPhoneUserBean(bean.name, bean.tel, bean.address);
        CallRecordManager.getInstance().getDao().insert(phoneUserBean);
        new ContactUtil(activity.context).setPhoneNumber(bean.tel).callPhone();
    }

    /**
     * 打开地图导航
     *
     * @param address
     * @param location
     */
    @Intercept("isVIP")
    private void intentMap(String address, String location) {
        try {
            // Both address and location travel as join point arguments, in declaration order.
            JoinPoint joinPoint = Factory.makeJP(intentMapStaticPart, this, this, address, location);
            InterceptAspect aspect = InterceptAspect.aspectOf();
            ProceedingJoinPoint proceedingJoinPoint = new StoreSearchActivityIntentMapClosure(new Object[]{this, address, location, joinPoint}).linkClosureAndJoinPoint(69648);
            Annotation annotation = intentMapAnnotation;
            if (annotation == null) {
                annotation = StoreSearchActivity.class.getDeclaredMethod("intentMap", String.class, String.class).getAnnotation(Intercept.class);
                intentMapAnnotation = annotation;
            }
            aspect.aroundJoinPoint(proceedingJoinPoint, (Intercept) annotation);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    static final void intentMapBody(StoreSearchActivity activity, String address, String location, JoinPoint joinPoint) {
        //没有坐标时先按地址查询坐标
        if (TextUtils.isEmpty(location)) {
            new AddressLocator(activity.context).setCallback(text -> {
                activity.openNavigation(address, text);
            }).search(address);
        } else {
            // The location string is "longitude,latitude", while MapNavigator takes latitude
            // first; for "116.40,39.90" lng is 116.40 and lat is 39.90, and a string without a
            // comma or with a non-number part throws before navigation starts.
            String[] temp = location.split(",");
            double lng = Double.valueOf(temp[0]);
            double lat = Double.valueOf(temp[1]);
            MapNavigator.navigate(activity.context, lat, lng, address, ResourceUtils.getString(R.string.app_name));
        }
    }

    private void openNavigation(String address, String location) {
        // Parses the geocoder's text with the same "longitude,latitude" order as intentMapBody, so
        // both paths hand MapNavigator the same argument order.
        String[] temp = location.split(",");
        double lng = Double.valueOf(temp[0]);
        double lat = Double.valueOf(temp[1]);
        MapNavigator.navigate(context, lat, lng, address, ResourceUtils.getString(R.string.app_name));
    }

    /**
     * 导入通讯录
     */
    @Intercept("isVIP")
    @Permission(Manifest.permission.WRITE_CONTACTS)
    private void addContact() {
        try {
            JoinPoint joinPoint = Factory.makeJP(addContactStaticPart, this, this);
            InterceptAspect aspect = InterceptAspect.aspectOf();
            ProceedingJoinPoint proceedingJoinPoint = new StoreSearchActivityAddContactVipClosure(new Object[]{this, joinPoint}).linkClosureAndJoinPoint(69648);
            Annotation annotation = addContactVipAnnotation;
            if (annotation == null) {
                annotation = StoreSearchActivity.class.getDeclaredMethod("addContact").getAnnotation(Intercept.class);
                addContactVipAnnotation = annotation;
            }
            aspect.aroundJoinPoint(proceedingJoinPoint, (Intercept) annotation);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * The permission stage of addContact, run once the VIP check lets the call through.
     */
    static final void addContactPermissionBody(StoreSearchActivity source, JoinPoint joinPoint) throws NoSuchMethodException {
        try {
            PermissionAspect aspect = PermissionAspect.aspectOf();
            ProceedingJoinPoint proceedingJoinPoint = new StoreSearchActivityAddContactPermissionClosure(new Object[]{source, joinPoint}).linkClosureAndJoinPoint(69648);
            Annotation annotation = addContactPermissionAnnotation;
            if (annotation == null) {
                annotation = StoreSearchActivity.class.getDeclaredMethod("addContact").getAnnotation(Permission.class);
                addContactPermissionAnnotation = annotation;
            }
            aspect.aroundJoinPoint(proceedingJoinPoint, (Permission) annotation);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    static final void executeUploadBody(StoreSearchActivity activity, JoinPoint joinPoint) {
        // The empty check comes first, so no import starts on a cleared or unloaded list.
        if (activity.poiAdapter.getData().size() == 0) {
            ToastUtils.show("请先获取数据");
            return;
        }
        List<MapUserBean> list = activity.poiAdapter.getData();
        // The adapter's own list is passed to the import task rather than a separate snapshot.
        new ContactsImportTask().execute(list);
    }

    private void onContactsSelected(List<ContactBean> list) {
        //弹窗展示联系人下拉列表
        showContactPopup(list);
    }

    private void showContactPopup(List<ContactBean> list) {
        // The list is kept in a field so item toggles and the select-all box work on the same
        // beans the popup shows; a null or empty result only shows a toast.
        contacts = list;
        if (contacts == null || contacts.size() == 0) {
            ToastUtils.show("查无通讯录数据！");
            return;
        }
        View view = View.inflate(context, R.layout.pop_contact, null);
        RecyclerView rvContact = view.findViewById(R.id.rv_contact);
        rvContact.setLayoutManager(new LinearLayoutManager(context));
        Button btSure = view.findViewById(R.id.bt_sure);
        CheckBox cbAll = view.findViewById(R.id.cb_all);
        ImageView ivClose = view.findViewById(R.id.iv_close);
        // The adapter is built over the same list held in contacts, so changing a bean's isSelect
        // is seen by both.
        contactAdapter = new ContactAdapter(R.layout.item_contact, contacts);
        rvContact.setAdapter(contactAdapter);
        contactAdapter.setOnItemChildClickListener((adapter, v, position) -> {
            onContactItemClick(adapter, v, position);
        });
        ivClose.setOnClickListener(v -> {
            onCancelClick(v);
        });
        btSure.setOnClickListener(v -> {
            onConfirmContacts(v);
        });
        cbAll.setOnCheckedChangeListener((buttonView, isChecked) -> {
            onSelectAllChanged(buttonView, isChecked);
        });
        // The popup is kept in popupWindow so the close and confirm buttons can dismiss it later.
        popupWindow = DialogHelper.getInstance()
                .create(context, view, -1, true)
                .showAtLocation(context, view, Gravity.CENTER, 0, 0, 0);
    }

    /**
     * item点击事件
     *
     * @param adapter
     * @param view
     * @param position
     */
    private void onContactItemClick(BaseQuickAdapter adapter, View view, int position) {
        // contacts is re-read from the adapter before the toggle, so the field follows the
        // adapter's current list.
        contacts = contactAdapter.getData();
        ContactBean bean = contacts.get(position);
        // Flips one contact's selection; notifyItemChanged redraws only that row instead of the
        // whole list.
        bean.isSelect = !bean.isSelect;
        contactAdapter.getData().set(position, bean);
        contactAdapter.notifyItemChanged(position);
    }

    /**
     * 全选监听
     *
     * @param buttonView
     * @param isChecked
     */
    private void onSelectAllChanged(CompoundButton buttonView, boolean isChecked) {
        // Sets every contact to the box's state, then setNewData redraws the whole list; this
        // relies on showContactPopup having already filled contacts.
        for (int i = 0; i < contacts.size(); i++) {
            contacts.get(i).isSelect = isChecked;
        }
        contactAdapter.setNewData(contacts);
    }

    /**
     * 取消按钮点击事件
     *
     * @param v
     */
    private void onCancelClick(View v) {
        popupWindow.dismiss();
    }

    /**
     * 确定按钮点击事件
     *
     * @param v
     */
    private void onConfirmContacts(View v) {
        // The whole adapter list is passed on, selected and unselected alike, with each bean
        // carrying its own isSelect flag.
        List<ContactBean> delDatas = contactAdapter.getData();
        delContact(context, delDatas);
        // The popup closes at once, while the deletion itself runs later on a worker thread.
        popupWindow.dismiss();
    }

    /**
     * 删除通讯录
     *
     * @param mContext
     * @param delDatas
     */
    @Permission(Manifest.permission.WRITE_CONTACTS)
    private void delContact(Context mContext, List<ContactBean> delDatas) {
        try {
            // delContact carries only a Permission annotation, so this path goes through
            // PermissionAspect alone with no isVIP check.
            JoinPoint joinPoint = Factory.makeJP(delContactStaticPart, this, this, mContext, delDatas);
            PermissionAspect aspect = PermissionAspect.aspectOf();
            ProceedingJoinPoint proceedingJoinPoint = new StoreSearchActivityDelContactClosure(new Object[]{this, mContext, delDatas, joinPoint}).linkClosureAndJoinPoint(69648);
            Annotation annotation = delContactAnnotation;
            if (annotation == null) {
                annotation = StoreSearchActivity.class.getDeclaredMethod("delContact", Context.class, List.class).getAnnotation(Permission.class);
                delContactAnnotation = annotation;
            }
            aspect.aroundJoinPoint(proceedingJoinPoint, (Permission) annotation);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    static final void delContactBody(StoreSearchActivity activity, Context mContext, List<ContactBean> delDatas, JoinPoint joinPoint) {
        // The loading indicator shown here is hidden by showMessageOnUiThread when the contact work
        // reports back.
        activity.showLoading();
        // The contact work runs through ThreadUtils.execute, off the main thread that called
        // delContactBody.
        ThreadUtils.execute(() -> {
            activity.deleteContacts(mContext, delDatas);
        });
    }

    private void deleteContacts(Context mContext, List<ContactBean> delDatas) {
        // The result message from ContactUtil is routed through showMessageOnUiThread, which also
        // ends the loading state.
        new ContactUtil(mContext).setContacts(delDatas).setCallback(msg -> {
            showMessageOnUiThread(msg);
        }).deleteContacts();
    }

    // 在主线程中显示提示
    private void showMessageOnUiThread(String msg) {
        // The contact callback runs on ThreadUtils' worker thread, so the dialog and the toast are
        // posted to the main thread.
        runOnUiThread(() -> {
            hideLoading();
            ToastUtils.show(msg);
        });
    }

    /**
     * 获取联系人列表
     */
    @Intercept("isVIP")
    @Permission(Manifest.permission.READ_CONTACTS)
    private void selectContact() {
        try {
            JoinPoint joinPoint = Factory.makeJP(selectContactStaticPart, this, this);
            InterceptAspect aspect = InterceptAspect.aspectOf();
            ProceedingJoinPoint proceedingJoinPoint = new StoreSearchActivitySelectContactVipClosure(new Object[]{this, joinPoint}).linkClosureAndJoinPoint(69648);
            Annotation annotation = selectContactVipAnnotation;
            if (annotation == null) {
                annotation = StoreSearchActivity.class.getDeclaredMethod("selectContact").getAnnotation(Intercept.class);
                selectContactVipAnnotation = annotation;
            }
            aspect.aroundJoinPoint(proceedingJoinPoint, (Intercept) annotation);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * The permission stage of selectContact, run once the VIP check lets the call through.
     */
    static final void selectContactPermissionBody(StoreSearchActivity source, JoinPoint joinPoint) throws NoSuchMethodException {
        try {
            PermissionAspect aspect = PermissionAspect.aspectOf();
            ProceedingJoinPoint proceedingJoinPoint = new StoreSearchActivitySelectContactPermissionClosure(new Object[]{source, joinPoint}).linkClosureAndJoinPoint(69648);
            Annotation annotation = selectContactPermissionAnnotation;
            if (annotation == null) {
                annotation = StoreSearchActivity.class.getDeclaredMethod("selectContact").getAnnotation(Permission.class);
                selectContactPermissionAnnotation = annotation;
            }
            aspect.aroundJoinPoint(proceedingJoinPoint, (Permission) annotation);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    static final void selectContactBody(StoreSearchActivity activity, JoinPoint joinPoint) {
        // Contacts are loaded and handed to onContactsSelected, which opens the selection popup or
        // shows a toast when none are found.
        new ContactUtil(activity.context).setSelectCallback(list -> activity.onContactsSelected(list)).loadContacts();
    }

    /**
     * 导出excel
     */
    @Intercept("isVIP")
    @Permission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    private void exportContacts() {
        try {
            JoinPoint joinPoint = Factory.makeJP(exportContactsStaticPart, this, this);
            InterceptAspect aspect = InterceptAspect.aspectOf();
            ProceedingJoinPoint proceedingJoinPoint = new StoreSearchActivityExportContactsVipClosure(new Object[]{this, joinPoint}).linkClosureAndJoinPoint(69648);
            Annotation annotation = exportContactsVipAnnotation;
            if (annotation == null) {
                annotation = StoreSearchActivity.class.getDeclaredMethod("exportContacts").getAnnotation(Intercept.class);
                exportContactsVipAnnotation = annotation;
            }
            aspect.aroundJoinPoint(proceedingJoinPoint, (Intercept) annotation);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * The permission stage of exportContacts, run once the VIP check lets the call through.
     */
    static final void exportContactsPermissionBody(StoreSearchActivity source, JoinPoint joinPoint) throws NoSuchMethodException {
        try {
            PermissionAspect aspect = PermissionAspect.aspectOf();
            ProceedingJoinPoint proceedingJoinPoint = new StoreSearchActivityExportContactsPermissionClosure(new Object[]{source, joinPoint}).linkClosureAndJoinPoint(69648);
            Annotation annotation = exportContactsPermissionAnnotation;
            if (annotation == null) {
                annotation = StoreSearchActivity.class.getDeclaredMethod("exportContacts").getAnnotation(Permission.class);
                exportContactsPermissionAnnotation = annotation;
            }
            aspect.aroundJoinPoint(proceedingJoinPoint, (Permission) annotation);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    static final void exportExcelBody(StoreSearchActivity activity, JoinPoint joinPoint) {
        // The empty check comes before showLoading, so an early return never leaves the loading
        // indicator on screen.
        if (activity.poiAdapter.getData().size() == 0) {
            ToastUtils.show("请先获取数据");
            return;
        }
        activity.showLoading();

        String fileDir = StoragePaths.Dirs.jdyFileDir;
        File file = new File(fileDir);
        // The export folder is created with any missing parent folders before the file path is
        // built.
        if (!file.exists()) {
            file.mkdirs();
        }
        // The name adds a timestamp down to the second, so two exports in the same second get the
        // same path.
        String fileName = "/storeExcel_" + DateUtil.getCurrentTime("yyyyMMddHHmmss") + ".xls";
        String[] titles = new String[]{"编号", "商户名称", "联系电话"};
        String filePath = fileDir + fileName;
        // The header row with number, store name and phone is written first, and exportUsers then
        // adds the rows to the same file path.
        ExcelUtil.writeHeaderRow(filePath, titles);
        ExcelUtil.exportUsers(activity.poiAdapter.getData(), filePath, activity.context, new ExcelUtil.ExcelCallback() {
            @Override
            public void onSuccess(String message) {
                // Success and error both hide the loading indicator before the toast, so it never
                // stays up after an export ends.
                activity.hideLoading();
                ToastUtils.show(message);
            }

            @Override
            public void onError(String message) {
                activity.hideLoading();
                ToastUtils.show(message);
            }
        });
    }

    /**
     * 创建提示框
     */
    private void showConfirmDialog() {
        String content = "";
        switch (dialogMode) {
            case 1:
                content = "是否导入通讯录?";
                break;
            case 2:
                content = "是否导出表格?";
                break;
            case 3:
                content = "是否清空搜索?";
                break;
        }
        new CustomDialog.Builder(context, JDialogType.CHOOSE)
                .setMessage(content)
                .setOnConfirmListener(input -> confirmAction())
                .build()
                .show();
    }

    private void confirmAction() {
        switch (dialogMode) {
            case 1:
                addContact();
                break;
            case 2:
                exportContacts();
                break;
            case 3:
                // A null list empties the adapter, and the cast selects the List overload of
                // setNewData; pageIndex, keyword, region and filter are left as they were.
                poiAdapter.setNewData((List<MapUserBean>) null);
                break;
        }
    }

    /**
     * 初始化列表适配器
     */
    private void initAdapter() {
        // The adapter starts with no data, and its empty view shows until the first page arrives.
        poiAdapter = new GDPoiAdapter(R.layout.item_precise_search, null, 1);
        poiAdapter.setEmptyView(EmptyViewFactory.createEmptyView(context));
        poiAdapter.setLoadMoreView(new CustomLoadMoreView());
        rvData.setAdapter(poiAdapter);
        poiAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            onPoiItemClick(adapter, view, position);
        });
        // Load-more fires when rvData scrolls to the end of the list and hands paging to
        // loadNextPage.
        poiAdapter.setOnLoadMoreListener(() -> {
            loadNextPage();
        }, rvData);
    }

    /**
     * 下一页
     */
    private void loadNextPage() {
        // With lastPage 3, pageIndex 2 moves to 3 and loads it; at 3 the footer switches to its
        // end state and no request is sent.
        if (pageIndex < lastPage) {
            pageIndex += 1;
            loadPage(pageIndex, keyword, region, filter);
        } else {
            poiAdapter.loadMoreEnd();
        }
    }

    /**
     * 加载分页数据
     *
     * @param pageIndex
     * @param keyword
     * @param region
     * @param filter
     */
    private void loadPage(int pageIndex, String keyword, String region, String filter) {
        // The arguments are stored in fields before the request so loadNextPage and the pickers
        // reuse the current query, and showStoreSearch reads this pageIndex to choose between
        // replacing and appending.
        this.pageIndex = pageIndex;
        this.keyword = keyword;
        this.region = region;
        this.filter = filter;
        presenter.searchStores(detailUrl, ApiParams.searchParams(pageIndex, pageSize, keyword, region, filter));
    }

    /**
     * item点击事件
     *
     * @param adapter
     * @param view
     * @param position
     */
    private void onPoiItemClick(BaseQuickAdapter adapter, View view, int position) {
        switch (view.getId()) {
            case R.id.iv_call://打电话
                // iv_call dials the store's phone and iv_address opens navigation; both go through
                // their guarded wrappers.
                callPhone(poiAdapter.getItem(position));
                break;
            case R.id.iv_address://打开地图
                intentMap(poiAdapter.getItem(position).address, poiAdapter.getItem(position).location);
                break;
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
