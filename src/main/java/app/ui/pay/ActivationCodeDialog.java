/*
 * Shows a full-height dialog with two panels that textView6 and textView7 switch between. One is a
 * purchase list backed by VipPayAdapter, whose button fetches a pay URL. The other is a
 * six-character activation code field. Typing the sixth character queries the code; a valid answer
 * sets codeValid and product, locks the field and enables textView1, whose tap sends the exchange.
 * The constructor builds everything through setupWindow, which must create the adapter before
 * setupViews attaches it, and every dismissal slides the panel down before the dialog really
 * closes.
 */
package app.ui.pay;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.gson.JsonObject;
import com.garmetro.ccbd.R;
import com.garmetro.ccbd.common.Variable;
import com.garmetro.ccbd.databinding.DialogPayBinding;
import com.garmetro.ccbd.global.BaseActivity;
import com.garmetro.ccbd.http.NetException;
import com.garmetro.ccbd.http.bean.HttpResponse;
import com.garmetro.ccbd.module.common.LinkWebActivity;
import com.garmetro.ccbd.module.pay.adapter.VipPayAdapter;
import com.garmetro.ccbd.module.pay.bean.AppConfig;
import com.garmetro.ccbd.module.pay.bean.PayUrl;
import com.garmetro.ccbd.util.KeyboardUtils;

import app.http.ApiRequests;
import app.http.JsonObserver;
import app.http.ResultCallback;
import app.util.AppUtils;
import app.util.JsonUtils;
import app.util.PermissionUtil;
import app.util.ToastHelper;
import app.util.VipHelper;

import java.net.ConnectException;
import java.util.ArrayList;

public class ActivationCodeDialog extends Dialog implements View.OnClickListener {
    /**
     * Used for toasts, resources and intents, and cast to BaseActivity for the phone call and the
     * pay page, so those paths need a BaseActivity.
     */
    private Context context;
    /**
     * Stays null until createAdapter runs; the purchase button and setSelectedIndex both check for
     * that.
     */
    private VipPayAdapter payAdapter;
    private ArrayList<AppConfig.Item> items = new ArrayList<>();
    private DialogPayBinding binding;
    /**
     * Set only by a code query response. Gates submitExchange and the clear-field tap.
     */
    private boolean codeValid = false;
    /**
     * Product id from a successful query, cleared to empty on a failed one; submitExchange does
     * nothing while it is empty.
     */
    private String product = "";

    public ActivationCodeDialog(@NonNull Context context, ArrayList<AppConfig.Item> items) {
        super(context);
        this.context = context;
        // Must be assigned before setupWindow, because createAdapter hands this list to
        // VipPayAdapter.
        this.items = items;
        setupWindow();
    }

    /**
     * Every close, including a tap on the content area and the exchange and pay results, comes
     * through here. Any running animation is cleared first.
     */
    @Override
    public void dismiss() {
        if (binding.shadowLayout.getAnimation() != null) {
            binding.shadowLayout.clearAnimation();
        }
        // The slide distance is the layout's height at call time, so a 600 px panel moves down 600
        // px over 300 ms.
        TranslateAnimation anim = new TranslateAnimation(0, 0, 0, binding.shadowLayout.getHeight());
        anim.setDuration(300);
        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                //dismiss放在动画结束中
                ActivationCodeDialog.super.dismiss();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        TranslateAnimation animation = new TranslateAnimation(0, 0, 0, binding.shadowLayout.getHeight());
        animation.setDuration(300);
        // The real dismiss runs only in onAnimationEnd, so the dialog stays open for the full
        // slide.
        binding.shadowLayout.startAnimation(anim);
    }

    private void submitExchange() {
        // Both values come from a successful queryActivationCode. Without them the tap does
        // nothing and shows no message.
        if (!codeValid || TextUtils.isEmpty(product)) {
            return;
        }
        // The indefinite wait toast is removed in handleError and handleResult below.
        ToastHelper.createDefault(context).showIndefinitely("请稍候...");
        // The code is upper-cased, so ab12cd and AB12CD are sent the same; queryActivationCode
        // does the same.
        ApiRequests.requestPair(binding.editText.getText().toString().toUpperCase(), product, new JsonObserver() {
            @Override
            public void handleError(Throwable error) {
                ToastHelper.createDefault(context).dismiss();
                // NetException and ConnectException get the network message; any other error gets
                // the generic failure message.
                if (error instanceof NetException || error instanceof ConnectException) {
                    ToastHelper.createDefault(context).showText("当前网络貌似出了点问题");
                } else {
                    ToastHelper.createDefault(context).showText("兑换失败");
                }
            }

            @Override
            public void handleResult(JsonObject object) {
                ToastHelper.createDefault(context).dismiss();
            }

            @Override
            public void onNext(JsonObject response) {
                if (response == null) {
                    return;
                }
                String result = JsonUtils.getStringField(response, "result");

                binding.imageView.setVisibility(View.VISIBLE);
                binding.textView3.setVisibility(View.VISIBLE);
                // The result field is compared to success ignoring case; any other value, or a
                // missing one, counts as failure.
                if ("success".equalsIgnoreCase(result)) {
                    ToastHelper.createDefault(context).showText("兑换成功");
                } else {
                    ToastHelper.createDefault(context).showText("兑换失败");

                }
                // A missing data object, field or wrong type throws and is ignored, so the dialog
                // still closes below. Only payoff true starts the countdown and opens payUrl under
                // the _URL extra.
                try {
                    boolean payoff = response.getAsJsonObject("data").get("payoff").getAsBoolean();
                    String payUrl = response.getAsJsonObject("data").get("payUrl").getAsString();
                    if (payoff) {
                        VipHelper.startCountdown(15, 2000);
                        Intent intent = new Intent(context, LinkWebActivity.class);
                        intent.putExtra("_URL", payUrl);
                        context.startActivity(intent);
                    }
                } catch (Exception e) {
                }

                // Reached after any non-null response, whether the exchange succeeded or not.
                ActivationCodeDialog.this.dismiss();
            }
        });
    }

