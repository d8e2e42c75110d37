/*
 * Map search screen. The user types a keyword and can pick a city, and the search button sends the
 * keyword, the city and the code from the launching intent to the MapUserPresenter. showMapUsers
 * fills the list, updates the count label and redraws numbered markers on the AMap through the
 * inner PoiMarkerOverlay, which then fits the camera around them. Tapping a row's call icon runs
 * callPhone, which goes through two AspectJ advices, an @Intercept("isVIP") check and a CALL_PHONE
 * @Permission check, each with its own lazily cached annotation. recordAndDial stores a call
 * record and then dials. The activity forwards its lifecycle callbacks to the MapView.
 */
package com.zalsalix.appzs.mvp.view.activity.main;

import android.Manifest;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.allen.library.SuperTextView;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zalsalix.appzs.R;
import com.zalsalix.appzs.adapter.GDPoiAdapter;
import com.zalsalix.appzs.app.ApiParams;
import com.zalsalix.appzs.bean.CallPhoneUserBean;
import com.zalsalix.appzs.bean.LocationBean;
import com.zalsalix.appzs.bean.MapUserBean;
import com.zalsalix.appzs.data.IndexHolder;
import com.zalsalix.appzs.db.CallRecordManager;
import com.zalsalix.appzs.mvp.contract.MapUserListContract;
import com.zalsalix.appzs.mvp.presenter.MapUserPresenter;
import com.zalsalix.appzs.mvp.view.base.BaseActivity;
import com.zalsalix.appzs.util.ContactUtil;
import com.zalsalix.common.util.AddressPicker;
import com.zalsalix.common.util.JsonUtil;
import com.zalsalix.common.util.PreferenceUtils;
import com.zalsalix.common.util.ResourceUtils;
import com.zalsalix.common.util.SpanUtils;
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
import org.aspectj.runtime.reflect.Factory;

import java.lang.annotation.Annotation;
import java.util.ArrayList;
import java.util.List;

public class MapGDSearchActivity extends BaseActivity<MapUserPresenter> implements android.view.View.OnClickListener, MapUserListContract.View {
    /**
     * Join-point description for callPhone, built once at class load.
     */
    private static JoinPoint.StaticPart callPhoneStaticPart;
    /**
     * Two separate caches exist because callPhone carries two annotations of different types, and
     * each is looked up on first use.
     */
    private static Annotation callPhoneVipAnnotation;
    private static Annotation callPhonePermissionAnnotation;

