/*
 * Hosts one content child inside a full-size RelativeLayout and animates it in from, and out to,
 * the parent edge named by its alignment rules. A downward fling can also drag the content away.
 * showPopup and slideOut both take the last visible child as the content, and the animating flag
 * makes a second request during a slide do nothing. Touch interception hands gestures to a
 * ViewDragHelper only when a scrollable child under the finger should not keep them, and
 * computeScroll drives the helper's settling. Both a finished slide-out and a fling-dismiss end in
 * the finally-hide listener.
 */
package app.ui.popup;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.core.view.ViewCompat;
import androidx.core.widget.NestedScrollView;
import androidx.customview.widget.ViewDragHelper;
import androidx.recyclerview.widget.RecyclerView;

import app.logging.Logger;
import app.logging.PopLayoutAttrs;

public class SlidePopLayout extends RelativeLayout {
   public ViewDragHelper dragHelper;
   public OnFinallyHideListener finallyHideListener;
   public View contentView;
   /**
    * Set when a show or hide slide starts and cleared in that animation's end callback.
    */
   public boolean animating = false;
   /**
    * Slide durations in milliseconds.
    */
   public int showTime = 250;
   public int hideTime = 250;
   /**
    * Scrollable view found under the finger at the last down event; it is null when none was
    * found, or after an up or cancel.
    */
   public View scrollChild;
   public float touchDownY;
   /**
    * Set by a fast downward fling and consumed when the drag helper next goes idle.
    */
   public boolean dismissPending;

   public SlidePopLayout(Context context) {
      this(context, null);
   }

   public SlidePopLayout(Context context, AttributeSet attrs) {
      this(context, attrs, 0);
   }