    /**
     * Sends only the code, then rebuilds the result area from the answer. On success the label
     * text comes from data.name; otherwise it comes from the resume field.
     */
    private void queryActivationCode() {
        ApiRequests.requestSingle(binding.editText.getText().toString().toUpperCase(), new JsonObserver() {
            @Override
            public void handleError(Throwable error) {
                if (error instanceof NetException || error instanceof ConnectException) {
                    ToastHelper.createDefault(context).showText("当前网络貌似出了点问题");
                } else {
                    ToastHelper.createDefault(context).showText("兑换失败");
                }
            }

            @Override
            public void handleResult(JsonObject object) {
            }

            @Override
            public void onNext(JsonObject response) {
                if (response == null) {
                    return;
                }
                String result = JsonUtils.getStringField(response, "result");
                String name = "";
                try {
                    // If data.name is missing, name stays empty, but the success styling below
                    // still applies because it re-checks result on its own.
                    if ("success".equalsIgnoreCase(result)) {
                        name = "该激活码可激活：" + response.getAsJsonObject("data").get("name").getAsString();
                    } else {
                        name = JsonUtils.getStringField(response, "resume");
                    }
                } catch (Exception e) {
                }

                binding.imageView.setVisibility(View.VISIBLE);
                binding.textView3.setVisibility(View.VISIBLE);
                if ("success".equalsIgnoreCase(result)) {
                    codeValid = true;
                    binding.linearLayout3.setVisibility(View.GONE);
                    binding.imageView.setImageResource(R.drawable.activation_vaild);
                    // Locking the field stops further text changes, so no later query can
                    // overwrite a valid result.
                    binding.editText.setEnabled(false);
                    binding.textView1.setBackground(ContextCompat.getDrawable(context, R.drawable.vip_pay_bg_2));
                    binding.textView1.setClickable(true);
                    binding.textView1.setTextColor(Color.parseColor("#333333"));
                    binding.textView1.setTypeface(Typeface.DEFAULT_BOLD);

                    try {
                        // If data.product is missing, product keeps its previous value; when that
                        // is empty, submitExchange still does nothing although codeValid is true.
                        product = response.getAsJsonObject("data").get("product").getAsString();
                    } catch (Exception e) {
                    }
                } else {
                    codeValid = false;
                    binding.linearLayout3.setVisibility(View.VISIBLE);
                    binding.imageView.setImageResource(R.drawable.activation_invaild);
                    binding.editText.setEnabled(true);
                    binding.textView1.setBackground(ContextCompat.getDrawable(context, R.drawable.vip_pay_bg_3));
                    binding.textView1.setClickable(false);
                    binding.textView1.setTextColor(Color.parseColor("#999ea8"));
                    binding.textView1.setTypeface(Typeface.DEFAULT);
                    // Clearing product together with codeValid keeps submitExchange from sending a
                    // product tied to an earlier code.
                    product = "";
                }
                binding.textView3.setText(name);
            }
        });
    }

