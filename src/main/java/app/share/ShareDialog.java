/*
 * Shows a bottom-sheet dialog that shares content to WeChat chat, timeline and favorites, QQ,
 * Qzone and Weibo, and can also show extra buttons that the caller supplies. The constructor first
 * seeds the text, title and link from a random entry of a bundled JSON list. It then lays any
 * non-blank values from the parameter map over them, builds the views and wires the clicks. The
 * six channel button slots take their keys from a list stored in the database; a click maps the
 * slot back to its key, and onShareChannelClicked picks a send method from shareType and
 * useImageShare. Each send method packs the share fields into an Intent for a helper activity of
 * that service and starts it from the host Activity; an extraImageMap entry for the channel key
 * can replace the image.
 */
package app.share;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.google.gson.reflect.TypeToken;
import com.garmetro.ccbd.R;
import com.garmetro.ccbd.common.ShareBean;
import com.garmetro.ccbd.common.Variable;
import com.garmetro.ccbd.qqapi.QQShareActivity;
import com.garmetro.ccbd.qqapi.QQZoneShareActivity;
import com.garmetro.ccbd.util.UserInfoDefault;
import com.garmetro.ccbd.wbapi.WBShareActivity;
import com.garmetro.ccbd.wxapi.WXEntryActivity;
import com.sina.weibo.sdk.openapi.IWBAPI;
import com.sina.weibo.sdk.openapi.WBAPIFactory;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import app.storage.ExamDbManager;
import app.util.AppUtils;
import app.util.BitmapUtils2;
import app.util.CryptoUtil;
import app.util.DensityUtil;
import app.util.FileUtils;
import app.util.ImageLoader;
import app.util.JsonUtils;
import app.util.StringUtils;
import app.util.ToastHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * 分享
 */
public class ShareDialog extends Dialog implements View.OnClickListener {

    /**
     * Host context passed to the constructor. Every send method casts it to Activity to start its
     * helper activity, so it must be an Activity or a click throws ClassCastException.
     */
    public Context context;
    /**
     * String settings read once in the constructor. A null map keeps the default content and also
     * hides the channel row in initViews.
     */
    public Map<String, String> shareParams;
    /**
     * Buttons defined by the caller. Each map gives buttonName, an optional textColor,
     * buttonDrawable and onClickListener, and initViews reads them.
     */
    public List<Map<String, Object>> extraButtons;
    /**
     * Candidates parsed from the bundled raw JSON. One of them is picked at random to seed
     * shareText, shareTitle and shareUrl.
     */
    public List<ShareBean> shareBeans;
    /**
     * Share content fields. The initializer values are the fallback when the JSON list yields
     * nothing; initShareContent and then the parameter map overwrite them, in that order.
     * shareTypeUrl holds the media or image address used when shareType is music, video or img.
     * localImagePath is the cache path the constructor derives from a remote image URL.
     */
    public String shareTitle = "用叉车宝典学车拿证真的超级快", shareText = "好几个教练都推荐我下载叉车宝典，拿证速度比别人快多了~",
            shareUrl = "https://m.app.example/down/", shareImageUrl = "", shareType, shareTypeUrl, shareBigImageUrl = "",
            componentUrl = "", localImagePath = "", dialogTitle = "分享给好友", introText;
    /**
     * Created on first use by checkShareAvailable or setupChannelButton, whichever runs first, and
     * reused afterwards; weiboApi below works the same way.
     */
    public IWXAPI wxApi;
    public IWBAPI weiboApi = null;

    /**
     * Mini-program settings for the WeChat chat share. Only the flag value "y" switches
     * shareToWxSession to its mini-program branch.
     */
    public String miniProjectFlag = "n", miniProjectUrl = "", miniProjectTitle = "";
    /**
     * Set by the caller after construction. useImageShare makes a channel send an image instead of
     * a link when shareType is not music, video or img. preferMiniProject sends the img type to
     * WeChat chat through shareToWxSession.
     */
    public boolean useImageShare, preferMiniProject = false;

    /**
     * Image overrides keyed by channel key, for example kShareToQQ. The caller fills it, and the
     * send methods look up a key here before they fall back to their own image field.
     */
    public HashMap<String, String> extraImageMap = new HashMap<String, String>();

    public LinearLayout dialogContainer;
    public LinearLayout closeArea;
    public LinearLayout extraContainer;
    public LinearLayout extraButtonContainer;
    public HorizontalScrollView buttonScrollView;
    public ImageView componentImageView;
    public TextView titleView;
    public TextView introView;
    public TextView closeText;
    public ImageView closeButton;
    public TextView favoriteButton;
    public TextView qqButton;
    public TextView wechatButton;
    public TextView momentsButton;
    public TextView weiboButton;
    public TextView qzoneButton;

    /**
     * Six channel keys in slot order: 0 wechatButton, 1 qqButton, 2 momentsButton, 3 weiboButton,
     * 4 favoriteButton, 5 qzoneButton. onClick reads the same indexes, so both mappings must
     * change together.
     */
    public List<String> shareChannels;

    /**
     * Order matters here. initShareContent seeds content before the map overrides it, and
     * shareParams and extraButtons must be assigned before initViews reads them.
     * bindClickListeners runs after initViews because the view fields stay null until then.
     */
    public ShareDialog(Context context, Map<String, String> params, List<Map<String, Object>> buttons) {
        super(context);
        this.context = context;
        initShareContent();

        shareParams = params;
        extraButtons = buttons;

        // Only non-blank values override, so an empty string in the map keeps the random or
        // default value. For example, share_title "" leaves the title from the JSON pick. A given
        // share_title passes through formatTitle just as the JSON title does.
        if (null != shareParams) {
            if (!StringUtils.isBlank(shareParams.get("share_text"))) {
                shareText = shareParams.get("share_text");
            }
            if (!StringUtils.isBlank(shareParams.get("share_title"))) {
                shareTitle = StringUtils.formatTitle(shareParams.get("share_title"));
            }
            if (!StringUtils.isBlank(shareParams.get("share_url"))) {
                shareUrl = shareParams.get("share_url");
            }
            if (!StringUtils.isBlank(shareParams.get("share_image_url"))) {
                shareImageUrl = shareParams.get("share_image_url");
            }
            if (!StringUtils.isBlank(shareParams.get("share_big_image_url"))) {
                shareBigImageUrl = shareParams.get("share_big_image_url");
            }
            if (!StringUtils.isBlank(shareParams.get("share_type"))) {
                shareType = shareParams.get("share_type");
            }
            if (!StringUtils.isBlank(shareParams.get("share_type_url"))) {
                shareTypeUrl = shareParams.get("share_type_url");
            }
            if (!StringUtils.isBlank(shareParams.get("dialog_stitle"))) {
                dialogTitle = shareParams.get("dialog_stitle");
            }
            if (!StringUtils.isBlank(shareParams.get("dialog_sintro"))) {
                introText = shareParams.get("dialog_sintro");
            }
            if (!StringUtils.isBlank(shareParams.get("is_mini_project"))) {
                miniProjectFlag = shareParams.get("is_mini_project");
            }
            if (!StringUtils.isBlank(shareParams.get("share_mini_project_url"))) {
                miniProjectUrl = shareParams.get("share_mini_project_url");
            }
            if (!StringUtils.isBlank(shareParams.get("share_mini_project_title"))) {
                miniProjectTitle = shareParams.get("share_mini_project_title");
            }
            if (!StringUtils.isBlank(shareParams.get("share_image_component_url"))) {
                componentUrl = shareParams.get("share_image_component_url");
            }
        }

        initViews();
        bindClickListeners();

        // A cache path is derived whenever one of the two image URLs is remote, whatever the share
        // type, because a caller may set useImageShare only after construction.
        if ((!StringUtils.isBlank(shareImageUrl) && shareImageUrl.startsWith("http"))
                || (!StringUtils.isBlank(shareTypeUrl) && shareTypeUrl.startsWith("http"))) {
            String filename = CryptoUtil.md5(StringUtils.isBlank(shareTypeUrl) ? shareImageUrl : shareTypeUrl) + ".png";
            localImagePath = new File(FileUtils.getShareDir(context), filename).getAbsolutePath();
        }
    }

