/*
 * Turns a coin balance into floating coin icons inside a CollideAnimationView and moves them with
 * the accelerometer. The constructor stores the activity, init attaches the view and picks a tilt
 * ratio from the accelerometer vendor, and registerSensorManager then feeds tilt readings to the
 * view's collide animation until unRegisterSensorManager is called. setBearBiNum splits the
 * balance into thousands, hundreds, tens and ones and adds one icon per unit of each place,
 * rebuilding only when the balance differs from the last one shown. setBearBiNum does nothing
 * until init has attached the view.
 */
package com.drabero.main.ui.shop;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.drabero.component.util.FlagUtil;
import com.drabero.component.util.LoggerUtil;
import com.drabero.main.R;
import com.drabero.main.widget.CollideAnimationView;

public class ShopAnimationControl {
    private static final String BOSCH = "BOSCH";
    private static final String ST = "ST";
    /**
     * Divisor for the hundreds place in calculateBearBiNum; the thousands and tens places use the
     * literals 1000 and 10 instead.
     */
    private static final int BEARBIRATIO = 100;

    private Activity mContext;
    /**
     * Icon resources indexed by place: 0 thousands, 1 hundreds, 2 tens, 3 ones, matching the type
     * argument passed to addViewToAnimationView.
     */
    private int[] bearBi;
    private CollideAnimationView mAnimationView;

    // 加速传感器
    private SensorManager sensorManager;
    private Sensor defaultSensor;
    /**
     * Shared by every icon view; created once on the first rebuild with wrap-content size and top
     * gravity.
     */
    private FrameLayout.LayoutParams layoutParams;

    /**
     * Icon counts per place from the last calculateBearBiNum call; thousandNum is not capped at 9,
     * so 12345 gives 12 thousand icons.
     */
    private int thousandNum;
    private int hundredNum;
    private int tenNum;
    private int oneNum;
    /**
     * Balance the current icons stand for; it starts at 0, so a first call with 0 builds nothing.
     */
    private int lastBearBiNum;

    public ShopAnimationControl(Activity context) {
        bearBi = new int[]{R.mipmap.main_icon_bear_bi_1000, R.mipmap.main_icon_bear_bi_100
                , R.mipmap.main_icon_bear_bi_10, R.mipmap.public_icon_bear_bi};
        mContext = context;
    }

    /**
     * Must run before setBearBiNum and registerSensorManager, because without it the view is null
     * and no sensor is stored. The ratio is 50 when the vendor upper-cases to BOSCH or ST and 25
     * for any other vendor; with no sensor service, no accelerometer or no vendor, the ratio is
     * left as it was.
     */
    public void init(CollideAnimationView animationView) {
        mAnimationView = animationView;
        if (mContext != null) {
            sensorManager = (SensorManager) mContext.getSystemService(Context.SENSOR_SERVICE);
            if (sensorManager == null) return;
            defaultSensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
            if (defaultSensor != null) {
                if (defaultSensor.getVendor() != null) {
                    String vendor = defaultSensor.getVendor().toUpperCase();
                    if (!TextUtils.isEmpty(vendor)) {
                        vendor = vendor.toUpperCase();
                        if (vendor.equals(BOSCH) || vendor.equals(ST)) {
                            mAnimationView.getCollideAnimation().setRatio(50.0f);
                        } else {
                            mAnimationView.getCollideAnimation().setRatio(25.0f);
                        }
                    }
                }
            }
        }
    }

    public boolean isInited() {
        return mAnimationView != null;
    }

    public void setBearBiNum(int num) {
        if (mAnimationView != null) {
            // Counts are zeroed whenever the balance changes or reaches zero, so each rebuild
            // starts from empty counts.
            if (num == 0 || num != lastBearBiNum) {
                thousandNum = 0;
                hundredNum = 0;
                tenNum = 0;
                oneNum = 0;
            }

            // Only a changed balance rebuilds, so repeated calls with the same value keep the
            // existing icon views; on a change, all icons are removed and re-added from scratch
            // rather than adjusted.
            if (lastBearBiNum != num) {
                //不等于的情况都先清空图标，根据账户变化都账户变化行为做加减
                mAnimationView.removeAllViews();
                FlagUtil.setSubtractBearBi(true);
                if (layoutParams == null) {
                    layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    layoutParams.gravity = Gravity.TOP;
                }
                calculateBearBiNum(num);
                if (thousandNum > 0) {
                    addViewToAnimationView(0, thousandNum);
                }
                if (hundredNum > 0) {
                    addViewToAnimationView(1, hundredNum);
                }
                if (tenNum > 0) {
                    addViewToAnimationView(2, tenNum);
                }
                if (oneNum > 0) {
                    addViewToAnimationView(3, oneNum);
                }
                // Recorded after the rebuild so that the next call with the same number does
                // nothing.
                lastBearBiNum = num;
            }
        }
    }

