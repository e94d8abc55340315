/*
 * Collapses long text to a fixed number of lines with a coloured trailing label. It measures the
 * text against the TextView's inner width times the line count instead of laying the text out line
 * by line.
 */
package com.melbelia.lighthouse.utils;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

public class TextViewSpanUtil {

    /**
     * 展开时显示全文；收起时若全文超过minLines行，截到minLines行并在末尾接"…"和endText（endText用endColorRes颜色）。
     * 按TextView的宽度计算，未量好宽度时等布局完成再算
     */
    public static void toggleEllipsize(final Context context, final TextView textView, final int minLines,
                                       final String text, final String endText, final int endColorRes,
                                       final boolean isExpand) {
        if (TextUtils.isEmpty(text)) {
            textView.setText(text);
            return;
        }
        if (isExpand) {
            textView.setText(text);
            return;
        }
        // Inner width excludes the padding. A value of 0 or less means the view has not been laid
        // out yet.
        int width = textView.getWidth() - textView.getPaddingLeft() - textView.getPaddingRight();
        if (width <= 0) {
            // Retried after the next layout pass. If the width is still 0 by then, the full text
            // is shown.
            textView.post(new Runnable() {
                @Override
                public void run() {
                    if (textView.getWidth() > 0) {
                        toggleEllipsize(context, textView, minLines, text, endText, endColorRes, isExpand);
                    } else {
                        textView.setText(text);
                    }
                }
            });
            return;
        }
        TextPaint paint = textView.getPaint();
        // Compares the width of the whole text on one line with width × minLines. This is an
        // estimate that ignores where lines actually break.
        if (paint.measureText(text) <= width * minLines) {
            textView.setText(text);
            return;
        }
        String suffix = "…" + endText;
        // Room left for the head of the text; for example, width 300, minLines 2, suffix 60 and
        // text size 40 give 600 − 60 − 40 = 500 px. One extra text-size width is held back.
        float avail = width * minLines - paint.measureText(suffix) - paint.getTextSize();
        String head = TextUtils.ellipsize(text, paint, avail, TextUtils.TruncateAt.END).toString();
        // 去掉ellipsize自带的省略号，换成"…"+endText
        if (head.endsWith("…")) {
            head = head.substring(0, head.length() - 1);
        }
        SpannableString span = new SpannableString(head + suffix);
        span.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, endColorRes)),
                span.length() - endText.length(), span.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(span);
    }
}
