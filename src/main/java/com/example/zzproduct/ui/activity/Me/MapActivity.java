/*
 * Lets the user pick a location by moving a map: whenever the camera stops, the screen centre is
 * reverse-geocoded and the nearby points of interest fill a bottom list, one of them preselected.
 * The start position comes from the launching intent's coordinates, otherwise from geocoding its
 * store address and city, otherwise from a one-shot device location fix. Typing in the search box
 * runs a keyword POI search limited to the city shown in tvCity, which the user can change from an
 * alphabetically indexed city list. Pressing done returns the selected bottom-list item to the
 * caller as the "result" extra with RESULT_OK.
 */
package com.example.zzproduct.ui.activity.Me;

import android.Manifest.permission;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.BounceInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.BitmapDescriptor;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.CameraPosition;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.MyLocationStyle;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.GeocodeAddress;
import com.amap.api.services.geocoder.GeocodeQuery;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.example.zzproduct.Adapter.meAdapter.MapCenterAdapter;
import com.example.zzproduct.Adapter.meAdapter.MapSearchAdapter;
import com.example.zzproduct.R;
import com.example.zzproduct.data.module.CityInfo;
import com.example.zzproduct.data.module.MapSearch;
import com.example.zzproduct.views.QuicLocationBar;

import app.base.BasePresenterReceiverActivity;
import app.adapter.city.CityListAdapter;
import app.util2.AppUtil;
import app.util2.ToastUtils;
import h.p.a.f.o_2;
import h.p.a.g.x0;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import android.text.TextUtils;

/**
 * Listens for POI search results, for geocoding in both directions and for camera moves; the
 * result callbacks answer the asynchronous requests started in searchPoi, geocodeStore and
 * onCameraChangeFinish.
 */
public class MapActivity extends BasePresenterReceiverActivity implements PoiSearch.OnPoiSearchListener, GeocodeSearch.OnGeocodeSearchListener, AMap.OnCameraChangeListener {

    @Bind(R.id.tv_title)
    public TextView tv_title;
    @Bind(R.id.iv_left)
    public ImageView iv_back;
    @Bind(R.id.tv_right_2)
    public TextView tv_right_2;


    @Bind(R.id.llSearchResult)
    public LinearLayout llSearchResult;
    @Bind(R.id.etSearch)
    public EditText etSearch;          //搜索栏


    @Bind(R.id.ivLocalGuide)  //定位图标
    public ImageView ivLocalGuide;
    @Bind(R.id.ivLock)
    public ImageView ivLock;
    @Bind(R.id.ivCenterPos)
    public ImageView ivCenterPos;

    @Bind(R.id.recycler)
    public RecyclerView recycler;      //搜索结果
    @Bind(R.id.bottomRecycle)
    public RecyclerView bottomRecycle;  //位置列表
    /**
     * Holds keyword search results, filled by onPoiSearched; centerAdapter holds the POIs around
     * the map centre, filled by onRegeocodeSearched and read by the done button.
     */
    public MapSearchAdapter searchAdapter;
    public MapCenterAdapter centerAdapter;
    @Bind(R.id.tvCity)
    public TextView tvCity;           //城市名称
    @Bind(R.id.flCityList)
    public FrameLayout flCityList;    //城市列表
    @Bind(R.id.qlb)
    public QuicLocationBar mQuicLocationBar; // 右边字母栏
    @Bind(R.id.lvCity)
    public ListView mCityLit;         // 城市列表
    public ArrayList<CityInfo> cityList;
    /**
     * Maps an index letter to the list position of the first city under it, taken from
     * CityListAdapter in initCityList and used by QuickLetterListener.
     */
    public HashMap<String, Integer> cityIndexMap;
    @Bind(R.id.tvCityDialog)
    public TextView overlay;       // 城市对话框