    /**
     * Sends shareBigImageUrl as an image to a WeChat chat, unless extraImageMap has a
     * kShareToWXSession entry. It is chosen when useImageShare is set and shareType is not music,
     * video or img.
     */
    public final void shareImageToWxSession() {
        // 微信好友 分享分享图
        Intent intent = new Intent(context, WXEntryActivity.class);
        intent.putExtra("sentType", "image");
        intent.putExtra("title", shareTitle);
        intent.putExtra("sentText", shareText);
        intent.putExtra("url", shareUrl);
        if (extraImageMap.containsKey("kShareToWXSession")) {
            intent.putExtra("shareImage", extraImageMap.get("kShareToWXSession"));
        } else {
            intent.putExtra("shareImage", shareBigImageUrl);
        }
        // wxModel selects the destination: 0 for chat, 1 for timeline and 2 for favorites, as
        // onShareChannelClicked routes them. Request code 0 sends any result back to the host
        // Activity's onActivityResult.
        intent.putExtra("wxModel", 0);
        ((Activity) context).startActivityForResult(intent, 0);
        ((Activity) context).overridePendingTransition(R.anim.enter_anim_from_right, R.anim.exit_anim_from_left);
    }

    /**
     * Same as shareImageToWxSession, except that it falls back to shareTypeUrl, the img-type
     * address. It is used for shareType img when preferMiniProject is false.
     */
    public final void shareImageToWxSessionAlt() {
        // 微信好友 分享 图
        Intent intent = new Intent(context, WXEntryActivity.class);
        intent.putExtra("sentType", "image");
        intent.putExtra("title", shareTitle);
        intent.putExtra("sentText", shareText);
        intent.putExtra("url", shareUrl);
        if (extraImageMap.containsKey("kShareToWXSession")) {
            intent.putExtra("shareImage", extraImageMap.get("kShareToWXSession"));
        } else {
            intent.putExtra("shareImage", shareTypeUrl);
        }
        intent.putExtra("wxModel", 0);
        ((Activity) context).startActivityForResult(intent, 0);
        ((Activity) context).overridePendingTransition(R.anim.enter_anim_from_right, R.anim.exit_anim_from_left);
    }

    /**
     * Chat share of either a web link or, when miniProjectFlag is "y", a mini program. sentText
     * and wxModel 0 are set after the branch, so both cases carry them.
     */
    public final void shareToWxSession() {
        Intent intent = new Intent(context, WXEntryActivity.class);
        if (!"y".equals(miniProjectFlag)) {
            // 微信好友 分享 分享链接
            intent.putExtra("sentType", "web");
            intent.putExtra("url", shareUrl);
            if (extraImageMap.containsKey("kShareToWXSession")) {
                intent.putExtra("shareImage", extraImageMap.get("kShareToWXSession"));
            } else {
                intent.putExtra("shareImage", shareImageUrl);
            }
            intent.putExtra("title", shareTitle);
        } else {
            intent.putExtra("sentType", "mini_project");
            intent.putExtra("url", miniProjectUrl);
            // The mini-program thumbnail is a fixed file name in the share dir, and this branch
            // does not consult extraImageMap. Nothing in this class writes that file.
            intent.putExtra("shareImage", FileUtils.getShareDir(context) + "/share_mini_project_image.png");
            intent.putExtra("title", miniProjectTitle);
        }
        intent.putExtra("sentText", shareText);
        intent.putExtra("wxModel", 0);
        ((Activity) context).startActivityForResult(intent, 0);
        ((Activity) context).overridePendingTransition(R.anim.enter_anim_from_right, R.anim.exit_anim_from_left);
    }

    /**
     * Music share to chat. The link is shareTypeUrl rather than shareUrl, and the thumbnail is
     * shareImageUrl unless the kShareToWXSession override exists.
     */
    public final void shareMusicToWxSession() {
        // 微信好友 分享歌曲
        Intent intent = new Intent(context, WXEntryActivity.class);
        intent.putExtra("sentType", "music");
        intent.putExtra("title", shareTitle);
        intent.putExtra("sentText", shareText);
        intent.putExtra("url", shareTypeUrl);
        if (extraImageMap.containsKey("kShareToWXSession")) {
            intent.putExtra("shareImage", extraImageMap.get("kShareToWXSession"));
        } else {
            intent.putExtra("shareImage", shareImageUrl);
        }
        intent.putExtra("wxModel", 0);
        ((Activity) context).startActivityForResult(intent, 0);
        ((Activity) context).overridePendingTransition(R.anim.enter_anim_from_right, R.anim.exit_anim_from_left);
    }


    /**
     * Video share to chat, built like the music one but with sentType video and shareTypeUrl as
     * the link.
     */
    public final void shareVideoToWxSession() {
        // 微信好友 分享视频
        Intent intent = new Intent(context, WXEntryActivity.class);
        intent.putExtra("sentType", "video");
        intent.putExtra("title", shareTitle);
        intent.putExtra("sentText", shareText);
        intent.putExtra("url", shareTypeUrl);
        if (extraImageMap.containsKey("kShareToWXSession")) {
            intent.putExtra("shareImage", extraImageMap.get("kShareToWXSession"));
        } else {
            intent.putExtra("shareImage", shareImageUrl);
        }
        intent.putExtra("wxModel", 0);
        ((Activity) context).startActivityForResult(intent, 0);
        ((Activity) context).overridePendingTransition(R.anim.enter_anim_from_right, R.anim.exit_anim_from_left);
    }

