/*
 * Builds a styled SpannableStringBuilder one segment at a time. create supplies the first segment,
 * setter calls record pending styles, and append or build flushes them. applySpans appends the
 * pending text to the shared builder, covers exactly that new range with one span per pending
 * style, and then resets each style so that it applies only to that segment. Styles therefore must
 * be set after the create or append that supplied the text and before the next append or build.
 * Only bold, relative size, foreground color and clickable span have setters here; the other
 * pending fields are only read and reset.
 */
package com.zalsalix.common.util;

import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AlignmentSpan;
import android.text.style.BackgroundColorSpan;
import android.text.style.BulletSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.text.style.LeadingMarginSpan;
import android.text.style.MaskFilterSpan;
import android.text.style.QuoteSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.ScaleXSpan;
import android.text.style.StrikethroughSpan;
import android.text.style.StyleSpan;
import android.text.style.SubscriptSpan;
import android.text.style.SuperscriptSpan;
import android.text.style.TypefaceSpan;
import android.text.style.URLSpan;
import android.text.style.UnderlineSpan;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;

/**
 * 用于设置TextView、EditText等控件的样式，例如设置加粗、斜体、不同颜色、设置图片等
 */

public class SpanUtils {


    /**
     * 创建SpanUtils.Builder
     *
     * @param text 需要设置样式的内容
     * @return SpanUtils.Builder
     */
    public static Builder create(@NonNull CharSequence text) {
        return new Builder(text);
    }

    /**
     * SpanUtils构建器
     */
    public static class Builder {
        // 等同于一个SpannableStringBuilder（可进行字符串拼接的包装类）
        private SpannableStringBuilder builder;
        // 设置的文本
        private CharSequence text;
        // 颜色未设置时的标记值
        private int colorUnset = 0x12000000;
        /**
         * Flags for most spans; reset to SPAN_EXCLUSIVE_EXCLUSIVE after each segment so text
         * inserted later at a range edge does not take on the style.
         */
        private int spanFlags;

        /**
         * Attached as this same instance, then cleared so it covers one segment only.
         */
        private ClickableSpan clickableSpan;

        /**
         * Each has-flag marks a style as pending for the current segment and is cleared once its
         * span is added.
         */
        private boolean hasBold;

        private boolean hasItalic;

        /**
         * Adds its own BOLD_ITALIC StyleSpan, in addition to any bold or italic span set for the
         * same segment.
         */
        private boolean hasBoldItalic;

        private boolean hasStrikethrough;

        private boolean hasUnderline;

        private boolean hasSuperscript;

        private boolean hasSubscript;

        // 相对字体大小
        private float relativeSize;
        // X轴方向缩放
        private float scaleX;


        // ForegroundColorSpan前景色的跨度样式，这里指：设置字体颜色
        @ColorInt
        private int foregroundColor;
        // BackgroundColorSpan背景颜色跨度样式
        @ColorInt
        private int backgroundColor;

        // 项目符号
        private boolean hasBullet;

        /**
         * Gap and color passed to BulletSpan; read only while hasBullet is set.
         */
        private int bulletGapWidth;
        private int bulletColor;


        // 行首缩进
        private boolean hasLeadingMargin;

        /**
         * First-line and following-line indents in pixels for LeadingMarginSpan.Standard.
         */
        private int leadingMarginFirst;
        private int leadingMarginRest;

        // 引用样式颜色
        private int quoteColor;

        /**
         * A non-null value means a URLSpan is pending.
         */
        private String url;
        private boolean hasBlur;
        /**
         * Radius and style for the BlurMaskFilter. Only hasBlur is reset after use, so these
         * values persist into later segments.
         */
        private float blurRadius;
        private BlurMaskFilter.Blur blurStyle;

        private String fontFamily;
        /**
         * Image sources, each with its own pending flag; at most one is applied per segment.
         */
        private boolean hasBitmap;
        private Bitmap bitmap;
        private boolean hasDrawable;
        private Drawable drawable;
        private boolean hasUri;
        private Uri uri;
        @DrawableRes
        private int resourceId;
        private boolean hasResource;

        /**
         * Null means no alignment is pending.
         */
        private Layout.Alignment alignment;

        /**
         * @param text 首段文本
         */
        private Builder(@NonNull CharSequence text) {
            // The text is not appended yet; the first applySpans appends it.
            this.text = text;
            // 默认不包含前后插入的文本
            spanFlags = Spannable.SPAN_EXCLUSIVE_EXCLUSIVE;

            // Colors are compared against colorUnset, so a real color with exactly that value is
            // treated as unset.
            foregroundColor = colorUnset;
            backgroundColor = colorUnset;
            quoteColor = colorUnset;

            // -1 marks size and scale as unset, so -1 itself can never be applied.
            relativeSize = -1.0f;
            scaleX = -1.0f;

            builder = new SpannableStringBuilder();
        }

