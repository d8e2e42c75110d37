/*
 * Lets the user pick a city, an occupation, a gender and a quantity of at most 200, then asks the
 * presenter for matching contacts and shows them in a popup where rows can be ticked. initData
 * requests the occupation list, which arrives in showHangyeList and feeds the occupation wheel;
 * the search result arrives in showSearchList and opens the popup. The two submit buttons differ
 * only in commitType, which the popup's confirm button reads to either import the ticked rows into
 * the device contacts or write them to an Excel file. commit, addContact and daochuContactExcel
 * each pass their body through an aspect before it runs.
 */
package com.zalsalix.appzs.mvp.view.activity.main;

import android.Manifest;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.allen.library.SuperTextView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zalsalix.appzs.R;
import com.zalsalix.appzs.adapter.KeyuanAdapter;
import com.zalsalix.appzs.app.ApiParams;
import com.zalsalix.appzs.app.StoragePaths;
import com.zalsalix.appzs.bean.HangyeBean;
import com.zalsalix.appzs.bean.MapUserBean;
import com.zalsalix.appzs.bean.SearchBean;
import com.zalsalix.appzs.mvp.contract.HangyeSearchContract;
import com.zalsalix.appzs.mvp.presenter.IndustryPresenter;
import com.zalsalix.appzs.mvp.view.base.BaseActivity;
import com.zalsalix.appzs.util.ExcelUtil;
import com.zalsalix.appzs.util.WheelPicker;
import com.zalsalix.appzs.widget.ContactsImportTask;
import com.zalsalix.common.util.AddressPicker;
import com.zalsalix.common.util.DateUtil;
import com.zalsalix.common.util.DialogHelper;
import com.zalsalix.common.util.ResourceUtils;
import com.zalsalix.common.util.ToastUtils;
import com.lljjcoder.bean.CityBean;
import com.lljjcoder.bean.DistrictBean;
import com.lljjcoder.bean.ProvinceBean;

import cn.com.superLei.aoparms.annotation.Intercept;
import cn.com.superLei.aoparms.annotation.Permission;
import cn.com.superLei.aoparms.aspect.InterceptAspect;
import cn.com.superLei.aoparms.aspect.PermissionAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

import java.io.File;
import java.lang.annotation.Annotation;
import java.util.ArrayList;
import java.util.List;

public class CityKeyuanActivity extends BaseActivity<IndustryPresenter> implements HangyeSearchContract.View {
    /**
     * One static join-point descriptor per aspect-wrapped method, all filled once by
     * initJoinPoints. The matching Annotation fields start null and are looked up by reflection on
     * the first call, then cached.
     */
    private static JoinPoint.StaticPart commitStaticPart;
    private static Annotation commitAnnotation;
    private static JoinPoint.StaticPart addContactStaticPart;
    private static Annotation addContactAnnotation;
    private static JoinPoint.StaticPart daochuStaticPart;
    private static Annotation daochuAnnotation;

    @BindView(R.id.sv_city)
    SuperTextView svCity;
    @BindView(R.id.sv_zhiye)
    SuperTextView svZhiye;
    @BindView(R.id.rb_nan)
    RadioButton rbNan;
    @BindView(R.id.rb_nv)
    RadioButton rbNv;
    @BindView(R.id.rg_sex)
    RadioGroup rgSex;
    @BindView(R.id.tv_jian)
    TextView tvJian;
    @BindView(R.id.et_number)
    EditText etNumber;
    @BindView(R.id.tv_jia)
    TextView tvJia;
    @BindView(R.id.sv_commit)
    SuperTextView svCommit;
    @BindView(R.id.sv_contact)
    SuperTextView svContact;

    /**
     * Names in the same order as occupations, so a wheel index i maps to occupations.get(i). Both
     * stay null until showHangyeList runs.
     */
    private List<String> occupationNames;
    private List<HangyeBean> occupations;
    /**
     * Latest search result. The same list object is passed to showContactPopup, so the isSelect
     * flags ticked in the popup are the ones the import and export bodies filter on.
     */
    private List<SearchBean> contacts;
    private String quantityText;
    /**
     * 1 when the search came from sv_commit and 2 when it came from sv_contact. onPopupSure reads
     * it to choose between the Excel export and the contacts import.
     */
    private int commitType;
    /**
     * 0 for rb_nan and 1 for rb_nv, sent with the search. It stays 0 until the radio group
     * changes.
     */
    private int gender = 0;
    /**
     * Empty until the user picks a city. commitBody refuses to search while this or occupationId
     * is empty.
     */
    private String cityName;
    private String occupationId;
    private String occupationName;
    private List<SearchBean> selectedContacts;

    static {
        initJoinPoints();
    }

