/*
 * Shows one page of the video section, and what the page shows depends on videoType. For CDKS and
 * CNDL, a JSON asset is parsed into VideoBean and its entries are shown in a two-column grid. For
 * any other type, a fixed list of two sections built in code is shown. The four info rows each
 * open a bundled HTML page in LinkWebActivity, picking the cdks or cndl folder by type.
 * onCreateView sets the binding first and then runs initViews, setListeners and loadData in that
 * order. The page hands its scroll view to ScrollHelper.
 */
package com.garmetro.ccbd.module.video;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.garmetro.ccbd.databinding.FragmentVideoBinding;
import com.garmetro.ccbd.global.BaseActivity;
import com.garmetro.ccbd.global.BaseBindingFragment;
import com.garmetro.ccbd.module.common.LinkWebActivity;
import com.garmetro.ccbd.module.video.adapter.KstAdapter;
import com.garmetro.ccbd.module.video.adapter.VideoItemAdapter;
import com.garmetro.ccbd.module.video.bean.VideoBean;

import d.j.a.g.d.model.UploadItem;
import app.util.FileUtils;
import app.util.JsonUtils;
import app.common.core.view.scroll.ScrollHelper;

import java.util.ArrayList;

public class VideoFragment extends BaseBindingFragment implements ScrollHelper.ScrollableContainer {
    public FragmentVideoBinding binding;
    /**
     * Must be set before the view is created, because onCreateView reads it through setListeners.
     * It is kept in the saved state.
     */
    public VideoMainFragment.VideoType videoType = VideoMainFragment.VideoType.CDKS;
    public KstAdapter kstAdapter;
    public VideoItemAdapter videoAdapter;
    public ArrayList<VideoBean.Data> videoList = new ArrayList<>();
    public ArrayList<UploadItem> sections = new ArrayList<>();


    @Override
    public View getScrollableView() {
        // Returns null until onCreateView has set the binding, so the scroll helper gets no view
        // for a page that has not been built yet.
        if (binding != null && binding.scrollView != null)
            return binding.scrollView;
        return null;
    }

    public void initViews() {

    }

    @Override
    public void setListeners() {
        // Stays empty for KST, or any type other than the two checked below, which routes the flow
        // to the spoken-question branch.
        String json = "";
        if (videoType == VideoMainFragment.VideoType.CDKS) {
            json = FileUtils.readAssetText(context, "video/cdkssp_cc.json");
        } else if (videoType == VideoMainFragment.VideoType.CNDL) {
            json = FileUtils.readAssetText(context, "video/cndlsp_cc.json");
        }
        // TextUtils.isEmpty also treats null as empty, so the grid is built only when asset text
        // is actually present.
        if (!TextUtils.isEmpty(json)) {
            // 视频列表
            binding.video1.setVisibility(View.GONE);
            try {
                VideoBean videoBean = (VideoBean) JsonUtils.fromJsonToObject(json, VideoBean.class);
                // If parsing gives null or no data, videoList keeps its earlier value, which
                // starts as an empty list, so the adapter still gets a list and shows zero rows.
                if (videoBean != null && videoBean.getData() != null) {
                    videoList = videoBean.getData();
                }
                videoAdapter = new VideoItemAdapter(context, videoList);
                binding.video2.setLayoutManager(new GridLayoutManager(context, 2));
                binding.video2.setAdapter(videoAdapter);
            } catch (Exception e) {
                // Errors are only logged; if one happens before setAdapter, the grid is left with
                // no adapter.
                Log.e("1111", e.getMessage());
            }

        } else {
            // 口述题
            binding.layTv.setVisibility(View.GONE);
            binding.video3.setVisibility(View.GONE);
            binding.video1.setVisibility(View.VISIBLE);
            // Clearing first matters because loadSections appends. If the view is rebuilt on the
            // same instance, skipping this would show each section twice.
            sections.clear();
            loadSections();
            kstAdapter = new KstAdapter(context, sections);
            binding.video1.setLayoutManager(new LinearLayoutManager(context));
            binding.video1.setAdapter(kstAdapter);
        }
    }

