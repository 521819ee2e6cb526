package com.Fensabex.Browser.musicplayer.Equalizer;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A rotary knob. Its pointer turns through SWEEP degrees clockwise from the lower left, and the
 * angle maps onto a progress of 0 to MAX, so that (progress + 1) * 10 stays within an audio
 * effect's strength range of 0 to 1000. Dragging turns it and reports the progress.
 */
public class KnobView extends View {
    public static final int MAX = 99;
    private static final float SWEEP = 300f;
    private static final float START = 120f;

    public interface OnProgressChangeListener {
        void onProgressChanged(boolean isTouched, int progress);

        void onStartTrackingTouch(KnobView knobView, int angle);

        void onStopTrackingTouch(KnobView knobView, int angle);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnProgressChangeListener listener;
    private int progress;
    private float angle;

    public KnobView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setProgressChangeListener(OnProgressChangeListener listener) {
        this.listener = listener;
    }

    /**
     * Turns the knob to the progress, without telling the listener.
     */
    public void setProgress(int progress) {
        this.progress = Math.max(0, Math.min(MAX, progress));
        angle = this.progress * SWEEP / MAX;
        invalidate();
    }

    /**
     * Turns the knob to an angle of its sweep, as getAngle gives it; a negative angle is none and
     * leaves the knob as it is. The listener hears of it when isTouched.
     */
    public void setAngle(float angle, boolean isTouched) {
        if (angle < 0) {
            return;
        }
        this.angle = Math.min(SWEEP, angle);
        progress = Math.round(this.angle * MAX / SWEEP);
        invalidate();
        if (isTouched && listener != null) {
            listener.onProgressChanged(true, progress);
        }
    }

    /**
     * The angle of a point about the knob's centre, in degrees along the sweep (a point past either
     * end counts as that end), or -1 for the centre itself, which has no angle.
     */
    public double getAngle(float x, float y) {
        double dx = x - getWidth() / 2f, dy = y - getHeight() / 2f;
        if (dx == 0 && dy == 0) {
            return -1;
        }
        double along = (Math.toDegrees(Math.atan2(dy, dx)) - START + 720) % 360;
        return along <= SWEEP ? along : (along - SWEEP < (360 - SWEEP) / 2 ? SWEEP : 0);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (listener != null) {
                    listener.onStartTrackingTouch(this, (int) angle);
                }
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                setAngle((float) getAngle(event.getX(), event.getY()), true);
                return true;
            case MotionEvent.ACTION_UP:
                setAngle((float) getAngle(event.getX(), event.getY()), true);
                if (listener != null) {
                    listener.onStopTrackingTouch(this, (int) angle);
                }
                return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f, cy = getHeight() / 2f;
        float radius = Math.min(cx, cy) * 0.8f;
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(isEnabled() ? Color.rgb(0xC6, 0x28, 0x28) : Color.GRAY);
        canvas.drawCircle(cx, cy, radius, paint);
        double pointer = Math.toRadians(START + angle);
        paint.setColor(Color.WHITE);
        paint.setStrokeWidth(radius / 8);
        canvas.drawLine(cx, cy, cx + (float) Math.cos(pointer) * radius, cy + (float) Math.sin(pointer) * radius, paint);
    }
}
