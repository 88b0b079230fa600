package app.util;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import com.google.gson.JsonObject;
import com.garmetro.ccbd.R;
import com.garmetro.ccbd.module.main.ImageBeans;
import com.garmetro.ccbd.common.OrderInfo;
import com.garmetro.ccbd.common.SubmitResultBean;
import com.garmetro.ccbd.common.Variable;
import com.garmetro.ccbd.global.SubjectType;
import com.garmetro.ccbd.module.common.LinkWebActivity;
import com.garmetro.ccbd.module.enroll.SearchActivity;
import com.garmetro.ccbd.module.exam.ChapterActivity;
import com.garmetro.ccbd.module.exam.CtjAndCollectActivity;
import com.garmetro.ccbd.module.exam.ExamActivity;
import com.garmetro.ccbd.module.exam.ExamReadyActivity;
import com.garmetro.ccbd.module.exam.SpecialActivity;
import com.garmetro.ccbd.module.exam.bean.ExamExtraType;
import com.garmetro.ccbd.module.exam.bean.ExamType;
import com.garmetro.ccbd.module.exam.bean.ReportBean;
import com.garmetro.ccbd.module.main.MainActivity;
import com.garmetro.ccbd.module.mine.AboutActivity;
import com.garmetro.ccbd.module.mine.FeedBackActivity;
import com.garmetro.ccbd.module.mine.MessageActivity;
import com.garmetro.ccbd.module.pay.bean.AppConfig;
import com.garmetro.ccbd.util.UserInfoDefault;
import com.garmetro.ccbd.wbapi.WBShareActivity;
import com.garmetro.ccbd.wxapi.WXEntryActivity;
import com.garmetro.ccbd.zxing.MipcaActivityCapture;
import com.garmetro.tips.FloatView;
import com.garmetro.tips.GarmeTroDialogFragment;

import org.greenrobot.eventbus.EventBus;

import app.event.NamedValue;
import app.http.ApiRequests;
import app.observer.ObserverAdapter;
import app.share.ShareDialog;
import app.storage.ExamDbManager;
import app.ui.pay.ActivationCodeDialog;

import java.io.File;
import java.net.URISyntaxException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * All members are static. The only state kept between calls is the shared dialog field.
 */
public class SchemeRouter {
    
    /**
     * Holds the most recent ShareDialog built by handleShare. It is null until handleShare first
     * runs, and each call replaces it after dismissing the old dialog if that dialog is still
     * showing.
     */
    public static ShareDialog dialog;

    /**
     * Share-button listeners read the field through this getter when clicked, so they act on
     * whichever dialog is current at click time, not the one that existed when they were created.
     */
    public static ShareDialog getDialog() {
        return dialog;
    }

    /**
     * The cast for the transition animation throws ClassCastException when context is not an
     * Activity. AboutActivity has already been started by then.
     */
    public static void openAbout(final Context context) {
        context.startActivity(new Intent(context, AboutActivity.class));
        ((Activity) context).overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
    }