    /**
     * Timeline image share. For shareType img, onShareChannelClicked first copies shareTypeUrl
     * into shareBigImageUrl, so this method sends the img address.
     */
    public final void shareImageToWxTimeline() {
        // 微信朋友圈 分享 分享图
        Intent intent = new Intent(context, WXEntryActivity.class);
        intent.putExtra("sentType", "image");
        intent.putExtra("title", shareTitle);
        intent.putExtra("sentText", shareText);
        intent.putExtra("url", shareUrl);
        if (extraImageMap.containsKey("kShareToWXTimeline")) {
            intent.putExtra("shareImage", extraImageMap.get("kShareToWXTimeline"));
        } else {
            intent.putExtra("shareImage", shareBigImageUrl);
        }
        intent.putExtra("wxModel", 1);
        ((Activity) context).startActivityForResult(intent, 0);
        ((Activity) context).overridePendingTransition(R.anim.enter_anim_from_right, R.anim.exit_anim_from_left);
    }

    /**
     * Default timeline share: a web link to shareUrl with shareImageUrl as the thumbnail. It is
     * used when shareType is not music, video or img and useImageShare is false.
     */
    public final void shareWebToWxTimeline() {
        // 微信朋友圈 分享链接
        Intent intent = new Intent(context, WXEntryActivity.class);
        intent.putExtra("sentType", "web");
        intent.putExtra("title", shareTitle);
        intent.putExtra("sentText", shareText);
        intent.putExtra("url", shareUrl);
        if (extraImageMap.containsKey("kShareToWXTimeline")) {
            intent.putExtra("shareImage", extraImageMap.get("kShareToWXTimeline"));
        } else {
            intent.putExtra("shareImage", shareImageUrl);
        }
        intent.putExtra("wxModel", 1);
        ((Activity) context).startActivityForResult(intent, 0);
        ((Activity) context).overridePendingTransition(R.anim.enter_anim_from_right, R.anim.exit_anim_from_left);
    }

    /**
     * Timeline counterpart of shareMusicToWxSession; the override key is kShareToWXTimeline and
     * the link is shareTypeUrl.
     */
    public final void shareMusicToWxTimeline() {
        // 微信朋友圈 分享 歌曲
        Intent intent = new Intent(context, WXEntryActivity.class);
        intent.putExtra("sentType", "music");
        intent.putExtra("title", shareTitle);
        intent.putExtra("sentText", shareText);
        intent.putExtra("url", shareTypeUrl);
        if (extraImageMap.containsKey("kShareToWXTimeline")) {
            intent.putExtra("shareImage", extraImageMap.get("kShareToWXTimeline"));
        } else {
            intent.putExtra("shareImage", shareImageUrl);
        }
        intent.putExtra("wxModel", 1);
        ((Activity) context).startActivityForResult(intent, 0);
        ((Activity) context).overridePendingTransition(R.anim.enter_anim_from_right, R.anim.exit_anim_from_left);
    }

    /**
     * Timeline video share; shareTypeUrl is the link and shareImageUrl the fallback thumbnail.
     */
    public final void shareVideoToWxTimeline() {
        // 微信朋友圈 分享 视频
        Intent intent = new Intent(context, WXEntryActivity.class);
        intent.putExtra("sentType", "video");
        intent.putExtra("title", shareTitle);
        intent.putExtra("sentText", shareText);
        intent.putExtra("url", shareTypeUrl);
        if (extraImageMap.containsKey("kShareToWXTimeline")) {
            intent.putExtra("shareImage", extraImageMap.get("kShareToWXTimeline"));
        } else {
            intent.putExtra("shareImage", shareImageUrl);
        }
        intent.putExtra("wxModel", 1);
        ((Activity) context).startActivityForResult(intent, 0);
        ((Activity) context).overridePendingTransition(R.anim.enter_anim_from_right, R.anim.exit_anim_from_left);

    }

    /**
     * Favorites image share for shareType img. It falls back to shareTypeUrl and uses the override
     * key kShareToWXFav.
     */
    public final void shareImageToWxFavorite() {
        // 微信收藏 分享 分享图
        Intent intent = new Intent(context, WXEntryActivity.class);
        intent.putExtra("sentType", "image");
        intent.putExtra("title", shareTitle);
        intent.putExtra("sentText", shareText);
        intent.putExtra("url", shareUrl);
        if (extraImageMap.containsKey("kShareToWXFav")) {
            intent.putExtra("shareImage", extraImageMap.get("kShareToWXFav"));
        } else {
            intent.putExtra("shareImage", shareTypeUrl);
        }
        intent.putExtra("wxModel", 2);
        ((Activity) context).startActivityForResult(intent, 0);
        ((Activity) context).overridePendingTransition(R.anim.enter_anim_from_right, R.anim.exit_anim_from_left);
    }

    /**
     * Favorites image share used under useImageShare. It differs from shareImageToWxFavorite only
     * in falling back to shareImageUrl.
     */
    public final void shareImageToWxFavoriteByFlag() {
        // 微信收藏 分享 分享图
        Intent intent = new Intent(context, WXEntryActivity.class);
        intent.putExtra("sentType", "image");
        intent.putExtra("title", shareTitle);
        intent.putExtra("sentText", shareText);
        intent.putExtra("url", shareUrl);
        if (extraImageMap.containsKey("kShareToWXFav")) {
            intent.putExtra("shareImage", extraImageMap.get("kShareToWXFav"));
        } else {
            intent.putExtra("shareImage", shareImageUrl);
        }
        intent.putExtra("wxModel", 2);
        ((Activity) context).startActivityForResult(intent, 0);
        ((Activity) context).overridePendingTransition(R.anim.enter_anim_from_right, R.anim.exit_anim_from_left);
    }

    /**
     * Favorites web-link share, the favorites channel's choice when shareType is not music, video
     * or img and useImageShare is off.
     */
    public final void shareWebToWxFavorite() {
        // 微信收藏 分享 分享链接
        Intent intent = new Intent(context, WXEntryActivity.class);
        intent.putExtra("sentType", "web");
        intent.putExtra("title", shareTitle);
        intent.putExtra("sentText", shareText);
        intent.putExtra("url", shareUrl);
        if (extraImageMap.containsKey("kShareToWXFav")) {
            intent.putExtra("shareImage", extraImageMap.get("kShareToWXFav"));
        } else {
            intent.putExtra("shareImage", shareImageUrl);
        }
        intent.putExtra("wxModel", 2);
        ((Activity) context).startActivityForResult(intent, 0);
        ((Activity) context).overridePendingTransition(R.anim.enter_anim_from_right, R.anim.exit_anim_from_left);
    }

    /**
     * Favorites music share; the link is shareTypeUrl.
     */
    public final void shareMusicToWxFavorite() {
        // 微信收藏 分享 歌曲
        Intent intent = new Intent(context, WXEntryActivity.class);
        intent.putExtra("sentType", "music");
        intent.putExtra("title", shareTitle);
        intent.putExtra("sentText", shareText);
        intent.putExtra("url", shareTypeUrl);
        if (extraImageMap.containsKey("kShareToWXFav")) {
            intent.putExtra("shareImage", extraImageMap.get("kShareToWXFav"));
        } else {
            intent.putExtra("shareImage", shareImageUrl);
        }
        intent.putExtra("wxModel", 2);
        ((Activity) context).startActivityForResult(intent, 0);
        ((Activity) context).overridePendingTransition(R.anim.enter_anim_from_right, R.anim.exit_anim_from_left);
    }