    @Override
    public void loadData() {
        // All four rows follow the same pattern: a fixed title, with the URL chosen by type. Every
        // type other than CDKS, including KST, opens the cndl page.
        binding.layTvRoot2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, LinkWebActivity.class);
                if (videoType == VideoMainFragment.VideoType.CDKS) {
                    intent.putExtra("_URL", "file:///android_asset/video/cdks/ksgz.html");
                } else {
                    intent.putExtra("_URL", "file:///android_asset/video/cndl/ksgz.html");
                }
                // The context is cast to BaseActivity, so the hosting activity must be one, or the
                // click throws ClassCastException.
                intent.putExtra("_TITLE", "考试规则");
                ((BaseActivity) context).startActivityWithAnim(intent);
            }
        });
        binding.layTvRoot3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, LinkWebActivity.class);
                if (videoType == VideoMainFragment.VideoType.CDKS) {
                    intent.putExtra("_URL", "file:///android_asset/video/cdks/kslc.html");
                } else {
                    intent.putExtra("_URL", "file:///android_asset/video/cndl/kslc.html");
                }
                intent.putExtra("_TITLE", "考试流程");
                ((BaseActivity) context).startActivityWithAnim(intent);
            }
        });
        binding.layTvRoot1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, LinkWebActivity.class);
                if (videoType == VideoMainFragment.VideoType.CDKS) {
                    intent.putExtra("_URL", "file:///android_asset/video/cdks/ksbz.html");
                } else {
                    intent.putExtra("_URL", "file:///android_asset/video/cndl/ksbz.html");
                }
                intent.putExtra("_TITLE", "考试标准");
                ((BaseActivity) context).startActivityWithAnim(intent);
            }
        });
        binding.layTvRoot4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, LinkWebActivity.class);
                if (videoType == VideoMainFragment.VideoType.CDKS) {
                    intent.putExtra("_URL", "file:///android_asset/video/cdks/ksyd.html");
                } else {
                    intent.putExtra("_URL", "file:///android_asset/video/cndl/ksyd.html");
                }
                intent.putExtra("_TITLE", "考试要点");
                ((BaseActivity) context).startActivityWithAnim(intent);
            }
        });
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A page that the system recreates comes back through the default constructor.
        if (savedInstanceState != null && savedInstanceState.containsKey("videoType")) {
            // Without this, a recreated KST or CNDL page would fall back to the field's CDKS
            // default and load the wrong content.
            videoType = (VideoMainFragment.VideoType) savedInstanceState.getSerializable("videoType");
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("videoType", videoType);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The binding is set before the steps below because setListeners and loadData use its
        // views directly.
        binding = FragmentVideoBinding.inflate(inflater);
        super.onCreateView(inflater, container, savedInstanceState);
        initViews();
        setListeners();
        loadData();
        return binding.getRoot();
    }

    /**
     * Appends two fixed sections, each with a name, a url key and an item list (10 items in the
     * first, 11 in the second). The caller clears sections first.
     */
    public void loadSections() {
        UploadItem uploadItem1 = new UploadItem();
        uploadItem1.name = "故障诊断";
        uploadItem1.url = "gzzd";
        uploadItem1.items.add("油路中有空气故障的诊断");
        uploadItem1.items.add("输油泵不出油故障的诊断");
        uploadItem1.items.add("喷油器雾化不良故障的诊断");
        uploadItem1.items.add("喷油器不出油故障的诊断");
        uploadItem1.items.add("起动电路无电故障的诊断");
        uploadItem1.items.add("转向灯不亮故障的诊断");
        uploadItem1.items.add("制动灯不亮故障的诊断");
        uploadItem1.items.add("倒车灯不亮故障的诊断");
        uploadItem1.items.add("示宽灯不亮故障的诊断");
        uploadItem1.items.add("照明灯不亮故障的诊断");
        sections.add(uploadItem1);

        UploadItem uploadItem2 = new UploadItem();
        uploadItem2.name = "维护与保养";
        uploadItem2.url = "whby";
        uploadItem2.items.add("清洁燃油箱和检查柴油");
        uploadItem2.items.add("检查机油");
        uploadItem2.items.add("清洁散热器和检查冷却水");
        uploadItem2.items.add("清洁轮胎及检查气压");
        uploadItem2.items.add("检查转向节与转向油缸的连接部分");
        uploadItem2.items.add("检查制动主缸与油壶的紧固及液面");
        uploadItem2.items.add("检查水泵及风扇带");
        uploadItem2.items.add("检查柴油滤清器");
        uploadItem2.items.add("检查空气滤清器");
        uploadItem2.items.add("检查横、直拉杆");
        uploadItem2.items.add("检查与保养链条");
        sections.add(uploadItem2);

    }
}