    @Bind(R.id.map)  //地图
    public MapView map;
    public AMap aMap;  //高德地图
    public PoiSearch poiSearch;  //搜索
    /**
     * Trimmed search text, passed to searchAdapter with each result set.
     */
    public String keyword = "";  //搜索词
    /**
     * May be null when the extra is absent; every check uses TextUtils.isEmpty, which treats null
     * as empty.
     */
    public String storeAddress = ""; // 商店地址
    public String storeCity = "";  // 商店城市
    /**
     * Set as soon as the search box has text; onPoiSearched replaces the result list when it is
     * set and appends otherwise.
     */
    public boolean searchMode;
    /**
     * Lets only the first forward-geocode result move the camera.
     */
    public boolean firstGeocode = true;
    /**
     * A value of 0 means no coordinates were passed in the intent.
     */
    public double latitude;   //纬度
    public double longitude;  //经度

    public int zoomLevel = 16;  //缩放级别

    public TranslateAnimation bounceAnimation = null;

    public String cachedAddress = null;

    @Bind(R.id.tvCityCurrent)
    public TextView tvCityCurrent;

    @Override
    public int getLayoutId() {
        return R.layout.activity_map;
    }
    @Override
    public void finish() {
        AppUtil.hideSoftInput(this);
        super.finish();
    }