   public SlidePopLayout(Context context, AttributeSet attrs, int defStyleAttr) {
      super(context, attrs, defStyleAttr);
      TypedArray array = context.obtainStyledAttributes(attrs, PopLayoutAttrs.PopLayout);
      // When the combined attribute is present, it overrides both separate durations. Any missing
      // attribute falls back to 250 ms, which is also what a layout built without attributes gets.
      if (array.hasValue(PopLayoutAttrs.PopLayout_pl_AnimateShowHideTime)) {
         this.showTime = array.getInteger(PopLayoutAttrs.PopLayout_pl_AnimateShowHideTime, 250);
         this.hideTime = this.showTime;
      } else {
         this.showTime = array.getInteger(PopLayoutAttrs.PopLayout_pl_AnimateShowTime, 250);
         this.hideTime = array.getInteger(PopLayoutAttrs.PopLayout_pl_AnimateHideTime, 250);
      }

      array.recycle();
      this.dragHelper = ViewDragHelper.create(this, new ViewDragHelper.Callback() {
         @Override
         public int clampViewPositionVertical(View child, int top, int dy) {
            Logger.info("clampViewPositionVertical top = %d, dy = %d", top, dy);
            // While the dragged child can still scroll its content further, an upward drag is
            // pinned to the bottom-aligned resting position, which is parent height minus child
            // height (1920 and 600 give 1320). Any other move passes through unchanged.
            if (child.canScrollVertically(1) && dy < 0) {
               top = SlidePopLayout.this.getMeasuredHeight() - child.getMeasuredHeight();
            }

            return top;
         }

         // no horizontal dragging
         @Override
         public int getViewHorizontalDragRange(View child) {
            return 0;
         }

         @Override
         public void onViewCaptured(View capturedChild, int activePointerId) {
         }

         @Override
         public boolean tryCaptureView(View child, int pointerId) {
            // Any child may be dragged; whether a drag starts at all is decided in
            // onInterceptTouchEvent.
            return true;
         }

         @Override
         public void onViewReleased(View releasedChild, float xVelocity, float yVelocity) {
            // a fast downward fling slides the view out and hides the popup
            if (yVelocity > 500.0F) {
               // Sliding to the parent height puts the child's top at the bottom edge, fully off
               // screen. The slower branch returns it to parent height minus child height.
               dragHelper.smoothSlideViewTo(releasedChild, 0, SlidePopLayout.this.getMeasuredHeight());
               dismissPending = true;
            } else {
               dragHelper.settleCapturedViewAt(0, SlidePopLayout.this.getMeasuredHeight() - releasedChild.getMeasuredHeight());
            }

            Logger.info("松手: y = %f", yVelocity);
            // The settle only moves as computeScroll calls continueSettling, which this invalidate
            // schedules.
            SlidePopLayout.this.invalidate();
         }

         @Override
         public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
            Logger.info("onViewPositionChanged dy = %d", dy);
         }

         @Override
         public void onViewDragStateChanged(int state) {
            super.onViewDragStateChanged(state);
            Logger.info("onViewDragStateChanged: %d", state);
            // Idle is reached when the settle started on release has finished. The flag is
            // cleared so that later drags that snap back do not hide again.
            if (state == ViewDragHelper.STATE_IDLE && dismissPending) {
               dismissPending = false;
               if (finallyHideListener != null) {
                  finallyHideListener.onFinallyHide();
               }
            }

         }
      });
   }

   /**
    * Walks children from last to first so the child drawn on top wins, testing the screen point
    * against each child's on-screen position and measured size. A hit LinearLayout is searched
    * recursively and its result returned even when null, so siblings below it are not checked.
    * Other hits count only if they are one of the four scrolling view types.
    */
   public View findScrollableChildAt(ViewGroup group, int rawX, int rawY) {
      for(int index = group.getChildCount() - 1; index >= 0; --index) {
         View child = group.getChildAt(index);
         int[] location = new int[2];
         child.getLocationOnScreen(location);
         Rect bounds = new Rect(location[0], location[1], location[0] + child.getMeasuredWidth(), location[1] + child.getMeasuredHeight());
         if (bounds.contains(rawX, rawY)) {
            if (child instanceof LinearLayout) {
               return this.findScrollableChildAt((ViewGroup)child, rawX, rawY);
            }

            if (!(child instanceof NestedScrollView) && !(child instanceof RecyclerView) && !(child instanceof ListView) && !(child instanceof ScrollView)) {
               continue;
            }

            Logger.info("scroll view");
            return child;
         }
      }

      return null;
   }

   /**
    * Reads measured sizes, so it must run after layout, which showPopup arranges, and it uses the
    * contentView chosen there. With neither a top nor a bottom rule the content slides
    * horizontally; otherwise it slides vertically.
    */
   public final void slideIn() {
      LayoutParams layoutParams = (LayoutParams)this.contentView.getLayoutParams();
      if (layoutParams != null) {
         ViewPropertyAnimator animator;
         AnimatorListenerAdapter adapter;
         int target;
         if (layoutParams.getRules()[RelativeLayout.ALIGN_PARENT_BOTTOM] == 0 && layoutParams.getRules()[RelativeLayout.ALIGN_PARENT_TOP] == 0) {
            if (layoutParams != null && layoutParams.getRules()[RelativeLayout.ALIGN_PARENT_RIGHT] != 0) {
               // Right-aligned content starts just past the right edge and ends flush with it;
               // anything else enters from the left and ends at x = 0.
               this.contentView.setX((float)this.getMeasuredWidth());
               target = this.getMeasuredWidth() - this.contentView.getMeasuredWidth();
            } else {
               this.contentView.setX((float)(-this.contentView.getMeasuredWidth()));
               target = 0;
            }

            animator = this.contentView.animate().x((float)target).setDuration((long)this.showTime);
            adapter = new AnimatorListenerAdapter() {
               @Override
               public void onAnimationEnd(Animator animation) {
                  animating = false;
               }
            };
         } else {
            if (layoutParams != null && layoutParams.getRules()[RelativeLayout.ALIGN_PARENT_BOTTOM] != 0) {
               // Bottom-aligned content starts just below the parent and ends resting on its
               // bottom: with a 1920 px parent and 600 px content it moves from 1920 to 1320.
               this.contentView.setY((float)this.getMeasuredHeight());
               target = this.getMeasuredHeight() - this.contentView.getMeasuredHeight();
            } else {
               this.contentView.setY((float)(-this.contentView.getMeasuredHeight()));
               target = 0;
            }

            animator = this.contentView.animate().y((float)target).setDuration((long)this.showTime);
            adapter = new AnimatorListenerAdapter() {
               @Override
               public void onAnimationEnd(Animator animation) {
                  animating = false;
               }
            };
         }

         animator.setListener(adapter).start();
      }
   }

   public void slideOut() {
      // Picks the last visible child, or the first child when none is visible, the same choice
      // showPopup makes.
      this.contentView = this.getChildAt(0);

      for(int index = 0; index < this.getChildCount(); ++index) {
         if (this.getChildAt(index).getVisibility() == View.VISIBLE) {
            this.contentView = this.getChildAt(index);
         }
      }

      // A request made while a slide in either direction is running is dropped.
      if (!this.animating) {
         this.animating = true;
         LayoutParams layoutParams = (LayoutParams)this.contentView.getLayoutParams();
         if (layoutParams == null) {
            return;
         }

         AnimatorListenerAdapter adapter;
         ViewPropertyAnimator animator;
         if (layoutParams.getRules()[RelativeLayout.ALIGN_PARENT_BOTTOM] != 0 || layoutParams.getRules()[RelativeLayout.ALIGN_PARENT_TOP] != 0) {
            adapter = new AnimatorListenerAdapter() {
               @Override
               public void onAnimationEnd(Animator animation) {
                  animating = false;
                  // The listener runs only after the content is fully off screen; in
                  // BottomPopupDialog it closes the window.
                  SlidePopLayout.this.setVisibility(View.GONE);
                  if (SlidePopLayout.this.finallyHideListener != null) {
                     SlidePopLayout.this.finallyHideListener.onFinallyHide();
                  }

               }
            };
            int targetY;
            // Bottom-aligned content leaves downward to the parent height; top-aligned content
            // leaves upward to minus its own height.
            if (layoutParams != null && layoutParams.getRules()[RelativeLayout.ALIGN_PARENT_BOTTOM] != 0) {
               targetY = this.getMeasuredHeight();
            } else {
               targetY = -this.contentView.getMeasuredHeight();
            }

            animator = this.contentView.animate().y((float)targetY).setDuration((long)this.hideTime);
         } else {
            adapter = new AnimatorListenerAdapter() {
               @Override
               public void onAnimationEnd(Animator animation) {
                  animating = false;
                  SlidePopLayout.this.setVisibility(View.GONE);
                  if (SlidePopLayout.this.finallyHideListener != null) {
                     SlidePopLayout.this.finallyHideListener.onFinallyHide();
                  }

               }
            };
            int targetX;
            if (layoutParams != null && layoutParams.getRules()[RelativeLayout.ALIGN_PARENT_RIGHT] != 0) {
               targetX = this.getMeasuredWidth();
            } else {
               targetX = -this.contentView.getMeasuredWidth();
            }

            animator = this.contentView.animate().x((float)targetX).setDuration((long)this.hideTime);
         }

         animator.setListener(adapter).start();
      }
   }

   public boolean isAnimating() {
      return this.animating;
   }

   @Override
   public void computeScroll() {
      // continueSettling returns true while a settle started on release is still moving, so each
      // redraw advances it by one frame. When the settle ends, the helper reports idle to
      // onViewDragStateChanged.
      if (this.dragHelper.continueSettling(true)) {
         this.invalidate();
      }
   }

   public void showPopup() {
      this.contentView = this.getChildAt(0);

      for(int index = 0; index < this.getChildCount(); ++index) {
         if (this.getChildAt(index).getVisibility() == View.VISIBLE) {
            this.contentView = this.getChildAt(index);
         }
      }

      if (!this.animating) {
         this.animating = true;
         this.setVisibility(View.VISIBLE);
         // slideIn needs measured sizes, which are zero before the first layout. In that case the
         // slide waits for one global layout, and the listener removes itself so it runs only
         // once.
         if (ViewCompat.isLaidOut(this)) {
            this.slideIn();
         } else {
            this.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
               @Override
               public void onGlobalLayout() {
                  SlidePopLayout.this.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                  SlidePopLayout.this.slideIn();
               }
            });
         }

      }
   }

   @Override
   public boolean onInterceptTouchEvent(MotionEvent event) {
      Logger.info("onInterceptTouchEvent: %d", event.getAction());
      // Any action other than a down or a move ends tracking of the scroll child.
      if (event.getAction() != MotionEvent.ACTION_DOWN
            && event.getAction() != MotionEvent.ACTION_MOVE) {
         this.scrollChild = null;
      } else {
         // On a down event, the start Y is stored and the scroll child is looked up by raw screen
         // coordinates. The down is fed to the helper so it knows where a later drag began, and
         // the ViewGroup default result is returned so the down still reaches the children.
         if (event.getAction() == MotionEvent.ACTION_DOWN) {
            this.touchDownY = event.getY();
            this.scrollChild = this.findScrollableChildAt(this, (int)event.getRawX(), (int)event.getRawY());
            if (this.scrollChild != null) {
               this.dragHelper.processTouchEvent(event);
            }

            return super.onInterceptTouchEvent(event);
         }

         if (this.scrollChild == null) {
            return super.onInterceptTouchEvent(event);
         }

         // deltaY is measured from the down position; a negative value means the finger moved up,
         // and that move is left to the scroll child.
         float deltaY = event.getY() - this.touchDownY;
         if (deltaY < 0.0F) {
            return false;
         }

         // A move reaches the helper only if the child cannot scroll back up. A downward move also
         // needs the child to still be able to scroll toward its end, as when a list sits at its
         // top with more items below.
         if (this.scrollChild.canScrollVertically(1) && this.scrollChild.canScrollVertically(-1)) {
            return false;
         }

         if (deltaY > 0.0F && !this.scrollChild.canScrollVertically(1)) {
            return false;
         }

         this.dragHelper.processTouchEvent(event);
      }

      // Up, cancel and other actions also reach here, after the scroll child has been cleared.
      return this.dragHelper.shouldInterceptTouchEvent(event);
   }

   @Override
   public boolean onTouchEvent(MotionEvent event) {
      // Every event reaching this layout goes to the helper so a captured drag continues. The
      // super result decides whether the rest of the gesture comes here; the dialog's click
      // listener makes this layout clickable, so the rest of the gesture does come here.
      this.dragHelper.processTouchEvent(event);
      return super.onTouchEvent(event);
   }

   public void setAnimateHideTime(int time) {
      this.hideTime = time;
   }

   /**
    * New durations apply from the next slide, since each animation reads them when it starts.
    */
   public void setAnimateShowHideTime(int time) {
      this.showTime = this.hideTime = time;
   }

   public void setAnimateShowTime(int time) {
      this.showTime = time;
   }

   public void setOnFinallyHideListener(OnFinallyHideListener listener) {
      this.finallyHideListener = listener;
   }

   public interface OnFinallyHideListener {
      void onFinallyHide();
   }
}