    /**
     * Shares straight to the single target named by the model parameter, without showing a
     * chooser. The xcxPath and url parameters are templates whose {placeholders} are filled from
     * the stored user profile and the current subject and car type. A missing or unknown model
     * does nothing.
     */
    public static void handleDirectShare(final Context context, final Intent intent) {
        if (intent != null
                && intent.getData() != null
                && intent.getDataString() != null) {
            String url = intent.getDataString().replace(" ", "");
            String model = intent.getData().getQueryParameter("model");
            // 分享标题
            String title = intent.getData().getQueryParameter("title");
            // 分享简介
            String intro = intent.getData().getQueryParameter("intro");
            // 分享图片
            String img = intent.getData().getQueryParameter("img");
            // 统计链接
            String statisticUrl = intent.getData().getQueryParameter("statisticsUrl");
            // These profile values are read on every call, whichever model is used, and are
            // substituted into both templates below.
            String sqh = UserInfoDefault.getSqh();
            // 头像
            String photo = UserInfoDefault.getAvatarUrl();
            // 昵称
            String nick = UserInfoDefault.getNickName2();
            // 地区
            String pca = StringUtils.nullToEmpty(ExamDbManager.getInstance().getAppVal("user_pca", null));
            // nullToEmpty keeps both area values non-null for the replace chain below, because
            // String.replace throws NullPointerException when given a null replacement.
            String pcaName = StringUtils.nullToEmpty(ExamDbManager.getInstance().getAppVal("user_pcaName", null));
            // 科目
            String km = Variable.getSubjectType().name;
            // 车型
            String cx = Variable.getCarType().name;
            // 手机号
            String mobile = UserInfoDefault.getMobileTel2();
            // 性别
            String sex = UserInfoDefault.getSex2();
            // 小程序链接
            String xcxPath = intent.getData().getQueryParameter("xcxPath");
            // Re-encodes with the platform default charset and decodes as UTF-8. Where the default
            // is UTF-8, as on Android, the text comes back unchanged.
            if (xcxPath != null) {
                try {
                    xcxPath = new String(xcxPath.getBytes(), "UTF-8");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // getQueryParameter has already decoded the value once, so this is a second decode.
            // For example, "%252F" arrives as "%2F" and becomes "/", and URLDecoder also turns '+'
            // into a space. A missing parameter makes decode throw; the catch leaves xcxPath null.
            try {
                xcxPath = URLDecoder.decode(xcxPath, "UTF-8");
                xcxPath = StringUtils.nullToEmpty(xcxPath);
                // Placeholders are matched exactly, including case ("{pcaname}" is all lower
                // case), and every occurrence is replaced. For example, "id={sqh}" with sqh "123"
                // becomes "id=123".
                xcxPath = xcxPath.replace("{sqh}", sqh)
                        .replace("{photo}", photo)
                        .replace("{nick}", nick)
                        .replace("{pca}", pca)
                        .replace("{pcaname}", pcaName)
                        .replace("{km}", km)
                        .replace("{cx}", cx)
                        .replace("{mobile}", mobile)
                        .replace("{sex}", sex);
            } catch (Exception e) {
                // If any replacement value is null, the chain throws, and xcxPath keeps the
                // decoded value without substitutions.
                e.printStackTrace();
            }
            // 小程序Id
            String xcxid = intent.getData().getQueryParameter("xcxid");
            // 链接
            String shareUrl = intent.getData().getQueryParameter("url");
            // The share link goes through the same re-encode, double decode and placeholder
            // substitution as xcxPath. A missing url stays null.
            if (shareUrl != null) {
                try {
                    shareUrl = new String(shareUrl.getBytes(), "UTF-8");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            try {
                shareUrl = URLDecoder.decode(shareUrl, "UTF-8");
                shareUrl = StringUtils.nullToEmpty(shareUrl);
                shareUrl = shareUrl.replace("{sqh}", sqh)
                        .replace("{photo}", photo)
                        .replace("{nick}", nick)
                        .replace("{pca}", pca)
                        .replace("{pcaname}", pcaName)
                        .replace("{km}", km)
                        .replace("{cx}", cx)
                        .replace("{mobile}", mobile)
                        .replace("{sex}", sex);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // 分享类型：music、video等
            String shareType = intent.getData().getQueryParameter("shareType");
            // 分享类型url(视频、音乐)
            String shareTypeUrl = intent.getData().getQueryParameter("shareDataUrl");
            if (model != null) {
                switch (model) {
                    case "weibo": {
                        Intent i = new Intent(context, WBShareActivity.class);
                        // A non-empty intro replaces the title as the share text, so the title is
                        // used only when intro is empty.
                        if (!StringUtils.isEmpty(intro)) {
                            title = intro;
                        }

                        if (StringUtils.isEmpty(title)) {
                            // Picks a random index from 0 to length-1. An empty shareContents
                            // array would make nextInt throw IllegalArgumentException.
                            title = AppUtils.shareContents[new Random().nextInt(AppUtils.shareContents.length)];
                        }

                        if (StringUtils.isEmpty(img)) {
                            // Without an img parameter, the image falls back to a file path under
                            // the app's external directory named by Variable.weiboShareImageName.
                            img = FileUtils.getExternalDir(context) + File.separator + Variable.weiboShareImageName;
                        }
                        i.putExtra("shareText", title);
                        // For example, shareType "video" sends shareDataUrl as the link and img as
                        // the image, while "img" sends url as the link and shareDataUrl as the
                        // image.
                        if ("music".equals(shareType) || "video".equals(shareType)) {
                            i.putExtra("shareUrl", shareTypeUrl);
                        } else {
                            i.putExtra("shareUrl", shareUrl);
                        }
                        if ("img".equals(shareType)) {
                            i.putExtra("shareImage", shareTypeUrl);
                        } else {
                            i.putExtra("shareImage", img);
                        }
                        context.startActivity(i);
                        ((Activity) context).overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
                        break;
                    }
                    // These three models share one call. The model string is passed through so
                    // AppUtils.shareToWeChat can tell the targets apart.
                    case "wxsession":
                    case "wxtimeline":
                    case "wxfav": {
                        AppUtils.shareToWeChat(context, model, title, intro, img, shareUrl, shareType, shareTypeUrl);
                        break;
                    }
                    // This model uses the substituted xcxPath and the xcxid, not the share url,
                    // and sends them to WXEntryActivity with sentType "mini_project".
                    case "wxxcx": {
                        final Intent i = new Intent(context, WXEntryActivity.class);
                        i.putExtra("sentType", "mini_project");
                        i.putExtra("xcxid", xcxid);
                        i.putExtra("url", xcxPath);
                        i.putExtra("shareImage", img);
                        i.putExtra("title", title);
                        i.putExtra("sentText", intro);
                        i.putExtra("wxModel", 0); //分享跳转
                        context.startActivity(i);
                        ((Activity) context).overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
                        break;
                    }
                    // Receives the substituted shareUrl together with the raw title, intro, img
                    // and shareType pair. No fallback text or image is applied here, unlike the
                    // weibo branch.
                    case "qq": {
                        AppUtils.shareToQQ(context, title, intro, img, shareUrl, shareType, shareTypeUrl);
                        break;
                    }
                    // Takes the same arguments as the previous branch and differs only in the
                    // AppUtils target method.
                    case "qzone": {
                        AppUtils.shareToQZone(context, title, intro, img, shareUrl, shareType, shareTypeUrl);
                        break;
                    }
                }
            }
        }
    }

    /**
     * Opens exam and practice screens chosen by mk, with km selecting the subject, zid selecting a
     * chapter or topic, and xxms forwarded as an extra on most paths.
     */
    public static void handleExam(final Context context, final Intent intent) {
        if (intent != null
                && intent.getData() != null) {
            // A link with no query at all returns to MainActivity. CLEAR_TOP finishes the
            // activities above an existing MainActivity instance in the task.
            if (TextUtils.isEmpty(intent.getData().getQuery())) {
                Intent i = new Intent(context, MainActivity.class);
                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context.startActivity(i);
                return;
            }
            String model = intent.getData().getQueryParameter("mk");
            String id = intent.getData().getQueryParameter("baseid");
            String title = intent.getData().getQueryParameter("title");
            String zid = intent.getData().getQueryParameter("zid");
            String km = intent.getData().getQueryParameter("km");
            String last = intent.getData().getQueryParameter("last");
            String xxms = intent.getData().getQueryParameter("xxms");

            // Every parameter except last is made non-null and stripped of spaces, so the checks
            // below can compare with "" and call String methods without null tests.
            model = StringUtils.nullToEmpty(model).replace(" ", "");
            id = StringUtils.nullToEmpty(id).replace(" ", "");
            // The emptiness test and the exam_baseid extra both use this value returned by
            // AppUtils.filterSharePlatforms, not the raw id.
            String baseid = AppUtils.filterSharePlatforms(id);
            title = StringUtils.nullToEmpty(title).replace(" ", "");
            zid = StringUtils.nullToEmpty(zid).replace(" ", "");
            km = StringUtils.nullToEmpty(km).replace(" ", "");
            xxms = StringUtils.nullToEmpty(xxms).replace(" ", "");

            // Without mk but with a baseid, opens sequential practice for that base id, starting
            // at the position given by last. The title falls back to "试题详情" when empty.
            if (TextUtils.isEmpty(model)
                    && !TextUtils.isEmpty(baseid)
                    && !TextUtils.isEmpty(baseid)) {
                final Intent i = new Intent(context, ExamActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("exam_type", ExamType.EXAM_TYPE_SXLX);
                bundle.putString("exam_baseid", baseid);
                bundle.putInt("last_position", StringUtils.parseIntSafe(last));
                bundle.putString("exam_title", StringUtils.isEmpty(title) ? "试题详情" : title);
                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                i.putExtras(bundle);
                i.putExtra("xxms", xxms);
                context.startActivity(i);
                return;
            }
            // An mk value not listed below starts nothing.
            if (!StringUtils.isEmpty(model)) {
                switch (model) {
                    case "mnks": {
                        final Intent i = new Intent(context, ExamReadyActivity.class);
                        // The Intent is built before this check and is discarded when
                        // VipHelper.isCctkAllowed is false. No screen opens and nothing is shown
                        // to the user.
                        if (!VipHelper.isCctkAllowed()) {
                            return;
                        }
                        // toSubjectType maps the two known km codes and falls back to the current
                        // subject for anything else, including "".
                        i.putExtra("subject", toSubjectType(km));
                        context.startActivity(i);
                        break;
                    }
                    case "zxlx": {
                        // Without zid, opens the topic list screen instead of a specific topic.
                        if (StringUtils.isEmpty(zid)) {
                            final Intent i = new Intent(context, SpecialActivity.class);
                            i.putExtra("subject", toSubjectType(km));
                            context.startActivity(i);
                        } else {
                            // zid must be longer than its two-character prefix. For example, "zx"
                            // alone starts nothing.
                            if (!StringUtils.isEmpty(zid) && zid.length() > 2) {
                                // For a comma list, every "zx" is removed after lower-casing, so
                                // "zx601,ZX602" becomes "601,602". In this branch exam_speid is a
                                // String, whereas the single-id default branch below stores an int
                                // under the same key.
                                if (zid.contains(",")) {
                                    zid = zid.toLowerCase().replace("zx", "");
                                    final Intent i = new Intent(context, ExamActivity.class);
                                    Bundle bundle = new Bundle();
                                    bundle.putSerializable("exam_type", ExamType.EXAM_TYPE_ZXLX);
                                    bundle.putSerializable("subject", toSubjectType(km));
                                    if (!StringUtils.isEmpty(title)) {
                                        bundle.putString("exam_title", title);
                                    } else {
                                        bundle.putString("exam_title", "试题合辑");
                                    }
                                    bundle.putString("exam_speid", zid);
                                    i.putExtra("xxms", xxms);
                                    i.putExtras(bundle);
                                    context.startActivity(i);
                                } else {
                                    // The prefix check is case-sensitive in the single-id form.
                                    // For example, "ZX601" yields prefix "ZX", does not match
                                    // "zx", and starts nothing.
                                    String zid_prefix = zid.substring(0, 2);
                                    String speId = zid.substring(2);
                                    // Both counts are taken for the current subject from Variable,
                                    // not for the subject named by km.
                                    int doneNum = ExamDbManager.getInstance().countAnsweredTotal(Variable.getSubjectType());
                                    int totalNum = ExamDbManager.getInstance().countBase(Variable.getSubjectType().name);
                                    if ("zx".equals(zid_prefix)) {
                                        int selectId = -1;
                                        // Ids "601" and "602" select the EXAM_TYPE_YZT and
                                        // EXAM_TYPE_WZT sets. Any other id leaves selectId at -1
                                        // and falls to the default branch as an ordinary topic.
                                        switch (speId) {
                                            case "601":
                                                selectId = 0;
                                                break;
                                            case "602":
                                                selectId = 1;
                                                break;
                                        }
                                        switch (selectId) {
                                            case 0:
                                                // Starts only when at least one question has been
                                                // answered. With doneNum 0 the link does nothing.
                                                if (doneNum > 0) {
                                                    final Intent i = new Intent(context, ExamActivity.class);
                                                    Bundle bundle = new Bundle();
                                                    bundle.putSerializable("exam_type", ExamType.EXAM_TYPE_YZT);
                                                    bundle.putSerializable("subject", toSubjectType(km));
                                                    i.putExtras(bundle);
                                                    i.putExtra("xxms", xxms);
                                                    context.startActivity(i);
                                                }
                                                break;
                                            case 1:
                                                // Starts only when questions remain unanswered. For
                                                // example, totalNum 1200 and doneNum 1200 give 0, so
                                                // nothing opens.
                                                if ((totalNum - doneNum) > 0) {
                                                    final Intent i = new Intent(context, ExamActivity.class);
                                                    Bundle bundle = new Bundle();
                                                    bundle.putSerializable("exam_type", ExamType.EXAM_TYPE_WZT);
                                                    bundle.putSerializable("subject", toSubjectType(km));
                                                    i.putExtras(bundle);
                                                    i.putExtra("xxms", xxms);
                                                    context.startActivity(i);
                                                }
                                                break;
                                            default:
                                                final Intent i = new Intent(context, ExamActivity.class);
                                                Bundle bundle = new Bundle();
                                                bundle.putSerializable("exam_type", ExamType.EXAM_TYPE_ZXLX);
                                                bundle.putSerializable("subject", toSubjectType(km));
                                                // The title is never null here because of the
                                                // earlier normalization. When it is empty, the topic
                                                // name is looked up in the database by speId.
                                                if (title.equals("")) {
                                                    bundle.putString("exam_title", ExamDbManager.getInstance().getSpecialName(speId));
                                                } else {
                                                    bundle.putString("exam_title", title);
                                                }
                                                // Here the topic id is passed as an int parsed from
                                                // the part after "zx". For example, "zx75" gives 75.
                                                bundle.putInt("exam_speid", StringUtils.parseIntSafe(speId));
                                                i.putExtras(bundle);
                                                i.putExtra("xxms", xxms);
                                                context.startActivity(i);
                                                break;
                                        }
                                    }
                                }
                            }
                        }
                        break;
                    }
                    case "zjlx": {
                        // mPosition stays -1 and title1 stays null unless zid has the "zj" prefix
                        // and more characters. A non-empty zid that fails these checks still opens
                        // ExamActivity with those defaults.
                        int mPosition = -1;
                        String title1 = null;
                        if (StringUtils.isEmpty(zid)) {
                            final Intent i = new Intent(context, ChapterActivity.class);
                            i.putExtra("subject", toSubjectType(km));
                            context.startActivity(i);
                        } else {
                            if (!StringUtils.isEmpty(zid) && zid.length() > 2) {
                                String zid_prefix = zid.substring(0, 2);
                                String sortId = zid.substring(2);
                                if ("zj".equals(zid_prefix)) {
                                    try {
                                        // For example, "zj80" gives sortId "80" and mPosition 80.
                                        // For "zjabc" the parse fails, mPosition stays -1, and the
                                        // name lookup below still runs with "abc".
                                        mPosition = Integer.valueOf(sortId);
                                    } catch (NumberFormatException e) {
                                        e.printStackTrace();
                                    }
                                    title1 = ExamDbManager.getInstance().getSortName(sortId);
                                    List<ReportBean> list = ExamDbManager.getInstance().getPracticeReports(km);
                                    if (list != null && list.size() > 0) {
                                        for (ReportBean bean : list) {
                                            bean.getSortId();
                                        }
                                    }
                                }
                            }
                            final Intent i = new Intent(context, ExamActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("exam_type", ExamType.EXAM_TYPE_ZJLX);
                            bundle.putSerializable("subject", toSubjectType(km));
                            // exam_title and exam_sortid go straight onto the Intent while the
                            // other keys go in the bundle. putExtras merges both into the same
                            // extras, so the receiver reads all keys the same way.
                            i.putExtra("exam_title", title1);
                            i.putExtra("exam_sortid", mPosition);
                            i.putExtra("xxms", xxms);
                            i.putExtras(bundle);
                            context.startActivity(i);
                        }
                        break;
                    }
                    // The two collection screens share CtjAndCollectActivity and differ only in
                    // the mode extra, "ctj" here and "scj" below.
                    case "ctj": {
                        final Intent i = new Intent(context, CtjAndCollectActivity.class);
                        i.putExtra("mode", "ctj");
                        i.putExtra("subject", toSubjectType(km));
                        i.putExtra("xxms", xxms);
                        context.startActivity(i);
                    }
                    break;
                    case "scj": {
                        final Intent i = new Intent(context, CtjAndCollectActivity.class);
                        i.putExtra("mode", "scj");
                        i.putExtra("subject", toSubjectType(km));
                        i.putExtra("xxms", xxms);
                        context.startActivity(i);
                    }
                    break;
                    // Without baseid, sequential practice opens with no start position or title
                    // extras, unlike the earlier baseid path.
                    case "sxlx": {
                        final Intent i = new Intent(context, ExamActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("exam_type", ExamType.EXAM_TYPE_SXLX);
                        bundle.putSerializable("subject", toSubjectType(km));
                        i.putExtras(bundle);
                        i.putExtra("xxms", xxms);
                        context.startActivity(i);
                    }
                    break;
                    // Unlike the zid "zx601" path, this puts exam_type directly on the Intent and
                    // sends no subject extra.
                    case "yztlx": {
                        int doneNum = ExamDbManager.getInstance().countAnsweredTotal(Variable.getSubjectType());
                        if (doneNum > 0) {
                            final Intent i = new Intent(context, ExamActivity.class);
                            i.putExtra("exam_type", ExamType.EXAM_TYPE_YZT);
                            i.putExtra("xxms", xxms);
                            context.startActivity(i);
                        }
                        break;
                    }
                    // Opens only while the current subject still has unanswered questions, using
                    // the same count check as zid "zx602".
                    case "wztlx": {
                        int doneNum = ExamDbManager.getInstance().countAnsweredTotal(Variable.getSubjectType());
                        int totalNum = ExamDbManager.getInstance().countBase(Variable.getSubjectType().name);
                        if ((totalNum - doneNum) > 0) {
                            final Intent i = new Intent(context, ExamActivity.class);
                            i.putExtra("exam_type", ExamType.EXAM_TYPE_WZT);
                            i.putExtra("xxms", xxms);
                            context.startActivity(i);
                        }
                        break;
                    }
                }
            }
        }
    }

    /**
     * Forwards the raw parameters, which may be null. type is added only when non-empty, so the
     * receiver's own default applies when it is absent.
     */
    public static void handleFeedback(final Context context, final Intent intent) {
        if (intent != null
                && intent.getData() != null) {
            String extra = intent.getData().getQueryParameter("extra");
            String type = intent.getData().getQueryParameter("type");
            String content = intent.getData().getQueryParameter("content");
            String title = intent.getData().getQueryParameter("title");

            final Intent i = new Intent(context, FeedBackActivity.class);
            i.putExtra(FeedBackActivity.EXTRA_DATA, extra);
            i.putExtra(FeedBackActivity.EXTRA_CONTENT, content);
            i.putExtra(FeedBackActivity.EXTRA_TITLE, title);
            if (!TextUtils.isEmpty(type)) {
                i.putExtra(FeedBackActivity.EXTRA_TYPE, StringUtils.parseIntSafe(type));
            }
            context.startActivity(i);
            ((Activity) context).overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
        }
    }

    /**
     * Opens the embedded web page with its header hidden. The target URL is taken from the whole
     * data string, not from a single parameter, and model defaults to "d".
     */
    public static void handleFsUrl(final Context context, final Intent intent) {
        if (intent != null
                && intent.getData() != null
                && intent.getDataString() != null) {
            String url = intent.getDataString().replace(" ", "");
            url = stripSchemePrefix(url, "ccbd://fsurl/", intent);

            String title = intent.getData().getQueryParameter("title");
            String model = intent.getData().getQueryParameter("model");
            String bgColor = intent.getData().getQueryParameter("bgcolor");
            if (StringUtils.isEmpty(model)) {
                model = "d";
            }
            final Intent i = new Intent(context, LinkWebActivity.class);
            i.putExtra("_URL", url);
            i.putExtra("model", model);
            i.putExtra("bgColor", bgColor);
            i.putExtra("hide_header", true);
            if (!StringUtils.isEmpty(title)) {
                i.putExtra("_TITLE", title);
            }
            context.startActivity(i);
        }
    }

    /**
     * map must be non-null, because get runs outside the try. The Activity is started before the
     * cast, so a non-Activity context still opens the message screen, and only the transition is
     * skipped when the swallowed exception occurs.
     */
    public static void openMessage(Context context, Map<String, String> map) {
        String type = map.get("type");
        try {
            Intent i = new Intent(context, MessageActivity.class);
            i.putExtra("TYPE", StringUtils.parseIntSafe(type));
            context.startActivity(i);
            ((Activity) context).overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
        } catch (Exception ignored) {
        }
    }

    /**
     * Starts a payment of the kind named by type, using the order data from the orderinfo
     * parameter.
     */
    public static void handlePay(final Context context, final Intent intent) {
        if (intent != null
                && intent.getData() != null) {
            String type = intent.getData().getQueryParameter("type");
            String successUrl = intent.getData().getQueryParameter("successUrl");
            String failUrl = intent.getData().getQueryParameter("failUrl");
            String orderInfo = intent.getData().getQueryParameter("orderinfo");

            // Both values are written to the shared Variable fields on every call, before type is
            // checked. An absent parameter stores null and overwrites the earlier value.
            Variable.sessionId = failUrl;
            Variable.userToken = successUrl;

            if ("wx".equals(type)) {
                // The orderinfo JSON is parsed into OrderInfo. A null result starts no payment.
                OrderInfo info = JsonUtils.fromJsonToObject(orderInfo, OrderInfo.class);
                if (info != null) {
                    PaymentHelper.payWechat(context, info);
                }
            } else if ("alipay".equals(type)) {
                // This branch passes the orderinfo string unparsed, and only when it is non-empty.
                if (!StringUtils.isEmpty(orderInfo)) {
                    PaymentHelper.payAlipay(context, orderInfo);
                }
            }
        }
    }

    /**
     * Builds the list of activation-code products to offer and shows it in an
     * ActivationCodeDialog.
     */
    public static void handleProductBox(final Context context, final Intent intent) {
        if (intent != null && intent.getData() != null) {
            String product = intent.getData().getQueryParameter("product");
            ArrayList<AppConfig.Item> items = Variable.appConfigItems;
            // Without loaded app config items, nothing is shown.
            if (items == null) {
                return;
            }
            final ArrayList<AppConfig.Item> data = new ArrayList<>();
            // With no product parameter, or a user with no VIP, "ccbd_bag" is always offered,
            // while "ccbd_tk" and "ccbd_sp" are offered only when not already allowed. Matching is
            // case-insensitive.
            if (TextUtils.isEmpty(product) || !VipHelper.hasAnyVip()) {//根据VIP状态筛选要展示的卡密
                for (AppConfig.Item each : items) {
                    if ("ccbd_bag".equalsIgnoreCase(each.getProduct())) {
                        data.add(each);
                    } else if ("ccbd_tk".equalsIgnoreCase(each.getProduct()) && !VipHelper.isCctkAllowed()) {
                        data.add(each);
                    } else if ("ccbd_sp".equalsIgnoreCase(each.getProduct()) && !VipHelper.isCcspAllowed()) {
                        data.add(each);
                    }
                }
            } else {
                // Short names are expanded so they can be matched against item products. For
                // example, "tk|bag" becomes "ccbd_tk|ccbd_bag". The expanded names contain none of
                // the later search strings, so the order of the replaces does not matter.
                product = product.replace("bag", "ccbd_bag")
                        .replace("tk", "ccbd_tk")
                        .replace("sp", "ccbd_sp");
                if (!TextUtils.isEmpty(product)) {
                    for (AppConfig.Item each : items) {
                        // This is a substring test. An item is included when its lower-cased
                        // product appears anywhere in the expanded string, and items keep their
                        // config order.
                        if (product.contains(each.getProduct().toLowerCase())) {
                            data.add(each);
                        }
                    }
                }
            }
            ActivationCodeDialog dialog = new ActivationCodeDialog(context, data);
            // With exactly three items the first is preselected, and otherwise index 1. For
            // example, two items preselect the second.
            int index = data.size() == 3 ? 0 : 1;
            dialog.setSelectedIndex(index);
            dialog.show();
        }
    }

    /**
     * ccbd://push/dbcondition?isup2server=y&updesc=xxxxxx&v=user
     */
    public static void handlePush(final Context context, final Intent intent) {
        // The path has every "/" removed, so "/dbcondition" compares as "dbcondition". Other paths
        // do nothing.
        if (intent != null && intent.getData() != null) {
            String path = intent.getData().getPath();
            if (!StringUtils.isEmpty(path)) {
                path = path.replace("/", "");
            }
            String updesc = intent.getData().getQueryParameter("updesc");
            final String isup2server = intent.getData().getQueryParameter("isup2server");
            if ("dbcondition".equalsIgnoreCase(path)) {
                String v = intent.getData().getQueryParameter("v");
                List<File> suffixedDbFiles = new ArrayList<>();
                // v chooses the files: "user", "base", or "all" for both. Any other value leaves
                // the list empty, and nothing is uploaded.
                if ("user".equalsIgnoreCase(v)) {
                    suffixedDbFiles.add(new File(context.getDatabasePath(Variable.userDbName).getAbsolutePath()));
                } else if ("base".equalsIgnoreCase(v)) {
                    suffixedDbFiles.add(new File(context.getDatabasePath(Variable.baseDbName).getAbsolutePath()));
                } else if ("all".equalsIgnoreCase(v)) {
                    suffixedDbFiles.add(new File(context.getDatabasePath(Variable.userDbName).getAbsolutePath()));
                    suffixedDbFiles.add(new File(context.getDatabasePath(Variable.baseDbName).getAbsolutePath()));
                }
                if (suffixedDbFiles.size() > 0) {
                    final String finalUpdesc = updesc;
                    for (File file : suffixedDbFiles) {
                        // Each file is uploaded in its own asynchronous request with its own
                        // callback. "all" therefore yields two uploads and up to two result
                        // submissions, in no fixed order.
                        ApiRequests.uploadCoachFile(file, new Callback<JsonObject>() {
                            @Override
                            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                                try {
                                    // The upload is reported only when isup2server is "y",
                                    // ignoring case. Otherwise the uploaded file is not recorded
                                    // anywhere.
                                    if ("y".equalsIgnoreCase(isup2server)) {
                                        // "-1" stands in for the phone when the user has no mobile
                                        // number.
                                        String phone = !StringUtils.isEmpty(UserInfoDefault.getMobileTel2()) ? UserInfoDefault.getMobileTel2() : "-1";
                                        // The description joins updesc with the uploaded file URL
                                        // from the response's data.url. For example, updesc "x"
                                        // and url "u" give "x_{file:u}_后缀.sqlite". A missing body
                                        // or field throws and lands in the catch below.
                                        String desc = finalUpdesc + "_{file:" + response.body().getAsJsonObject("data").get("url").getAsString() + "}_后缀.sqlite";
                                        ApiRequests.submitResult(phone, desc, "9", "", "", new ObserverAdapter<SubmitResultBean>() {
                                            @Override
                                            public void onNext(SubmitResultBean resp) {
                                            }

                                            @Override
                                            public void onError(Throwable e) {
                                            }

                                        });
                                    }
                                } catch (Exception e) {
                                    Log.e("error", e.getMessage());
                                }
                            }

                            // A failed upload is dropped without logging or retry.
                            @Override
                            public void onFailure(Call<JsonObject> call, Throwable t) {

                            }
                        });
                    }
                }
            }
        }
    }

    /**
     * 手机拍照扫描图片或者识别图中二维码
     */
    public static void openScanner(final Context context) {
        // Request code 10003: BaseActivity.onActivityResult routes the scanned text.
        ((Activity) context).startActivityForResult(new Intent(context, MipcaActivityCapture.class), 10003);
        ((Activity) context).overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
    }

    /**
     * The keyword is passed through as is and may be null when the parameter is absent.
     */
    public static void handleSearch(final Context context, final Intent intent) {
        if (intent != null
                && intent.getData() != null
                && intent.getDataString() != null) {
            String search = intent.getData().getQueryParameter("keyword");
            final Intent i = new Intent(context, SearchActivity.class);
            i.putExtra("search", search);
            context.startActivity(i);

        }
    }

    /**
     * Shows the share sheet and, for the "adv" and "url" models, extra action buttons.
     */
    public static void handleShare(final Context context, final Intent intent) {
        if (intent != null
                && intent.getData() != null) {
            String model = intent.getData().getQueryParameter("model");
            String item = intent.getData().getQueryParameter("item");
            String share_img = intent.getData().getQueryParameter("img");
            String share_intro = intent.getData().getQueryParameter("intro");
            String share_url = intent.getData().getQueryParameter("url");
            String share_title = intent.getData().getQueryParameter("title");
            String stitle = intent.getData().getQueryParameter("stitle");
            String sintro = intent.getData().getQueryParameter("sintro");
            String shareType = intent.getData().getQueryParameter("shareType");
            String shareTypeUrl = intent.getData().getQueryParameter("shareDataUrl");
            // Only parameters present in the URI become entries, so the dialog sees absent keys
            // rather than null values.
            Map<String, String> shareDatas = new HashMap<>();
            if (share_intro != null) {
                shareDatas.put("share_text", share_intro);
            }
            if (share_title != null) {
                shareDatas.put("share_title", share_title);
            }
            if (share_url != null) {
                shareDatas.put("share_url", share_url);
            }
            if (share_img != null) {
                shareDatas.put("share_image_url", share_img);
            }
            if (stitle != null) {
                shareDatas.put("dialog_stitle", stitle);
            }
            if (sintro != null) {
                shareDatas.put("dialog_sintro", sintro);
            }
            if (shareType != null) {
                shareDatas.put("share_type", shareType);
            }
            if (shareTypeUrl != null) {
                shareDatas.put("share_type_url", shareTypeUrl);
            }
            // The previous dialog is closed before the field is replaced, so at most one dialog
            // created here stays on screen.
            if (null != dialog && dialog.isShowing()) {
                dialog.dismiss();
            }
            if (!StringUtils.isEmpty(model)) {
                // For model "url", the item parameter is ignored and all three actions are
                // offered.
                if ("url".equals(model)) {
                    item = "copyurl|refresh|browser";
                }
            }
            // Buttons are built only for "adv" or "url" with a non-empty item. Every other case
            // gets a dialog without extra buttons.
            if (!StringUtils.isEmpty(model) && ("adv".equals(model) || "url".equals(model))) {
                if (!StringUtils.isEmpty(item)) {
                    final List<Integer> buttonIcon = new ArrayList<>();
                    final List<String> buttonLabel = new ArrayList<>();
                    // Names keep their order, unknown names are skipped, and repeated names
                    // produce repeated buttons. For example, "copyurl|x|browser" gives two
                    // buttons.
                    if (item.contains("|")) {
                        String[] items = item.split("\\|");
                        if (items.length > 0) {
                            for (String i : items) {
                                if ("copyurl".equals(i)) {
                                    buttonIcon.add(R.drawable.icon_share_copyurl);
                                    buttonLabel.add("复制链接");
                                } else if ("refresh".equals(i)) {
                                    buttonIcon.add(R.drawable.icon_share_refresh);
                                    buttonLabel.add("刷新");
                                } else if ("browser".equals(i)) {
                                    buttonIcon.add(R.drawable.icon_share_browser);
                                    buttonLabel.add("在浏览器中打开");
                                }
                            }
                        }
                    } else {
                        switch (item) {
                            case "copyurl":
                                buttonIcon.add(R.drawable.icon_share_copyurl);
                                buttonLabel.add("复制链接");
                                break;
                            case "refresh":
                                buttonIcon.add(R.drawable.icon_share_refresh);
                                buttonLabel.add("刷新");
                                break;
                            case "browser":
                                buttonIcon.add(R.drawable.icon_share_browser);
                                buttonLabel.add("在浏览器中打开");
                                break;
                        }
                    }
                    // Each map holds buttonName, buttonDrawable and onClickListener. The icon and
                    // label lists are filled together, so index i refers to the same button in
                    // both.
                    final List<Map<String, Object>> dataProvider = new ArrayList<Map<String, Object>>();
                    for (int i = 0; i < buttonIcon.size(); i++) {
                        Map<String, Object> map = new HashMap<>();
                        map.put("buttonName", buttonLabel.get(i));
                        map.put("buttonDrawable", buttonIcon.get(i));
                        final String label = buttonLabel.get(i);
                        final String url = share_url;
                        map.put("onClickListener", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The click handler picks its action by comparing label text, so
                                // these literals must match the labels added above exactly.
                                if ("复制链接".equals(label)) {
                                    // Copying happens only when the share url is non-empty. The
                                    // toast confirms the copy.
                                    if (!StringUtils.isEmpty(url)) {
                                        ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                                        cmb.setPrimaryClip(ClipData.newPlainText(null, url));
                                        ToastHelper.createDefault(context).showText("内容复制成功");
                                    }
                                } else if ("刷新".equals(label)) {
                                    // The refresh action only posts a NamedValue on the default
                                    // EventBus and reaches whichever subscribers are registered
                                    // there.
                                    EventBus.getDefault().post(new NamedValue("REFRESH_WEBVIEW"));
                                } else if ("在浏览器中打开".equals(label)) {
                                    // Only http and https URLs are handed to an external viewer.
                                    if (!StringUtils.isEmpty(url) && (url.startsWith("http://") || url.startsWith("https://"))) {
                                        Intent intent = new Intent();
                                        intent.setAction("android.intent.action.VIEW");
                                        Uri content_url = Uri.parse(url);
                                        intent.setData(content_url);
                                        context.startActivity(intent);
                                        ((Activity) context).overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
                                    }
                                }
                                // Every button closes the current dialog after its action, even
                                // when nothing was done, such as an empty url.
                                getDialog().dismiss();
                            }
                        });
                        dataProvider.add(map);
                    }

                    dialog = new ShareDialog(context, shareDatas, dataProvider);
                } else {
                    dialog = new ShareDialog(context, shareDatas, null);
                }
            } else {
                dialog = new ShareDialog(context, shareDatas, null);
            }
            dialog.show();
        }
    }

    /**
     * Shows a promotional image over the top Activity: type "1" is a floating view and type "2" is
     * a dialog fragment. img is required, and other types show nothing.
     */
    public static void handleTip(final Context context, final Intent intent) {
        if (intent != null && intent.getData() != null) {
            String type = intent.getData().getQueryParameter("type");
            String img = intent.getData().getQueryParameter("img");
            final String url = intent.getData().getQueryParameter("url");
            String closeBtn = intent.getData().getQueryParameter("closeBtn");
            if (StringUtils.isEmpty(img)) {
                return;
            }
            Activity activity = AppUtils.getTopActivity();
            if (activity != null && activity.getWindow() != null) {
                if ("1".equals(type)) {
                    final FloatView view = new FloatView((ViewGroup) activity.getWindow().getDecorView());
                    view.setImageUrl(img);
                    // The close button is shown only when closeBtn parses to 2.
                    view.setShowClose(StringUtils.parseIntSafe(closeBtn) == 2);
                    view.setListener(new FloatView.OnFloatActionListener() {
                        @Override
                        public void onFloatClick() {
                            try {
                                // The target may be a ccbd link, a web URL, or any other URI, as
                                // routeUrl handles all three. Failures are printed and the view
                                // stays.
                                routeUrl(context, url);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onCloseClick() {
                        }
                    });
                    view.show();
                    // Runs after the view is laid out and sizes the floating container to its
                    // first child. A child not yet measured falls back to 200, so 0x0 becomes
                    // 200x200 pixels.
                    view.post(new Runnable() {
                        @Override
                        public void run() {
                            ViewGroup.LayoutParams params = view.getLayoutParams();
                            View innerView = view.getChildAt(0);
                            params.width = innerView.getWidth() == 0 ? 200 : innerView.getWidth();
                            params.height = innerView.getHeight() == 0 ? 200 : innerView.getHeight();
                            view.setLayoutParams(params);
                        }
                    });
                } else if ("2".equals(type)) {
                    // The dialog needs the support FragmentManager, so a top Activity that is not
                    // a FragmentActivity shows nothing.
                    if (activity instanceof FragmentActivity) {
                        List<ImageBeans> list = new ArrayList<>();
                        list.add(new ImageBeans(img));
                        GarmeTroDialogFragment dialogFragment = new GarmeTroDialogFragment();
                        // closeBtn is passed as an integer close position for the dialog fragment.
                        dialogFragment.setClosePosition(StringUtils.parseIntSafe(closeBtn));
                        // The dialog closes when the image is tapped, just as the tap routes to
                        // url below.
                        dialogFragment.setDismissOnBannerClick(true);
                        dialogFragment.setBanners(list);
                        dialogFragment.setListener(new GarmeTroDialogFragment.OnBannerActionListener() {

                            @Override
                            public void onImageClick() {
                                routeUrl(context, url);
                            }

                            @Override
                            public void onPageSelected(int position) {

                            }

                            @Override
                            public void onCloseClick() {

                            }

                            @Override
                            public void onLeftViewClick() {

                            }

                            @Override
                            public void onDismiss() {

                            }
                        });
                        // The image is loaded before the dialog is shown, under the tag
                        // "SchemeTip".
                        dialogFragment.loadAndShow(activity, ((FragmentActivity) activity).getSupportFragmentManager(), "SchemeTip");
                    }
                }
            }
        }
    }

    /**
     * Copies every query parameter into a map, keeping the first value for each key and skipping
     * nulls. Only model "msg" uses the map, and other models do nothing.
     */
    public static void handleUc(final Context context, final Intent intent) {
        if (intent != null
                && intent.getData() != null
                && intent.getDataString() != null) {
            String url = intent.getDataString().replace(" ", "");
            Map<String, String> parameter = new HashMap<>();
            Uri uri = intent.getData();
            Set<String> queryKeys = uri.getQueryParameterNames();
            for (String item : queryKeys) {
                String value = uri.getQueryParameter(item);
                if (value != null) {
                    parameter.put(item, value);
                }
            }
            String model = intent.getData().getQueryParameter("model");
            if ("msg".equals(model)) {
                openMessage(context, parameter);
            }
        }
    }

    /**
     * Works like handleFsUrl but keeps the web page header and does not default model.
     */
    public static void handleUrl(final Context context, final Intent intent) {
        if (intent != null
                && intent.getData() != null
                && intent.getDataString() != null) {
            String url = intent.getDataString().replace(" ", "");
            url = stripSchemePrefix(url, "ccbd://url/", intent);

            String title = intent.getData().getQueryParameter("title");
            String model = intent.getData().getQueryParameter("model");
            String bgColor = intent.getData().getQueryParameter("bgcolor");
            final Intent i = new Intent(context, LinkWebActivity.class);
            i.putExtra("_URL", url);
            i.putExtra("model", model);
            i.putExtra("bgColor", bgColor);
            if (!StringUtils.isEmpty(title)) {
                i.putExtra("_TITLE", title);
            }
            context.startActivity(i);
        }

    }

    /**
     * Both gates below apply before any model is read: a device-limit hit or a missing
     * VipHelper.isCctkAllowed permission stops the link with nothing shown.
     */
    public static void handleVip(final Context context, final Intent intent) {
        if (intent == null || intent.getData() == null) {
            return;
        }
        if (VipHelper.checkDeviceLimit()) {
            return;
        }
        if (!VipHelper.isCctkAllowed()) {
            return;
        }

        String model = intent.getData().getQueryParameter("model");
        String km = intent.getData().getQueryParameter("km");
        String sets = intent.getData().getQueryParameter("sets");

        // When km is missing, the current subject's name is used. toSubjectType then matches it
        // against the two known codes or falls back to the current subject anyway.
        if (StringUtils.isEmpty(km)) {
            km = Variable.getSubjectType().name;
        }

        // The two models open the same mock exam and differ only in exam_extra_type. sets is
        // lower-cased when present.
        if ("kqmj".equals(model)) {
            if (VipHelper.checkDeviceLimit()) {
                return;
            }
            if (VipHelper.isCctkAllowed()) {
                Intent i = new Intent(context, ExamActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("exam_type", ExamType.EXAM_TYPE_MNKS);
                bundle.putSerializable("exam_extra_type", ExamExtraType.EXAM_TYPE_KQMJ);
                bundle.putSerializable("subject", toSubjectType(km));
                bundle.putString("sets", sets == null ? null : sets.toLowerCase());
                i.putExtras(bundle);
                context.startActivity(i);
            }
        } else if ("kqcc".equals(model)) {
            if (VipHelper.checkDeviceLimit()) {
                return;
            }
            if (VipHelper.isCctkAllowed()) {
                Intent i = new Intent(context, ExamActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("exam_type", ExamType.EXAM_TYPE_MNKS);
                bundle.putSerializable("exam_extra_type", ExamExtraType.EXAM_TYPE_KQCC);
                bundle.putSerializable("subject", toSubjectType(km));
                bundle.putString("sets", sets == null ? null : sets.toLowerCase());
                i.putExtras(bundle);
                context.startActivity(i);
            }
        }
    }

    /**
     * Turns a ccbd URI string into the embedded target by deleting the prefix. It returns null
     * when the Intent has no data.
     */
    public static String stripSchemePrefix(String value, String prefix, Intent intent) {
        if (intent == null || intent.getData() == null) {
            return null;
        }

        // A non-empty v query parameter takes priority and is returned instead of the stripped
        // string.
        String versionValue = intent.getData().getQueryParameter("v");
        if (!TextUtils.isEmpty(versionValue)) {
            return versionValue;
        }

        if (value == null
                || value.equals(prefix)
                || (value + "/").equals(prefix)) {
            return versionValue;
        }

        return value.replace(prefix, "");
    }

    public static boolean isSchemeUrl(String url) {
        if (StringUtils.isEmpty(url)) {
            return false;
        }
        if (url.startsWith("ccbd://")) {
            return true;
        }
        return false;
    }

    /**
     * ccbd://about                         关于我们
     * ccbd://feedback?title=意见反馈        意见反馈
     * ccbd://scan                          二维码扫描
     * ccbd://url/https://www.baidu.com?title=&model=                  内置浏览器
     * ccbd://fsurl/https://www.baidu.com?title=&model=                含返回按钮内置浏览器
     * ccbd://share?img=&intro=&title=&model=&url=
     * ccbd://search?keyword=
     * ccbd://exam?mk=sxlx&km=[6080,608031]                     顺序练习
     * ccbd://exam?mk=mnks&km=[6080,608031]
     * ccbd://exam?mk=zjlx&km=[6080,608031]&zid=[zj80,...]    章节练习
     * ccbd://exam?mk=zxlx&km=[6080,608031]&zid=[zx601,...]   专项练习
     * ccbd://uc?model=msg&type=1
     * ccbd://pay?type=[wx,alipay]&orderinfo=&successUrl=&failUrl=
     * ccbd://paybox?product=[tk,sp,bag]
     * ccbd://tip?type=[1,2]&img=[Url]&url=[Url]&closeBtn=[1,2]
     */
    public static void dispatchIntent(Context context, Intent intent) {
        // Any exception thrown by a handler, including ClassCastException from the Activity casts,
        // is printed here and the link is dropped.
        try {
            if (intent == null
                    || intent.getData() == null
                    || intent.getData().getHost() == null) {
                return;
            }
            // When no user is logged in, every link is ignored and the user is not sent anywhere.
            if (UserInfoDefault.isLoggedIn()) {
                // The host is matched after removing spaces and lower-casing, so "PayBox" reaches
                // the paybox handler. Unknown hosts do nothing.
                switch (intent.getData().getHost().replace(" ", "").toLowerCase()) {
                    case "about": {
                        openAbout(context);
                        break;
                    }
                    case "feedback": {
                        handleFeedback(context, intent);
                        break;
                    }
                    case "scan": {
                        openScanner(context);
                        break;
                    }
                    case "search": {
                        handleSearch(context, intent);
                        break;
                    }
                    case "url": {
                        handleUrl(context, intent);
                        break;
                    }
                    case "fsurl": {
                        handleFsUrl(context, intent);
                        break;
                    }
                    case "share": {
                        handleShare(context, intent);
                        break;
                    }
                    case "directshare": {
                        handleDirectShare(context, intent);
                        break;
                    }
                    case "exam": {
                        handleExam(context, intent);
                        break;
                    }
                    case "uc": {
                        handleUc(context, intent);
                        break;
                    }
                    case "pay": {
                        handlePay(context, intent);
                        break;
                    }
                    case "paybox": {
                        handleProductBox(context, intent);
                        break;
                    }
                    case "push": {
                        handlePush(context, intent);
                        break;
                    }
                    case "vip": {
                        handleVip(context, intent);
                        break;
                    }
                    case "tip": {
                        handleTip(context, intent);
                        break;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Accepts any string and sends it along one of three paths: ccbd links are dispatched
     * directly, http(s) URLs open in the embedded browser, and anything else is handed to the
     * system.
     */
    public static void routeUrl(Context context, String url) {
        if (StringUtils.isEmpty(url)) {
            return;
        }
        if (isSchemeUrl(url)) {
            Intent intent = null;
            try {
                // A parse failure leaves the Intent null, and dispatchIntent returns at once for a
                // null Intent.
                intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
            } catch (URISyntaxException e) {
            }
            SchemeRouter.dispatchIntent(context, intent);
        } else if (url.startsWith("http")) {
            url = "ccbd://url/" + url;
            Intent intent = null;
            try {
                intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
            } catch (URISyntaxException e) {
            }
            SchemeRouter.dispatchIntent(context, intent);
        } else {
            // Other schemes, for example "tel:123", go to ACTION_VIEW. A parse error or a missing
            // handler Activity is swallowed.
            try {
                Uri webpage = Uri.parse(url);
                context.startActivity(new Intent(Intent.ACTION_VIEW, webpage));
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Compares the string with the two known km codes, ignoring case. Null or any other value,
     * including a subject name, returns the current subject from Variable.
     */
    public static SubjectType toSubjectType(String km) {
        SubjectType subjectType;
        if ("6080".equalsIgnoreCase(km)) {
            subjectType = SubjectType.CC_6080;
        } else if ("608031".equalsIgnoreCase(km)) {
            subjectType = SubjectType.CC_608031;
        } else {
            subjectType = Variable.getSubjectType();
        }
        return subjectType;
    }
}