        /**
         * 真正应用样式的方法
         */
        private void applySpans() {
            // 设置样式的起始位置
            int start = builder.length();
            // 追加当前文本
            builder.append(text);
            // Example: a builder holding "Hi" that appends "there" gets start 2 and end 7, and
            // every span below covers only those five characters.
            int end = builder.length();

            if (foregroundColor != colorUnset) {
                builder.setSpan(new ForegroundColorSpan(foregroundColor), start, end, spanFlags);
                foregroundColor = colorUnset;
            }

            if (backgroundColor != colorUnset) {
                builder.setSpan(new BackgroundColorSpan(backgroundColor), start, end, spanFlags);
                backgroundColor = colorUnset;
            }

            if (hasLeadingMargin) {
                builder.setSpan(
                        new LeadingMarginSpan.Standard(leadingMarginFirst, leadingMarginRest),
                        start, end, spanFlags
                );
                hasLeadingMargin = false;
            }

            if (quoteColor != colorUnset) {
                // Quote and bullet spans use flag 0 rather than spanFlags.
                builder.setSpan(new QuoteSpan(quoteColor), start, end, 0);
                quoteColor = colorUnset;
            }

            if (hasBullet) {
                builder.setSpan(new BulletSpan(bulletGapWidth, bulletColor), start, end, 0);
                hasBullet = false;
            }

            if (relativeSize != -1.0f) {
                builder.setSpan(new RelativeSizeSpan(relativeSize), start, end, spanFlags);
                relativeSize = -1.0f;
            }

            if (scaleX != -1.0f) {
                builder.setSpan(
                        new ScaleXSpan(scaleX),
                        start, end, spanFlags
                );
                scaleX = -1.0f;
            }

            if (hasStrikethrough) {
                builder.setSpan(new StrikethroughSpan(), start, end, spanFlags);
                hasStrikethrough = false;
            }

            if (hasUnderline) {
                builder.setSpan(new UnderlineSpan(), start, end, spanFlags);
                hasUnderline = false;
            }

            if (hasSuperscript) {
                builder.setSpan(new SuperscriptSpan(), start, end, spanFlags);
                hasSuperscript = false;
            }

            if (hasSubscript) {
                builder.setSpan(new SubscriptSpan(), start, end, spanFlags);
                hasSubscript = false;
            }

            if (hasBold) {
                builder.setSpan(new StyleSpan(Typeface.BOLD), start, end, spanFlags);
                hasBold = false;
            }

            if (hasItalic) {
                builder.setSpan(new StyleSpan(Typeface.ITALIC), start, end, spanFlags);
                hasItalic = false;
            }

            if (hasBoldItalic) {
                builder.setSpan(new StyleSpan(Typeface.BOLD_ITALIC), start, end, spanFlags);
                hasBoldItalic = false;
            }

            if (fontFamily != null) {
                builder.setSpan(new TypefaceSpan(fontFamily), start, end, spanFlags);
                fontFamily = null;
            }

            if (alignment != null) {
                builder.setSpan(new AlignmentSpan.Standard(alignment), start, end,
                        spanFlags);
                alignment = null;
            }

            // Priority is bitmap, then drawable, then uri, then resource. Only the chosen source's
            // flag is cleared, so another source flag set in the same segment stays pending for
            // the next one.
            if (hasBitmap || hasDrawable || hasUri || hasResource) {
                if (hasBitmap) {
                    // The ImageSpan covers the segment's characters, which are then drawn as the
                    // image.
                    builder.setSpan(
                            new ImageSpan(AppUtils.getApplication(), bitmap),
                            start, end, spanFlags
                    );
                    bitmap = null;
                    hasBitmap = false;
                } else if (hasDrawable) {
                    builder.setSpan(new ImageSpan(drawable), start, end, spanFlags);
                    drawable = null;
                    hasDrawable = false;
                } else if (hasUri) {
                    builder.setSpan(
                            new ImageSpan(AppUtils.getApplication(), uri),
                            start, end, spanFlags
                    );
                    uri = null;
                    hasUri = false;
                } else {
                    builder.setSpan(
                            new ImageSpan(AppUtils.getApplication(), resourceId),
                            start, end, spanFlags
                    );
                    // Resets the id along with its flag, like the other sources.
                    resourceId = 0;
                    hasResource = false;
                }
            }

            if (clickableSpan != null) {
                builder.setSpan(clickableSpan, start, end, spanFlags);
                clickableSpan = null;
            }

            if (url != null) {
                builder.setSpan(new URLSpan(url), start, end, spanFlags);
                url = null;
            }

            if (hasBlur) {
                builder.setSpan(
                        new MaskFilterSpan(new BlurMaskFilter(blurRadius, blurStyle)),
                        start, end, spanFlags
                );
                hasBlur = false;
            }

            // 恢复默认值
            spanFlags = Spannable.SPAN_EXCLUSIVE_EXCLUSIVE;
        }

        /**
         * 设置加粗
         * @return Builder
         */
        public Builder bold() {
            // Stays pending until the next append or build flushes it.
            hasBold = true;
            return this;
        }

        /**
         * 设置相对字体大小
         * @param proportion 相对比例
         * @return Builder
         */
        public Builder setRelativeSize(final float proportion) {
            // Example: 2.0 doubles the text size and 0.5 halves it; -1 means unset.
            relativeSize = proportion;
            return this;
        }

        /**
         * 设置字体颜色
         * @param color 字体颜色
         * @return Builder
         */
        public Builder setForegroundColor(@ColorInt int color) {
            // Compared against colorUnset when the spans are applied.
            foregroundColor = color;
            return this;
        }

        /**
         * Attached as this same instance to the current segment only.
         */
        public Builder setClickableSpan(@NonNull final ClickableSpan what) {
            clickableSpan = what;
            return this;
        }

        /**
         * 追加文本，可持续拼接
         */
        public Builder append(@NonNull CharSequence text) {
            // Flushes the pending styles onto the previous text before replacing it. Example:
            // create("A").bold().append("B").build() makes only "A" bold.
            applySpans();
            this.text = text;
            return this;
        }

        public SpannableStringBuilder build() {
            // Flushes the last segment. Because text is not cleared, each further call appends the
            // current text again.
            applySpans();
            return builder;
        }
    }

}
