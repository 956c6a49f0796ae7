/*
 * Draws a pill-shaped on/off switch whose thumb can be tapped or dragged. onSizeChanged places the
 * thumb rect and its two rest positions. A drag moves the thumb through translationX; on release a
 * tap goes to animateToggle and a drag to settle, which picks a side by position or fling speed.
 * Both start the Scroller, which computeScroll follows until it moves the rect to the chosen side
 * and resets translationX to 0. onDraw blends the track colour by how far the thumb has travelled.
 */
package app.ui.widget.switcher;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Scroller;

import androidx.core.graphics.ColorUtils;

import app.ext.view.DimensKt;
import app.logging.Logger;
import app.logging.PopLayoutAttrs;

public final class SwitchButton extends View {

    /**
     * Track and thumb are inset by this shadow width, the thumb by one more dp.
     */
    public float shadowRadius;
    public int frontColor;
    public int backColor;
    public int onColor;
    public Paint paint;
    public RectF thumbRect;

    /**
     * Thumb offset from thumbRect during a drag or animation; zero at rest.
     */
    public float translationX;
    public Scroller scroller;
    /**
     * Tells computeScroll to move thumbRect to its side once the Scroller stops.
     */
    public boolean pendingSettle;

    public float minTranslation;
    public float maxTranslation;
    public boolean checked;
    public final float baseFlingVelocity;
    /**
     * Release speed in pixels per second above which the switch changes side whatever the thumb's
     * position: 400 times density, e.g. 800 at density 2.
     */
    public float flingVelocityLimit;
    public boolean dragging;

    public float maxFlingVelocity;
    public VelocityTracker velocityTracker;
    public float downY;
    public float downX;
    public int touchSlop;
    public final float clickTimeout;

    public SwitchButton.OnCheckedChangeListener listener;

    public SwitchButton(final Context context, AttributeSet attrs) {
        super(context, attrs);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        shadowRadius = DimensKt.toPixelsFloat(1);
        thumbRect = new RectF();
        baseFlingVelocity = 400.0F;
        this.backColor = 0xFFCECECE;
        clickTimeout = ViewConfiguration.getPressedStateDuration() + ViewConfiguration.getTapTimeout();

        final TypedArray attributes = context.obtainStyledAttributes(attrs, PopLayoutAttrs.SwitchButton, 0, 0);
        this.backColor = attributes.getColor(PopLayoutAttrs.SwitchButton_sb_backColor, backColor);
        this.frontColor = attributes.getColor(PopLayoutAttrs.SwitchButton_sb_frontColor, 0xFFFFFFFF);
        this.onColor = attributes.getColor(PopLayoutAttrs.SwitchButton_sb_onColor, 0xFF00FFFF);
        attributes.recycle();

        final ViewConfiguration viewConfig = ViewConfiguration.get(getContext());
        touchSlop = viewConfig.getScaledTouchSlop();
        paint.setStyle(Paint.Style.FILL);

        ViewConfiguration configuration = ViewConfiguration.get(context);
        Resources resources = context.getResources();
        float globalDensity = resources.getDisplayMetrics().density;
        // This replaces the value set above, so the tap check uses the paging touch slop.
        touchSlop = configuration.getScaledPagingTouchSlop();
        flingVelocityLimit = baseFlingVelocity * globalDensity;
        maxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
        scroller = new Scroller(context);

    }

    /**
     * Sets translationX to the drag distance, then keeps the thumb's left edge between
     * minTranslation and maxTranslation; deltaY is unused. With the thumb at 2 px and bounds 2 to
     * 52, a drag of 70 gives 50 and -10 gives 0.
     */
    public final void clampTranslation(final float deltaX, final float deltaY) {
        translationX = deltaX;
        if (thumbRect.left + translationX < minTranslation) translationX = minTranslation - thumbRect.left;
        if (thumbRect.left + translationX > maxTranslation) translationX = maxTranslation - thumbRect.left;
        invalidate();
    }

    /**
     * Notifies the listener before the animation starts, then scrolls translationX from 0 by the
     * full travel, right when turning on and left when turning off.
     */
    public final void animateToggle(final boolean fromUser) {
        this.scroller.abortAnimation();
        this.checked = !this.checked;
        if (this.listener != null) {
            this.listener.onCheckedChanged(this, fromUser);
        }

        float targetDx = this.maxTranslation - this.minTranslation;
        if (!this.checked) {
            targetDx = -targetDx;
        }

        this.scroller.startScroll(0, 0, (int) targetDx, 0);
        this.postInvalidate();
    }

    // Snaps the thumb to one side after a drag, decided by its position or the fling speed
    public final void settle(final float xVel, final float yVel) {
        final boolean wasChecked = checked;
        int targetDx;
        if (!checked) {
            // getWidth() / 2 is integer division: width 100 gives 50, so a thumb centre of 25
            // dragged by 30 reaches 55 and turns on, as does a rightward fling faster than
            // flingVelocityLimit.
            if (thumbRect.centerX() + translationX > getWidth() / 2 || xVel > flingVelocityLimit) {
                // The scroll starts at translationX, so it ends at the full travel with the left
                // edge on maxTranslation.
                targetDx = (int) (maxTranslation - minTranslation - translationX);
                Logger.info("-----------------左边开始: 向右 %s, %f, desX = %d",
                        thumbRect.toString(), translationX, targetDx);
                checked = true;
            } else {
                targetDx = -(int) translationX;
            }
        } else if (thumbRect.centerX() + translationX < getWidth() / 2 || xVel < -flingVelocityLimit) {
            // Ends at minus the full travel, taking the thumb from maxTranslation to
            // minTranslation.
            targetDx = -(int) (translationX + maxTranslation - minTranslation);
            checked = false;
        } else {
            // Staying on: translationX scrolls back to zero.
            targetDx = -(int) (translationX - (minTranslation - minTranslation));
        }
        // A drag that changed the state is the user's change, as a tap is in animateToggle.
        if (checked != wasChecked && listener != null) {
            listener.onCheckedChanged(this, true);
        }

        scroller.startScroll((int) translationX, 0, targetDx, 0);
        postInvalidate();
    }

