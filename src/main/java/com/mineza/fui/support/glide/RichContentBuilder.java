/*
 * Builds styled text for a TextView in a SpannableStringBuilder that starts with one space,
 * appending text and animated GIF image spans in call order. Each GIF takes an appended space
 * covered by an AnimatedImageSpan. Only the most recent span and text are remembered, for
 * clearing. build() shows the result.
 */
package com.mineza.fui.support.glide;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.widget.TextView;

import java.io.InputStream;

public class RichContentBuilder {


    TextView tv;

    String content;

    /**
     * Offset of the last setContent text, used by spannableClearText. For example, after the
     * constructor's space, setContent("abc") sets it to 1, and clearing removes the range 1 to 4.
     */
    private int contentStart;

    SpannableStringBuilder mSpannableStringBuilder;
    InputStream stream;

    /**
     * Refers only to the most recently added span, so clearGifResource reaches only that one.
     */
    private AnimatedImageSpan imageSpan;

    public RichContentBuilder(TextView tv) {
        this.tv = tv;
        mSpannableStringBuilder = new SpannableStringBuilder();
        mSpannableStringBuilder.append(" ");
    }

    public void spannableClearText() {
        if (mSpannableStringBuilder != null && content != null)
            mSpannableStringBuilder.replace(contentStart, content.length() + contentStart, "");
    }

    public void clearGifResource() {
        if (imageSpan != null)
            imageSpan.clearTask();
    }

    public RichContentBuilder setContent(String content) {
        this.content = content;
        this.contentStart = mSpannableStringBuilder.length();
        mSpannableStringBuilder.append(content);
        return this;
    }

    public RichContentBuilder setGifDrawable(AnimatedGifDrawable animatedGifDrawable) {
        // This space is the placeholder character that the image span covers; the span is
        // exclusive at both ends, so text appended later is not drawn over.
        mSpannableStringBuilder.append(" ");
        imageSpan = new AnimatedImageSpan(animatedGifDrawable);
        mSpannableStringBuilder.setSpan(imageSpan
                , mSpannableStringBuilder.length() - 1, mSpannableStringBuilder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return this;
    }

    public RichContentBuilder setStream(InputStream stream) {
        this.stream = stream;
        mSpannableStringBuilder.append(" ");
        AnimatedGifDrawable animatedGifDrawable = new AnimatedGifDrawable(stream, new AnimatedGifDrawable.UpdateListener() {
            @Override
            public void update() {
                // Each GIF frame update redraws the TextView; without it the span would show a
                // still frame.
                tv.postInvalidate();
            }
        });
        imageSpan = new AnimatedImageSpan(animatedGifDrawable);
        mSpannableStringBuilder.setSpan(imageSpan
                , mSpannableStringBuilder.length() - 1, mSpannableStringBuilder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return this;
    }

    void build() {
        tv.setText(mSpannableStringBuilder);
    }
}
