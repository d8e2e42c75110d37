/*
 * Lets the user pick an industry from a wheel picker and a city from an address picker, asks
 * SearchPresenter for matching businesses, and lists them in a RecyclerView. The presenter reports
 * back through showHangyeList, which fills the industry names, and showSearchList, which replaces
 * the rows. The per-row call and map buttons and the bottom add-contact and export buttons go
 * through AspectJ around-advice. Each entry method builds a join point from the static parts made
 * in initPointcuts and passes it to InterceptAspect with a cached annotation. The static Impl
 * methods hold the work itself: saving a call record and dialing, opening navigation, importing
 * contacts or writing a spreadsheet from the adapter's current rows.
 */
package com.zalsalix.appzs.mvp.view.activity.main;

import android.Manifest;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.allen.library.SuperTextView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zalsalix.appzs.R;
import com.zalsalix.appzs.adapter.PreciseSearchAdapter;
import com.zalsalix.appzs.app.ApiParams;
import com.zalsalix.appzs.app.StoragePaths;
import com.zalsalix.appzs.bean.CallPhoneUserBean;
import com.zalsalix.appzs.bean.HangyeBean;
import com.zalsalix.appzs.bean.MapUserBean;
import com.zalsalix.appzs.bean.SearchBean;
import com.zalsalix.appzs.db.CallRecordManager;
import com.zalsalix.appzs.mvp.contract.HangyeSearchResultContract;
import com.zalsalix.appzs.mvp.presenter.SearchPresenter;
import com.zalsalix.appzs.mvp.view.base.BaseActivity;
import com.zalsalix.appzs.util.ContactUtil;
import com.zalsalix.appzs.util.ExcelUtil;
import com.zalsalix.appzs.util.WheelPicker;
import com.zalsalix.appzs.widget.ContactsImportTask;
import com.zalsalix.common.util.AddressPicker;
import com.zalsalix.common.util.DateUtil;
import com.zalsalix.common.util.EmptyViewFactory;
import com.zalsalix.common.util.LogUtil;
import com.zalsalix.common.util.MapNavigator;
import com.zalsalix.common.util.ResourceUtils;
import com.zalsalix.common.util.ToastUtils;
import com.lljjcoder.bean.CityBean;
import com.lljjcoder.bean.DistrictBean;
import com.lljjcoder.bean.ProvinceBean;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

import java.io.File;
import java.lang.annotation.Annotation;
import java.util.ArrayList;
import java.util.List;

public class PreciseSearchActivity  extends BaseActivity<SearchPresenter> implements HangyeSearchResultContract.View {
    /**
     * Static parts for the four advised methods, set once by initPointcuts; the Annotation fields
     * beside them start null and each is filled by a reflective lookup on first use, then reused.
     */
    private static JoinPoint.StaticPart callPhonePointcut;
    private static Annotation callPhonePermissionAnno;
    private static Annotation callPhoneVipAnno;
    private static JoinPoint.StaticPart intentMapPointcut;
    private static Annotation intentMapVipAnno;
    private static JoinPoint.StaticPart addContactPointcut;
    private static Annotation addContactPermissionAnno;
    private static Annotation addContactVipAnno;
    private static JoinPoint.StaticPart exportExcelPointcut;
    private static Annotation exportExcelPermissionAnno;
    private static Annotation exportExcelVipAnno;
    @BindView(R.id.tv_refresh)
    TextView tvRefresh;
    @BindView(R.id.rv_data)
    RecyclerView rvData;
    @BindView(R.id.sv_add)
    SuperTextView svAdd;
    @BindView(R.id.sv_sms)
    SuperTextView svSms;
    @BindView(R.id.sv_item)
    SuperTextView svItem;
    private PreciseSearchAdapter adapter;
    /**
     * Still null when initAdapter runs; showSearchList is the only place in this class that
     * assigns it.
     */
    private List<SearchBean> searchResults;