    /**
     * Records for commit, addContact and daochuContactExcel the name, declaring class, parameter
     * types and void return. The commit, addContact and daochuContactExcel wrappers pass these to
     * Factory.makeJP on every call.
     */
    private static void initJoinPoints() {
        Factory factory = new Factory("CityKeyuanActivity.java", CityKeyuanActivity.class);
        commitStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("2", "commit", "com.zalsalix.appzs.mvp.view.activity.main.CityKeyuanActivity", "int", "type", "", "void"), 214);
        addContactStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("2", "addContact", "com.zalsalix.appzs.mvp.view.activity.main.CityKeyuanActivity", "", "", "", "void"), 313);
        daochuStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("2", "daochuContactExcel", "com.zalsalix.appzs.mvp.view.activity.main.CityKeyuanActivity", "", "", "", "void"), 326);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_city_keyuan;
    }

    @Override
    public void showHangyeList(List<HangyeBean> beans) {
        // Each name is copied in list order, so the wheel position chosen later indexes the same
        // bean in occupations.
        occupations = beans;
        occupationNames = new ArrayList<>();
        for (HangyeBean bean : occupations) {
            occupationNames.add(bean.name);
        }
    }

    @Override
    protected void initView() {
        setTopTitle(ResourceUtils.getString(R.string.index_tc));
        // Gender is updated only through this listener; a group with no change leaves the default
        // 0.
        rgSex.setOnCheckedChangeListener(this::onSexChanged);
    }

    @Override
    public void showSearchList(List<SearchBean> searchBeans) {
        // The result opens the popup directly; null or empty results end there with a toast.
        contacts = searchBeans;
        showContactPopup(contacts);
    }

    @Override
    protected void initData() {
        // Relies on presenter already being set by initListeners.
        presenter.loadHangyeList("https://app.example/api.php/Occupation/getOccupation", ApiParams.occupationListParams());
    }

    @Override
    protected void initListeners() {
        presenter = new IndustryPresenter(this);
    }

    /**
     * tv_jian passes type 2 (decrement) and tv_jia type 1 (increment). sv_commit and sv_contact
     * run the same search and differ only in the type they pass.
     */
    @OnClick({R.id.sv_city, R.id.sv_zhiye, R.id.tv_jian, R.id.tv_jia, R.id.sv_commit, R.id.sv_contact})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.sv_city:
                showCityPicker();
                break;
            case R.id.sv_zhiye:
                showOccupationPicker(occupationNames);
                break;
            case R.id.tv_jian:
                adjustNumber(2);
                break;
            case R.id.tv_jia:
                adjustNumber(1);
                break;
            case R.id.sv_commit:
                commit(1);
                break;
            case R.id.sv_contact:
                commit(2);
                break;
        }
    }

    /**
     * Only the city of the selected province, city and district triple is kept, by onCitySelected.
     */
    private void showCityPicker() {
        AddressPicker addressPicker = new AddressPicker(context);
        addressPicker
                .configure(null, 0, null, null, null, 0, null, null, 0, null, null, null, null, null, 2)
                .setOnCitySelectedListener((province, city, district) -> onCitySelected(province, city, district))
                .show();
    }

    /**
     * Does nothing until the occupation list has arrived and is non-empty. The wheel hands back an
     * index, which onOccupationSelected uses on occupations.
     */
    private void showOccupationPicker(List<String> strings) {
        if (strings == null || strings.size() == 0) {
            return;
        }
        WheelPicker wheelPicker = new WheelPicker(context);
        wheelPicker.setItems(strings)
                .setCallback(i -> onOccupationSelected(i))
                .show();
    }

    /**
     * Reads the number field, changes it by one and writes it back. For example "3" with type 2
     * gives "2", and empty text with type 1 gives "1".
     */
    private void adjustNumber(int type) {
        String text = etNumber.getText().toString().trim();
        // Empty text counts as 0.
        int num = TextUtils.isEmpty(text) ? 0 : Integer.valueOf(text);
        switch (type) {
            case 1:
                num++;
                break;
            case 2:
                // Never goes below 0: "0" with type 2 stays "0".
                if (num != 0) {
                    num--;
                }
                break;
        }
        etNumber.setText(String.valueOf(num));
    }

    private void onSexChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.rb_nan:
                gender = 0;
                break;
            case R.id.rb_nv:
                gender = 1;
                break;
        }
    }

    @Intercept("isVIP")
    private void commit(int type) {
        try {
            JoinPoint joinPoint = Factory.makeJP(commitStaticPart, this, this, Conversions.intObject(type));
            InterceptAspect aspect = InterceptAspect.aspectOf();
            ProceedingJoinPoint proceedingJoinPoint = new CityKeyuanActivityCommitClosure(new Object[]{this, Conversions.intObject(type), joinPoint}).linkClosureAndJoinPoint(69648);
            Annotation annotation = commitAnnotation;
            if (annotation == null) {
                annotation = CityKeyuanActivity.class.getDeclaredMethod("commit", int.class).getAnnotation(Intercept.class);
                commitAnnotation = annotation;
            }
            aspect.aroundJoinPoint(proceedingJoinPoint, (Intercept) annotation);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Checks in this order: city, occupation, a quantity that is present and not "0", then a
     * quantity of at most 200. It stops at the first failure with a toast. For example "250"
     * passes the first three checks and is rejected by the limit. Only after all checks pass is
     * commitType recorded, so a rejected attempt keeps the earlier type.
     */
    static final void commitBody(CityKeyuanActivity activity, int type, JoinPoint joinPoint) {
        if (TextUtils.isEmpty(activity.cityName)) {
            ToastUtils.show("请选择城市");
            return;
        }
        if (TextUtils.isEmpty(activity.occupationId)) {
            ToastUtils.show("请选择职业");
            return;
        }
        // Kept on the activity because the request parameters are built from this field.
        activity.quantityText = activity.etNumber.getText().toString().trim();
        if (TextUtils.isEmpty(activity.quantityText) || activity.quantityText.equals("0")) {
            ToastUtils.show("请选择数量");
            return;
        }
        if (Integer.valueOf(activity.quantityText) > 200) {
            ToastUtils.show("不能超过200个，请重新输入");
            return;
        }
        activity.commitType = type;
        String url = "https://app.example/api.php/Extension/getExtensionCityList";
        // The response comes back through showSearchList, which opens the popup.
        activity.presenter.searchHangyeList(url, ApiParams.occupationParams(activity.occupationId, activity.cityName, activity.gender, activity.quantityText));
    }

    private void onCitySelected(ProvinceBean province, CityBean city, DistrictBean district) {
        // Only the city name is shown and stored; province and district are ignored.
        svCity.setRightString(city.getName()).setRightTextColor(ResourceUtils.getColor(R.color.text_color));
        cityName = city.getName();
    }

    private void onOccupationSelected(int i) {
        // The index comes from the wheel built on occupationNames, so it lines up with
        // occupations.
        occupationId = occupations.get(i).id;
        occupationName = occupations.get(i).name;
        svZhiye.setRightString(occupationName).setRightTextColor(ResourceUtils.getColor(R.color.text_color));
    }

    /**
     * For a non-empty list, inflates the popup, binds the rows with KeyuanAdapter and wires close,
     * confirm and select-all. The window is stored in popupWindow so onPopupCancel and onPopupSure
     * can dismiss it.
     */
    private void showContactPopup(List<SearchBean> beans) {
        selectedContacts = beans;
        if (selectedContacts == null || selectedContacts.size() == 0) {
            ToastUtils.show("查无数据！");
            return;
        }
        View view = View.inflate(context, R.layout.pop_contact, null);
        RecyclerView recyclerView = view.findViewById(R.id.rv_contact);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        Button btnSure = view.findViewById(R.id.bt_sure);
        CheckBox cbAll = view.findViewById(R.id.cb_all);
        ImageView ivClose = view.findViewById(R.id.iv_close);
        KeyuanAdapter adapter = new KeyuanAdapter(R.layout.item_contact, selectedContacts);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemChildClickListener((quickAdapter, v, position) -> {
            onContactItemClick(adapter, quickAdapter, v, position);
        });
        ivClose.setOnClickListener(v -> onPopupCancel(v));
        btnSure.setOnClickListener(v -> onPopupSure(v));
        cbAll.setOnCheckedChangeListener((buttonView, isChecked) -> onSelectAllChanged(adapter, buttonView, isChecked));
        popupWindow = DialogHelper.getInstance()
                .create(context, view, ViewGroup.LayoutParams.MATCH_PARENT, true)
                .showAtLocation(context, view, Gravity.CENTER, 0, 0, 0);
    }

    /**
     * Sets every row's isSelect to the checkbox state and gives the list back to the adapter to
     * redraw.
     */
    private void onSelectAllChanged(KeyuanAdapter adapter, CompoundButton buttonView, boolean isChecked) {
        for (int i = 0; i < selectedContacts.size(); i++) {
            selectedContacts.get(i).isSelect = isChecked;
        }
        adapter.setNewData(selectedContacts);
    }

    /**
     * Flips one row's isSelect and redraws only that position. addContactBody and
     * daochuContactExcelBody later filter on this flag.
     */
    private void onContactItemClick(KeyuanAdapter adapter, BaseQuickAdapter quickAdapter, View view, int position) {
        selectedContacts = adapter.getData();
        SearchBean bean = selectedContacts.get(position);
        bean.isSelect = !bean.isSelect;
        adapter.getData().set(position, bean);
        adapter.notifyItemChanged(position);
    }

    private void onPopupCancel(View view) {
        popupWindow.dismiss();
    }

    /**
     * Starts the action chosen by commitType, then dismisses the popup.
     */
    private void onPopupSure(View view) {
        if (commitType == 1) {
            daochuContactExcel();
        } else {
            addContact();
        }
        popupWindow.dismiss();
    }

    @Permission(Manifest.permission.WRITE_CONTACTS)
    private void addContact() {
        try {
            JoinPoint joinPoint = Factory.makeJP(addContactStaticPart, this, this);
            PermissionAspect aspect = PermissionAspect.aspectOf();
            ProceedingJoinPoint proceedingJoinPoint = new CityKeyuanActivityAddContactClosure(new Object[]{this, joinPoint}).linkClosureAndJoinPoint(69648);
            Annotation annotation = addContactAnnotation;
            if (annotation == null) {
                annotation = CityKeyuanActivity.class.getDeclaredMethod("addContact").getAnnotation(Permission.class);
                addContactAnnotation = annotation;
            }
            aspect.aroundJoinPoint(proceedingJoinPoint, (Permission) annotation);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Does nothing when there are no contacts. Otherwise it turns each ticked row into a
     * MapUserBean of name and tel and hands the list to ContactsImportTask.
     */
    static final void addContactBody(CityKeyuanActivity activity, JoinPoint joinPoint) {
        if (activity.contacts != null && activity.contacts.size() != 0) {
            List<MapUserBean> users = new ArrayList<>();
            for (SearchBean bean : activity.contacts) {
                // Only the rows ticked in the popup are imported.
                if (!bean.isSelect) continue;
                MapUserBean user = new MapUserBean(bean.name, bean.tel);
                users.add(user);
            }
            ContactsImportTask importTask = new ContactsImportTask();
            importTask.execute(users);
        }
    }

    @Permission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    private void daochuContactExcel() {
        try {
            JoinPoint joinPoint = Factory.makeJP(daochuStaticPart, this, this);
            PermissionAspect aspect = PermissionAspect.aspectOf();
            ProceedingJoinPoint proceedingJoinPoint = new CityKeyuanActivityDaochuContactExcelClosure(new Object[]{this, joinPoint}).linkClosureAndJoinPoint(69648);
            Annotation annotation = daochuAnnotation;
            if (annotation == null) {
                annotation = CityKeyuanActivity.class.getDeclaredMethod("daochuContactExcel").getAnnotation(Permission.class);
                daochuAnnotation = annotation;
            }
            aspect.aroundJoinPoint(proceedingJoinPoint, (Permission) annotation);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Collects the ticked rows into MapUserBeans. It then shows loading, makes sure the directory
     * exists, writes a three-column header and exports the users to a timestamped .xls file. Both
     * callbacks hide loading and toast either the path or the error text.
     */
    static final void daochuContactExcelBody(CityKeyuanActivity activity, JoinPoint joinPoint) {
        if (activity.contacts == null || activity.contacts.size() == 0) {
            return;
        }
        List<MapUserBean> users = new ArrayList<>();
        for (SearchBean bean : activity.contacts) {
            // Only the rows ticked in the popup are exported.
            if (!bean.isSelect) continue;
            MapUserBean user = new MapUserBean(bean.name, bean.tel);
            users.add(user);
        }
        // With no row ticked there is nothing to write, and no callback would close the loading dialog.
        if (users.isEmpty()) return;
        activity.showLoading();
        String rootPath = StoragePaths.Dirs.jdyFileDir;
        File file = new File(rootPath);
        if (!file.exists()) {
            file.mkdirs();
        }
        // The leading slash joins the name onto rootPath. The timestamp resolves to the second, so
        // two exports in the same second get the same name.
        String fileName = "/mapExcel_" + DateUtil.getCurrentTime("yyyyMMddHHmmss") + ".xls";
        String[] titles = {"编号", "商户名称", "联系电话"};
        String excelPath = rootPath + fileName;
        // The titles go to the same path before the user rows are exported.
        ExcelUtil.writeHeaderRow(excelPath, titles);
        ExcelUtil.exportUsers(users, excelPath, activity.context, new ExcelUtil.ExcelCallback() {

            @Override
            public void onSuccess(String path) {
                activity.hideLoading();
                ToastUtils.show(path);
            }

            @Override
            public void onError(String e) {
                activity.hideLoading();
                ToastUtils.show(e);
            }
        });
    }

    /**
     * T is inferred at the call sites as an unchecked type, and the cast is erased, so the
     * original Throwable is thrown as it is. The RuntimeException return type exists only so
     * callers can write throw sneakyThrow(...).
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