    private void setupWindow() {
        // Android requires window features to be requested before setContentView, so this call
        // must stay first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        binding = DialogPayBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        Window window = getWindow();

        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = Variable.screenWidth;//screenWidth
            params.height = ViewGroup.LayoutParams.MATCH_PARENT;
            // A transparent window background leaves only the inflated layout visible over the 0.4
            // dim.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setAttributes(params);
            //设置背景灰色渐变
            window.setDimAmount(0.4f);

            // The adapter must exist before setupViews sets it on the RecyclerView. If the window
            // is null, neither call runs, payAdapter stays null and no listeners are bound.
            createAdapter();
            setupViews();
        }
    }

    private void createAdapter() {
        payAdapter = new VipPayAdapter(context,items);
    }

    private void bindListeners() {
        binding.textView6.setOnClickListener(this);
        binding.textView7.setOnClickListener(this);
        binding.editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                int length = s.length();
                // Each time the length reaches exactly 6, a new query is sent. Pasting seven
                // characters sends none, and going from 6 back to 5 hides the result views.
                if (length == 6) {
                    queryActivationCode();
                    binding.dividerView.setBackgroundColor(Color.parseColor("#ffe100"));
                } else {
                    binding.imageView.setVisibility(View.GONE);
                    binding.textView3.setVisibility(View.INVISIBLE);
                    binding.linearLayout3.setVisibility(View.INVISIBLE);
                    binding.dividerView.setBackgroundColor(Color.parseColor("#eeeeee"));
                }
            }
        });
        binding.textView1.setOnClickListener(this);
        binding.textView5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dials whatever number textView5 currently shows, through the BaseActivity cast
                // of context.
                PermissionUtil.callPhone((BaseActivity) context, binding.textView5.getText().toString());
            }
        });
        binding.imageView.setOnClickListener(this);
    }



    private void setupViews() {


        // Tapping the content area closes the dialog through the animated dismiss.
        binding.contentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivationCodeDialog.this.dismiss();
            }
        });
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(context));
        binding.recyclerView.setAdapter(payAdapter);
        try {
            // Reads the first entry of Variable.appConfigItems, not this dialog's items. An empty
            // or null list throws and hides textView2. A product id that lacks the checked
            // substring leaves textView2 as inflated.
            AppConfig.Item item = Variable.appConfigItems.get(0);
            if (item.getProduct().contains("CCBD_BAG")) {
                if (!TextUtils.isEmpty(item.getDaysName())) {
                    binding.textView2.setText("*有效期" + item.getDaysName());
                } else {
                    binding.textView2.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            binding.textView2.setVisibility(View.GONE);
        }
        // Purchase button: it checks the network, checks the selection against the item count,
        // then asks for the pay URL of the selected product.
        binding.textView4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!AppUtils.isNetworkConnected()) {
                    ToastHelper.createDefault(context).showText("当前网络貌似出了点问题");
                    return;
                }

                // For example, with 3 items and selectedPosition 3, size 3 <= 3 holds, so the tap
                // does nothing.
                if (payAdapter == null || payAdapter.items == null || payAdapter.items.size() <= payAdapter.selectedPosition) {
                    return;
                }
                ApiRequests.getPayUrl(payAdapter.items.get(payAdapter.selectedPosition).getProduct(), new ResultCallback<PayUrl>() {
                    @Override
                    public void onFailure(Throwable error) {
                        Log.e("111", "111");
                        if (error instanceof NetException || error instanceof ConnectException) {
                            ToastHelper.createDefault(context).showText("当前网络貌似出了点问题");
                        } else {
                            ToastHelper.createDefault(context).showText("获取支付信息失败，请稍后重试");
                        }
                    }

                    @Override
                    public void onSuccess(HttpResponse<PayUrl> result) {
                        // A null result or data leaves the dialog open and shows nothing.
                        if (result == null || result.data == null) {
                            return;
                        }
                        // Closes the dialog before opening the pay page with the activity's
                        // transition.
                        ActivationCodeDialog.this.dismiss();
                        Intent intent = new Intent(context, LinkWebActivity.class);
                        intent.putExtra("_URL", result.data.payUrl);
                        ((BaseActivity) context).startActivityWithAnim(intent);
                    }
                });
            }
        });
        bindListeners();
    }

    public void setSelectedIndex(int index) {
        // Writes the adapter's selectedPosition directly. It has no effect if setupWindow never
        // created the adapter.
        if (payAdapter != null) {
            payAdapter.selectedPosition = index;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Submit button: it is clickable only after a valid query, and it needs a network
            // before submitExchange runs.
            case R.id.textView1:
                if (!AppUtils.isNetworkConnected()) {
                    ToastHelper.createDefault(context).showText("当前网络貌似出了点问题");
                    return;
                }
                submitExchange();
                break;
            case R.id.textView6:
                // Hides the keyboard before swapping panels, so it does not stay over the purchase
                // list.
                KeyboardUtils.hideSoftInput(binding.editText);
                binding.linearLayout1.setVisibility(View.VISIBLE);
                binding.linearLayout2.setVisibility(View.GONE);
                break;
            case R.id.textView7:
                KeyboardUtils.hideSoftInput(binding.editText);
                binding.linearLayout1.setVisibility(View.GONE);
                binding.linearLayout2.setVisibility(View.VISIBLE);
                break;

            case R.id.imageView://清除编辑框数据
                // A validated code cannot be cleared. For an unchecked code, setText("") sets the
                // length to 0, and the text watcher then hides the result views.
                if (!codeValid) {
                    if (binding.editText != null) {
                        binding.editText.setText("");
                    }
                }
                break;
        }
    }

    @Override
    public void show() {
        // A null or empty item list makes show do nothing, so the dialog is never displayed
        // without products.
        if (items != null && items.size() > 0) {
            super.show();
        }
    }
}
