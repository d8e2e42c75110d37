// Stand-in for SuperTextView (com.allen.library, not served by a registry): only the members this app calls.
package com.allen.library;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Arrays;

/**
 * A row of three text columns (left: top, middle and bottom lines; center: top and middle;
 * right: middle and bottom) and an optional left icon. Attributes (declared by the app as
 * styleable SuperTextView): sLeftTextString, sCenterTextString, sRightTextString.
 */
public class SuperTextView extends LinearLayout {
    public interface OnLeftTvClickListener {
        void onClickListener();
    }

    public interface OnCenterTvClickListener {
        void onClickListener();
    }

    public interface OnRightTvClickListener {
        void onClickListener();
    }

    /**
     * Only these three attributes are read from a layout, unlike the library, which also reads its
     * other attributes (such as top and bottom texts, colours and icons); any other SuperTextView
     * attribute in the app's XML has no effect here.
     */
    private static final String[] ATTRS = {"sLeftTextString", "sCenterTextString", "sRightTextString"};

    private final ImageView leftIcon;
    private final LinearLayout leftColumn, centerColumn, rightColumn;
    private final TextView leftTop, leftText, leftBottom;
    private final TextView centerTop, centerText;
    private final TextView rightText, rightBottom;

    public SuperTextView(Context context) {
        this(context, null);
    }

    public SuperTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SuperTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int pad = dp(12);
        setPadding(pad, dp(8), pad, dp(8));

        leftIcon = icon();
        leftColumn = column(Gravity.START);
        leftTop = line(leftColumn, 12);
        leftText = line(leftColumn, 15);
        leftBottom = line(leftColumn, 12);
        centerColumn = column(Gravity.CENTER_HORIZONTAL);
        centerTop = line(centerColumn, 15);
        centerText = line(centerColumn, 15);
        rightColumn = column(Gravity.END);
        rightText = line(rightColumn, 14);
        rightBottom = line(rightColumn, 12);
        addView(leftIcon);
        addView(leftColumn, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(centerColumn, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(rightColumn, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        readAttributes(context, attrs);
    }

    /** Looks the app's attributes up by name, so the stand-in needs no R class of its own. */
    private void readAttributes(Context context, AttributeSet attrs) {
        if (attrs == null) return;
        String pkg = context.getPackageName();
        int[] ids = new int[ATTRS.length];
        for (int i = 0; i < ATTRS.length; i++) {
            ids[i] = context.getResources().getIdentifier(ATTRS[i], "attr", pkg);
        }
        int[] sorted = ids.clone();
        Arrays.sort(sorted); // obtainStyledAttributes wants ascending ids
        TypedArray a = context.obtainStyledAttributes(attrs, sorted);
        try {
            setLeftString(text(a, sorted, ids[0]));
            setCenterString(text(a, sorted, ids[1]));
            setRightString(text(a, sorted, ids[2]));
        } finally {
            a.recycle();
        }
    }

    private static CharSequence text(TypedArray a, int[] sorted, int id) {
        int index = id == 0 ? -1 : Arrays.binarySearch(sorted, id);
        return index >= 0 ? a.getText(index) : null;
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    private ImageView icon() {
        ImageView view = new ImageView(getContext());
        view.setVisibility(GONE);
        view.setPadding(0, 0, dp(8), 0);
        return view;
    }

    private LinearLayout column(int gravity) {
        LinearLayout column = new LinearLayout(getContext());
        column.setOrientation(VERTICAL);
        column.setGravity(gravity | Gravity.CENTER_VERTICAL);
        return column;
    }

    private TextView line(LinearLayout column, int sp) {
        TextView view = new TextView(getContext());
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        view.setVisibility(GONE);
        column.addView(view, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        return view;
    }

    private SuperTextView set(TextView view, CharSequence text) {
        view.setText(text);
        view.setVisibility(text == null || text.length() == 0 ? GONE : VISIBLE);
        // a column with no text takes no room, as in the library, where the center text is centred
        LinearLayout column = (LinearLayout) view.getParent();
        boolean shown = false;
        for (int i = 0; i < column.getChildCount(); i++) {
            shown |= column.getChildAt(i).getVisibility() == VISIBLE;
        }
        column.setVisibility(shown ? VISIBLE : GONE);
        return this;
    }

    public SuperTextView setLeftString(CharSequence text) {
        return set(leftText, text);
    }

    public SuperTextView setLeftTopString(CharSequence text) {
        return set(leftTop, text);
    }

    public SuperTextView setLeftBottomString(CharSequence text) {
        return set(leftBottom, text);
    }

    public SuperTextView setCenterString(CharSequence text) {
        return set(centerText, text);
    }

    public SuperTextView setCenterTopString(CharSequence text) {
        return set(centerTop, text);
    }

    public SuperTextView setRightString(CharSequence text) {
        return set(rightText, text);
    }

    public SuperTextView setRightBottomString(CharSequence text) {
        return set(rightBottom, text);
    }

    public String getLeftString() {
        return leftText.getText().toString();
    }

    public String getCenterString() {
        return centerText.getText().toString();
    }

    public String getRightString() {
        return rightText.getText().toString();
    }

    public SuperTextView setRightTextColor(int color) {
        rightText.setTextColor(color);
        return this;
    }

    public SuperTextView setCenterTopTextIsBold(boolean bold) {
        centerTop.setTypeface(bold ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        return this;
    }

    public SuperTextView setRightBottomTextIsBold(boolean bold) {
        rightBottom.setTypeface(bold ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        return this;
    }

    public SuperTextView setLeftIcon(int resId) {
        leftIcon.setImageResource(resId);
        leftIcon.setVisibility(VISIBLE);
        return this;
    }

    public SuperTextView setLeftTvClickListener(OnLeftTvClickListener listener) {
        leftColumn.setOnClickListener(listener == null ? null : v -> listener.onClickListener());
        return this;
    }

    public SuperTextView setCenterTvClickListener(OnCenterTvClickListener listener) {
        centerColumn.setOnClickListener(listener == null ? null : v -> listener.onClickListener());
        return this;
    }

    public SuperTextView setRightTvClickListener(OnRightTvClickListener listener) {
        rightColumn.setOnClickListener(listener == null ? null : v -> listener.onClickListener());
        return this;
    }
}
