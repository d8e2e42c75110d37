/*
 * One list screen with two modes, chosen by the int extra "code". Code 1, also used when the extra
 * is missing, lists the .xls files in jdyFileDir after a read-storage permission check. Any other
 * code lists stored call records. Tapping a record's call icon goes through the isVIP intercept
 * and then a CALL_PHONE permission stage before dialing. Tapping its address icon looks up
 * coordinates and then goes through the isVIP intercept before navigating. Each guarded method
 * builds a join point, wraps its state in a closure, and passes it with a cached annotation to the
 * matching aspect.
 */
package com.zalsalix.appzs.mvp.view.activity.mine;

import android.Manifest;
import android.content.Intent;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalsalix.appzs.util.ContactUtil;
import com.zalsalix.appzs.R;
import com.zalsalix.appzs.adapter.CallPhoneAdapter;
import com.zalsalix.appzs.adapter.ExportAdapter;
import com.zalsalix.appzs.app.StoragePaths;
import com.zalsalix.appzs.bean.CallPhoneUserBean;
import com.zalsalix.appzs.db.CallRecordManager;
import com.zalsalix.appzs.mvp.view.base.BaseActivity;
import com.zalsalix.appzs.util.AddressLocator;
import com.zalsalix.appzs.util.ExcelUtil;
import com.zalsalix.common.util.EmptyViewFactory;
import com.zalsalix.common.util.MapNavigator;
import com.zalsalix.common.util.ResourceUtils;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

import java.io.File;
import java.lang.annotation.Annotation;
import java.util.ArrayList;
import java.util.List;

import cn.com.superLei.aoparms.annotation.Intercept;
import cn.com.superLei.aoparms.annotation.Permission;
import cn.com.superLei.aoparms.aspect.InterceptAspect;
import cn.com.superLei.aoparms.aspect.PermissionAspect;

/**
 * code 1：JDYFile 中导出的 Excel 文件；code 2：拨打记录（可再拨打、导航）
 */
public class ExportPhoneActivity extends BaseActivity {
    private static JoinPoint.StaticPart loadExcelStaticPart;
    private static Annotation loadExcelAnnotation;
    private static JoinPoint.StaticPart callPhoneStaticPart;
    private static Annotation callPhoneVipAnnotation;
    private static Annotation callPhonePermissionAnnotation;
    private static JoinPoint.StaticPart intentMapStaticPart;
    private static Annotation intentMapVipAnnotation;

    /**
     * Set in initView and used by both modes and by loadExcelFiles, so it must exist before
     * initData runs.
     */
    private RecyclerView rvMain;