    /**
     * Favorites video share; the link is shareTypeUrl and shareImageUrl is the fallback thumbnail.
     */
    public final void shareVideoToWxFavorite() {
        // 微信收藏 分享 视频
        Intent intent = new Intent(context, WXEntryActivity.class);
        intent.putExtra("sentType", "video");
        intent.putExtra("title", shareTitle);
        intent.putExtra("sentText", shareText);
        intent.putExtra("url", shareTypeUrl);
        if (extraImageMap.containsKey("kShareToWXFav")) {
            intent.putExtra("shareImage", extraImageMap.get("kShareToWXFav"));
        } else {
            intent.putExtra("shareImage", shareImageUrl);
        }
        intent.putExtra("wxModel", 2);
        ((Activity) context).startActivityForResult(intent, 0);
        ((Activity) context).overridePendingTransition(R.anim.enter_anim_from_right, R.anim.exit_anim_from_left);

    }

    public final void shareImageToQq() {
        // QQ 分享 分享图
        Intent intent = new Intent(context, QQShareActivity.class);
        if (extraImageMap.containsKey("kShareToQQ")) {
            intent.putExtra("imageUrl", extraImageMap.get("kShareToQQ"));
        } else if (!TextUtils.isEmpty(shareTypeUrl)) {
            if (shareTypeUrl.startsWith("http")) {
                intent.putExtra("imageUrl", localImagePath);
            } else {
                intent.putExtra("imageUrl", shareTypeUrl);
            }
        } else if (!TextUtils.isEmpty(shareImageUrl)) {
            if (shareImageUrl.startsWith("http")) {
                intent.putExtra("imageUrl", localImagePath);
            } else {
                intent.putExtra("imageUrl", shareImageUrl);
            }
        } else {
            // Default image when there is no override and both URL fields are empty; it is built
            // from storageDir.
            intent.putExtra("imageUrl", Variable.storageDir + Variable.shareImage9Path);
        }
        intent.putExtra("targetUrl", shareUrl);
        intent.putExtra("summary", shareText);
        intent.putExtra("title", shareTitle);
        // This method sends mode 1, shareMusicToQqMode sends 2, shareVideoToQq 3 and
        // shareMusicToQq 4. shareToQq and the two Qzone senders put no mode extra.
        intent.putExtra("mode", 1);
        ((Activity) context).startActivityForResult(intent, 0);
        ((Activity) context).overridePendingTransition(R.anim.enter_anim_from_right, R.anim.exit_anim_from_left);
    }

    /**
     * QQ link share. It passes shareImageUrl as it is, remote or local, and falls back to the
     * default image. It serves plain links, and also video after onShareChannelClicked has swapped
     * shareUrl to shareTypeUrl.
     */
    public final void shareToQq() {
        // QQ 分享 分享链接
        Intent intent = new Intent(context, QQShareActivity.class);
        if (extraImageMap.containsKey("kShareToQQ")) {
            intent.putExtra("imageUrl", extraImageMap.get("kShareToQQ"));
        } else if (!TextUtils.isEmpty(shareImageUrl)) {
            intent.putExtra("imageUrl", shareImageUrl);
        } else {
            intent.putExtra("imageUrl", Variable.storageDir + Variable.shareImage9Path);
        }
        intent.putExtra("targetUrl", shareUrl);
        intent.putExtra("summary", shareText);
        intent.putExtra("title", shareTitle);
        ((Activity) context).startActivityForResult(intent, 0);
        ((Activity) context).overridePendingTransition(R.anim.enter_anim_from_right, R.anim.exit_anim_from_left);
    }

    /**
     * Sends shareTypeUrl as the target with mode 3. The override key is kShareToQzone, and the
     * fallback image is built under the share dir rather than storageDir. The Qzone case calls it
     * when shareType is music.
     */
    public final void shareVideoToQq() {
        Intent intent = new Intent(context, QQShareActivity.class);
        if (extraImageMap.containsKey("kShareToQzone")) {
            intent.putExtra("imageUrl", extraImageMap.get("kShareToQzone"));
        } else if (!TextUtils.isEmpty(shareImageUrl)) {
            intent.putExtra("imageUrl", shareImageUrl);
        } else {
            intent.putExtra("imageUrl", FileUtils.getShareDir(context) + Variable.shareImage9Path);
        }

        intent.putExtra("targetUrl", shareTypeUrl);
        intent.putExtra("summary", shareText);
        intent.putExtra("title", shareTitle);
        intent.putExtra("mode", 3);
        ((Activity) context).startActivityForResult(intent, 0);
        ((Activity) context).overridePendingTransition(R.anim.enter_anim_from_right, R.anim.exit_anim_from_left);
    }


    /**
     * Mode 4 send with shareTypeUrl as the target, reached from the Qzone case for the img type or
     * useImageShare. It reads the kShareToQzone override.
     */
    public final void shareMusicToQq() {
        Intent intent = new Intent(context, QQShareActivity.class);
        if (extraImageMap.containsKey("kShareToQzone")) {
            intent.putExtra("imageUrl", extraImageMap.get("kShareToQzone"));
        } else if (!TextUtils.isEmpty(shareImageUrl)) {
            intent.putExtra("imageUrl", shareImageUrl);
        } else {
            intent.putExtra("imageUrl", Variable.storageDir + Variable.shareImage9Path);
        }
        intent.putExtra("targetUrl", shareTypeUrl);
        intent.putExtra("summary", shareText);
        intent.putExtra("title", shareTitle);
        // Unlike the other senders, this transition enters from the bottom and passes 0, so the
        // outgoing screen gets no exit animation.
        intent.putExtra("mode", 4);
        ((Activity) context).startActivityForResult(intent, 0);
        ((Activity) context).overridePendingTransition(R.anim.enter_anim_from_bottom, 0);
    }

    /**
     * Qzone link share through the Qzone helper activity. The image is the kShareToQzone override,
     * else shareImageUrl, else the default image under storageDir.
     */
    public final void shareToQzone() {
        // QQ空间 分享 分享链接
        Intent intent = new Intent(context, QQZoneShareActivity.class);
        if (extraImageMap.containsKey("kShareToQzone")) {
            intent.putExtra("imageUrl", extraImageMap.get("kShareToQzone"));
        } else if (!TextUtils.isEmpty(shareImageUrl)) {
            intent.putExtra("imageUrl", shareImageUrl);
        } else {
            intent.putExtra("imageUrl", Variable.storageDir + Variable.shareImage9Path);
        }
        intent.putExtra("targetUrl", shareUrl);
        intent.putExtra("summary", shareText);
        intent.putExtra("title", shareTitle);
        ((Activity) context).startActivityForResult(intent, 0);
        ((Activity) context).overridePendingTransition(R.anim.enter_anim_from_right, R.anim.exit_anim_from_left);
    }

