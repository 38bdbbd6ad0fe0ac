/*
 * Evaluates a point on a quadratic or cubic Bezier curve at parameter t in Bernstein form. Each
 * call returns a new PointF and leaves the control points unchanged.
 */
package com.brisafen.support.utils;

import android.graphics.PointF;

/**
 * description ：贝塞尔曲线点的计算
 */
public class BezierUtil {

    /**
     * 二阶贝塞尔曲线的点的计算
     */
    public static PointF calculateBezierPointForQuadratic(float t, PointF p0, PointF p1, PointF p2) {
        PointF point = new PointF();
        float temp = 1 - t;
        // Weights are (1-t)², 2t(1-t) and t². At t=0.5 they are 0.25, 0.5 and 0.25, so p0=(0,0),
        // p1=(2,4), p2=(4,0) give (2,2).
        point.x = temp * temp * p0.x + 2 * t * temp * p1.x + t * t * p2.x;
        point.y = temp * temp * p0.y + 2 * t * temp * p1.y + t * t * p2.y;
        return point;
    }

    /**
     * 三阶贝塞尔曲线的点的计算
     */
    public static PointF calculateBezierPointForCubic(float t, PointF p0, PointF p1, PointF p2, PointF p3) {
        PointF pointF = new PointF();
        float temp = 1 - t;
        // Weights are (1-t)³, 3t(1-t)², 3t²(1-t) and t³; at t=0.5 they are 0.125, 0.375, 0.375 and
        // 0.125.
        pointF.x = p0.x * temp * temp * temp + p1.x * 3 * t * temp * temp + p2.x * 3 * t * t * temp + p3.x * t * t * t;
        pointF.y = p0.y * temp * temp * temp + p1.y * 3 * t * temp * temp + p2.y * 3 * t * t * temp + p3.y * t * t * t;
        return pointF;
    }
}
