package com.garmetro.ccbd.module.enroll.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.garmetro.ccbd.R;
import com.garmetro.ccbd.module.enroll.bean.QuestionResultBean;
import com.garmetro.ccbd.weight.AutoLineSpacingTextView;

import app.util.SchemeRouter;
import app.share.CenteredImageSpan;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SearchResultAdapter extends RecyclerView.Adapter<SearchResultAdapter.ViewHolder> {
    public Context context;
    public List<QuestionResultBean> results = new ArrayList<>();
    /**
     * An empty keyword turns off highlighting in setTextWithIcon.
     */
    public String keyword = "";

    public SearchResultAdapter(Context context, List<QuestionResultBean> results) {
        this.context = context;
        this.results = results;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public final void setTextWithIcon(TextView textView, String text, Drawable drawable) {
        if (drawable == null) {
            textView.setText(text);
        } else {
            // The drawable gets its minimum size as bounds before it is wrapped in a span. A
            // drawable with no bounds set has zero size and would not be visible.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());

            // Three leading spaces give the image span a character to cover. The span takes only
            // index 0, so the other two spaces form a gap before the text.
            SpannableString ss = new SpannableString("   " + text);
            CenteredImageSpan imageSpan = new CenteredImageSpan(drawable);
            ss.setSpan(imageSpan, 0, 1, 1);

            //关键词高亮
            if (!TextUtils.isEmpty(keyword)) {
                // Pattern.quote makes the keyword match literally, so characters such as "." or
                // "+" in a search are not read as regex syntax.
                Pattern pattern = Pattern.compile(Pattern.quote(keyword));
                // The matcher runs on the same padded string as the SpannableString, so match
                // offsets line up with it. For example, keyword "ab" in text "xab" colours
                // characters 4 to 6.
                Matcher matcher = pattern.matcher("   " + text);
                // Each non-overlapping occurrence gets its own colour span.
                while (matcher.find()) {
                    ss.setSpan(new ForegroundColorSpan(Color.parseColor("#FEAD32")), matcher.start(), matcher.end(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                }
            }

            textView.setText(ss);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        // The size is set on every bind, so a recycled holder always shows 16sp text.
        holder.questionView.setTextSize(16);

        QuestionResultBean result = results.get(position);
        Drawable drawable = null;
        // getType returns an Integer that is unboxed for this comparison, so a null type throws
        // here. Types other than 1, 2 and 3 get no icon.
        if (result.getType() == 1) {
            drawable = context.getResources().getDrawable(R.drawable.icon_dx);
        } else if (result.getType() == 2) {
            drawable = context.getResources().getDrawable(R.drawable.icon_df);
        } else if (result.getType() == 3) {
            drawable = context.getResources().getDrawable(R.drawable.icon_dj);
        }

        String question = result.getQuestion();
        // For example, "What is X?<br/>A. ..." displays only "What is X?".
        int i = question.indexOf("<br/>");
        if (i != -1) {
            question = question.substring(0, i);
        }

        // When drawable is null, setTextWithIcon sets plain text. Keyword highlighting therefore
        // appears only for types 1 to 3.
        setTextWithIcon(holder.questionView, question, drawable);

        // Only the last row shows the summary, so it appears once, under the list. Other rows hide
        // the view explicitly because a recycled holder may still have it visible.
        if (position == results.size() - 1) {
            holder.countView.setVisibility(View.VISIBLE);
            holder.countView.setText("共搜到 " + results.size() + " 个与\"" + keyword + "\"相关的试题");
        } else {
            holder.countView.setVisibility(View.GONE);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StringBuilder builder = new StringBuilder();
                if (results != null) {
                    for (QuestionResultBean iRobot : results) {
                        // Results with no baseID are skipped, so the ID list can be shorter than
                        // results while the "last" value still uses the adapter position.
                        if (iRobot == null || iRobot.getBaseID() == null) {
                            continue;
                        }
                        builder.append(iRobot.getBaseID());
                        builder.append(",");
                    }
                }
                String baseids = null;
                if (builder.length() > 0) {
                    // Drops the trailing comma, so IDs "7" and "9" give "7,9".
                    baseids = builder.substring(0, builder.length() - 1);
                }

                // If no result has a baseID, nothing is routed.
                if (baseids != null) {
                    // For example, tapping the third row when the IDs are 7, 9 and 12 gives
                    // baseid=7,9,12&last=2.
                    String url = "ccbd://exam/?baseid=" + baseids + "&last=" + position;
                    SchemeRouter.routeUrl(context, url);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return results.size();
    }

    @Override
    @NonNull
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_questions_result, parent, false);
        return new ViewHolder(view);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public AutoLineSpacingTextView questionView;
        public TextView countView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            questionView = itemView.findViewById(R.id.tv_question);
            countView = itemView.findViewById(R.id.tv_count);
        }
    }
}