    /**
     * Removes the icons even when the balance is already 0, then resets lastBearBiNum to 0 through
     * setBearBiNum; it relies on init having attached the view.
     */
    public void clear() {
        mAnimationView.removeAllViews();
        setBearBiNum(0);
    }

    /**
     * Fills the place counts by peeling off the highest place on each pass; the digit count bounds
     * the passes, and the ones branch ends the loop. For 1234: 1 thousand leaves 234, 2 hundreds
     * leave 34, 3 tens leave 4, then 4 ones. For 1005 the remainder 5 is under 100, so hundreds is
     * zeroed and the next pass sets ones to 5. A negative value lands in the ones branch and gives
     * a count that draws nothing.
     */
    private void calculateBearBiNum(int bearNum) {
        String numToString = String.valueOf(bearNum);
        for (int i = 0; i < numToString.length(); i++) {
            if (bearNum >= 1000) {
                thousandNum = bearNum / 1000;
                hundredNum = bearNum % 1000;
                bearNum = hundredNum;
                // A remainder under 100 has no hundreds digit; clearing it here stops the
                // remainder itself from being kept as the hundreds count.
                if (bearNum < BEARBIRATIO) {
                    hundredNum = 0;
                }
            } else if (bearNum >= BEARBIRATIO) {
                hundredNum = bearNum / BEARBIRATIO;
                tenNum = bearNum % BEARBIRATIO;
                bearNum = tenNum;
                // Same guard for tens: for 105 the remainder 5 would otherwise stay as a tens
                // count of 5.
                if (bearNum < 10) {
                    tenNum = 0;
                }
            } else if (bearNum < 10) {
                oneNum = bearNum;
                break;
            } else {
                tenNum = bearNum / 10;
                oneNum = bearNum % 10;
                bearNum = oneNum;
            }
        }
        LoggerUtil.e("thousandNum==" + thousandNum + "==hundredNum==" + hundredNum + "==tenNum==" + tenNum + "==oneNum==" + oneNum);
    }

    /**
     * Adds viewAddNum icons for the place given by type, each tagged with view_circle_tag set to
     * true and laid out with the shared params.
     */
    private void addViewToAnimationView(int type, int viewAddNum) {
        for (int i = 0; i < viewAddNum; i++) {
            ImageView view = new ImageView(mContext);
            view.setImageResource(bearBi[type]);
            view.setTag(R.id.view_circle_tag, true);
            mAnimationView.addView(view, layoutParams);
        }
    }

    /**
     * Passes the x reading negated and the y reading unchanged to the collide animation on each
     * accelerometer update.
     */
    private SensorEventListener listerner = new SensorEventListener() {
        private float x;
        private float y;

        @Override
        public void onSensorChanged(SensorEvent event) {
            if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
                if (mAnimationView != null) {
                    x = event.values[0];
                    y = event.values[1];

                    mAnimationView.getCollideAnimation().onSensorChanged(-x, y);
                }
            }
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {

        }
    };

    /**
     * Does nothing if init found no sensor service or accelerometer; SENSOR_DELAY_NORMAL sets the
     * update rate.
     */
    public void registerSensorManager() {
        if (sensorManager != null && listerner != null && defaultSensor != null) {
            sensorManager.registerListener(listerner, defaultSensor, SensorManager.SENSOR_DELAY_NORMAL);
        }
    }

    /**
     * Detaches the listener from every sensor it was registered with, so tilt readings stop
     * reaching the view.
     */
    public void unRegisterSensorManager() {
        if (sensorManager != null && listerner != null) {
            sensorManager.unregisterListener(listerner);
        }
    }

    //晃动
    public void startRotationAnimator(View view) {
        if (view == null) return;
        // Swings by shrinking angles of 10, 6 and 3 degrees each way and back to 0 over 800 ms; a
        // repeat count of 1 plays it twice.
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "rotation", 0, 10, -10, 6, -6, 3, -3, 0);
        animator.setDuration(800);
        animator.setRepeatCount(1);
        animator.start();
    }

    //随机飞舞
    public void randomAnimator() {
        if (mAnimationView != null) {
            mAnimationView.getCollideAnimation().random();
        }
    }
}
