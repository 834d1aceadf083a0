package com.drabero.main.widget;

import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;

import com.drabero.main.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Small 2D physics for the children of a host ViewGroup: every child tagged with
 * {@code R.id.view_circle_tag} = true is a circle that falls under gravity and bounces off the
 * host's edges and off the other circles. The host passes on its size, layout and draw calls; each
 * draw advances the simulation one frame and moves the views, until everything has come to rest.
 * Gravity comes from the accelerometer ({@link #onSensorChanged}) in m/s², scaled to pixels by the
 * ratio (pixels per metre).
 */
public class CollideAnimation {
    private static final float DEFAULT_RATIO = 50f;
    private static final float EARTH_GRAVITY = 9.8f;
    /** Share of the speed kept along the contact normal after a bounce. */
    private static final float RESTITUTION = 0.45f;
    /** Share of the sliding speed kept per step while touching an edge. */
    private static final float EDGE_FRICTION = 0.995f;
    /** Share of the speed kept per step in the air. */
    private static final float AIR_DAMPING = 0.9995f;
    /** Share of an overlap between two circles removed per step. */
    private static final float OVERLAP_CORRECTION = 0.8f;
    private static final float MAX_FRAME_SECONDS = 1f / 30f;
    private static final int SUB_STEPS = 4;
    /** Speed in m/s under which a body counts as resting. */
    private static final float REST_SPEED = 0.2f;
    private static final int REST_FRAMES = 30;
    /** Gravity change in m/s² that wakes a resting pile. */
    private static final float GRAVITY_WAKE_DELTA = 0.5f;
    /** Speed range in m/s of the kick given by {@link #random()}. */
    private static final float RANDOM_MIN_SPEED = 6f;
    private static final float RANDOM_MAX_SPEED = 14f;

    private final ViewGroup mHost;
    private final Random mRandom = new Random();
    private final List<Body> mBodies = new ArrayList<>();

    private float mRatio = DEFAULT_RATIO;
    private float mGravityX = 0f;
    private float mGravityY = EARTH_GRAVITY;
    private int mWidth;
    private int mHeight;
    private boolean mRunning;
    private long mLastFrameNanos;
    private int mRestFrames;

    public CollideAnimation(ViewGroup host) {
        mHost = host;
    }

    /** Pixels per metre: how strongly gravity and kicks move the views. */
    public void setRatio(float ratio) {
        if (ratio > 0) {
            mRatio = ratio;
        }
    }

    public void onSizeChanged(int w, int h) {
        mWidth = w;
        mHeight = h;
        for (Body body : collectBodies()) {
            keepInside(body);
        }
        wake();
    }

    /**
     * Gives new circle views a body (at a random spot in the upper part of the host) and puts
     * every view back where its body is, since a layout pass resets the views' frames.
     */
    public void onLayout(boolean changed) {
        boolean added = false;
        for (int i = 0; i < mHost.getChildCount(); i++) {
            View child = mHost.getChildAt(i);
            if (isCircle(child) && !(child.getTag(R.id.body_tag) instanceof Body) && createBody(child)) {
                added = true;
            }
        }
        List<Body> bodies = collectBodies();
        applyPositions(bodies);
        if (added || changed) {
            wake();
        }
    }

    /** Advances the simulation by the time since the last frame and asks for the next frame. */
    public void onDraw(Canvas canvas) {
        if (!mRunning || mWidth <= 0 || mHeight <= 0) {
            return;
        }
        long now = System.nanoTime();
        float seconds = mLastFrameNanos == 0 ? 1f / 60f : (now - mLastFrameNanos) / 1e9f;
        mLastFrameNanos = now;
        seconds = Math.max(0f, Math.min(seconds, MAX_FRAME_SECONDS));

        List<Body> bodies = collectBodies();
        if (bodies.isEmpty()) {
            sleep();
            return;
        }
        float maxSpeed = 0f;
        float step = seconds / SUB_STEPS;
        for (int i = 0; i < SUB_STEPS; i++) {
            maxSpeed = step(bodies, step);
        }
        applyPositions(bodies);

        if (maxSpeed < REST_SPEED * mRatio) {
            if (++mRestFrames >= REST_FRAMES) {
                sleep();
                return;
            }
        } else {
            mRestFrames = 0;
        }
        mHost.postInvalidateOnAnimation();
    }

    /**
     * Takes the acceleration in the screen's plane (x to the right, y downwards, m/s²) as the new
     * gravity; a resting pile starts moving again when it changed noticeably.
     */
    public void onSensorChanged(float x, float y) {
        boolean changed = Math.abs(x - mGravityX) > GRAVITY_WAKE_DELTA || Math.abs(y - mGravityY) > GRAVITY_WAKE_DELTA;
        mGravityX = x;
        mGravityY = y;
        if (changed) {
            wake();
        }
    }

    /** Kicks every circle off in a random direction. */
    public void random() {
        for (Body body : collectBodies()) {
            double angle = mRandom.nextDouble() * Math.PI * 2;
            float speed = (RANDOM_MIN_SPEED + mRandom.nextFloat() * (RANDOM_MAX_SPEED - RANDOM_MIN_SPEED)) * mRatio;
            body.vx = (float) Math.cos(angle) * speed;
            body.vy = (float) Math.sin(angle) * speed;
        }
        wake();
    }

    private void wake() {
        mRestFrames = 0;
        if (!mRunning) {
            mRunning = true;
            mLastFrameNanos = 0;
        }
        mHost.invalidate();
    }

    private void sleep() {
        mRunning = false;
        mLastFrameNanos = 0;
        mRestFrames = 0;
    }

    private static boolean isCircle(View child) {
        return Boolean.TRUE.equals(child.getTag(R.id.view_circle_tag));
    }

    private boolean createBody(View child) {
        if (mWidth <= 0 || mHeight <= 0 || child.getWidth() <= 0 || child.getHeight() <= 0) {
            return false;
        }
        Body body = new Body();
        updateRadius(body, child);
        float spanX = mWidth - 2 * body.r;
        float spanY = mHeight / 3f - 2 * body.r;
        body.x = spanX > 0 ? body.r + mRandom.nextFloat() * spanX : mWidth / 2f;
        body.y = spanY > 0 ? body.r + mRandom.nextFloat() * spanY : body.r;
        keepInside(body);
        child.setTag(R.id.body_tag, body);
        return true;
    }

    /** Bodies of the visible circle views, in child order; their radius follows the view size. */
    private List<Body> collectBodies() {
        mBodies.clear();
        for (int i = 0; i < mHost.getChildCount(); i++) {
            View child = mHost.getChildAt(i);
            Object tag = child.getTag(R.id.body_tag);
            if (child.getVisibility() != View.GONE && isCircle(child) && tag instanceof Body) {
                Body body = (Body) tag;
                body.view = child;
                updateRadius(body, child);
                mBodies.add(body);
            }
        }
        return mBodies;
    }

    private static void updateRadius(Body body, View child) {
        body.r = Math.max(1f, Math.max(child.getWidth(), child.getHeight()) / 2f);
        body.inverseMass = 1f / (body.r * body.r);
    }

    private static void applyPositions(List<Body> bodies) {
        for (Body body : bodies) {
            View view = body.view;
            if (view != null) {
                view.setX(body.x - view.getWidth() / 2f);
                view.setY(body.y - view.getHeight() / 2f);
            }
        }
    }

    /** One integration step; returns the highest speed (px/s) after it. */
    private float step(List<Body> bodies, float seconds) {
        float gx = mGravityX * mRatio;
        float gy = mGravityY * mRatio;
        for (Body body : bodies) {
            body.vx = (body.vx + gx * seconds) * AIR_DAMPING;
            body.vy = (body.vy + gy * seconds) * AIR_DAMPING;
            body.x += body.vx * seconds;
            body.y += body.vy * seconds;
        }
        int count = bodies.size();
        for (int i = 0; i < count; i++) {
            for (int j = i + 1; j < count; j++) {
                collide(bodies.get(i), bodies.get(j));
            }
        }
        // A bounce slower than what gravity adds in a few steps is dropped, so piles settle.
        float restBounce = 3 * (float) Math.hypot(gx, gy) * seconds;
        float maxSpeed = 0f;
        for (Body body : bodies) {
            bounceOffEdges(body, restBounce);
            maxSpeed = Math.max(maxSpeed, (float) Math.hypot(body.vx, body.vy));
        }
        return maxSpeed;
    }

    private void collide(Body a, Body b) {
        float dx = b.x - a.x;
        float dy = b.y - a.y;
        float minDistance = a.r + b.r;
        float distanceSq = dx * dx + dy * dy;
        if (distanceSq >= minDistance * minDistance) {
            return;
        }
        float distance = (float) Math.sqrt(distanceSq);
        float nx;
        float ny;
        if (distance < 0.0001f) {
            // Same centre: part them in a random direction.
            double angle = mRandom.nextDouble() * Math.PI * 2;
            nx = (float) Math.cos(angle);
            ny = (float) Math.sin(angle);
        } else {
            nx = dx / distance;
            ny = dy / distance;
        }
        float totalInverseMass = a.inverseMass + b.inverseMass;
        float correction = (minDistance - distance) * OVERLAP_CORRECTION / totalInverseMass;
        a.x -= nx * correction * a.inverseMass;
        a.y -= ny * correction * a.inverseMass;
        b.x += nx * correction * b.inverseMass;
        b.y += ny * correction * b.inverseMass;

        float approach = (b.vx - a.vx) * nx + (b.vy - a.vy) * ny;
        if (approach < 0) {
            float impulse = -(1 + RESTITUTION) * approach / totalInverseMass;
            a.vx -= impulse * a.inverseMass * nx;
            a.vy -= impulse * a.inverseMass * ny;
            b.vx += impulse * b.inverseMass * nx;
            b.vy += impulse * b.inverseMass * ny;
        }
    }

    private void bounceOffEdges(Body body, float restBounce) {
        if (body.x - body.r < 0) {
            body.x = body.r;
            body.vx = bounce(-body.vx, restBounce, body.vx < 0);
            body.vy *= EDGE_FRICTION;
        } else if (body.x + body.r > mWidth) {
            body.x = mWidth - body.r;
            body.vx = -bounce(body.vx, restBounce, body.vx > 0);
            body.vy *= EDGE_FRICTION;
        }
        if (body.y - body.r < 0) {
            body.y = body.r;
            body.vy = bounce(-body.vy, restBounce, body.vy < 0);
            body.vx *= EDGE_FRICTION;
        } else if (body.y + body.r > mHeight) {
            body.y = mHeight - body.r;
            body.vy = -bounce(body.vy, restBounce, body.vy > 0);
            body.vx *= EDGE_FRICTION;
        }
        if (mWidth < 2 * body.r) {
            body.x = mWidth / 2f;
        }
        if (mHeight < 2 * body.r) {
            body.y = mHeight / 2f;
        }
    }

    /**
     * Speed (positive, away from the edge) after hitting an edge with {@code intoEdge} (positive
     * towards it); 0 for a body already moving away or too slow to bounce.
     */
    private static float bounce(float intoEdge, float restBounce, boolean movingIn) {
        if (!movingIn) {
            return -intoEdge;
        }
        float out = intoEdge * RESTITUTION;
        return out < restBounce ? 0f : out;
    }

    private void keepInside(Body body) {
        if (mWidth <= 0 || mHeight <= 0) {
            return;
        }
        body.x = mWidth < 2 * body.r ? mWidth / 2f : Math.max(body.r, Math.min(mWidth - body.r, body.x));
        body.y = mHeight < 2 * body.r ? mHeight / 2f : Math.max(body.r, Math.min(mHeight - body.r, body.y));
    }

    /** State of one circle, kept on its view under {@code R.id.body_tag}. */
    private static final class Body {
        View view;
        float x;
        float y;
        float vx;
        float vy;
        float r;
        float inverseMass;
    }
}