    /**
     * Kept in the same order as industries, so a wheel position indexes both lists alike.
     */
    private List<String> industryNames;
    private List<HangyeBean> industries;
    /**
     * Both stay null until a picker reports a choice, and the refresh button will not search while
     * either is empty.
     */
    private String selectedIndustry;
    private String selectedCity;

    static {
        initPointcuts();
    }

    private static void initPointcuts() {
        Factory factory = new Factory("PreciseSearchActivity.java", PreciseSearchActivity.class);
        // Built once when the class loads, so the static parts exist before any join point is made
        // from them.
        callPhonePointcut = factory.makeSJP("method-execution", factory.makeMethodSig("2", "callPhone", "com.zalsalix.appzs.mvp.view.activity.main.PreciseSearchActivity", "com.zalsalix.appzs.bean.SearchBean", "bean", "", "void"), 170);
        // The leading "2" is the java.lang.reflect.Modifier flag for private; intentMap's two
        // String parameters and their names are given as colon-separated lists.
        intentMapPointcut = factory.makeSJP("method-execution", factory.makeMethodSig("2", "intentMap", "com.zalsalix.appzs.mvp.view.activity.main.PreciseSearchActivity", "java.lang.String:java.lang.String", "address:location", "", "void"), 177);
        addContactPointcut = factory.makeSJP("method-execution", factory.makeMethodSig("2", "addContact", "com.zalsalix.appzs.mvp.view.activity.main.PreciseSearchActivity", "", "", "", "void"), 186);
        exportExcelPointcut = factory.makeSJP("method-execution", factory.makeMethodSig("2", "exportExcel", "com.zalsalix.appzs.mvp.view.activity.main.PreciseSearchActivity", "", "", "", "void"), 200);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_precise_search;
    }

    /**
     * Rebuilds industryNames from scratch on each call. A null list throws here, and an empty one
     * leaves the industry picker unable to open.
     */
    @Override
    public void showHangyeList(List<HangyeBean> hangyeList) {
        industries = hangyeList;
        industryNames=new ArrayList<>();
        for (HangyeBean hangyeBean:hangyeList){
            industryNames.add(hangyeBean.name);
        }

    }

    @Override
    protected void initView() {
        setTopTitle(ResourceUtils.getString(R.string.index_jz));
        initAdapter();
        rvData.setLayoutManager(new LinearLayoutManager(context));
        // The left half of svItem opens the industry wheel and the right half the city picker.
        svItem.setLeftTvClickListener(() -> showIndustryPicker())
                .setRightTvClickListener(() -> showCityPicker());
    }


    private void initAdapter() {
        // No results have arrived yet, so searchResults is still null here.
        adapter = new PreciseSearchAdapter(R.layout.item_precise_search, searchResults);
        adapter.setEmptyView(EmptyViewFactory.createEmptyView(context));
        rvData.setAdapter(adapter);
        adapter.setOnItemChildClickListener((quickAdapter, view, position) -> onItemChildClick(quickAdapter, view, position));
    }

    /**
     * Dispatches per-row buttons by view id; any other child id does nothing. The map case reads
     * address and location from the same row.
     */
    private void onItemChildClick(BaseQuickAdapter quickAdapter, View view, int position) {
        int id = view.getId();
        switch (id) {
            case R.id.iv_call:
                 callPhone(adapter.getItem(position));
                 break;
            case R.id.iv_address:
                 intentMap(adapter.getItem(position).address, adapter.getItem(position).location);
                 break;
        }
    }

    @Override
    protected void initData() {
         // Dereferences presenter, which initListeners assigns; the industry list comes back later
         // through showHangyeList.
         presenter.loadHangyeList("http://api.example/api.php/Industry/getIndustry", ApiParams.industryParams());
    }