    @Override
    public void initData() {
        super.initData();
        // A missing extra yields 0, which later code reads as no coordinates.
        latitude = getIntent().getDoubleExtra("latitude", 0);
        longitude = getIntent().getDoubleExtra("longitude", 0);
        storeAddress = getIntent().getStringExtra("storeAddress");
        storeCity = getIntent().getStringExtra("storeCity");

        // Requests both location permissions when either one is missing.
        if ((ContextCompat.checkSelfPermission(this, permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(this, permission.ACCESS_COARSE_LOCATION)
                != PackageManager.PERMISSION_GRANTED)) {
            // The request code 123 must equal the requestCode field, or onRequestPermissionsResult
            // ignores the answer.
            ActivityCompat.requestPermissions(this,
                    new String[]{permission.ACCESS_FINE_LOCATION, permission.ACCESS_COARSE_LOCATION}, 123);
        }
    }

    @Override
    public void initDisable() {
        addDisposable(
                o_2.e(iv_back).k(1, TimeUnit.SECONDS)
                        .i(click -> {
                            finish();
                        }), // 关闭

                o_2.e(tv_right_2).k(1, TimeUnit.SECONDS)
                        .i(click -> {
                            // With nothing selected, which happens while the centre list is empty,
                            // the user is asked to retry and the activity stays open.
                            if (centerAdapter.getSelectedItem() == null) {
                                Toast.makeText(MapActivity.this, "请重试", Toast.LENGTH_SHORT).show();
                                return;
                            }
                            // Reuses the launching intent, so the caller also gets its own extras
                            // back next to "result".
                            Intent intent = getIntent();
                            intent.putExtra("result", centerAdapter.getSelectedItem());
                            setResult(Activity.RESULT_OK, intent);
                            finish();

                        }), // 完成

                o_2.e(ivLocalGuide).k(1, TimeUnit.SECONDS).i(click -> { // 定位到当前位置
                    // currentLocation is set only after a successful fix, so this does nothing
                    // before the first location arrives.
                    if (currentLocation != null) {
                        ivCenterPos.startAnimation(bounceAnimation);
                        aMap.animateCamera(CameraUpdateFactory.newLatLng(new LatLng(currentLocation.getLatitude(), currentLocation.getLongitude())));
                        aMap.moveCamera(CameraUpdateFactory.zoomTo(zoomLevel));
                    }
                }),

                o_2.e(ivLock).k(1, TimeUnit.SECONDS).i(click -> { // 清除搜索
                    etSearch.setText("");
                }), // 清空搜索框

                o_2.e(tvCity).k(1, TimeUnit.SECONDS).i(click -> { // 打开城市列表
                    // The selected state serves as the open or closed flag for the city list.
                    flCityList.setSelected(!flCityList.isSelected());
                    flCityList.setVisibility(flCityList.isSelected() ? View.VISIBLE : View.GONE);
                }), // 城市打开

                x0.l(etSearch).i(s -> {
                    // Text that is present but only spaces still counts as non-empty here and
                    // gives an empty keyword after trimming.
                    if (!TextUtils.isEmpty(s.toString())) { // 搜索框有值
                        searchMode = true;
                        keyword = s.toString().trim();
                        // The city filter is whatever tvCity shows, either the located city or one
                        // picked from the list.
                        searchPoi(s.toString().trim(), tvCity.getText().toString().trim());
                        // The city picker is locked and closed while a search is active, and it is
                        // unlocked again when the box is cleared.
                        tvCity.setEnabled(false);
                        flCityList.setSelected(false);
                        flCityList.setVisibility(View.GONE);
                    } else { // 搜索框无值 隐藏搜索结果
                        tvCity.setEnabled(true);
                        llSearchResult.setVisibility(View.GONE);
                    }
                })  // 输入框 搜索
        );

    }

    @Override
    public void initView() {
        tv_title.setText("地址");
        tv_right_2.setText("完成");

        initBounceAnimation(); // 初始化动画

        initLocation();  // 初始化定位

        // initView can run a second time after permissions are granted, so an existing map is
        // reused.
        if (aMap == null) {
            aMap = map.getMap();
        }

        /** * 自定义系统定位蓝点 */
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        BitmapDescriptor myPos = BitmapDescriptorFactory.fromResource(R.mipmap.icon_local_pos);
        myLocationStyle.myLocationIcon(myPos);
        myLocationStyle.myLocationType(1);

        // 将自定义的 myLocationStyle 对象添加到地图上
        aMap.setMyLocationStyle(myLocationStyle);
        aMap.setMyLocationEnabled(true);


        recycler.setHasFixedSize(true);
        recycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // Both adapters start empty; the lists fill only from the search callbacks.
        searchAdapter = new MapSearchAdapter(this, new ArrayList<>());
        recycler.setAdapter(searchAdapter);

        bottomRecycle.setHasFixedSize(true);
        bottomRecycle.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        centerAdapter = new MapCenterAdapter(this, new ArrayList<>());

        bottomRecycle.setAdapter(centerAdapter);

        // Camera moves drive the centre list through onCameraChangeFinish.
        aMap.setOnCameraChangeListener(this);
        mQuicLocationBar.setOnTouchLitterChangedListener(new QuickLetterListener());
        mQuicLocationBar.setTextDialog(overlay);
        initCityList();

        // Both coordinates must be nonzero for the intent position to be used; otherwise both
        // store address and city are needed for geocoding, and with neither the location listener
        // moves the camera.
        if (latitude != 0 && longitude != 0) {
            j.a.b0.r(1, TimeUnit.SECONDS).i(i -> { // 延迟一秒定位
                aMap.animateCamera(CameraUpdateFactory.newLatLng(new LatLng(latitude, longitude)));
                aMap.moveCamera(CameraUpdateFactory.zoomTo(zoomLevel));
            });
        } else if (!TextUtils.isEmpty(storeAddress) && !TextUtils.isEmpty(storeCity)) {
            // The camera move happens later, in onGeocodeSearched.
            geocodeStore(storeAddress.toString().trim(), storeCity);
        }
    }


    // 关键滑动监听
    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) { // 当地图状态改变结束的时候调用此方法。
        // Plays the centre pin drop each time the map comes to rest, including after programmatic
        // moves.
        ivCenterPos.startAnimation(bounceAnimation);
        LatLng latLng = getScreenCenter(); // 获取屏幕中心位置的经纬度坐标

        // A new search object is made for each camera stop, with this activity as the listener, so
        // results arrive in onRegeocodeSearched.
        GeocodeSearch regeoCodeSearch = new GeocodeSearch(this);

        regeoCodeSearch.setOnGeocodeSearchListener(this);

        // Asks for the address and POIs within 200 metres of the centre, with the point given in
        // the map's own ("autonavi") coordinate type.
        RegeocodeQuery query = new RegeocodeQuery(new LatLonPoint(latLng.latitude, latLng.longitude), 200, "autonavi");
        regeoCodeSearch.getFromLocationAsyn(query);
    }