    /**
     * Qzone video share: the target is shareTypeUrl, and the fallback image sits under the share
     * dir.
     */
    public final void shareVideoToQzone() {
        // QQ空间 分享 视频
        Intent intent = new Intent(context, QQZoneShareActivity.class);
        if (extraImageMap.containsKey("kShareToQzone")) {
            intent.putExtra("imageUrl", extraImageMap.get("kShareToQzone"));
        } else if (!TextUtils.isEmpty(shareImageUrl)) {
            intent.putExtra("imageUrl", shareImageUrl);
        } else {
            intent.putExtra("imageUrl", FileUtils.getShareDir(context) + Variable.shareImage9Path);
        }
        intent.putExtra("targetUrl", shareTypeUrl);
        intent.putExtra("summary", shareText);
        intent.putExtra("title", shareTitle);
        ((Activity) context).startActivityForResult(intent, 0);
        ((Activity) context).overridePendingTransition(R.anim.enter_anim_from_right, R.anim.exit_anim_from_left);
    }

    /**
     * Weibo share of text, link and an optional image. A blank shareText is replaced by
     * shareTitle, and that change stays in the field for later shares.
     */
    public final void shareToWeibo() {
        // 微博分享 分享链接
        Intent intent = new Intent(context, WBShareActivity.class);
        if (StringUtils.isBlank(shareText)) {
            shareText = shareTitle;
        }
        intent.putExtra("shareText", shareText);
        intent.putExtra("shareUrl", shareUrl);
        // The override is used only if its file exists on disk; a missing file falls through to
        // the choice based on the fields.
        if (extraImageMap.containsKey("kShareToWeibo") && new File(extraImageMap.get("kShareToWeibo")).exists()) {
            intent.putExtra("shareImage", extraImageMap.get("kShareToWeibo"));
        } else {
            String imageUrl = shareImageUrl;
            // Both the storageDir default image and an empty shareImageUrl switch to the
            // Weibo-specific image in the share dir. Example: shareImageUrl "" becomes the share
            // dir plus separator plus weiboShareImageName.
            if (((Variable.storageDir + Variable.shareImage9Path).equals(shareImageUrl)) || TextUtils.isEmpty(shareImageUrl)) {
                imageUrl = FileUtils.getShareDir(context) + File.separator + Variable.weiboShareImageName;
            }
            // A remote address is passed as it is. A local path is passed only if the file exists;
            // otherwise the intent carries no shareImage extra at all.
            if (imageUrl.startsWith("http")) {
                intent.putExtra("shareImage", imageUrl);
            } else if (new File(imageUrl).exists()) {
                intent.putExtra("shareImage", imageUrl);
            }
        }
        ((Activity) context).startActivityForResult(intent, 0);
        ((Activity) context).overridePendingTransition(R.anim.enter_anim_from_right, R.anim.exit_anim_from_left);
    }

    @Override
    public void show() {
        // Shows a toast and does not open when no extra buttons were given and none of WeChat,
        // Weibo, QQ or the Qzone package is installed. With at least one extra button it always
        // opens.
        if ((extraButtons == null || extraButtons.size() == 0) && !checkShareAvailable()) {
            ToastHelper.createDefault(context).showText("您没有安装任何分享应用哦~");
            return;
        }
        super.show();

    }

    /**
     * Shows the component image: hidden when componentUrl is empty, loaded through ImageLoader
     * with the application context when remote, and otherwise decoded as a local file path.
     */
    public final void loadShareImage() {
        // 小组件
        if (TextUtils.isEmpty(componentUrl)) {
            componentImageView.setVisibility(View.GONE);
        } else {
            if (componentUrl.startsWith("http")) {
                ImageLoader.loadInto(context.getApplicationContext(), componentUrl, componentImageView);
            } else {
                componentImageView.setImageBitmap(BitmapUtils2.decodeFile(componentUrl));
            }
            componentImageView.setVisibility(View.VISIBLE);
            // setFillAfter keeps the image in the shake animation's end state.
            // dismissWithAnimation later checks this view's visibility to decide whether to fade
            // it.
            Animation shakeAnim = AnimationUtils.loadAnimation(getContext(), R.anim.share_dialog_shake);
            shakeAnim.setFillAfter(true);
            componentImageView.setAnimation(shakeAnim);
        }
    }

    /**
     * Creates both SDK handles if they are missing. Returns true when any one of WeChat, the Qzone
     * package, Weibo or QQ is installed.
     */
    public final boolean checkShareAvailable() {
        if (wxApi == null) {
            wxApi = WXAPIFactory.createWXAPI(context, Variable.wxAppId, false);
        }

        if (weiboApi == null) {
            weiboApi = WBAPIFactory.createWBAPI(context);
        }

        return (wxApi.isWXAppInstalled()
                || AppUtils.isPackageInstalled(context, "com.qzone")
                || weiboApi.isWBAppInstalled()
                || AppUtils.isPackageInstalled(context, "com.tencent.mobileqq"));
    }