    @Override
    public void showSearchList(List<SearchBean> resultList) {
        // The same list goes to the adapter, and the adapter's getData, not this field, is what
        // the contact import and the export read.
        searchResults=resultList;
        adapter.setNewData(resultList);
    }

    @Override
    protected void initListeners() {
        // The only assignment of presenter in this class; initData and the refresh click both
        // depend on it having run.
        presenter=new SearchPresenter(this);
    }

    @OnClick({R.id.tv_refresh, R.id.sv_add, R.id.sv_sms,R.id.sv_export_excel})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_refresh:
                // Industry is checked before city, so with both missing only the industry prompt
                // appears. TextUtils.isEmpty treats null as empty.
                if (TextUtils.isEmpty(selectedIndustry)){
                    ToastUtils.show("请选择关键字");
                }else if (TextUtils.isEmpty(selectedCity)){
                    ToastUtils.show("请选择城市");
                }else {
                     presenter.searchHangyeList("http://api.example/api.php/resource_details/addresourcedetails", ApiParams.keywordCityParams(selectedIndustry,selectedCity));
                }
                break;
            case R.id.sv_add:
                // Routes through the woven addContact(), so the actual work only happens if the
                // aspects let it proceed.
                addContact();
                break;
            // sv_export_excel has no bound field; the binding class attaches only this click
            // handler to it.
            case R.id.sv_export_excel:
                exportExcel();
                break;
            case R.id.sv_sms:
                showToast("暂未开通");
                break;
        }
    }

    // Woven entry: the VIP check runs first, then the permission check, then the body
    @cn.com.superLei.aoparms.annotation.Intercept("isVIP")
    @cn.com.superLei.aoparms.annotation.Permission({Manifest.permission.CALL_PHONE})
    private void callPhone(SearchBean list) {
        try {
            // A fresh join point per call carries this instance and the tapped row, so the advice
            // sees the actual argument.
            JoinPoint joinPoint = Factory.makeJP(callPhonePointcut, this, this, list);

            cn.com.superLei.aoparms.aspect.InterceptAspect aspect = cn.com.superLei.aoparms.aspect.InterceptAspect.aspectOf();
            // The closure gets this, the row and the join point in one array; every entry method
            // here passes the same flag value to linkClosureAndJoinPoint.
            ProceedingJoinPoint proceedingJoinPoint = new CallPhoneVipClosure(new Object[]{this, list, joinPoint}).linkClosureAndJoinPoint(69648);
            Annotation annotation = callPhoneVipAnno;
            // The getDeclaredMethod lookup must name callPhone(SearchBean) exactly, or
            // NoSuchMethodException is thrown.
            if (annotation == null) {
                annotation = PreciseSearchActivity.class.getDeclaredMethod("callPhone", SearchBean.class).getAnnotation(cn.com.superLei.aoparms.annotation.Intercept.class);
                callPhoneVipAnno = annotation;
            }
            aspect.aroundJoinPoint(proceedingJoinPoint, (cn.com.superLei.aoparms.annotation.Intercept) annotation);
        } catch (Throwable thrown) {
            // Anything thrown by the advice or the reflective lookup leaves through rethrow
            // without being wrapped.
            throw rethrow(thrown);
        }

    }

    /**
     * Same pattern as callPhone but with no arguments; the permission annotation below asks only
     * for WRITE_CONTACTS.
     */
    @cn.com.superLei.aoparms.annotation.Intercept("isVIP")
    @cn.com.superLei.aoparms.annotation.Permission({Manifest.permission.WRITE_CONTACTS})
    private void addContact() {
        try {
            JoinPoint joinPoint = Factory.makeJP(addContactPointcut, this, this);
            cn.com.superLei.aoparms.aspect.InterceptAspect aspect = cn.com.superLei.aoparms.aspect.InterceptAspect.aspectOf();
            ProceedingJoinPoint proceedingJoinPoint = new AddContactVipClosure(new Object[]{this, joinPoint}).linkClosureAndJoinPoint(69648);
            Annotation annotation = addContactVipAnno;
            if (annotation == null) {
                annotation = PreciseSearchActivity.class.getDeclaredMethod("addContact").getAnnotation(cn.com.superLei.aoparms.annotation.Intercept.class);
                addContactVipAnno = annotation;
            }
            aspect.aroundJoinPoint(proceedingJoinPoint, (cn.com.superLei.aoparms.annotation.Intercept) annotation);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Its permission annotation lists both WRITE_CONTACTS and WRITE_EXTERNAL_STORAGE.
     */
    @cn.com.superLei.aoparms.annotation.Intercept("isVIP")
    @cn.com.superLei.aoparms.annotation.Permission({Manifest.permission.WRITE_CONTACTS,Manifest.permission.WRITE_EXTERNAL_STORAGE})
    private void exportExcel() {
        try {
            JoinPoint joinPoint = Factory.makeJP(exportExcelPointcut, this, this);
            cn.com.superLei.aoparms.aspect.InterceptAspect aspect = cn.com.superLei.aoparms.aspect.InterceptAspect.aspectOf();
            ProceedingJoinPoint proceedingJoinPoint = new ExportExcelVipClosure(new Object[]{this, joinPoint}).linkClosureAndJoinPoint(69648);
            Annotation annotation = exportExcelVipAnno;
            if (annotation == null) {
                annotation = PreciseSearchActivity.class.getDeclaredMethod("exportExcel").getAnnotation(cn.com.superLei.aoparms.annotation.Intercept.class);
                exportExcelVipAnno = annotation;
            }
            aspect.aroundJoinPoint(proceedingJoinPoint, (cn.com.superLei.aoparms.annotation.Intercept) annotation);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Carries only the isVIP interception, so there is no permission stage or cached permission
     * annotation for it.
     */
    @cn.com.superLei.aoparms.annotation.Intercept("isVIP")
    private void intentMap(String address,String latLng) {
        try {
            JoinPoint joinPoint = Factory.makeJP(intentMapPointcut, this, this, address, latLng);
            cn.com.superLei.aoparms.aspect.InterceptAspect aspect = cn.com.superLei.aoparms.aspect.InterceptAspect.aspectOf();
            ProceedingJoinPoint proceedingJoinPoint = new IntentMapVipClosure(new Object[]{this, address,latLng, joinPoint}).linkClosureAndJoinPoint(69648);
            Annotation annotation = intentMapVipAnno;
            if (annotation == null) {
                annotation = PreciseSearchActivity.class.getDeclaredMethod("intentMap", String.class, String.class).getAnnotation(cn.com.superLei.aoparms.annotation.Intercept.class);
                intentMapVipAnno = annotation;
            }
            aspect.aroundJoinPoint(proceedingJoinPoint, (cn.com.superLei.aoparms.annotation.Intercept) annotation);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }


private void showIndustryPicker() {
    showPicker(1);
}
    private void showCityPicker() {
        showPicker(2);
    }

    /**
     * Code 1 opens the industry wheel and code 2 the city picker; any other code does nothing. The
     * wheel stays closed until showHangyeList has supplied at least one name.
     */
    private void showPicker(int code) {
        switch (code){
            case 1:
                 if (industryNames==null||industryNames.size()==0){
                     return;
                 }
                new WheelPicker(context)
                        .setItems(industryNames)
                        .setCallback(position -> onIndustrySelected(position))
                        .show();
                return;
            case 2:
                new AddressPicker(context)
                        .configure(null, 0, null, null, null, 0, null, null, 0, null, null, null, null, null, 2)
                        .setOnCitySelectedListener((province, city, district) -> onCitySelected(province, city, district))
                        .show();
                break;
        }
    }
    /**
     * The position comes from the wheel over industryNames, which shares order with industries, so
     * both lists give the same entry.
     */
    private void onIndustrySelected(int position) {
        LogUtil.d("选择--->" + position);
        selectedIndustry=industries.get(position).name;
        //底部svItem赋值
        svItem.setLeftString(industries.get(position).name);
    }

    /**
     * Only the city name is kept; province and district are ignored. A null city throws here.
     */
    private void onCitySelected(ProvinceBean province, CityBean city, DistrictBean district) {
        selectedCity=city.getName();
        svItem.setRightString(city.getName());
    }

    /**
     * Inserts the call record before dialing, so an insert that throws stops the call, while a
     * dial that fails still leaves the record.
     */
    static final void callPhoneImpl(PreciseSearchActivity preciseSearchActivity, SearchBean searchBean, JoinPoint joinPoint) {
        CallPhoneUserBean callPhoneUserBean = new CallPhoneUserBean(searchBean.name, searchBean.tel, searchBean.address);
        CallRecordManager.getInstance().getDao().insert(callPhoneUserBean);
        new ContactUtil(preciseSearchActivity.context)
                .setPhoneNumber(searchBean.tel)
                .callPhone();
    }
        /**
         * location is split on commas; "116.4,39.9" hands 39.9 to the navigator first and 116.4
         * second. Fewer than two parts throws ArrayIndexOutOfBoundsException, and a non-numeric
         * part throws NumberFormatException.
         */
        static final void intentMapImpl(PreciseSearchActivity preciseSearchActivity, String address,String location , JoinPoint joinPoint) {
        String[] latLng = location.split(",");
        MapNavigator.navigate(preciseSearchActivity.context,Double.valueOf(latLng[1]),Double.valueOf(latLng[0]), address, ResourceUtils.getString(R.string.app_name));
    }

    /**
     * Reads the rows the adapter currently holds; empty data shows a prompt and stops. Each row
     * becomes a name and phone pair, and the whole batch goes to one ContactsImportTask.
     */
    static final void uploadContactsImpl(PreciseSearchActivity preciseSearchActivity, JoinPoint joinPoint) {
        if (preciseSearchActivity.adapter.getData().size()==0){
            ToastUtils.show("请先去获取数据");
            return;
        }
        List<MapUserBean> contacts = new ArrayList<>();
        for(SearchBean item : preciseSearchActivity.adapter.getData()) {
            contacts.add(new MapUserBean(item.name,item.tel));
        }
        //开启异步任务，创建联系人
        new ContactsImportTask().execute(contacts);
    }

    /**
     * Same empty check as the contact import. The loading indicator appears only after the check
     * passes, and both callbacks hide it.
     */
    static final void exportExcelImpl(PreciseSearchActivity preciseSearchActivity, JoinPoint joinPoint) {
        if (preciseSearchActivity.adapter.getData().size()==0){
            ToastUtils.show("请先去获取数据");
            return;
        }
        preciseSearchActivity.showLoading();
        // The directory is created if absent. The file name adds a 14-digit stamp from the
        // yyyyMMddHHmmss pattern, so two exports in the same second share a name.
        String dirPath = StoragePaths.Dirs.jdyFileDir;
            File excelFile = new File(dirPath);
        if (!excelFile.exists()) {
            excelFile.mkdirs();
        }
        //创建excel固定表头
        String excelFileName = "/mapExcel_" + DateUtil.getCurrentTime("yyyyMMddHHmmss") + ".xls";
        String[] title = {"编号", "商户名称", "联系电话"};
        String filePath = dirPath + excelFileName;
        // The three-column header is written first, then exportUsers writes the rows to the same
        // path and reports through the callback.
        ExcelUtil.writeHeaderRow(filePath, title);
        List<SearchBean> dataList = preciseSearchActivity.adapter.getData();
        ExcelUtil.exportUsers(dataList, filePath, preciseSearchActivity.context, new ExcelUtil.ExcelCallback() {
            @Override
            public void onSuccess(String msg) {
                preciseSearchActivity.hideLoading();
                ToastUtils.show(msg);
            }

            @Override
            public void onError(String msg) {
                preciseSearchActivity.hideLoading();
                ToastUtils.show(msg);
            }
        });
    }
    /**
     * The permission stage for callPhone(). Its annotation is cached apart from the "isVIP" one
     * because the method carries both.
     */
    static final void callPhoneAspect(PreciseSearchActivity source, SearchBean arg, JoinPoint joinPoint) throws Throwable {

        // Same caching scheme as the entry method, but for the Permission annotation, which is
        // held in its own static field.
        cn.com.superLei.aoparms.aspect.PermissionAspect aspect = cn.com.superLei.aoparms.aspect.PermissionAspect.aspectOf();
        ProceedingJoinPoint proceedingJoinPoint = new CallPhonePermissionClosure(new Object[]{source, arg, joinPoint}).linkClosureAndJoinPoint(69648);
        Annotation annotation = callPhonePermissionAnno;
        if (annotation == null) {
            // Must match callPhone(SearchBean) exactly, as in the lookup inside callPhone().
            annotation = PreciseSearchActivity.class.getDeclaredMethod("callPhone", SearchBean.class).getAnnotation(cn.com.superLei.aoparms.annotation.Permission.class);
            callPhonePermissionAnno = annotation;
        }
        aspect.aroundJoinPoint(proceedingJoinPoint, (cn.com.superLei.aoparms.annotation.Permission) annotation);

    }

    /**
     * Permission stage for addContact, built like callPhoneAspect but with no row in the closure's
     * argument array.
     */
    static final void addContactAspect(PreciseSearchActivity source, JoinPoint joinPoint) throws Throwable {

        cn.com.superLei.aoparms.aspect.PermissionAspect aspect = cn.com.superLei.aoparms.aspect.PermissionAspect.aspectOf();
        ProceedingJoinPoint proceedingJoinPoint = new AddContactPermissionClosure(new Object[]{source, joinPoint}).linkClosureAndJoinPoint(69648);
        Annotation annotation = addContactPermissionAnno;
        if (annotation == null) {
            // Must match addContact() with no parameters.
            annotation = PreciseSearchActivity.class.getDeclaredMethod("addContact").getAnnotation(cn.com.superLei.aoparms.annotation.Permission.class);
            addContactPermissionAnno = annotation;
        }
        aspect.aroundJoinPoint(proceedingJoinPoint, (cn.com.superLei.aoparms.annotation.Permission) annotation);

    }


    /**
     * Permission stage for exportExcel, built the same way as addContactAspect.
     */
    static final void exportExcelAspect(PreciseSearchActivity source, JoinPoint joinPoint) throws Throwable {
        cn.com.superLei.aoparms.aspect.PermissionAspect aspect = cn.com.superLei.aoparms.aspect.PermissionAspect.aspectOf();
        ProceedingJoinPoint proceedingJoinPoint = new ExportExcelPermissionClosure(new Object[]{source, joinPoint}).linkClosureAndJoinPoint(69648);
        Annotation annotation = exportExcelPermissionAnno;
        if (annotation == null) {
            // Must match exportExcel() with no parameters. Both WRITE_CONTACTS and
            // WRITE_EXTERNAL_STORAGE come from this annotation.
            annotation = PreciseSearchActivity.class.getDeclaredMethod("exportExcel").getAnnotation(cn.com.superLei.aoparms.annotation.Permission.class);
            exportExcelPermissionAnno = annotation;
        }
        aspect.aroundJoinPoint(proceedingJoinPoint, (cn.com.superLei.aoparms.annotation.Permission) annotation);

    }

    // Rethrows any throwable, checked or not, without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // T is inferred at the call site and erased, so the cast does no runtime check. The return
        // type only lets callers write throw rethrow(thrown); nothing is ever returned.
        throw (T) thrown;
    }
}
