/*
 * Downloads a banner configuration through NetCache and keeps the entries that pass filters on
 * status, time window, channel, type names, app version, province and membership. It shows them in
 * an AutoScrollViewPager that loops by reporting a huge page count and choosing entries by modulo.
 * setBannerName is the entry point: it stores the name, sizes the pager with defaults and starts
 * the load. The load callback then resizes from the configuration, rebuilds validBanners and calls
 * refreshViews. viewPager and emptyView come from onFinishInflate, so inflation must finish before
 * setBannerName. An optional IndicatorView follows the selected page.
 */
package com.garmetro.ccbd.weight;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.cardview.widget.CardView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.cache.NetCache;
import app.cache.NetCacheCallback;
import app.storage.ExamDbManager;
import app.util.AppUtils;
import app.util.DensityUtil;
import app.util.ImageLoader;
import app.util.JsonUtils;
import app.util.SchemeRouter;
import app.util.StringUtils;
import app.util.VipHelper;

import com.garmetro.ccbd.R;
import com.garmetro.ccbd.common.BannerBean;
import com.garmetro.ccbd.common.Variable;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class BannerView extends FrameLayout {

    public AutoScrollViewPager viewPager;

    public View emptyView;

    public IndicatorView indicator;

    public boolean dataLoaded;

    public Context context;

    /**
     * The list the adapter reads; it keeps the previous banners when a later load yields none.
     */
    public List<BannerBean.DataBean> displayBanners = new ArrayList<>();

    public List<BannerBean.DataBean> validBanners = new ArrayList<>();

    /**
     * scale is the fraction of screen width the pager takes, and ratio is banner height divided by
     * width.
     */
    public double scale, ratio;

    public String bannerName;

    /**
     * Kept so that the next refresh can remove it before adding a new one.
     */
    private ViewPager.OnPageChangeListener pageChangeListener;

    @SuppressLint("Recycle")
    public BannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // Inflates into this frame; the child views are looked up later, in onFinishInflate.
        View.inflate(context, R.layout.ad_banner, this);
        // Lets children draw outside their bounds, so neighbouring pages beside the pager can stay
        // visible.
        this.setClipChildren(false);
    }

    /**
     * Missing or zero values fall back to 346 by 126 and a scale of 0.88. For example, with a
     * 1080px screen and density 3, padding is 15px, width is 950 + 30 = 980, below the 1500px cap,
     * and height is (int)(950.4 * 126 / 346) = 346.
     */
    private void setBannerSize(BannerBean bannerBean) {
        int bw = 0, bh = 0;
        scale = 0;
        if(bannerBean != null) {
            bw = bannerBean.getBw();
            bh = bannerBean.getBh();
            if (bannerBean.getExtData() != null) {
                scale = bannerBean.getExtData().getScale();
            }
        }
        if(bw == 0){
            bw = 346;
        }
        if(bh == 0){
            bh = 126;
        }
        if(scale == 0){
            scale = 0.88;
        }
        ratio = (double)bh / (double)bw;
        int padding = (int) DensityUtil.applyDimension(context, TypedValue.COMPLEX_UNIT_DIP, 5);
        int maxWidth = (int) (scale * Variable.screenWidth) + 2 * padding;
        //宽度最大只取500dp
        if(maxWidth >= DensityUtil.dip2px(getContext(), 500)){
            maxWidth = DensityUtil.dip2px(getContext(), 500);
        }
        LayoutParams layoutParams = new LayoutParams(maxWidth, (int) ((scale * Variable.screenWidth) * ratio));
        layoutParams.gravity = Gravity.CENTER;
        layoutParams.setMargins(0, 3 * padding, 0, 3 * padding);
        viewPager.setLayoutParams(layoutParams);
        viewPager.setSlideBorderMode(0);
        // Uses the list shown before this load, because the load callback calls this before
        // refreshViews.
        viewPager.setOffscreenPageLimit(displayBanners.size() - 1);
        viewPager.setInterval(5000);
        viewPager.setPageMargin(DensityUtil.dip2px(context, 20));
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Each move restarts the tick delay, so the pager does not advance during a drag. A cancel
        // falls to the default branch and leaves scrolling stopped.
        switch (ev.getAction()){
            case MotionEvent.ACTION_DOWN:
                viewPager.stopAutoScroll();
                break;
            case MotionEvent.ACTION_MOVE:
                viewPager.startAutoScroll();
                break;
            case MotionEvent.ACTION_UP:
                viewPager.startAutoScroll();
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    public final void loadBanners(final long timeOut) {
        dataLoaded = false;
        String uri = "https://api.example/data/banner/app_banner_demo_{name}_Banner.json".replace("{name}", bannerName);
        uri += ("?time=" + new Date().getTime());
        // The cache key omits the time value and includes the build number. setBannerName passes
        // 15 * 60 * 1000 = 900000 ms.
        NetCache.fetchData("Banner_" + bannerName + "_" + Variable.buildNumber, uri, timeOut, new NetCacheCallback() {
            @Override
            public void onResult(Object data) {
                dataLoaded = true;
                String dataT = StringUtils.asString(data);
                if(!StringUtils.isEmpty(dataT)) {
                    BannerBean bannerBean = (BannerBean) JsonUtils.fromJsonToObject(dataT, BannerBean.class);
                    if(bannerBean != null){
                        //设置Banner尺寸
                        setBannerSize(bannerBean);
                        // Seconds, compared strictly on both ends with btime and etime.
                        long CurrentTime = System.currentTimeMillis() / 1000;
                        List<BannerBean.DataBean> dataBeans = bannerBean.getData();
                        //有数据更新，重置一下数据
                        validBanners.clear();
                        if(dataBeans!=null && dataBeans.size()>0) {
                            for (BannerBean.DataBean dataBean : dataBeans) {
                                String imagePath = dataBean.getPic();
                                int status = dataBean.getStatus();
                                int btime = dataBean.getBtime();
                                int etime = dataBean.getEtime();
                                String rchannel = dataBean.getChannel();
                                String ext1 = dataBean.getExt1();
                                String ext2 = dataBean.getExt2();
                                String ext3 = dataBean.getExt3();
                                String membership = dataBean.getExt4();
                                // Uses the first comma-separated value of ext1, so "120,x" gives
                                // 120. An unparsable value leaves 0, which means no version limit.
                                int minBuild = 0;
                                if (!TextUtils.isEmpty(ext1)) {
                                    String[] ext1s = ext1.split(",");
                                    if (ext1s.length > 0) {
                                        try {
                                            minBuild = Integer.valueOf(ext1s[0]);
                                        } catch (Exception e1) {
                                            e1.printStackTrace();
                                        }
                                    }
                                }
                                String provinceId = ExamDbManager.getInstance().getAppVal("user_pca", null);
                                // Each empty restriction field lets every entry through. ext4 "1"
                                // needs a VIP, "2" needs no VIP, and any other value shows to all.
                                // A province filter needs a stored user_pca value that ext2
                                // contains.
                                if (!StringUtils.isEmpty(imagePath) && status == 1 && CurrentTime > btime && CurrentTime < etime && (StringUtils.isEmpty(rchannel) || rchannel.contains("android") || rchannel.contains(Variable.channelName))
                                        && (StringUtils.isEmpty(ext3) || ext3.contains(Variable.getCarType().name) || ext3.contains(Variable.getSubjectType().name)
                                ) && (minBuild == 0 || minBuild <= AppUtils.getVersionCode(context)) && (StringUtils.isEmpty(ext2) || (provinceId != null && ext2.contains(provinceId)))
                                        && (("1".equalsIgnoreCase(membership) && VipHelper.hasAnyVip()) || ("2".equalsIgnoreCase(membership) && !VipHelper.hasAnyVip())
                                        || (!"1".equalsIgnoreCase(membership) && !"2".equalsIgnoreCase(membership)))) {
                                    validBanners.add(dataBean);
                                }
                            }
                        }
                    }
                }
                if(dataLoaded) {
                    refreshViews();
                }
            }
        });
    }

    /**
     * When no new banners are valid, the previous display list stays. emptyView is shown only when
     * there is something to display.
     */
    public final void refreshViews() {
        if(validBanners.size() > 0) {
            displayBanners.clear();
        }
        if (validBanners.size() > 0) {
            displayBanners.addAll(validBanners);
        }
        if(displayBanners.size() == 0){
            emptyView.setVisibility(View.GONE);
            return;
        }
        emptyView.setVisibility(View.VISIBLE);
        viewPager.setAdapter(new BannerPagerAdapter());
        // Starting far into the huge count lets the user swipe backwards, and the position is a
        // multiple of the size, so the first banner shows: 3 banners start at 1500, and 1500 % 3 =
        // 0.
        viewPager.setCurrentItem(displayBanners.size() * 500, false);
        viewPager.startAutoScroll();
        try {
            // The indicator is set up only when more than one banner is shown.
            if(indicator != null && displayBanners.size() != 1) {
                indicator.initIndicators(displayBanners.size(), 0, context.getDrawable(R.drawable.page_indicator_focused), context.getDrawable(R.drawable.page_indicator_focused), 0.4f);
                if (pageChangeListener != null) {
                    viewPager.removeOnPageChangeListener(pageChangeListener);
                }
                pageChangeListener = new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int i, float v, int i1) {

                    }

                    @Override
                    public void onPageSelected(int i) {
                        try {
                            // Turns the endless adapter position back into a banner index.
                            int num = i % displayBanners.size();
                            if (indicator != null) {
                                indicator.setCurrentIndicator(num);
                            }
                        } catch (Exception e) {

                        }
                    }

                    @Override
                    public void onPageScrollStateChanged(int i) {

                    }
                };
                viewPager.addOnPageChangeListener(pageChangeListener);
            }
        }catch (Exception e){

        }
    }

    public final void bindViews() {
        viewPager = (AutoScrollViewPager) findViewById(R.id.viewpager);
        emptyView = findViewById(R.id.empty);
    }

    public void setBannerName(String name) {
        bannerName = name;
        setBannerSize(null);
        loadBanners(15 * 60 * 1000);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        bindViews();
    }

    public void setIndicator(IndicatorView indicator) {
        this.indicator = indicator;
    }

    // ViewPager适配器
    public class BannerPagerAdapter extends PagerAdapter {

        public LayoutInflater inflater;

        @Override
        public void destroyItem(ViewGroup view, int position, Object object) {
            view.removeView((View) object);
        }

        @Override
        public int getCount() {
            // The maximum count makes paging effectively endless; instantiateItem maps positions
            // to banners by modulo.
            return Integer.MAX_VALUE;
        }

        public BannerPagerAdapter() {
            inflater = LayoutInflater.from(context);
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            View view = inflater.inflate(R.layout.ad_layout_home_banner_item, null);
            final BannerBean.DataBean item = displayBanners.get(position % displayBanners.size()); // 通过取余实现循环
            if(item != null) {
                final CardView cardView = view.findViewById(R.id.card_view);
                ImageView imageView = view.findViewById(R.id.img);
                ImageView adTag = view.findViewById(R.id.tv_ad);
                resizeItem(cardView, position);
                if (!StringUtils.isEmpty(item.getAdType())) {
                    adTag.setVisibility(View.VISIBLE);
                    // Marks an ad entry as exposed the first time its page is built.
                    if (!item.isExposured()) {
                        item.setExposured(true);
                    }
                }else{
                    adTag.setVisibility(View.GONE);
                }
                ImageLoader.loadInto(context.getApplicationContext(), item.getPic(), imageView);
                imageView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String url = item.getUrl();
                        // A tap routes the URL only for entries without an ad type.
                        if (StringUtils.isEmpty(item.getAdType())) {
                            SchemeRouter.routeUrl(context, url);
                        }
                    }
                });
            }
            container.addView(view);
            return view;
        }

        /**
         * 调整 item：为实现“首尾部分预览”的效果，需要在 instantiateItem 的时候不设置全屏
         */
        public void resizeItem(ViewGroup item, int position) {
            // The cast needs the card's parent to be a LinearLayout. Width is the screen minus
            // 40dp, and height follows the configured ratio.
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) item.getLayoutParams();
            lp.width = Variable.screenWidth - DensityUtil.dip2px(context, 40);
            lp.height = (int) (lp.width * ratio);
            item.setLayoutParams(lp);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

    }
}