    static {
        Factory factory = new Factory("MapGDSearchActivity.java", MapGDSearchActivity.class);
        callPhoneStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("2", "callPhone", "com.zalsalix.appzs.mvp.view.activity.main.MapGDSearchActivity", "com.zalsalix.appzs.bean.MapUserBean", "item", "", "void"), 174);
    }

    private MapView mapView;
    private AMap aMap;

    private Marker centerMarker;
    /**
     * Fallback map center, used when initView finds no saved location.
     */
    private LatLng centerLatLng = new LatLng(24.525204, 118.158087);
    private EditText searchInput;

    /**
     * Trimmed text of the last search attempt, set even when it turns out empty.
     */
    private String keyword = "";
    private PoiMarkerOverlay poiOverlay;

    private RecyclerView poiRecycler;
    private GDPoiAdapter poiAdapter;
    private SuperTextView areaView;
    private SuperTextView infoView;

    private AddressPicker cityPicker;
    private boolean isShangjia;

    private String cityName = "";
    /**
     * initView replaces this with the intent's code extra, which sets the title and is sent with
     * every search.
     */
    private String code = "910011";
    private boolean locked = false;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_map_gd;
    }

    @Override
    public void showMapUsers(List<MapUserBean> data) {
        if (data == null){
            return;
        }
        if (data.size() == 0){
            return;
        }

        // Reached only with a non-empty list; null or empty results leave the previous list, label
        // and markers as they were.
        infoView.setLeftString(SpanUtils.create("当前总共检索:")
                .append(data.size() + "")
                .setForegroundColor(ResourceUtils.getColor(R.color.main_color))
                .append("条").build());
        poiAdapter.setNewData(data);

        showResults(data);
    }

    @Override
    protected void initView() {
        isShangjia = PreferenceUtils.get("isShangjia", false);

        // The code below calls equals on this value without a check, so the launching intent must
        // supply the extra.
        code = getIntent().getStringExtra("code");

        // The title depends on the code: one for 910011, another for 910007 and a third for any
        // other value.
        setTopTitle(code.equals("910011") ? "高德API获取数据" : code.equals("910007") ? "百度API获取数据" : "腾讯API获取数据");
        setTopRightText("查看采集");
        areaView = findViewById(R.id.tv_area);

        findViewById(R.id.tv_top_right).setOnClickListener(this);
        // The saved location is stored as JSON. When fromJson gives null, cityName stays empty and
        // the map centers on the default coordinates.
        LocationBean locationBean = JsonUtil.fromJson(PreferenceUtils.get("location", ""), LocationBean.class);
        if (locationBean != null) {
            cityName = locationBean.cityName;
            areaView.setCenterString(cityName);
            centerLatLng = new LatLng(locationBean.latitude, locationBean.longitude);
        }

        setTopBarBackground(R.color.white);
        mapView = findViewById(R.id.mapView);

        searchInput = findViewById(R.id.input_edittext);

        infoView = findViewById(R.id.sv_info);
        infoView.setLeftString(SpanUtils.create("当前已检索:")
                .append("0")
                .setForegroundColor(ResourceUtils.getColor(R.color.main_color))
                .append("条").build());

        areaView.setOnClickListener(this);
        poiRecycler = findViewById(R.id.rv_poi);

        mapView.setVisibility(View.VISIBLE);
        poiRecycler.setVisibility(View.VISIBLE);

        cityPicker = new AddressPicker(context);

        poiRecycler.setLayoutManager(new LinearLayoutManager(context));
        initPoiAdapter();
        initMap();
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListeners() {
        presenter = new MapUserPresenter(this);
    }

    private void initPoiAdapter() {
        // Starts with no data; showMapUsers replaces it.
        poiAdapter = new GDPoiAdapter(R.layout.item_poi_search, null, 2);
        // Only clicks on child views inside a row are handled, and they go to onPoiItemClick.
        poiAdapter.setOnItemChildClickListener(this::onPoiItemClick);
        poiRecycler.setAdapter(poiAdapter);
    }

    // Woven entry: the VIP check runs first, then the permission stage, then the body
    @Intercept("isVIP")
    @Permission(Manifest.permission.CALL_PHONE)
    private void callPhone(MapUserBean item) {
        try {
            // The join point records the tapped item as the method argument.
            JoinPoint joinPoint = Factory.makeJP(callPhoneStaticPart, this, this, item);
            InterceptAspect aspect = InterceptAspect.aspectOf();
            // The closure carries the activity, the item and the join point, so later stages can
            // reach all three.
            ProceedingJoinPoint proceedingJoinPoint = new MapGDSearchActivityCallPhoneVipClosure(new Object[]{this, item, joinPoint}).linkClosureAndJoinPoint(69648);
            Annotation annotation = callPhoneVipAnnotation;
            if (annotation == null) {
                annotation = MapGDSearchActivity.class.getDeclaredMethod("callPhone", MapUserBean.class).getAnnotation(Intercept.class);
                callPhoneVipAnnotation = annotation;
            }
            aspect.aroundJoinPoint(proceedingJoinPoint, (Intercept) annotation);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * The permission stage of callPhone, run once the VIP check lets the call through.
     */
    static final void requestCallPermission(MapGDSearchActivity activity, MapUserBean item, JoinPoint joinPoint) throws NoSuchMethodException {
        // Follows the same pattern as callPhone, but uses PermissionAspect and the @Permission
        // annotation that names CALL_PHONE.
        try {
            PermissionAspect aspect = PermissionAspect.aspectOf();
            ProceedingJoinPoint proceedingJoinPoint = new MapGDSearchActivityCallPhonePermissionClosure(new Object[]{activity, item, joinPoint}).linkClosureAndJoinPoint(69648);
            Annotation annotation = callPhonePermissionAnnotation;
            if (annotation == null) {
                // Reads the same callPhone method as the VIP stage, but fetches a different
                // annotation type into its own cache.
                annotation = MapGDSearchActivity.class.getDeclaredMethod("callPhone", MapUserBean.class).getAnnotation(Permission.class);
                callPhonePermissionAnnotation = annotation;
            }
            aspect.aroundJoinPoint(proceedingJoinPoint, (Permission) annotation);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    static final void recordAndDial(MapGDSearchActivity activity, MapUserBean item, JoinPoint joinPoint) {
        // The record of name, phone number and address is inserted before the dial is started.
        CallPhoneUserBean entity = new CallPhoneUserBean(item.name, item.tel, item.address);
        CallRecordManager.getInstance().getDao().insert(entity);
        new ContactUtil(activity.context).setPhoneNumber(item.tel).callPhone();
    }

    private void onCitySelected(ProvinceBean provinceBean, CityBean cityBean, DistrictBean districtBean) {
        // Only the city is kept; province and district are ignored, and the next search sends this
        // name.
        cityName = cityBean.getName();
        areaView.setCenterString(cityBean.getName());
    }

    private void onPoiItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        switch (view.getId()) {
            case R.id.iv_call:
                // Only the call icon is handled; taps on other child views do nothing.
                MapUserBean item = poiAdapter.getItem(position);
                callPhone(item);
                break;
        }
    }

    protected void searchMapUsers() {
        keyword = searchInput.getText().toString().trim();

        // onClick has already shown the loading indicator, so this early return must hide it.
        if (TextUtils.isEmpty(keyword)) {
            ToastUtils.show("请输入检索关键字");
            hideLoading();
            return;
        }


        // Sends the code, the picked or saved city name (possibly empty) and the keyword.
        presenter.loadMapUsers("http://api.example/api.php/Resource_Details/addResourceDetailsMap", ApiParams.passagewayParams(code, cityName, keyword));
    }

    /**
     * 前10个结果使用的标记图标
     */
    private int[] markerIcons = {R.mipmap.poi_marker_1,
            R.mipmap.poi_marker_2,
            R.mipmap.poi_marker_3,
            R.mipmap.poi_marker_4,
            R.mipmap.poi_marker_5,
            R.mipmap.poi_marker_6,
            R.mipmap.poi_marker_7,
            R.mipmap.poi_marker_8,
            R.mipmap.poi_marker_9,
            R.mipmap.poi_marker_10};

    private void showResults(List<MapUserBean> poiItems) {
        // Old markers are removed and the map cleared before drawing. aMap.clear also removes the
        // center marker added in initMap, so afterwards only result markers remain.
        if (poiOverlay != null) {
            poiOverlay.clearMarkers();
        }
        aMap.clear();

        poiOverlay = new PoiMarkerOverlay(aMap, poiItems);
        poiOverlay.addMarkers();
        poiOverlay.moveCameraToFit();
    }

    /**
     * Holds one result list and the markers drawn for it; showResults builds a new instance for
     * every result set.
     */
    private class PoiMarkerOverlay {
        private AMap map;
        private List<MapUserBean> poiList;
        private ArrayList<Marker> markers = new ArrayList<Marker>();

        public PoiMarkerOverlay(AMap amap, List<MapUserBean> list) {
            map = amap;
            poiList = list;
        }

        private MarkerOptions createMarkerOptions(int index) {
            // location is "longitude,latitude". For example, "118.158087,24.525204" becomes
            // LatLng(24.525204, 118.158087). A value without a comma or with a non-numeric part
            // throws and stops the whole draw.
            String[] split = poiList.get(index).location.split(",");
            double longitude = Double.valueOf(split[0]);//经度
            double latitude = Double.valueOf(split[1]);//纬度
            return new MarkerOptions().position(new LatLng(latitude, longitude)).title(getTitle(index)).icon(getIcon(index));
        }

        private LatLngBounds computeBounds() {
            LatLngBounds.Builder builder = LatLngBounds.builder();
            // Includes every result point. moveCameraToFit calls this only with a non-empty list,
            // so build never gets an empty builder.
            if (poiList != null) {
                int size = poiList.size();
                for (int i = 0; i < size; i++) {
                    String[] split = poiList.get(i).location.split(",");
                    double longitude = Double.valueOf(split[0]);//经度
                    double latitude = Double.valueOf(split[1]);//纬度
                    builder.include(new LatLng(latitude, longitude));
                }
            }
            return builder.build();
        }

        protected String getTitle(int index) {
            return poiList.get(index).name;
        }

        public void addMarkers() {
            if (poiList != null) {
                int size = poiList.size();
                for (int i = 0; i < size; i++) {
                    Marker marker = map.addMarker(createMarkerOptions(i));
                    // Links each marker back to its bean, and the list keeps the markers so
                    // clearMarkers can remove them.
                    marker.setObject(poiList.get(i));
                    markers.add(marker);
                }
            }
        }

        protected BitmapDescriptor getIcon(int index) {
            // Indexes 0 to 9 get numbered icons (index 3 uses poi_marker_4), and the eleventh
            // result onward shares one icon. The bitmap is decoded again for every marker.
            if (index < 10) {
                return BitmapDescriptorFactory
                        .fromBitmap(BitmapFactory.decodeResource(
                                getResources(), markerIcons[index]));
            } else {
                return BitmapDescriptorFactory
                        .fromBitmap(BitmapFactory.decodeResource(
                                getResources(), R.mipmap.marker_other_highlight));
            }
        }

        public void clearMarkers() {
            // Takes the markers off the map but leaves them in the list; showResults replaces the
            // overlay right after.
            for (Marker marker : markers) {
                marker.remove();
            }
        }

        public void moveCameraToFit() {
            // Skips an empty list and a missing map. The 100 is the padding passed with the
            // bounds.
            if (poiList != null && poiList.size() > 0) {
                if (map == null) {
                    return;
                }
                LatLngBounds bounds = computeBounds();
                map.moveCamera(CameraUpdateFactory
                        .newLatLngBounds(bounds, 100));
            }

        }
    }

    private void initMap() {
        // The search button and center marker are set up only on the first call; the camera move
        // below runs every time.
        if (aMap == null) {
            aMap = mapView.getMap();
            SuperTextView btnSearch = findViewById(R.id.btn_search);
            btnSearch.setOnClickListener(this);
            // Anchored at the icon's middle, so the icon is centered on the location.
            centerMarker = aMap.addMarker(new MarkerOptions().anchor(
                    0.5f, 0.5f).icon(
                    BitmapDescriptorFactory.fromBitmap(BitmapFactory
                            .decodeResource(getResources(),
                                    R.mipmap.point4)))
                    .position(new LatLng(centerLatLng.latitude, centerLatLng.longitude)));
            centerMarker.showInfoWindow();
        }
        // Zoom level 14 on the saved or default center.
        aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(centerLatLng.latitude, centerLatLng.longitude), 14));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_search:
                hideKeyboard();
                // Clears the old rows before the new request is sent.
                poiAdapter.setNewData(null);
                showLoading();
                searchMapUsers();
                break;
            case R.id.tv_area:
                hideKeyboard();
                // Opens the city picker, which reports the selection to onCitySelected.
                cityPicker.configure(null, 0, null, null, null,
                        0, null, null,
                        0, null, null, null, null, null, 2)
                        .setOnCitySelectedListener(this::onCitySelected)
                        .show();
                break;
            case R.id.tv_top_right:
                // Closes the screen and posts an IndexHolder(1) event through postEvent.
                finish();
                postEvent(new IndexHolder(1));
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mapView is assigned only in initView, so the null check skips forwarding while it is
        // still unset.
        if (mapView != null) {
            mapView.onCreate(savedInstanceState);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mapView != null) {
            mapView.onDestroy();
        }
    }

    @Override
    protected void onPause() {
        // Like onCreate, onDestroy, onResume and onSaveInstanceState, this forwards to the MapView
        // after the activity's own handling, with the same null guard.
        super.onPause();
        if (mapView != null) {
            mapView.onPause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mapView != null) {
            mapView.onResume();
        }
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mapView != null) {
            mapView.onSaveInstanceState(outState);
        }
    }

    /**
     * Rethrows checked throwables from the advice stages unchanged. The RuntimeException return
     * type only serves the throw at the call site.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
