/*
 * Builds the home grid and routes each tap to a screen through ActivityRouter. initData fills a
 * four-column list from GuideData and maps each item's type to a screen. Three map entries go
 * through a permission aspect: the first tap calls getLocation, and after the aspect's check a
 * LocationHelper fix starts. The fix's callback then calls interMap, whose own check runs before
 * the map search opens for that entry's mapType; after the first tap, later taps go to interMap
 * directly. loadData posts a Placeholder event on every refresh but not on the first load.
 */
package com.zalsalix.appzs.mvp.view.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zalsalix.appzs.R;
import com.zalsalix.appzs.adapter.IndexTypeAdapter;
import com.zalsalix.appzs.data.Placeholder;
import com.zalsalix.appzs.mvp.view.activity.ActivityRouter;
import com.zalsalix.appzs.mvp.view.base.BaseFragment;
import com.zalsalix.appzs.util.GuideData;
import com.zalsalix.appzs.util.LocationHelper;
import com.zalsalix.appzs.widget.recyclerview.GridSpaceItemDecoration;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

import java.lang.annotation.Annotation;

/**
 * Extends the raw BaseFragment, so there is no typed presenter and none is set.
 */
public class IndexFragment extends BaseFragment {
    @BindView(R.id.tv_xuqiu)
    TextView tvXuqiu;
    @BindView(R.id.tv_huhuan)
    TextView tvHuhuan;
    @BindView(R.id.tv_gongying)
    TextView tvGongying;
    @BindView(R.id.tv_baidu)
    TextView tvBaidu;
    @BindView(R.id.tv_gaode)
    TextView tvGaode;
    @BindView(R.id.tv_tengxun)
    TextView tvTengxun;
    @BindView(R.id.rv_type)
    RecyclerView rvType;

    /**
     * True only until the first loadData, which comes from onCreateView; it keeps that initial
     * call from posting an event.
     */
    private boolean firstLoad = true;

    @OnClick({R.id.tv_xuqiu, R.id.tv_huhuan, R.id.tv_gongying, R.id.tv_baidu, R.id.tv_gaode, R.id.tv_tengxun})
    public void onClick(View view) {
        // Assigned only in the three map cases.
        String mapType;
        switch (view.getId()) {
            case R.id.tv_xuqiu:
                // context is the host activity captured in BaseFragment.onCreateView.
                ActivityRouter.openXuqiu(context);
                break;
            case R.id.tv_huhuan:
                ActivityRouter.openHuhuan(context);
                break;
            case R.id.tv_gongying:
                ActivityRouter.openSupplyMarket(context);
                break;
            case R.id.tv_baidu:
                // The first tap on a map entry goes through getLocation, which requests a location
                // fix before opening the map; later taps go straight to interMap. Each entry passes
                // its own mapType code.
                if (!locationRequested) {
                    getLocation("910007");
                    return;
                }
                mapType = "910007";
                interMap(mapType);
                break;
            case R.id.tv_gaode:
                if (!locationRequested) {
                    getLocation("910011");
                    return;
                }
                mapType = "910011";
                interMap(mapType);
                break;
            case R.id.tv_tengxun:
                if (!locationRequested) {
                    getLocation("910008");
                    return;
                }
                mapType = "910008";
                interMap(mapType);
            // The tv_tengxun case has no break and reaches default, which only breaks, so its
            // effect matches the other map cases.
            default:
                break;
        }
    }

    @Override
    protected void initView() {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_index;
    }

    @Override
    protected void initData() {
        // initData runs only on the first onCreateView, so the decoration is added once and not
        // stacked when the view is recreated.
        rvType.setLayoutManager(new GridLayoutManager(context, 4));
        rvType.addItemDecoration(new GridSpaceItemDecoration(4, 32, 16));
        initTypeList();
        // A no-op if the layout has no srl_refresh; otherwise each pull calls loadData.
        setupRefreshLayout();
    }

    @Override
    protected void loadData() {
        // Example: the first call from onCreateView only flips firstLoad to false; each later
        // pull-to-refresh posts a new Placeholder for bus subscribers.
        if (!firstLoad) {
            postEvent(new Placeholder());
        }
        firstLoad = false;
    }

