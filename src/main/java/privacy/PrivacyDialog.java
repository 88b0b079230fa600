/*
 * Gates first start on a privacy agreement: needsShow reads a stored flag and, when it is missing,
 * builds the dialog once and shows it. The dialog's text carries two clickable links and two
 * buttons, all reporting through the callback, and Back or an outside tap cannot dismiss it. Only
 * saveAccepted writes the stored flag, and confirm calls it; the dialog's own agree button just
 * closes the dialog and calls onAgree.
 */
package privacy;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

/**
 * First-start privacy agreement. needsShow() returns true when the user has already agreed; otherwise
 * it shows the dialog and returns false, and start-up goes on only through the callback's onAgree.
 * The acceptance is kept in the "privacy" preferences.
 */
public class PrivacyDialog {
    private static final String PREFS = "privacy";
    private static final String KEY_ACCEPTED = "privacy_accepted";

    private final Activity activity;
    private final String appName;
    private final int color;
    /**
     * May be null: the links and buttons check it before each call.
     */
    private PrivacyCallbacks.Callback callback;
    /**
     * Created on the first show and kept, so later shows reuse the same window and content.
     */
    private Dialog dialog;

    public PrivacyDialog(Activity activity, String appName, int color) {
        this.activity = activity;
        this.appName = appName;
        this.color = color;
    }

    public void setCallback(PrivacyCallbacks.Callback callback) {
        this.callback = callback;
    }

    public boolean needsShow() {
        // A missing flag reads as false, so a fresh install always gets the dialog.
        if (prefs().getBoolean(KEY_ACCEPTED, false)) {
            return true;
        }
        show();
        return false;
    }

    public void saveAccepted() {
        // apply writes in the background; the in-memory preferences see true at once.
        prefs().edit().putBoolean(KEY_ACCEPTED, true).apply();
    }

    /** Closes the dialog after an agreement given outside it (the decline prompt's "同意"). */
    public void confirm() {
        saveAccepted();
        // Does nothing to the dialog when it was never built or is already closed; the flag is
        // still saved.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    private SharedPreferences prefs() {
        return activity.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private int dp(int value) {
        // 20 dp at density 2 gives 40 px; any fraction is cut by the int cast.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                activity.getResources().getDisplayMetrics());
    }

    private void show() {
        if (dialog == null) {
            dialog = new Dialog(activity);
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setContentView(buildContent());
            if (dialog.getWindow() != null) {
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                // Width is four fifths of the screen: a screen 1080 px wide gives 864 px.
                dialog.getWindow().setLayout(activity.getResources().getDisplayMetrics().widthPixels * 4 / 5,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
            }
        }
        // Not shown while the activity is finishing, and not shown twice.
        if (!activity.isFinishing() && !dialog.isShowing()) {
            dialog.show();
        }
    }

    private View buildContent() {
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        root.setPadding(dp(20), dp(20), dp(20), dp(12));

        TextView title = new TextView(activity);
        title.setText("用户协议和隐私政策");
        title.setTextColor(Color.BLACK);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        title.setGravity(Gravity.CENTER);
        root.addView(title);

        SpannableStringBuilder text = new SpannableStringBuilder();
        // Text is appended in reading order, and each link's span is set right after its label so
        // the recorded start index matches.
        text.append("欢迎使用").append(appName).append("！我们非常重视您的个人信息和隐私保护。在您使用前，请仔细阅读");
        appendLink(text, "《用户协议》", false);
        text.append("和");
        appendLink(text, "《隐私政策》", true);
        text.append("，了解我们收集、使用和保护个人信息的方式。点击“同意”即表示您已阅读并同意上述协议。");
        TextView content = new TextView(activity);
        content.setText(text);
        content.setTextColor(Color.DKGRAY);
        content.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        content.setLineSpacing(dp(3), 1f);
        // Without a link movement method the ClickableSpans would not receive taps; the
        // transparent highlight hides the tap colour.
        content.setMovementMethod(LinkMovementMethod.getInstance());
        content.setHighlightColor(Color.TRANSPARENT);
        // The text sits in a ScrollView so long text can scroll inside the dialog.
        ScrollView scroll = new ScrollView(activity);
        scroll.addView(content);
        LinearLayout.LayoutParams scrollParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        scrollParams.topMargin = dp(12);
        root.addView(scroll, scrollParams);

        LinearLayout buttons = new LinearLayout(activity);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams buttonsParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        buttonsParams.topMargin = dp(16);
        root.addView(buttons, buttonsParams);

        TextView decline = button("不同意", Color.GRAY);
        decline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing else happens here; what follows a decline is up to the callback.
                if (callback != null) callback.onDecline();
            }
        });
        TextView agree = button("同意", color);
        agree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissed before onAgree, so the callback runs with the dialog already closed;
                // nothing is saved here.
                dialog.dismiss();
                if (callback != null) callback.onAgree();
            }
        });
        // Zero width with weight 1 splits the row equally between the two buttons, each 44 dp
        // high.
        buttons.addView(decline, new LinearLayout.LayoutParams(0, dp(44), 1f));
        buttons.addView(agree, new LinearLayout.LayoutParams(0, dp(44), 1f));
        return root;
    }

    private TextView button(String text, int textColor) {
        TextView view = new TextView(activity);
        view.setText(text);
        view.setTextColor(textColor);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        view.setGravity(Gravity.CENTER);
        return view;
    }

    private void appendLink(SpannableStringBuilder text, String label, final boolean privacy) {
        // start is taken before the label is appended, so the span covers exactly the label, and
        // EXCLUSIVE_EXCLUSIVE keeps later text outside it.
        int start = text.length();
        text.append(label);
        text.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                if (callback == null) return;
                if (privacy) {
                    callback.onPrivacy();
                } else {
                    callback.onAgreement();
                }
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // Links take the accent colour without an underline.
                ds.setColor(color);
                ds.setUnderlineText(false);
            }
        }, start, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }
}