    /**
     * Routes a channel key to a send method. In every channel, shareType music, video or img takes
     * precedence over useImageShare, and any other or null shareType falls to useImageShare and
     * then to the plain link share. Each case bumps counters and then calls plain dismiss with no
     * animation. An unknown key does nothing and leaves the dialog open.
     */
    public final void onShareChannelClicked(final String shareChannel) {
        switch (shareChannel) {
            case "kShareToWXSession":
                // 微信好友
                AppUtils.incrementShareCount("kShareToWXSession");
                countShareClick("share_click_count_wechat_" + UserInfoDefault.getSqh());
                if ("music".equals(shareType)) {
                    shareMusicToWxSession();
                } else if ("video".equals(shareType)) {
                    shareVideoToWxSession();
                } else if ("img".equals(shareType)) {
                    // With preferMiniProject set, the img type goes through shareToWxSession. That
                    // method sends a mini program only when miniProjectFlag is "y", and a web link
                    // otherwise.
                    if (preferMiniProject) {
                        shareToWxSession();
                    } else {
                        shareImageToWxSessionAlt();
                    }
                } else if (useImageShare) {
                    shareImageToWxSession();
                } else {
                    shareToWxSession();
                }
                dismiss();
                break;
            case "kShareToWXTimeline":
                // 微信朋友圈
                AppUtils.incrementShareCount("kShareToWXTimeline");
                countShareClick("share_click_count_moments_" + UserInfoDefault.getSqh());
                if ("music".equals(shareType)) {
                    shareMusicToWxTimeline();
                } else if ("video".equals(shareType)) {
                    shareVideoToWxTimeline();
                } else if ("img".equals(shareType)) {
                    // Copies the img address into shareBigImageUrl because shareImageToWxTimeline
                    // reads that field. The field stays changed after this share.
                    shareBigImageUrl = shareTypeUrl;
                    shareImageToWxTimeline();
                } else if (useImageShare) {
                    shareImageToWxTimeline();
                } else {
                    shareWebToWxTimeline();
                }
                dismiss();
                break;
            case "kShareToQQ":
                // QQ 分享
                AppUtils.incrementShareCount("kShareToQQ");
                countShareClick("share_click_count_qq_" + UserInfoDefault.getSqh());
                if ("music".equals(shareType)) {
                    shareMusicToQqMode();
                } else if ("video".equals(shareType)) {
                    // Swaps shareUrl to the video address so that the link share targets it. Like
                    // the other swaps in this method, the change persists in the field if the
                    // dialog is shown again.
                    shareUrl = shareTypeUrl;
                    shareToQq();
                } else if ("img".equals(shareType)) {
                    shareImageToQq();
                } else if (useImageShare) {
                    shareImageToQq();
                } else {
                    shareToQq();
                }
                dismiss();
                break;
            case "kShareToWeibo":
                // 微博
                AppUtils.incrementShareCount("kShareToWeibo");
                countShareClick("share_click_count_weibo_" + UserInfoDefault.getSqh());
                if ("music".equals(shareType)) {
                    shareUrl = shareTypeUrl;
                    shareToWeibo();
                } else if ("video".equals(shareType)) {
                    shareUrl = shareTypeUrl;
                    shareToWeibo();
                } else if ("img".equals(shareType)) {
                    // Weibo takes the img address through shareImageUrl. shareToWeibo sends it if
                    // it is remote, or if it is an existing local file.
                    shareImageUrl = shareTypeUrl;
                    shareToWeibo();
                } else {
                    shareToWeibo();
                }
                dismiss();
                break;
            case "kShareToWXFav":
                // 微信收藏
                AppUtils.incrementShareCount("kShareToWXFav");
                if ("music".equals(shareType)) {
                    shareMusicToWxFavorite();
                } else if ("video".equals(shareType)) {
                    shareVideoToWxFavorite();
                } else if ("img".equals(shareType)) {
                    shareImageToWxFavorite();
                } else if (useImageShare) {
                    shareImageToWxFavoriteByFlag();
                } else {
                    shareWebToWxFavorite();
                }

                // Favorites records the per-user counter after sending; the other channels record
                // it before.
                countShareClick("share_click_count_favorites_" + UserInfoDefault.getSqh());
                dismiss();
                break;
            case "kShareToQzone":
                // QQ 空间
                AppUtils.incrementShareCount("kShareToQzone");
                countShareClick("share_click_count_qzone_" + UserInfoDefault.getSqh());
                if ("music".equals(shareType)) {
                    // Qzone routing: music goes to the QQ helper in mode 3, video to the Qzone
                    // helper, img and useImageShare to the QQ helper in mode 4, and links to the
                    // Qzone helper.
                    shareVideoToQq();
                } else if ("video".equals(shareType)) {
                    shareVideoToQzone();
                } else if ("img".equals(shareType)) {
                    shareMusicToQq();
                } else if (useImageShare) {
                    shareMusicToQq();
                } else {
                    shareToQzone();
                }
                dismiss();
                break;
            default:
                break;
        }
    }

    /**
     * Gives a slot button the label and top icon of a channel key, and hides the button when the
     * app it needs is missing. A key outside the six cases leaves the button's text, icon and
     * visibility as they were.
     */
    public final void setupChannelButton(String channel, final TextView button) {
        switch (channel) {
            case "kShareToWXSession":
                button.setText("微信");
                Drawable drawable = ContextCompat.getDrawable(context, R.mipmap.share_01_current);
                // setBounds is needed because setCompoundDrawables, unlike its WithIntrinsicBounds
                // variant, draws the drawable with the bounds already set on it.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                button.setCompoundDrawables(null, drawable, null, null);

                if (wxApi == null) {
                    wxApi = WXAPIFactory.createWXAPI(context, Variable.wxAppId, false);
                }

                if (!wxApi.isWXAppInstalled()) {
                    button.setVisibility(View.GONE);
                } else {
                    button.setVisibility(View.VISIBLE);
                }
                break;
            case "kShareToWXTimeline":
                button.setText("朋友圈");
                drawable = ContextCompat.getDrawable(context, R.mipmap.share_02_current);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                button.setCompoundDrawables(null, drawable, null, null);

                if (wxApi == null) {
                    wxApi = WXAPIFactory.createWXAPI(context, Variable.wxAppId, false);
                }

                if (!wxApi.isWXAppInstalled()) {
                    button.setVisibility(View.GONE);
                } else {
                    button.setVisibility(View.VISIBLE);
                }
                break;
            case "kShareToQQ":
                button.setText("QQ");
                drawable = ContextCompat.getDrawable(context, R.mipmap.share_03_current);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                button.setCompoundDrawables(null, drawable, null, null);

                if (!AppUtils.isPackageInstalled(context, "com.tencent.mobileqq")) {
                    button.setVisibility(View.GONE);
                } else {
                    button.setVisibility(View.VISIBLE);
                }
                break;
            case "kShareToWeibo":
                button.setText("微博");
                drawable = ContextCompat.getDrawable(context, R.mipmap.share_05_current);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                button.setCompoundDrawables(null, drawable, null, null);

                if (weiboApi == null) {
                    weiboApi = WBAPIFactory.createWBAPI(context);
                }

                if (!weiboApi.isWBAppInstalled()) {
                    button.setVisibility(View.GONE);
                } else {
                    button.setVisibility(View.VISIBLE);
                }
                break;
            case "kShareToWXFav":
                button.setText("收藏");
                drawable = ContextCompat.getDrawable(context, R.mipmap.share_07_current);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                button.setCompoundDrawables(null, drawable, null, null);

                if (wxApi == null) {
                    wxApi = WXAPIFactory.createWXAPI(context, Variable.wxAppId, false);
                }

                if (!wxApi.isWXAppInstalled()) {
                    button.setVisibility(View.GONE);
                } else {
                    button.setVisibility(View.VISIBLE);
                }
                break;
            case "kShareToQzone":
                button.setText("QQ空间");
                drawable = ContextCompat.getDrawable(context, R.mipmap.share_04_current);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                button.setCompoundDrawables(null, drawable, null, null);

                // Qzone stays visible if either the Qzone package or QQ is installed.
                if (!AppUtils.isPackageInstalled(context, "com.qzone")
                        && !AppUtils.isPackageInstalled(context, "com.tencent.mobileqq")) {
                    button.setVisibility(View.GONE);
                } else {
                    button.setVisibility(View.VISIBLE);
                }
                break;
        }
    }

