/*
 * Lets the user pick a city from a hot-city grid, an alphabetically grouped full list with a
 * letter side bar, a keyword search or the device location, and saves the choice. onCreate finds
 * the views, attaches listeners, then initData fills the adapters and loads all cities on an io
 * thread. Back on the main thread, buildLetterIndex, filterCities and, after layout,
 * buildLetterBar run in that order, because each uses state the previous step built. Every
 * selection path ends in saveSelectedCity, which persists the city, posts a UserPreferences event
 * and calls finish, and finish uploads the stored values.
 */
package com.garmetro.ccbd.module.common;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.location.BDLocation;
import com.google.gson.JsonObject;
import com.garmetro.ccbd.R;
import com.garmetro.ccbd.common.PCA;
import com.garmetro.ccbd.common.UserInfo;
import com.garmetro.ccbd.db.AppKv;
import com.garmetro.ccbd.global.BaseActivity;
import com.garmetro.ccbd.module.common.adapter.HotCityAdapter;
import com.garmetro.ccbd.util.UserInfoDefault;

import app.storage.ExamDbManager;
import app.event.UserPreferences;
import app.http.ApiRequests;
import app.observer.ObserverAdapter;
import app.util.DensityUtil;
import app.util.JsonUtils;
import app.util.LocationHelper;
import app.util.PermissionUtil;
import app.util.StatusBarUtil;
import app.util.StringUtils;
import app.share.PinYinComparator;