    private void initTypeList() {
        IndexTypeAdapter indexTypeAdapter = new IndexTypeAdapter(R.layout.item_index_type, GuideData.getIndexItems());
        rvType.setAdapter(indexTypeAdapter);
        indexTypeAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Types 1 to 4 open fixed screens; any other value, such as 7, is passed as is to
            // openStoreSearch.
            switch (indexTypeAdapter.getItem(position).type) {
                case 1:
                    ActivityRouter.openPreciseSearch(context);
                    break;
                case 2:
                    ActivityRouter.openPromotionArea(context);
                    break;
                case 3:
                    ActivityRouter.openTuoke(context);
                    break;
                case 4:
                    ActivityRouter.openCityKeyuan(context);
                    break;
                default:
                    ActivityRouter.openStoreSearch(context, indexTypeAdapter.getItem(position).type);
                    break;
            }
        });
    }

    // 是否已经获取过定位权限
    private boolean locationRequested = false;

    /**
     * Called from the location callback, so the map still opens through interMap and its
     * permission check.
     */
    static void callInterMap(IndexFragment indexFragment, String mapType) {
        indexFragment.interMap(mapType);
    }

    /**
     * Takes the fragment and mapType that interMap places in its closure's argument array, and
     * opens the map search screen for that mapType using the fragment's context.
     */
    static final void openMapPage(IndexFragment indexFragment, String mapType, JoinPoint joinPoint) {
        ActivityRouter.openMapGDSearch(indexFragment.context, mapType);
    }

    /**
     * The flag is set before the fix starts, so a second tap while it is pending goes to interMap.
     */
    static final void requestLocation(IndexFragment indexFragment, String mapType, JoinPoint joinPoint) {
        indexFragment.locationRequested = true;
        // The callback carries mapType, so the map opened after the fix is the one tapped;
        // locationRequested is never reset for this fragment instance.
        new LocationHelper(indexFragment.context, new IndexFragmentLocationCallback(indexFragment, mapType)).init().start();
    }

    // 方法体交给权限切面，检查权限后再执行
    @cn.com.superLei.aoparms.annotation.Permission({"android.permission.ACCESS_COARSE_LOCATION",
            "android.permission.ACCESS_FINE_LOCATION"})
    private void getLocation(String mapType) {
        try {
            // The join point uses the static part made in initJoinPoints, which the static
            // initializer has already built by the time any instance exists.
            JoinPoint joinPoint = Factory.makeJP(getLocationPointcut, this, this, mapType);
            cn.com.superLei.aoparms.aspect.PermissionAspect aspect = cn.com.superLei.aoparms.aspect.PermissionAspect.aspectOf();
            // The order fragment, mapType, join point matches requestLocation's parameters.
            Object[] args = {this, mapType, joinPoint};
            ProceedingJoinPoint proceedingJoinPoint = new IndexFragmentGetLocationClosure(args).linkClosureAndJoinPoint(69648);
            Annotation annotation = getLocationAnnotation;
            if (annotation == null) {
                // The name "getLocation" must match this method; renaming it makes the lookup throw
                // NoSuchMethodException. The result is cached in a static field, so the lookup
                // runs once.
                annotation = IndexFragment.class.getDeclaredMethod("getLocation", String.class)
                        .getAnnotation(cn.com.superLei.aoparms.annotation.Permission.class);
                getLocationAnnotation = annotation;
            }
            // The aspect decides whether to proceed into the closure; if it does not, the tap has
            // no effect.
            aspect.aroundJoinPoint(proceedingJoinPoint, (cn.com.superLei.aoparms.annotation.Permission) annotation);
        } catch (Throwable throwable) {
            // Any throwable from the lookup or the aspect leaves unchanged and unwrapped.
            throw rethrow(throwable);
        }
    }

    // 方法体交给权限切面，检查权限后再执行
    @cn.com.superLei.aoparms.annotation.Permission("android.permission.ACCESS_FINE_LOCATION")
    private void interMap(String mapType) {
        try {
            // Same sequence as getLocation, with the interMap static part and a closure whose
            // arguments match openMapPage.
            JoinPoint joinPoint = Factory.makeJP(interMapPointcut, this, this, mapType);
            cn.com.superLei.aoparms.aspect.PermissionAspect aspect = cn.com.superLei.aoparms.aspect.PermissionAspect.aspectOf();
            Object[] args = {this, mapType, joinPoint};
            ProceedingJoinPoint proceedingJoinPoint = new IndexFragmentInterMapClosure(args).linkClosureAndJoinPoint(69648);
            Annotation annotation = interMapAnnotation;
            if (annotation == null) {
                // The name "interMap" must match this method. The annotation is looked up once and
                // cached.
                annotation = IndexFragment.class.getDeclaredMethod("interMap", String.class)
                        .getAnnotation(cn.com.superLei.aoparms.annotation.Permission.class);
                interMapAnnotation = annotation;
            }
            aspect.aroundJoinPoint(proceedingJoinPoint, (cn.com.superLei.aoparms.annotation.Permission) annotation);
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    // 不声明受检异常而重新抛出
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Static parts are built once per class; the two annotation caches fill lazily and are shared
     * by every instance.
     */
    private static JoinPoint.StaticPart interMapPointcut;
    private static Annotation interMapAnnotation;
    private static JoinPoint.StaticPart getLocationPointcut;
    private static Annotation getLocationAnnotation;

    private static void initJoinPoints() {
        Factory factory = new Factory("IndexFragment.java", IndexFragment.class);
        // The method name and parameter type strings must match the real methods, since the join
        // points report this signature to the aspect.
        interMapPointcut = factory.makeSJP("method-execution", factory.makeMethodSig("2", "interMap", "com.zalsalix.appzs.mvp.view.fragment.IndexFragment", "java.lang.String", "type", "", "void"), 148);
        getLocationPointcut = factory.makeSJP("method-execution", factory.makeMethodSig("2", "getLocation", "com.zalsalix.appzs.mvp.view.fragment.IndexFragment", "java.lang.String", "mapType", "", "void"), 157);
    }

    static {
        // Runs at class load, before any getLocation or interMap call can use the static parts.
        initJoinPoints();
    }
}