    /**
     * Must run after initViews. The six channel buttons, the close controls, the close area and
     * the container all route to onClick.
     */
    public final void bindClickListeners() {
        closeButton.setOnClickListener(this);
        closeText.setOnClickListener(this);
        wechatButton.setOnClickListener(this);
        qqButton.setOnClickListener(this);
        momentsButton.setOnClickListener(this);
        weiboButton.setOnClickListener(this);
        favoriteButton.setOnClickListener(this);
        qzoneButton.setOnClickListener(this);

        closeArea.setOnClickListener(this);
        // dialogContainer has no case in onClick, so taps on the sheet itself do nothing. Setting
        // a listener also makes the view clickable.
        dialogContainer.setOnClickListener(this);
    }

    /**
     * Reads the stored channel order and hands one key to each of the six slot buttons.
     */
    public final void loadChannelButtons() {
        AppUtils.initShareDefaults();
        shareChannels = ExamDbManager.getInstance().getShareKeys();
        // Any list that is not exactly six long is replaced by the default order, because onClick
        // reads indexes 0 to 5. Example: a stored list starting [kShareToQQ, kShareToWXSession,
        // ...] puts the QQ label on wechatButton, and tapping that button shares to QQ.
        if (shareChannels == null || shareChannels.size() != 6) {
            shareChannels = new ArrayList<>();
            shareChannels.add("kShareToWXSession");
            shareChannels.add("kShareToWXTimeline");
            shareChannels.add("kShareToQQ");
            shareChannels.add("kShareToWeibo");
            shareChannels.add("kShareToWXFav");
            shareChannels.add("kShareToQzone");
        }
        for (int i = 0; i < shareChannels.size(); i++) {
            String channel = shareChannels.get(i);
            switch (i) {
                case 0:
                    setupChannelButton(channel, wechatButton);
                    break;
                case 1:
                    setupChannelButton(channel, qqButton);
                    break;
                case 2:
                    setupChannelButton(channel, momentsButton);
                    break;
                case 3:
                    setupChannelButton(channel, weiboButton);
                    break;
                case 4:
                    setupChannelButton(channel, favoriteButton);
                    break;
                case 5:
                    setupChannelButton(channel, qzoneButton);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 点击数量记录
     */
    public final void countShareClick(String val) {
        // Per-key click counter stored as a decimal string. An absent or blank value starts at 0,
        // so the first call stores "1", and "4" becomes "5". A stored value that is not an integer
        // makes parseInt throw NumberFormatException.
        String count = ExamDbManager.getInstance().getAppVal(val, null);
        int val_count = 0;
        if (!StringUtils.isBlank(count)) {
            val_count = Integer.parseInt(count);
        }
        val_count = val_count + 1;
        ExamDbManager.getInstance().putValue(val, Integer.toString(val_count));
        Log.v("shareClickCount", val + ":" + val_count);
    }


    /**
     * Seeds shareText, shareTitle and shareUrl from a random entry of the raw JSON list. It
     * returns early and keeps the field initializers when the file is blank, the list is empty or
     * the chosen entry is null. A non-null entry overwrites all three fields, even with null
     * values. The parameter map can still replace them afterwards.
     */
    public final void initShareContent() {
        if (shareBeans == null) {
            // The constructor calls this before anything assigns shareBeans, so there the file is
            // read and parsed.
            String shareStr = FileUtils.readRawText(context.getApplicationContext(), R.raw.share, "utf-8");
            if (StringUtils.isBlank(shareStr)) {
                return;
            }
            shareBeans = (List<ShareBean>) JsonUtils.fromJsonToList(shareStr, new TypeToken<ArrayList<ShareBean>>() {
            });
        }
        if (shareBeans == null || shareBeans.size() == 0) {
            return;
        }

        // nextInt(size) yields a value from 0 to size-1; with three entries, index 2 picks the
        // last one.
        Random random = new Random();
        int index = random.nextInt(shareBeans.size());
        ShareBean bean = shareBeans.get(index);
        if (bean == null) {
            return;
        }

        shareText = bean.getText();
        shareTitle = StringUtils.formatTitle(bean.getTitle());
        shareUrl = bean.getUrl();
    }

    /**
     * QQ send with shareTypeUrl as the target and mode 2, used for the music type on the QQ
     * channel. It reads the kShareToQQ override and builds the fallback image under the share dir.
     */
    public final void shareMusicToQqMode() {
        Intent intent = new Intent(context, QQShareActivity.class);
        if (extraImageMap.containsKey("kShareToQQ")) {
            intent.putExtra("imageUrl", extraImageMap.get("kShareToQQ"));
        } else if (!TextUtils.isEmpty(shareImageUrl)) {
            intent.putExtra("imageUrl", shareImageUrl);
        } else {
            intent.putExtra("imageUrl", FileUtils.getShareDir(context) + Variable.shareImage9Path);
        }
        intent.putExtra("targetUrl", shareTypeUrl);
        intent.putExtra("summary", shareText);
        intent.putExtra("title", shareTitle);
        intent.putExtra("mode", 2);
        ((Activity) context).startActivityForResult(intent, 0);
        ((Activity) context).overridePendingTransition(R.anim.enter_anim_from_right, R.anim.exit_anim_from_left);
    }

    /**
     * The close area, close icon and cancel text all start the animated dismiss. Each channel
     * button passes the key of its own slot from shareChannels, so the indexes here must match
     * loadChannelButtons.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.share_dialog_close_area:
            case R.id.share_dialog_close_btn:
            case R.id.share_dialog_cancel:
                dismissWithAnimation();
                break;
            case R.id.share_dialog_wechat:
                onShareChannelClicked(shareChannels.get(0));
                break;
            case R.id.share_dialog_moments:
                onShareChannelClicked(shareChannels.get(2));
                break;
            case R.id.share_dialog_qq:
                onShareChannelClicked(shareChannels.get(1));
                break;
            case R.id.share_dialog_weibo:
                onShareChannelClicked(shareChannels.get(3));
                break;
            case R.id.share_dialog_favorite:
                onShareChannelClicked(shareChannels.get(4));
                break;
            case R.id.share_dialog_qzone:
                onShareChannelClicked(shareChannels.get(5));
                break;
        }
    }

    /**
     * Fades the component image and the close icon if they are visible, and slides the sheet down.
     * dismiss runs only when the slide ends, so the dialog stays up for the length of the
     * animation.
     */
    public void dismissWithAnimation() {
        if (componentImageView.getVisibility() == View.VISIBLE) {
            Animation animAlpha = AnimationUtils.loadAnimation(getContext(), R.anim.share_dialog_dismiss_fade);
            animAlpha.setFillAfter(true);
            componentImageView.startAnimation(animAlpha);
        }

        if (closeButton.getVisibility() == View.VISIBLE) {
            Animation animAlpha = AnimationUtils.loadAnimation(getContext(), R.anim.share_dialog_dismiss_fade);
            animAlpha.setFillAfter(true);
            closeButton.startAnimation(animAlpha);
        }

        Animation animFromBottom = AnimationUtils.loadAnimation(getContext(), R.anim.share_dialog_to_bottom);
        animFromBottom.setFillAfter(true);

        // Only the end callback acts; start and repeat are left empty.
        animFromBottom.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                dismiss();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        dialogContainer.startAnimation(animFromBottom);
    }

    @Override
    public boolean onKeyDown(int keyCode, @NonNull KeyEvent event) {
        // Back starts the animated dismiss and is consumed here; other keys go to the base class.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            dismissWithAnimation();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Builds the window and the views. The constructor calls it once, after shareParams and
     * extraButtons are set.
     */
    public final void initViews() {
        // requestWindowFeature must come before setContentView; Android throws if a feature is
        // requested after content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_share);
        setCanceledOnTouchOutside(true);

        Window win = getWindow();
        win.setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams winParam = win.getAttributes();
        // Full screen width and full height with bottom gravity. The transparent backgrounds let
        // the rounded sheet and the close area show over the activity.
        winParam.width = (int) DensityUtil.getScreenWidth(context);
        winParam.height = WindowManager.LayoutParams.MATCH_PARENT;
        win.setGravity(Gravity.BOTTOM);
        win.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        win.setAttributes(winParam);

        closeArea = (LinearLayout) findViewById(R.id.share_dialog_close_area);

        dialogContainer = (LinearLayout) findViewById(R.id.share_dialog_container);
        extraContainer = (LinearLayout) findViewById(R.id.share_dialog_extra);
        componentImageView = (ImageView) findViewById(R.id.share_dialog_add);
        buttonScrollView = (HorizontalScrollView) findViewById(R.id.share_dialog_scroll);
        titleView = (TextView) findViewById(R.id.share_dialog_title);
        introView = (TextView) findViewById(R.id.share_dialog_intro);

        closeText = (TextView) findViewById(R.id.share_dialog_cancel);
        wechatButton = (TextView) findViewById(R.id.share_dialog_wechat);
        qqButton = (TextView) findViewById(R.id.share_dialog_qq);
        momentsButton = (TextView) findViewById(R.id.share_dialog_moments);
        weiboButton = (TextView) findViewById(R.id.share_dialog_weibo);
        favoriteButton = (TextView) findViewById(R.id.share_dialog_favorite);
        qzoneButton = (TextView) findViewById(R.id.share_dialog_qzone);
        extraButtonContainer = (LinearLayout) findViewById(R.id.share_dialog_additional);
        closeButton = (ImageView) findViewById(R.id.share_dialog_close_btn);

        titleView.setText(dialogTitle);

        // Radii come in x,y pairs for the top-left, top-right, bottom-right and bottom-left
        // corners. The first four values round the top corners by 10dp, and the zeros keep the
        // bottom square.
        float cornerRadius = DensityUtil.dipToPx(context, 10.0f);
        GradientDrawable bgDrawable = new GradientDrawable();
        bgDrawable.setShape(GradientDrawable.RECTANGLE);
        bgDrawable.setGradientType(GradientDrawable.RECTANGLE);
        float[] radii = {cornerRadius, cornerRadius,
                cornerRadius, cornerRadius,
                0, 0, 0, 0};
        bgDrawable.setCornerRadii(radii);
        bgDrawable.setColor(context.getResources().getColor(R.color.white));

        // setBackground exists from API 16; older devices get a plain white fill without rounded
        // corners.
        if (Build.VERSION.SDK_INT >= 16) {
            dialogContainer.setBackground(bgDrawable);
        } else {
            dialogContainer.setBackgroundColor(context.getResources().getColor(R.color.white));
        }

        // The channel row is shown only when a parameter map was passed.
        if (null != shareParams) {
            buttonScrollView.setVisibility(View.VISIBLE);
        } else {
            buttonScrollView.setVisibility(View.GONE);
        }

        LayoutInflater inflater = LayoutInflater.from(context);

        // 分享 额外
        int buttonCount = (extraButtons == null) ? 0 : extraButtons.size();
        if (buttonCount > 0) {
            extraContainer.setVisibility(View.VISIBLE);
        } else {
            extraContainer.setVisibility(View.GONE);
        }

        Resources res = context.getResources();

        // Each extra button is inflated from item_share_extra, sized 76dp wide and full height
        // with 10dp top padding, and appended in list order.
        for (int i = 0; i < buttonCount; ++i) {
            Map<String, Object> buttonData = extraButtons.get(i);
            TextView button = (TextView) inflater.inflate(R.layout.item_share_extra, null);
            button.setGravity(Gravity.CENTER_HORIZONTAL);
            button.setLayoutParams(new ViewGroup.LayoutParams(
                    (int) TypedValue.applyDimension(
                            TypedValue.COMPLEX_UNIT_DIP,
                            76, res.getDisplayMetrics()),
                    ViewGroup.LayoutParams.MATCH_PARENT));
            button.setPadding(0, DensityUtil.dipToPx(context, 10), 0, 0);

            button.setText((String) buttonData.get("buttonName"));
            // 每个按钮单独取色，未配置时用默认色
            Integer textColor = 0;
            if (buttonData.keySet().contains("textColor")) {
                textColor = (Integer) buttonData.get("textColor");
            }
            // textColor is a color resource id; when it is absent or 0, bottom_bar_color is used.
            if (textColor == 0) {
                button.setTextColor(ContextCompat.getColor(context, R.color.bottom_bar_color));
            } else {
                button.setTextColor(ContextCompat.getColor(context, textColor));
            }
            Drawable drawable = res.getDrawable((Integer) buttonData.get("buttonDrawable"));
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            button.setCompoundDrawables(null, drawable, null, null);
            // The caller's listener handles the tap; the dialog's own code does not dismiss it for
            // these buttons.
            button.setOnClickListener((View.OnClickListener) (extraButtons.get(i).get("onClickListener")));

            extraButtonContainer.addView(button);
        }

        if (!StringUtils.isBlank(introText)) {
            introView.setVisibility(View.VISIBLE);
            introView.setText(introText);
        } else {
            introView.setVisibility(View.GONE);
        }

        // The slide-in starts on the container right after the content is set up.
        Animation animFromDown = AnimationUtils.loadAnimation(getContext(), R.anim.share_dialog_from_bottom);
        dialogContainer.startAnimation(animFromDown);

        // Both must run before the check below, which reads the component image visibility that
        // loadShareImage sets.
        loadShareImage();
        loadChannelButtons();

        // The close icon replaces the cancel text only when the component image, the extra buttons
        // and the channel row are all shown. In any other case the cancel text is used.
        if ((componentImageView.getVisibility() == View.VISIBLE) &&
                (extraContainer.getVisibility() == View.VISIBLE) &&
                (buttonScrollView.getVisibility() == View.VISIBLE)) {
            closeText.setVisibility(View.GONE);
            closeButton.setVisibility(View.VISIBLE);

            Animation shakeAnim = AnimationUtils.loadAnimation(getContext(), R.anim.share_dialog_shake);
            shakeAnim.setFillAfter(true);
            closeButton.setAnimation(shakeAnim);
        } else {
            closeText.setVisibility(View.VISIBLE);
            closeButton.setVisibility(View.GONE);
        }
    }

}