    static {
        Factory factory = new Factory("ExportPhoneActivity.java", ExportPhoneActivity.class);
        loadExcelStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "loadExcel", "com.zalsalix.appzs.mvp.view.activity.mine.ExportPhoneActivity", "", "", "", "void"),
                103);
        callPhoneStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "callPhone", "com.zalsalix.appzs.mvp.view.activity.mine.ExportPhoneActivity", "java.lang.String", "phone", "", "void"),
                137);
        intentMapStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "intentMap", "com.zalsalix.appzs.mvp.view.activity.mine.ExportPhoneActivity", "java.lang.String:java.lang.String", "address:location", "", "void"),
                176);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_recyclerview;
    }

    @Override
    protected void initView() {
        rvMain = findViewById(R.id.rv_main);
        rvMain.setLayoutManager(new LinearLayoutManager(context));
    }

    @Override
    protected void initData() {
        // Any code other than 1 opens the call-record mode.
        if (getIntent().getIntExtra("code", 1) == 1) {
            setTopTitle("导出文件");
            loadExcel();
        } else {
            setTopTitle("拨打记录");
            // Loads every stored call record at once. The empty view shows when there are none.
            CallPhoneAdapter adapter = new CallPhoneAdapter(R.layout.item_precise_search, CallRecordManager.getInstance().getDao().loadAll());
            adapter.setEmptyView(EmptyViewFactory.createEmptyView(context));
            rvMain.setAdapter(adapter);
            adapter.setOnItemChildClickListener((quickAdapter, view, position) -> {
                CallPhoneUserBean bean = adapter.getItem(position);
                if (view.getId() == R.id.iv_call) {
                    // Dials the number stored with the tapped record. Other child views of the
                    // item do nothing.
                    callPhone(bean.getPhone());
                } else if (view.getId() == R.id.iv_address) {
                    // 拨打记录只存了地址，先按地址查出坐标再导航
                    new AddressLocator(context).setCallback(location -> intentMap(bean.getAddress(), location)).search(bean.getAddress());
                }
            });
        }
    }

    @Override
    protected void initListeners() {

    }

    @Permission(Manifest.permission.READ_EXTERNAL_STORAGE)
    private void loadExcel() {
        try {
            // Only this activity is stored. loadExcel has no arguments.
            JoinPoint joinPoint = Factory.makeJP(loadExcelStaticPart, this, this);
            PermissionAspect aspect = PermissionAspect.aspectOf();
            // The closure stores this activity and the join point, and PermissionAspect decides
            // whether it proceeds.
            ProceedingJoinPoint proceedingJoinPoint = new ExportPhoneActivityLoadExcelClosure(new Object[]{this, joinPoint}).linkClosureAndJoinPoint(69648);
            Annotation annotation = loadExcelAnnotation;
            if (annotation == null) {
                annotation = ExportPhoneActivity.class.getDeclaredMethod("loadExcel").getAnnotation(Permission.class);
                loadExcelAnnotation = annotation;
            }
            aspect.aroundJoinPoint(proceedingJoinPoint, (Permission) annotation);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Builds the code 1 list on the activity that is passed in, so it must get an activity whose
     * rvMain is already set.
     */
    static final void loadExcelFiles(ExportPhoneActivity activity, JoinPoint joinPoint) {
        List<File> excelFiles = new ArrayList<>();
        File[] files = ExcelUtil.listFilesIn(StoragePaths.Dirs.jdyFileDir);
        // A null listing leaves the list empty, so the adapter shows the empty view.
        if (files != null) {
            for (File file : files) {
                // The check is on the exact suffix: "a.xls" is kept and "b.xlsx" is left out.
                if (file.getName().endsWith(".xls")) {
                    excelFiles.add(file);
                }
            }
        }
        ExportAdapter adapter = new ExportAdapter(R.layout.item_export, excelFiles);
        adapter.setEmptyView(EmptyViewFactory.createEmptyView(activity.context));
        activity.rvMain.setAdapter(adapter);
    }

    // 先过会员拦截，再检查拨号权限
    @Intercept("isVIP")
    @Permission(Manifest.permission.CALL_PHONE)
    private void callPhone(String phone) {
        try {
            // phone becomes the join point's single argument, and the same join point is passed to
            // the later permission stage.
            JoinPoint joinPoint = Factory.makeJP(callPhoneStaticPart, this, this, phone);
            InterceptAspect aspect = InterceptAspect.aspectOf();
            // The intercept stage comes first. Its closure keeps the activity, phone and join
            // point for the next stage.
            ProceedingJoinPoint proceedingJoinPoint = new ExportPhoneActivityCallPhoneVipClosure(new Object[]{this, phone, joinPoint}).linkClosureAndJoinPoint(69648);
            Annotation annotation = callPhoneVipAnnotation;
            if (annotation == null) {
                // Looks up @Intercept on callPhone(String), which is separate from the @Permission
                // lookup in callPhoneAdvice.
                annotation = ExportPhoneActivity.class.getDeclaredMethod("callPhone", String.class).getAnnotation(Intercept.class);
                callPhoneVipAnnotation = annotation;
            }
            aspect.aroundJoinPoint(proceedingJoinPoint, (Intercept) annotation);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * callPhone 的权限阶段
     */
    static final void callPhoneAdvice(ExportPhoneActivity activity, String phone, JoinPoint joinPoint) throws NoSuchMethodException {
        PermissionAspect aspect = PermissionAspect.aspectOf();
        // Wraps the same activity, phone and join point again, this time for PermissionAspect.
        // callPhoneBody is reached only if both aspects proceed.
        ProceedingJoinPoint proceedingJoinPoint = new ExportPhoneActivityCallPhonePermissionClosure(new Object[]{activity, phone, joinPoint}).linkClosureAndJoinPoint(69648);
        Annotation annotation = callPhonePermissionAnnotation;
        if (annotation == null) {
            // Same method, but a different annotation type, and cached in its own field.
            annotation = ExportPhoneActivity.class.getDeclaredMethod("callPhone", String.class).getAnnotation(Permission.class);
            callPhonePermissionAnnotation = annotation;
        }
        try {
            // Only the aspect call is inside the try. A NoSuchMethodException from the lookup
            // above escapes through the declared throws clause.
            aspect.aroundJoinPoint(proceedingJoinPoint, (Permission) annotation);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    static final void callPhoneBody(ExportPhoneActivity activity, String phone, JoinPoint joinPoint) {
        // Dials phone on the activity passed in, not on a field.
        new ContactUtil(activity).setPhoneNumber(phone).callPhone();
    }

    @Intercept("isVIP")
    private void intentMap(String address, String location) {
        try {
            JoinPoint joinPoint = Factory.makeJP(intentMapStaticPart, this, this, address, location);
            InterceptAspect aspect = InterceptAspect.aspectOf();
            // The closure keeps address and location in that order, after the activity and before
            // the join point.
            ProceedingJoinPoint proceedingJoinPoint = new ExportPhoneActivityIntentMapClosure(new Object[]{this, address, location, joinPoint}).linkClosureAndJoinPoint(69648);
            Annotation annotation = intentMapVipAnnotation;
            if (annotation == null) {
                annotation = ExportPhoneActivity.class.getDeclaredMethod("intentMap", String.class, String.class).getAnnotation(Intercept.class);
                intentMapVipAnnotation = annotation;
            }
            aspect.aroundJoinPoint(proceedingJoinPoint, (Intercept) annotation);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * location 为 "经度,纬度"
     */
    static final void navigateToLocation(ExportPhoneActivity activity, String address, String location, JoinPoint joinPoint) {
        // location must contain a comma, with the longitude before it and the latitude after it.
        String[] lngLat = location.split(",");
        // Latitude goes first: for "116.40,39.90", 39.90 and then 116.40 are passed, followed by
        // the address as the destination and the app name.
        MapNavigator.navigate(activity.context, Double.valueOf(lngLat[1]), Double.valueOf(lngLat[0]), address, ResourceUtils.getString(R.string.app_name));
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
