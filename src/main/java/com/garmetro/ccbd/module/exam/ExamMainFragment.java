/*
 * Drives the home screen of the exam module, built from one layout in three base-fragment steps.
 * bindViews looks up the views and sets the VIP panel's visibility. setListeners wires the banner
 * and city name, and loadData attaches click and scroll handlers. onResume refreshes a time-of-day
 * greeting, the done-question progress, and the average mock-exam score from ExamDbManager and
 * ExamSession. Two EventBus subscribers refresh the city name and the VIP panel when preferences
 * or settings change. onClick routes each entry tile to its activity or web page.
 */
package com.garmetro.ccbd.module.exam;

import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import com.garmetro.ccbd.R;
import com.garmetro.ccbd.common.Variable;
import com.garmetro.ccbd.global.BaseFragment;
import com.garmetro.ccbd.module.common.LinkWebActivity;
import com.garmetro.ccbd.module.common.SelectCityActivity;
import com.garmetro.ccbd.module.exam.bean.ExamRuleBean;
import com.garmetro.ccbd.module.exam.bean.ExamType;
import com.garmetro.ccbd.module.exam.bean.Examination;
import com.garmetro.ccbd.util.PCAUtils;
import com.garmetro.ccbd.weight.BannerView;
import com.garmetro.ccbd.weight.IndicatorView;
import com.garmetro.ccbd.weight.font.CustomTypefaceSpan;

import app.storage.ExamDbManager;
import app.event.SettingsHolder;
import app.event.UserPreferences;
import app.font.FontHelper;
import app.util.DateUtils;
import app.util.VipHelper;
import app.exam.session.ExamSession;

import org.greenrobot.eventbus.Subscribe;

import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

public class ExamMainFragment extends BaseFragment implements View.OnClickListener {