import app.ui.city.adapter.CityListAdapter;
import app.ui.city.adapter.CitySearchAdapter;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class SelectCityActivity extends BaseActivity implements View.OnClickListener{

    public ImageView backButton;
    public ImageView searchClearButton;
    public LinearLayout locateLayout;
    public TextView locateText;
    public EditText searchInput;
    public TextView cancelButton;
    public ListView searchResultList;
    public CitySearchAdapter searchAdapter;
    public List<PCA> searchResults;

    // City List Section
    public View locateHeaderView;
    public LinearLayout letterBar;
    public ListView cityListView;

    public CityListAdapter filteredAdapter;

    // Hot Cities Section
    public RecyclerView hotCityRecycler;
    public HotCityAdapter hotCityAdapter;

    public String searchKeyword;
    public List<PCA> hotCities;
    public List<PCA> cities;
    public List<PCA> filteredCities;
    /**
     * Fixed order of the 27 possible group keys, "#" first; filterCities and buildLetterBar walk
     * this array, so list groups and bar rows follow this order.
     */
    public String[] letterHeaders = {"#", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};
    /**
     * Holds only the keys shown in the bar, "#" first, and is indexed by touch position in the
     * letter bar, so it must list the same rows in the same order as buildLetterBar adds them.
     */
    public String[] letterIndexes = {};
    /**
     * Maps a key to the index in cities of the last city carrying it, since later matches
     * overwrite earlier ones; only keys present in the data get an entry, which is how
     * filterCities and buildLetterBar test whether a key is present.
     */
    public HashMap<String,Integer> letterPositions;
    /**
     * Pixel height of one bar row; zero until the layout pass set up in initData measures the bar.
     */
    public int letterBarItemHeight;

    /**
     * True once a located city name has been matched in the database; the location callback then
     * ignores further fixes, and a tap on the location row selects that city.
     */
    public boolean locating = false;
    public String located = "";
    public Handler handler = new Handler();

    /**
     * Rebuilds letterPositions and letterIndexes from cities, which must already be sorted. With
     * buildFirst false, "#" is listed first whether or not any city uses it, and indexOf keeps
     * each key once. For example, cities keyed B, B, C give letterIndexes ["#", "B", "C"] and
     * positions B to 1, C to 2. If cities is null the map stays empty and only "#" is listed.
     */
    public final void buildLetterIndex(boolean buildFirst){

        letterPositions = new HashMap<String,Integer>();

        List<String> letterList = new ArrayList<String>();
        if(!buildFirst) {
            letterList.add("#");
        }

        for(int i=0;i<letterHeaders.length;i++){

            if(cities!=null){
                for(int j=0;j<cities.size();j++){
                    if(cities.get(j).getABC().equals(letterHeaders[i])){
                        letterPositions.put(letterHeaders[i],j);
                        if(letterList.indexOf(letterHeaders[i])<0){
                            letterList.add(letterHeaders[i]);
                        }
                    }
                }
            }
        }

        letterIndexes = letterList.toArray(new String[letterList.size()]);
    }

    /**
     * Sends the three values with the stored sqh. On a "success" result the returned data becomes
     * the current UserInfo and the whole response is cached under a key built from the sqh. Errors
     * are dropped, so a failed upload leaves local state unchanged.
     */
    public final void uploadUserInfo(String xzqh,String cxmc,String csmc){
        ApiRequests.postWithSign(UserInfoDefault.getSqh(), xzqh, cxmc, csmc, new ObserverAdapter<JsonObject>() {
            @Override
            public void onNext(JsonObject response) {
                String result = response.get("result").getAsString();
                if ("success".equals(result)) {
                    UserInfo userInfo = (UserInfo) JsonUtils.fromJsonToObject(response.get("data").toString(), UserInfo.class);
                    UserInfoDefault.setUserInfo(userInfo);
                    ExamDbManager.getInstance().putValue("user_jsonInfo_sqh_" + UserInfoDefault.getSqh(), JsonUtils.toJson2(response));
                }
            }

            @Override
            public void onError(Throwable e) {
            }
        });
    }

    /**
     * Fills the three-column hot-city grid from the database list; when that list is null the
     * recycler is not looked up and hotCityRecycler stays null.
     */
    public final void initHotCities(){
        hotCities = ExamDbManager.getInstance().getPcaList();
        if(hotCities!=null){
            hotCityRecycler = findViewById(R.id.hot_city_recycler);
            // canScrollVertically returns false, so the grid itself never scrolls vertically;
            // below it is also kept from taking focus.
            GridLayoutManager manager = new GridLayoutManager(context, 3) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            };
            hotCityRecycler.setLayoutManager(manager);
            // Each grid item carries its PCA as the view tag, which the click handler passes to
            // saveSelectedCity.
            hotCityAdapter = new HotCityAdapter(context, hotCities, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PCA p = (PCA)v.getTag();
                    if(p!=null) {
                        saveSelectedCity(p);
                    }
                }
            });
            hotCityRecycler.setAdapter(hotCityAdapter);
            hotCityRecycler.setFocusable(false);
            hotCityRecycler.setFocusableInTouchMode(false);
        }
    }

    /**
     * Adds one TextView per present key, plus "#" at index 0 when buildFirst is false, which
     * matches the rows of letterIndexes. Needs letterPositions and a measured letterBarItemHeight,
     * so it runs from the layout listener in initData.
     */
    public void buildLetterBar(boolean buildFirst){

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,letterBarItemHeight);

        for(int i=0;i<letterHeaders.length;i++){
            if(letterPositions.get(letterHeaders[i])!=null ||
                    (i==0&&!buildFirst)){
                TextView tv = new TextView(this);
                tv.setLayoutParams(params);
                tv.setText(letterHeaders[i]);
                tv.setTextSize(10);
                tv.setPadding(3,0,3,0);
                tv.setTextColor(getResources().getColor(R.color.color_content_2));
                letterBar.addView(tv);
                letterBar.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {

                        // Maps the touch to a row by integer division: with 23 px rows, y = 50
                        // gives row 2, the third entry of letterIndexes. Touches beyond the listed
                        // rows fail the range check and do nothing.
                        int position = (int)(event.getY()/letterBarItemHeight);
                        if(position>-1&&position<letterIndexes.length){
                            String item  = letterIndexes[position];
                            if(letterPositions.containsKey(item)){
                                // Scans the grouped list for entries whose name contains the key;
                                // the loop does not stop, so the last such entry decides the
                                // selection. The list position is i+1 because the location header
                                // occupies list position 0; the final entry falls back to i.
                                for(int i=0;i<filteredCities.size();i++){
                                    if(filteredCities.get(i).getDiquName().contains(item)){
                                        if((i+1)<filteredCities.size()){
                                            cityListView.setSelection(i+1);
                                        }else{
                                            cityListView.setSelection(i);
                                        }
                                    }
                                }
                            }
                            else if(item.equals("#")){
                                // A "#" with no cities behind it scrolls to the location header.
                                cityListView.setSelection(0);
                            }
                        }
                        return true;
                    }
                });
            }
        }
    }
    
    /**
     * Wires the search, city list and hot-city adapters, sets up location, and loads the sorted
     * city list off the main thread. Must run after bindViews, since it uses the views found
     * there.
     */
    public void initData(){

        // Initialize search results list
        filteredCities = new ArrayList<PCA>();
        searchResults = new ArrayList<PCA>();
        searchAdapter = new CitySearchAdapter(context, searchResults, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PCA city = (PCA)view.getTag();
                if (city != null) {
                    saveSelectedCity(city);
                }
            }
        });
        searchResultList.setAdapter(searchAdapter);

        initHotCities();
        
        // Initialize filtered city list
        filteredAdapter = new CityListAdapter(context, filteredCities, -1, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PCA city = (PCA)view.getTag();
                if (city != null) {
                    saveSelectedCity(city);
                }
            }
        });
        cityListView.setAdapter(filteredAdapter);

        initLocationClient();
        
        // Request location permission
        PermissionUtil.requestPermissions(this, new ObserverAdapter<Boolean>() {
            @Override
            public void deliver(Boolean granted) {
                // The location attempt runs whatever the permission result; requestLocation checks
                // the permissions again and shows the no-permission message when they are missing.
                requestLocation();
            }
        }, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);

        // Load all cities and build index
        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> emitter) throws Throwable {
                // Runs on an io thread; cities is assigned here and read on the main thread only
                // after the emitted item arrives.
                cities = ExamDbManager.getInstance().getPcaProvinces();
                Collections.sort(cities, new PinYinComparator());
                // The emitted empty string only signals that cities is ready.
                emitter.onNext("");
                emitter.onComplete();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ObserverAdapter<String>() {
            @Override
            public void deliver(String s) {
                // Build letter index and filter cities
                buildLetterIndex(false);
                // filterCities must follow buildLetterIndex, since it reads the letterPositions
                // map that call creates.
                filterCities();

                // Calculate letter bar item height after layout
                letterBar.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        letterBar.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                        // Bar height is only known after layout, and the listener removes itself
                        // so this runs once. For example, a 540 px bar gives 540 / 27 = 20, plus
                        // 3, so 23 px rows.
                        letterBarItemHeight = (letterBar.getMeasuredHeight() / letterHeaders.length) + 3;
                        buildLetterBar(false);
                    }
                });
            }
        });
    }
    
    public void bindListeners() {
        backButton.setOnClickListener(this);
        searchClearButton.setOnClickListener(this);
        locateLayout.setOnClickListener(this);
        
        // Add search text watcher
        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Non-empty text shows the clear button, widens the right padding to leave room
                // for it, and replaces searchResults with the database matches, a null result
                // becoming an empty list.
                if (!"".equals(searchInput.getText().toString())) {
                    searchClearButton.setVisibility(View.VISIBLE);
                    searchInput.setPadding(DensityUtil.dpToPx(context, 40), 0, DensityUtil.dpToPx(context, 38), 0);
                    searchKeyword = searchInput.getText().toString();
                    searchResultList.setVisibility(View.VISIBLE);
                    searchResults = ExamDbManager.getInstance().searchPca(searchKeyword);
                    if (searchResults == null) {
                        searchResults = new ArrayList<PCA>();
                    }
                    searchAdapter.setData(searchResults, 0);
                } else {
                    // Empty text hides the result list and clear button and empties the results,
                    // so clearing the field in code, as saveSelectedCity and the clear and cancel
                    // buttons do, also closes the search.
                    searchInput.setPadding(DensityUtil.dpToPx(context, 40), 0, 0, 0);
                    searchClearButton.setVisibility(View.GONE);
                    searchKeyword = searchInput.getText().toString();
                    searchResultList.setVisibility(View.GONE);
                    if (searchResults == null) {
                        searchResults = new ArrayList<PCA>();
                    } else {
                        searchResults.clear();
                    }
                    searchAdapter.setData(searchResults, 0);
                }
            }
        });

        searchInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // The cancel button stays visible while the field has focus or still holds text.
                if (!hasFocus && StringUtils.isEmpty(searchInput.getText().toString())) {
                    cancelButton.setVisibility(View.GONE);
                } else {
                    cancelButton.setVisibility(View.VISIBLE);
                }
            }
        });

        searchResultList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position is checked against the current results, because the text watcher
                // can replace that list at any time.
                if (searchResults != null && position < searchResults.size()) {
                    searchAdapter.setData(searchResults, 0);
                    PCA pca = searchResults.get(position);
                    saveSelectedCity(pca);
                }
            }
        });

        cancelButton.setOnClickListener(this);
    }
    
    public LocationHelper locationClient;

    /**
     * Receives location fixes and first re-enables the location row, which requestLocation
     * disabled while locating.
     */
    public LocationHelper.LocationCallback locationListener = new LocationHelper.LocationCallback() {
        @Override
        public void onLocation(BDLocation bdLocation) {
            locateLayout.setClickable(true);
            if (null != bdLocation && !locating) {
                // The city name is stripped of its district suffix before lookup; a name unknown
                // to the database shows the failure text and leaves locating false, so a tap
                // retries.
                if (bdLocation.getCity() != null && !"".equals(bdLocation.getCity())) {
                    located = bdLocation.getCity();
                    located = LocationHelper.stripDistrictSuffix(located);
                    PCA pca = ExamDbManager.getInstance().getPcaByName(located);
                    if (pca != null && pca.getDiquName() != null) {
                        locating = true;
                        locateText.setText(StringUtils.formatCityName(located));
                        locateText.setTextColor(getResources().getColor(R.color.color_blue));
                    } else {
                        locating = false;
                        locateText.setText("定位失败，点击重试");
                        locateText.setTextColor(getResources().getColor(R.color.color_alert));
                    }
                } else {
                    // With no city in the fix, the previously located name is looked up again; a
                    // match sets locating without changing the text.
                    PCA pca = ExamDbManager.getInstance().getPcaByName(located);
                    if (pca != null && pca.getDiquName() != null) {
                        locating = true;
                    } else {
                        locating = false;
                        locateText.setText("定位失败，点击重试");
                        locateText.setTextColor(getResources().getColor(R.color.color_alert));
                    }
                }
            }
        }
    };

    /**
     * Creates the client with this activity and the callback above; initData calls it before any
     * location request, since the delayed task in requestLocation uses locationClient.
     */
    public final void initLocationClient() {
        LocationHelper.Builder builder = new LocationHelper.Builder(this);
        builder.setCallback(locationListener);
        locationClient = builder.build();
    }
    
    public void bindViews() {
        backButton = findViewById(R.id.back_btn);
        searchInput = findViewById(R.id.search_input);
        searchClearButton = findViewById(R.id.iv_del_all);
        searchResultList = findViewById(R.id.list);
        cityListView = findViewById(R.id.city_listview);
        // The location row is inflated as a list header and added before initData sets the
        // adapter; it moves every adapter item one position down in the list, which the letter bar
        // touch handler accounts for.
        locateHeaderView = LayoutInflater.from(this).inflate(R.layout.location_item, null);
        letterBar = findViewById(R.id.right_letter_bar);
        cityListView.addHeaderView(locateHeaderView);
        locateText = (TextView)locateHeaderView.findViewById(R.id.tv_location);
        locateLayout = (LinearLayout)locateHeaderView.findViewById(R.id.ll_location);
        cancelButton = findViewById(R.id.cancel_btn);
        
        // If no user location info, hide back button
        String pcaInfo = ExamDbManager.getInstance().getAppVal("user_pca", null);
        // Without a stored user_pca there is no city to return to, so back is hidden;
        // onBackPressed applies the same rule.
        if (TextUtils.isEmpty(pcaInfo)) {
            backButton.setVisibility(View.GONE);
        } else {
            backButton.setVisibility(View.VISIBLE);
        }
    }
    
    /**
     * Only a PCA whose getPCA is non-null and non-zero is saved; otherwise nothing happens and the
     * screen stays open. Saving writes four keys, updates UserInfoDefault, clears the search,
     * posts UserPreferences and closes.
     */
    public final void saveSelectedCity(PCA p) {
        if (null == p) return;
        if (null != p.getPCA() && 0 != p.getPCA()) {
            ExamDbManager.getInstance().putJsonValue("user_pca", p.getPCA());
            ExamDbManager.getInstance().putValue("user_pcaName", p.getNames());
            ExamDbManager.getInstance().putValue("user_pcaUrl", p.getURL());
            ExamDbManager.getInstance().putValue("user_cityName", p.getDiquName());
            UserInfoDefault.setPca(String.valueOf(p.getPCA()));

            searchInput.setText("");
            EventBus.getDefault().post(new UserPreferences());
            finish();
        }
    }
    
    /**
     * Rebuilds filteredCities as groups: for each key in letterHeaders order, a PCA whose name is
     * the key, then every city with that key. Cities B1, B2, C1 give [B, B1, B2, C, C1]. Cities
     * whose key is not in letterHeaders are left out. Needs letterPositions from buildLetterIndex.
     */
    public final void filterCities() {
        filteredCities.clear();
        int count = 0;
        if (cities != null) {
            count = cities.size();
        }

        for (int i = 0; i < letterHeaders.length; i++) {
            if(letterPositions.get(letterHeaders[i])!=null) {
                // Add letter header
                PCA headerPCA = new PCA();
                headerPCA.setDiquName(letterHeaders[i]);
                filteredCities.add(headerPCA);
            }
            //枚举全部城市，按字母顺序重新排列所有城市
            for(int j=0;j<count;j++){
                if(cities.get(j).getABC().equals(letterHeaders[i])){
                    filteredCities.add(cities.get(j));
                }
            }
        }

        // Update adapter
        if (filteredAdapter != null) {
            // Clears any highlighted row after the list is rebuilt.
            filteredAdapter.setSelectedPosition(-1);
        }
    }
    
    /**
     * With both location permissions, shows the locating text, makes the row unclickable so it
     * cannot be tapped again mid-request, and starts locating after 500 ms. Without them, shows
     * the no-permission message that onClick compares against.
     */
    public final void requestLocation() {
        if (PermissionUtil.hasPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)) {
            locateLayout.setClickable(false);
            locateText.setText("定位中...");
            locateText.setTextColor(getResources().getColor(R.color.color_blue));
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    locationClient.requestPermissionAndLocate();
                }
            }, 500);
        } else {
            locating = false;
            locateLayout.setClickable(true);
            locateText.setText("无法定位，请手动选择城市");
            locateText.setTextColor(getResources().getColor(R.color.color_content_1));
        }
    }

    /**
     * Runs on every close, including back and after a save: it reads the stored user_pca,
     * user_pcaName and user_pcaUrl values, each an empty string when absent, uploads them and
     * plays the closing animation.
     */
    @Override
    public void finish() {
        super.finish();
        AppKv chcp = ExamDbManager.getInstance().getAppKv("user_pcaName", null);
        String cxmc = "";
        if (chcp != null) {
            cxmc = chcp.getAppVal();
        }
        chcp = ExamDbManager.getInstance().getAppKv("user_pcaUrl", null);
        String csmc = "";
        if (chcp != null) {
            csmc = chcp.getAppVal();
        }
        AppKv xzqhNb = ExamDbManager.getInstance().getAppKv("user_pca", null);
        String xzqh = "";
        if (xzqhNb != null) {
            xzqh = xzqhNb.getAppVal();
        }
        uploadUserInfo(xzqh, csmc, cxmc);
        overridePendingTransition(R.anim.stay, R.anim.bottom_out);
    }
    
    @Override
    public void onBackPressed() {
        // Back is ignored until a city has been saved.
        String pcaInfo = ExamDbManager.getInstance().getAppVal("user_pca", null);
        if (TextUtils.isEmpty(pcaInfo)) return;
        super.onBackPressed();
    }
    
    @Override
    public void onStop() {
        super.onStop();
        // Stop location client
        if (locationClient != null) {
            // Stops locating while the activity is not visible; nothing here restarts it until the
            // location row is tapped.
            locationClient.stopLocation();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_btn: {
                finish();
                break;
            }
            case R.id.iv_del_all: {
                searchInput.setText("");
                break;
            }
            // With a matched location the tap saves that city. After the no-permission message,
            // permissions are checked again: granted restarts location, askable requests them,
            // otherwise a permission dialog is shown. After any other text the tap simply restarts
            // location.
            case R.id.ll_location: {
                if (locating) {
                    PCA pcaByName = ExamDbManager.getInstance().getPcaByName(located);
                    saveSelectedCity(pcaByName);
                    break;
                } else {
                    if ("无法定位，请手动选择城市".equals(locateText.getText().toString())) {
                        if (PermissionUtil.hasPermissions(Manifest.permission.ACCESS_COARSE_LOCATION) && PermissionUtil.hasPermissions(Manifest.permission.ACCESS_FINE_LOCATION)) {
                            locationClient.stopLocation();
                            requestLocation();
                        } else {
                            if (PermissionUtil.shouldAskPermission(SelectCityActivity.this, Manifest.permission.ACCESS_COARSE_LOCATION) && PermissionUtil.shouldAskPermission(SelectCityActivity.this, Manifest.permission.ACCESS_FINE_LOCATION)) {
                                // Request location permission
                                PermissionUtil.requestPermissions(SelectCityActivity.this, new ObserverAdapter<Boolean>() {
                                    @Override
                                    public void deliver(Boolean granted) {
                                        locationClient.stopLocation();
                                        requestLocation();
                                    }
                                }, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
                            } else {
                                PermissionUtil.showPermissionDialogWithListener(SelectCityActivity.this, "位置信息", null);
                            }
                        }
                    } else {
                        locationClient.stopLocation();
                        requestLocation();
                    }
                }
                break;
            }
            case R.id.cancel_btn: {
                // Hide keyboard
                InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                // Hides the keyboard through the focused view's window token, then clears the
                // search and drops focus.
                imm.hideSoftInputFromWindow(((Activity) context).getCurrentFocus().getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
                
                searchInput.setText("");
                searchInput.clearFocus();
                cancelButton.setVisibility(View.GONE);
                break;
            }
            default:
                break;
        }
    }

    /**
     * Views must be bound before listeners and data are set up, since both use them.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_city);

        StatusBarUtil.setStatusBarColor(this, R.color.colorPrimaryDark, true);

        bindViews();
        bindListeners();
        initData();
    }
}
