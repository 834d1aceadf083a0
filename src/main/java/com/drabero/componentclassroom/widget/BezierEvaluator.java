/*
 * Evaluates a cubic Bézier curve between an animation's start and end points, using two control
 * points fixed at construction, so a ValueAnimator can move a point along a curved path.
 */
package com.drabero.componentclassroom.widget;

import android.animation.TypeEvaluator;
import android.graphics.PointF;

/**
 * 自定义属性动画评估器 实现三阶贝塞尔曲线
 *
 */
public class BezierEvaluator implements TypeEvaluator<PointF> {
    private PointF controlPoint1;
    private PointF controlPoint2;
    public BezierEvaluator(PointF controlPoint1,PointF controlPoint2)
    {
        this.controlPoint1=controlPoint1;
        this.controlPoint2=controlPoint2;
    }

    @Override
    public PointF evaluate(float t, PointF startValue,PointF endValue) {
        float oneMinusT=1-t;
        PointF point=new PointF();

        // These are the cubic Bernstein weights: at t = 0.5 they are 0.125, 0.375, 0.375 and
        // 0.125, and t = 0 or 1 returns the start or end point exactly. Each call allocates a new
        // PointF.
        point.x=oneMinusT*oneMinusT*oneMinusT*(startValue.x)+3*oneMinusT*oneMinusT*t*controlPoint1.x+
                3*oneMinusT*t*t*controlPoint2.x+t*t*t*(endValue.x);

        point.y=oneMinusT*oneMinusT*oneMinusT*(startValue.y)+3*oneMinusT*oneMinusT*t*controlPoint1.y+
                3*oneMinusT*t*t*controlPoint2.y+t*t*t*(endValue.y);

        return point;
    }

}