    @Override
    public void onCameraChange(CameraPosition cameraPosition) {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        map.onCreate(savedInstanceState);// 必须要写
        AppUtil.hideSoftInput(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        map.onDestroy();
        if (mlocationClient != null) {
            mlocationClient.onDestroy();
        }
    }

    /**
     * 地址转坐标
     */
    @Override
    public void onGeocodeSearched(GeocodeResult result, int rCode) {
        // Results are applied only when the store address and city are both present.
        if (result != null && !TextUtils.isEmpty(this.storeAddress) && !TextUtils.isEmpty(storeCity)) {
            if (firstGeocode) {
                try {
                    // An empty result list throws here and the catch leaves the camera where it
                    // is; firstGeocode is still cleared, so later results are ignored.
                    GeocodeAddress address = result.getGeocodeAddressList().get(0);
                    // 点位在当前位置
                    LatLonPoint latLonPoint = address.getLatLonPoint();
                    aMap.animateCamera(CameraUpdateFactory.newLatLng(new LatLng(latLonPoint.getLatitude(), latLonPoint.getLongitude())));
                    aMap.moveCamera(CameraUpdateFactory.zoomTo(zoomLevel));
                } catch (Exception e) {
                }
                firstGeocode = false;
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        map.onPause();
    }

    /**
     * 坐标转地址
     *
     * @param result
     * @param rCode
     */
    @Override
    public void onRegeocodeSearched(RegeocodeResult result, int rCode) { // 用户地址查询

        // A null result leaves the current centre list unchanged.
        if (result != null) {
            String.valueOf(result.getRegeocodeAddress().getFormatAddress());
            RegeocodeAddress address = result.getRegeocodeAddress();
            List<MapSearch> searchLists = new ArrayList<>();
            // With no POIs the empty list still reaches setData below, clearing the bottom list.
            if (address.getPois() != null && address.getPois().size() > 0) {
                for (int i = 0; i < address.getPois().size(); i++) {
                    result.toString();

                    PoiItem item = address.getPois().get(i);

                    MapSearch mapSearch = new MapSearch();
                    // A POI whose title exactly equals the store address starts selected, which
                    // restores the caller's earlier choice.
                    if (!TextUtils.isEmpty(storeAddress) && storeAddress.equals(item.getTitle())) { // 初始化
                        mapSearch.setSelect(true);
                    }
                    mapSearch.setTitle(item.getTitle());
                    mapSearch.setDesc(item.getSnippet());
                    mapSearch.setLongitude(item.getLatLonPoint().getLongitude());
                    mapSearch.setLatitude(item.getLatLonPoint().getLatitude());
                    // Province, district, city and codes come from the reverse-geocoded address,
                    // so every item in one result shares them.
                    mapSearch.setProvinceName(address.getProvince());
                    mapSearch.setAdName(address.getDistrict());
                    mapSearch.setAdId(address.getAdCode());
                    mapSearch.setCityName(address.getCity());
                    mapSearch.setCityCode(address.getCityCode());
                    mapSearch.setBusinessArea(item.getBusinessArea());
                    searchLists.add(mapSearch);
                }


                // When no title matched, the first item is selected; for example, titles B, C with
                // store address A select B, while B, A, A select both A items.
                boolean searchTitles = false; // 判断是否有选中的 否 则记录第一个
                for (MapSearch ma : searchLists) {
                    if (ma.isSelect()) {
                        searchTitles = true;
                    }
                }
                if (!searchTitles && searchLists.size() > 0) {
                    searchLists.get(0).setSelect(true);
                }
            }
            centerAdapter.setData(searchLists);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        map.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        map.onSaveInstanceState(outState);
    }


    //为QuicLocationBar设置触摸监听
    public class QuickLetterListener implements QuicLocationBar.OnTouchLitterChangedListener {
        @Override
        public void onLetterChanged(String letter) {

            // Letters with no city under them are ignored and the list does not scroll.
            if (cityIndexMap != null && cityIndexMap.get(letter) != null) {
                int position = cityIndexMap.get(letter);
                mCityLit.setSelection(position);//根据索引选中相应的知识城市列表中的城市名
            }
        }
    }

    //为City ListView设置item的监听
    public class CityItemClickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position,
                                long id) {
            // The picked name becomes the city filter for later POI searches.
            CityInfo cityInfo = (CityInfo) mCityLit.getAdapter().getItem(position);
            tvCity.setText(cityInfo.getName());
            flCityList.setSelected(false);
            flCityList.setVisibility(View.GONE);
        }
    }


    private void initCityList() {
        // The alphabet index must come from the adapter built on this same list so positions line
        // up.
        cityList = AppUtil.loadCityList(this);
        CityListAdapter mCityAdapter = new CityListAdapter(this, cityList);
        mCityLit.setAdapter(mCityAdapter);
        cityIndexMap = mCityAdapter.getAlphaIndexer();
        mCityLit.setOnItemClickListener(new CityItemClickListener());
    }


    private void initBounceAnimation() {
        // Moves the pin from 14 pixels above its resting offset down to it; the bounce
        // interpolator makes it appear to land and rebound over 800 ms.
        bounceAnimation = new TranslateAnimation(
                ivCenterPos.getTranslationX(), ivCenterPos.getTranslationX(),
                ivCenterPos.getTranslationY() - 14.0F,
                ivCenterPos.getTranslationY()
        );
        bounceAnimation.setDuration(800);
        bounceAnimation.setRepeatMode(Animation.RESTART);
        bounceAnimation.setInterpolator(new BounceInterpolator());
    }


    public AMapLocationClient mlocationClient = null;
    public AMapLocationClientOption mLocationOption = null;

    /**
     * Starts a single location fix whose result goes to locationListener.
     */
    public void initLocation() {
        //初始化定位
        if (mlocationClient != null) {
            // Destroys any client from an earlier initView call before creating a new one.
            mlocationClient.onDestroy();
        }
        mlocationClient = new AMapLocationClient(getApplicationContext());
        //初始化定位参数
        mLocationOption = new AMapLocationClientOption();

        //设置定位模式为Hight_Accuracy高精度模式，Battery_Saving为低功耗模式，Device_Sensors是仅设备模式
        mLocationOption.setOnceLocation(true);
        mLocationOption.setOnceLocationLatest(true);
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Battery_Saving);

        //设置定位参数
        mlocationClient.setLocationOption(mLocationOption);

        //设置定位监听
        mlocationClient.setLocationListener(locationListener);

        //启动定位
        mlocationClient.startLocation();
    }


    public AMapLocation currentLocation = null;

    /**
     * Ignores null or failed fixes; a good fix stores the location and shows its city in both
     * labels.
     */
    public AMapLocationListener locationListener = location -> {
        if (null != location && location.getErrorCode() == 0) {
            currentLocation = location;
            tvCity.setText(location.getCity());
            tvCityCurrent.setText(currentLocation.getCity());
            // The camera follows the device only when neither intent coordinates nor a complete
            // store address and city were given; either coordinate being 0 counts as no
            // coordinates here.
            if (latitude == 0 || longitude == 0) {
                if (TextUtils.isEmpty(storeAddress) || TextUtils.isEmpty(storeCity)) {
                    aMap.animateCamera(CameraUpdateFactory.newLatLng(new LatLng(currentLocation.getLatitude(), currentLocation.getLongitude())));
                    aMap.moveCamera(CameraUpdateFactory.zoomTo(zoomLevel));
                }
            }
        }
    };

    /**
     * Passes no extras, so the map starts at the device location; the pick comes back to the
     * caller under REQUEST_MAP.
     */
    public static void start3(Activity activity) {
        activity.startActivityForResult(new Intent(activity, MapActivity.class), REQUEST_MAP);
    }

    /**
     * Starts at the given coordinates if both are nonzero, otherwise at the geocoded store
     * address; a POI titled storeAddress is preselected.
     */
    public static void startWithStore(Activity activity, double latitude, double longitude, String storeAddress, String storeCity) {
        Intent intent = new Intent(activity, MapActivity.class);
        intent.putExtra("latitude", latitude);
        intent.putExtra("longitude", longitude);
        intent.putExtra("storeAddress", storeAddress);
        intent.putExtra("storeCity", storeCity);
        activity.startActivityForResult(intent, REQUEST_MAP);
    }


    private void geocodeStore(String address, String city) {
        GeocodeSearch geocodeSearch = new GeocodeSearch(this);

        geocodeSearch.setOnGeocodeSearchListener(this);

        GeocodeQuery query = new GeocodeQuery(address, city);

        geocodeSearch.getFromLocationNameAsyn(query);
    }

    /**
     * 获取屏幕中心位置的经纬度坐标.
     */
    public LatLng getScreenCenter() {
        // The names are swapped, but bottomY holds the top and topY holds the bottom, so the
        // differences are the width and the height.
        int leftX = map.getLeft();
        int bottomY = map.getTop();
        int rightX = map.getRight();
        int topY = map.getBottom();
        // For a 1080 by 1200 view at x 0, y 200 this gives centerX 540 and centerY 800.
        int centerX = (int) (map.getX() + (rightX - leftX) / 2);
        int centerY = (int) (map.getY() + (topY - bottomY) / 2); // 获得屏幕中心点

        Point point = new Point(centerX, centerY);
        // Converts the centre pixel to a geographic point using the map's current projection.
        return aMap.getProjection().fromScreenLocation(point);
    }

    public final int requestCode = 123;

    @Override
    public void onRequestPermissionsResult(int requestCode2, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Answers to other request codes are ignored.
        if (requestCode2 == requestCode) {
            if (grantResults.length > 0 && (grantResults[0] == PackageManager.PERMISSION_GRANTED
                    && grantResults[1] == PackageManager.PERMISSION_GRANTED)) {
                // Rebuilds the whole view setup, restarting location, now that both permissions
                // are granted.
                initView();
            } else {
                // Otherwise a toast tells the user to grant the permission in settings.
                ToastUtils.showShortToast("请到设置页面开始权限");
            }
        }
    }

    private void searchPoi(String keyword, String city) {
        // Fetches only the first page of up to 20 results, with no POI type filter.
        PoiSearch.Query query = new PoiSearch.Query(keyword, "", city);
        query.setPageSize(20);
        query.setPageNum(1);
        poiSearch = new PoiSearch(this, query);
        poiSearch.setOnPoiSearchListener(this);
        poiSearch.searchPOIAsyn();
    }

    @Override
    public void onPoiItemSearched(PoiItem poiItem, int i) {


    }

    @Override
    public void onPoiSearched(PoiResult poiResult, int i) {
        // A null result keeps whatever the search list showed before.
        if (poiResult == null) {
            return;
        }
        ArrayList<MapSearch> mapSearches = new ArrayList<>();
        // Fields come from each POI itself, unlike the centre list, where they come from the
        // shared reverse-geocoded address.
        for (PoiItem item : poiResult.getPois()) {
            MapSearch mapSearch = new MapSearch();
            mapSearch.setTitle(item.getTitle());
            mapSearch.setDesc(item.getSnippet());
            mapSearch.setLongitude(item.getLatLonPoint().getLongitude());
            mapSearch.setLatitude(item.getLatLonPoint().getLatitude());
            mapSearch.setProvinceName(item.getProvinceName());
            mapSearch.setProvinceCode(item.getProvinceCode());
            mapSearch.setAdName(item.getAdName());
            mapSearch.setAdId(item.getAdCode());
            mapSearch.setCityName(item.getCityName());
            mapSearch.setCityCode(item.getCityCode());
            mapSearch.setBusinessArea(item.getBusinessArea());
            mapSearches.add(mapSearch);
        }
        searchAdapter.setKeyword(keyword);
        // The result panel is shown even when the search returns no POIs.
        llSearchResult.setVisibility(View.VISIBLE);
        if (searchMode) {
            searchAdapter.setData(mapSearches);
        } else {
            searchAdapter.addItems(mapSearches);
        }
    }
}
