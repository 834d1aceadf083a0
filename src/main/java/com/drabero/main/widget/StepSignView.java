package com.drabero.main.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import androidx.annotation.Nullable;

import com.drabero.main.model.bean.GetBearBiBean;

/**
 * The seven-day sign-in track of the bear coin page. It is laid out in 13 steps: the days sit on
 * the even steps 0, 2, … 12 and the lines joining them on the odd steps. Each day shows its coin
 * amount, or a tick once signed, with "今天" or its date below it.
 */
public class StepSignView extends View {

    private static final int DAYS = 7;
    private static final int STEPS = DAYS * 2 - 1;

    private final int[] mAmounts = new int[DAYS];
    private final boolean[] mSigned = new boolean[DAYS];
    private final boolean[] mToday = new boolean[DAYS];
    private final String[] mDates = new String[DAYS];
    private final boolean[] mFilled = new boolean[DAYS];

    private final Paint mCirclePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mLabelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private static final int COLOR_SIGNED = Color.parseColor("#FF9C00");
    private static final int COLOR_TODAY = Color.parseColor("#FFD24D");
    private static final int COLOR_TODO = Color.parseColor("#F2F2F2");
    private static final int COLOR_TEXT = Color.parseColor("#333333");
    private static final int COLOR_LABEL = Color.parseColor("#999999");

    public StepSignView(Context context) {
        this(context, null);
    }

    public StepSignView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StepSignView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mLinePaint.setStrokeWidth(dp(2));
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setTextSize(sp(11));
        mTextPaint.setFakeBoldText(true);
        mLabelPaint.setTextAlign(Paint.Align.CENTER);
        mLabelPaint.setTextSize(sp(10));
        mLabelPaint.setColor(COLOR_LABEL);
    }

    /**
     * Puts one day's state on the track. position is the step index, so day i is at 2 * i; odd
     * steps (the lines) and steps past the end are ignored.
     */
    public void setViewByPosition(int position, GetBearBiBean.SignInInfoBean.SignStatusesBean bean) {
        if (bean == null || position < 0 || position >= STEPS || position % 2 != 0) {
            return;
        }
        int day = position / 2;
        mAmounts[day] = bean.getAmount();
        mSigned[day] = bean.isIsSigned();
        mToday[day] = bean.isIsToday();
        mDates[day] = bean.getSignDate();
        mFilled[day] = true;
        invalidate();
    }

    /**
     * Marks today as signed after a successful sign-in, without waiting for new data.
     */
    public void updateViewByPosition() {
        for (int i = 0; i < DAYS; i++) {
            if (mToday[i]) {
                mSigned[i] = true;
            }
        }
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With no width given (e.g. in a horizontal scroller) the track takes 300dp.
        int width = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED
                ? (int) dp(300) : MeasureSpec.getSize(widthMeasureSpec);
        int wanted = (int) (dp(28) + dp(6) + sp(10) + dp(6)) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(width, resolveSize(wanted, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int left = getPaddingLeft();
        int usable = getWidth() - left - getPaddingRight();
        if (usable <= 0) {
            return;
        }
        float radius = Math.min(dp(14), usable / (float) (DAYS * 3));
        float stepWidth = (usable - radius * 2) / (DAYS - 1);
        float cy = getPaddingTop() + radius;

        // Lines first, so the circles sit on top of them.
        for (int i = 0; i < DAYS - 1; i++) {
            float x1 = left + radius + stepWidth * i;
            float x2 = x1 + stepWidth;
            mLinePaint.setColor(mSigned[i] && mSigned[i + 1] ? COLOR_SIGNED : COLOR_TODO);
            canvas.drawLine(x1 + radius, cy, x2 - radius, cy, mLinePaint);
        }

        Paint.FontMetrics fm = mTextPaint.getFontMetrics();
        float textOffset = (fm.descent - fm.ascent) / 2 - fm.descent;
        for (int i = 0; i < DAYS; i++) {
            float cx = left + radius + stepWidth * i;
            mCirclePaint.setColor(mSigned[i] ? COLOR_SIGNED : (mToday[i] ? COLOR_TODAY : COLOR_TODO));
            canvas.drawCircle(cx, cy, radius, mCirclePaint);

            String text = mSigned[i] ? "✓" : (mFilled[i] ? "+" + mAmounts[i] : "");
            mTextPaint.setColor(mSigned[i] ? Color.WHITE : COLOR_TEXT);
            canvas.drawText(text, cx, cy + textOffset, mTextPaint);

            String label = mToday[i] ? "今天" : (mDates[i] != null ? shortDate(mDates[i]) : "第" + (i + 1) + "天");
            canvas.drawText(label, cx, cy + radius + dp(6) + sp(10), mLabelPaint);
        }
    }

    /**
     * "2021-06-08" (with or without a time) becomes "06.08"; any other form is shown as it is.
     */
    private static String shortDate(String date) {
        int space = date.indexOf(' ');
        String[] parts = (space > 0 ? date.substring(0, space) : date).split("-");
        if (parts.length == 3) {
            return parts[1] + "." + parts[2];
        }
        return date;
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    private float sp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, value, getResources().getDisplayMetrics());
    }
}