    @Override
    public void computeScroll() {
        super.computeScroll();
        if (!scroller.isFinished() && scroller.computeScrollOffset()) {
            translationX = scroller.getCurrX();
            invalidate();
            pendingSettle = true;
        } else {
            if (pendingSettle) {
                // Finish the settle by applying it to the rect's position
                if (checked) {
                    thumbRect.offsetTo(maxTranslation, shadowRadius + DimensKt.toPixelsFloat(1));
                } else {
                    thumbRect.offsetTo(minTranslation, shadowRadius + DimensKt.toPixelsFloat(1));
                }
                // Reset the settle translation to 0
                translationX = 0;
                invalidate();
                pendingSettle = false;
            }
        }
    }

    @Override
    public void onDraw(final Canvas canvas) {
        super.onDraw(canvas);
        // The numerator is the left edge minus minTranslation; the denominator reduces to width
        // minus height, the full travel. With width 100, height 50 and a 2 px inset, a left edge
        // of 27 gives 25/50 = 0.5, halfway between backColor and onColor.
        float fraction = (thumbRect.left + translationX - shadowRadius - DimensKt.toPixelsFloat(1)) / (float) (getWidth() - thumbRect.width() - shadowRadius * 2 - DimensKt.toPixelsFloat(2));
        paint.setColor(ColorUtils.blendARGB(backColor, onColor, fraction));
        paint.setShadowLayer(shadowRadius, 0, 0, 0x40000000);

        // 绘制底色块(刷新fraction导致色块变动)
        RectF rectF = new RectF();
        rectF.set(shadowRadius, shadowRadius, getWidth() - shadowRadius, getHeight() - shadowRadius);
        canvas.drawRoundRect(rectF, getHeight() / 2f, getHeight() / 2f, paint);
        paint.clearShadowLayer();

        // 绘制白色块
        float radius = (getHeight() - 2 * shadowRadius - DimensKt.toPixelsFloat(2)) / 2f;
        canvas.save();
        paint.setShadowLayer(shadowRadius, 0, 0, 0x60000000);
        paint.setColor(frontColor);
        canvas.translate(translationX, 0);
        canvas.drawRoundRect(thumbRect, radius, radius, paint);
        paint.clearShadowLayer();
        canvas.restore();
    }

    @Override
    public void onSizeChanged(final int w, final int h, final int oldw, final int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        minTranslation = shadowRadius + DimensKt.toPixelsFloat(1);
        // The thumb is square with side height minus twice the inset, so it travels width minus
        // height; width 100, height 50, inset 2 give rest positions 2 and 52.
        maxTranslation = w - h + shadowRadius + DimensKt.toPixelsFloat(1);
        thumbRect.set(
                minTranslation,
                minTranslation,
                h - shadowRadius - DimensKt.toPixelsFloat(1),
                h - shadowRadius - DimensKt.toPixelsFloat(1)
        );
        invalidate();
    }

    @Override
    public boolean onTouchEvent(final MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {

            // 停掉自动动画
            scroller.abortAnimation();

            downX = event.getX();
            downY = event.getY();
            dragging = false;
            // A press outside the thumb starts no drag and no tracker, so it ends as a tap or as a
            // settle with zero speed.
            if (thumbRect.contains(event.getX(), event.getY())) {
                dragging = true;
                if (velocityTracker == null) {
                    velocityTracker = VelocityTracker.obtain();
                }
                velocityTracker.clear();
                velocityTracker.addMovement(event);
            }

            // Returning true for the down event makes the view receive the rest of the gesture.
            return true;
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            if (dragging) {
                // Move the thumb by the distance travelled since the down event
                clampTranslation(event.getX() - downX, event.getY() - downY);
                velocityTracker.addMovement(event);
                // Pixels per second, capped at maxFlingVelocity, read by settle on release.
                velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
            }
        } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            // Up or cancel ends the gesture. An up that is short and stays within touchSlop counts
            // as a tap toggle. Anything else, a cancel too, settles by position and speed.
            final float dt = (float) event.getEventTime() - event.getDownTime();
            if (event.getAction() == MotionEvent.ACTION_UP && Math.abs(event.getX() - downX) < touchSlop && dt < clickTimeout) {
                animateToggle(true);
                performClick();
            } else {
                float xVel = velocityTracker != null ? velocityTracker.getXVelocity() : 0F;
                float yVel = velocityTracker != null ? velocityTracker.getYVelocity() : 0F;
                settle(xVel, yVel);
            }
            // The tracker goes back to the pool, so the next gesture never reads this one's speed.
            if (velocityTracker != null) {
                velocityTracker.recycle();
                velocityTracker = null;
            }
        }

        return false;
    }

    public final void setChecked(final boolean checked) {
        if (this.checked != checked) {
            // Reports the change with fromUser false.
            animateToggle(false);
        }
    }

    public final void setOnCheckedChangeListener(final SwitchButton.OnCheckedChangeListener listener) {
        this.listener = listener;
    }

    public interface OnCheckedChangeListener {
        void onCheckedChanged(final SwitchButton view, final boolean fromUser);
    }

}