    public View rootView5;
    public TextView cityText;
    public BannerView bannerView;
    public IndicatorView indicatorView;
    public TextView doneCountText, scoreText;
    public ProgressBar doneProgress, scoreProgress;
    public NestedScrollView scrollView;
    public FrameLayout titleLayout;
    public TextView practiceButton, examButton;
    public View vipLayout;
    public TextView greetingText, tipText;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_main_account;
    }

    @Override
    public void bindViews(View view) {
        fixSystemBarHeight(view);
        rootView5 = view;
        cityText = view.findViewById(R.id.city_name);
        bannerView = view.findViewById(R.id.ad_banner);
        scrollView = view.findViewById(R.id.scrollView);
        titleLayout = view.findViewById(R.id.title_layout);
        indicatorView = view.findViewById(R.id.ad_banner_indicator);
        doneCountText = view.findViewById(R.id.doneCountText);
        doneProgress = view.findViewById(R.id.doneProgress);
        scoreText = view.findViewById(R.id.scoreText);
        scoreProgress = view.findViewById(R.id.scoreProgress);
        greetingText = view.findViewById(R.id.greetingText);
        tipText = view.findViewById(R.id.tipText);
        practiceButton = view.findViewById(R.id.practiceButton);
        examButton = view.findViewById(R.id.examButton);
        vipLayout = view.findViewById(R.id.vip_layout);
        // The VIP panel is hidden for users allowed by isCctkAllowed(). The SettingsHolder
        // subscriber repeats this check when settings change.
        if (VipHelper.isCctkAllowed()) {
            vipLayout.setVisibility(View.GONE);
        } else {
            vipLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void setListeners() {
        // The indicator is attached to the banner before the banner name is set.
        bannerView.setIndicator(indicatorView);
        bannerView.setBannerName("main");
        cityText.setText(PCAUtils.getCurrentCityName());

    }

    @Override
    public void loadData() {
        cityText.setOnClickListener(this);
        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // The title bar fades in over the first 200 px of scroll. For example, scrollY 100
                // gives alpha 0.5, and any value above 200 is clamped to fully opaque.
                if (scrollY > 200) {
                    getTitleLayout(ExamMainFragment.this).setAlpha(1);
                } else {
                    getTitleLayout(ExamMainFragment.this).setAlpha(scrollY / 200f);
                }
            }
        });
        rootView5.findViewById(R.id.rll_chapter_exercise).setOnClickListener(this);
        rootView5.findViewById(R.id.rll_special_exercise).setOnClickListener(this);
        rootView5.findViewById(R.id.rll_collect_activity).setOnClickListener(this);
        rootView5.findViewById(R.id.rll_daily_practice).setOnClickListener(this);
        rootView5.findViewById(R.id.drzl).setOnClickListener(this);
        rootView5.findViewById(R.id.kqmj).setOnClickListener(this);
        rootView5.findViewById(R.id.ksks).setOnClickListener(this);
        rootView5.findViewById(R.id.selCarLayout).setOnClickListener(this);

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rll_chapter_exercise:
                //章节考试
                startActivityWithAnim(new Intent(context, ChapterActivity.class));
                break;
            case R.id.rll_special_exercise:
                //专项练习
                startActivityWithAnim(new Intent(context, SpecialActivity.class));
                break;
            case R.id.rll_collect_activity:
                // The "ctj" mode extra selects the wrong-question list in the shared
                // wrong-question and collection screen.
                Intent collectIntent = new Intent(context, CtjAndCollectActivity.class);
                collectIntent.putExtra("mode", "ctj");
                startActivityWithAnim(collectIntent);
                break;
            case R.id.rll_daily_practice:
                //每日一练
                startActivityWithAnim(new Intent(context, ExamDailyActivity.class));
                break;
            case R.id.city_name:
                //选择省市
                startActivity(new Intent(context, SelectCityActivity.class));
                getActivity().overridePendingTransition(R.anim.open_next_in, R.anim.open_next_out);//APP内启动页面动画
                break;
            case R.id.selCarLayout:
                //选择考试
                startActivityWithAnim(new Intent(context, ExamReadyActivity.class));
                break;
            case R.id.ksks:
                // Starts sequential practice with no daily extra, unlike the same launch from
                // ExamDailyActivity.
                Intent mIntent = new Intent(context, ExamActivity.class);
                mIntent.putExtra("exam_type", ExamType.EXAM_TYPE_SXLX);
                startActivityWithAnim(mIntent);
                break;
            case R.id.drzl:
                // Opens the in-app web page with a URL passed in "_URL". This entry also tags the
                // page with "url_tag".
                Intent intent = new Intent(context, LinkWebActivity.class);
                intent.putExtra("_URL", "https://hd.example/vipclass2/?model=kqcc&_ait=adv");
                intent.putExtra("url_tag", "privacy_tag");
                startActivityWithAnim(intent);
                break;
            case R.id.kqmj:
                Intent i2 = new Intent(context, LinkWebActivity.class);
                i2.putExtra("_URL", "https://hd.example/vipclass2/?model=kqmj&_ait=adv&appCode=com.example.ccbd");
                startActivityWithAnim(i2);
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(UserPreferences event) {
        // Skips the update when the fragment is detached, because a stale view could otherwise be
        // touched after the event arrives.
        if (isAdded()) {
            if (cityText != null) {
                cityText.setText(PCAUtils.getCurrentCityName());
            }
        }
    }

    public static FrameLayout getTitleLayout(ExamMainFragment examMainFragment) {
        return examMainFragment.titleLayout;
    }

    @Override
    public void onResume() {
        super.onResume();
        int hour = DateUtils.getHourOfDay();
        String greetingWords = "Hi，早上好！";
        String tipWords = "全新题库，多样练习，考证无压力~";
        // Hour buckets: 0 to 7 gives the early-morning text, 8 to 10 morning, 11 to 12 noon, 13 to
        // 17 afternoon, and 18 to 23 evening. The tip text changes with the same buckets.
        if (hour >= 0 && hour<8){
            greetingWords="Hi，早上好！";
            tipWords="新的一天，从练题开始";
        }else if (hour<11){
            greetingWords="Hi，上午好！";
            tipWords="全新题库，多样练习，考证无压力~";
        }else if (hour<13){
            greetingWords="Hi，中午好！";
            tipWords="全新题库，多样练习，考证无压力~";
        }else if(hour<18){
            greetingWords="Hi，下午好！";
            tipWords="试试快速搜题，轻松解决考试难题！";
        }else{
            greetingWords="Hi，晚上好！";
            tipWords="观看高清实操视频，考点难点一目了然！";
        }
        tipText.setText(tipWords);
        greetingText.setText(greetingWords);
        int doneCount = ExamDbManager.getInstance().countDone(Variable.getSubjectType().name);
        int baseCount = ExamDbManager.getInstance().countBase(Variable.getSubjectType().name);
        // The suffix length is reused to split the spans. For doneCount 12 and baseCount 300, the
        // text is "12  /300题": characters 0 to 2 get the custom typeface, and the 7-character
        // suffix is shrunk to 0.35 size.
        String doneCountStr = "  /" + baseCount + "题";
        String text1 = doneCount + doneCountStr;
        SpannableStringBuilder ssb = new SpannableStringBuilder(text1);
        ssb.setSpan(new CustomTypefaceSpan(FontHelper.getTypeface(context) + "", FontHelper.getTypeface(context)), 0, ssb.length() - doneCountStr.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        ssb.setSpan(new RelativeSizeSpan(0.35f), ssb.length() - doneCountStr.length(), ssb.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        doneCountText.setText(ssb);
        // The progress bar's max is the total number of questions, so the bar fills as the done
        // count approaches it.
        doneProgress.setMax(baseCount);
        doneProgress.setProgress(doneCount);

        // The full score defaults to 100 and is replaced by the subject rule's full score when one
        // exists.
        int money = 100;
        ExamRuleBean rule = ExamSession.getRuleBean(Variable.getSubjectType());
        if (rule != null && rule.getRule() != null) {
            money = rule.getRule().getFull();
        }
        List<Examination> listAll = ExamDbManager.getInstance().getExaminations(Variable.getSubjectType(), 0);
        int xxx = 0;
        if (listAll == null || listAll.size() == 0) {
            xxx = 0;
        } else {
            int num = 0;
            for (Examination e : listAll) {
                num += e.getExamPoint();
            }
            // Integer average of the mock exam points. For example, 90, 85 and 70 sum to 245, and
            // 245 / 3 gives 81; an empty or null list shows 0.
            xxx = num / listAll.size();
        }
        String defenWord = "  /" + money + "分";
        String text2 = xxx + defenWord;
        SpannableStringBuilder ssb2 = new SpannableStringBuilder(text2);
        ssb2.setSpan(new CustomTypefaceSpan(FontHelper.getTypeface(context) + "", FontHelper.getTypeface(context)), 0, ssb2.length() - defenWord.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        ssb2.setSpan(new RelativeSizeSpan(0.35f), ssb2.length() - defenWord.length(), ssb2.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        scoreText.setText(ssb2);
        // The score bar is scaled to the full score, so an average of 81 out of 100 fills 81
        // percent of it.
        scoreProgress.setMax(money);
        scoreProgress.setProgress(xxx);
        // The practice button says start until at least one question is done, then continue.
        if (doneCount == 0) {
            practiceButton.setText("开始练习");
        } else {
            practiceButton.setText("继续练习");
        }
        // With a null list, the exam button keeps whatever text it already has.
        if (listAll != null) {
            if (listAll.size() == 0) {
                examButton.setText("开始考试");
            } else {
                examButton.setText("继续考试");
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(SettingsHolder event) {
        // Exceptions are swallowed, so an event arriving before bindViews has set vipLayout is
        // ignored.
        try {
            if (VipHelper.isCctkAllowed()) {
                vipLayout.setVisibility(View.GONE);
            } else {
                vipLayout.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {

        }
    }

}
