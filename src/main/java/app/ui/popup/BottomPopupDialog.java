/*
 * Shows a dialog whose window content is a full-screen SlidePopLayout, with the caller's view
 * pinned to its bottom edge. Both setContentView overloads add the view into that layout, and
 * onCreate installs the layout as the real window content. An animated dismiss slides the content
 * out first, and the layout's finally-hide callback then closes the window.
 */
package app.ui.popup;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import app.logging.StyleRes;
import app.ui.widget.dialog.BaseDialog;
import app.util.ResourceUtils;

public class BottomPopupDialog extends BaseDialog {
   public SlidePopLayout popLayout;

   /**
    * When true, a tap that lands on the layout itself rather than on the content slides the popup
    * out; taps are ignored while a slide is running.
    */
   public boolean cancelOnTouchOutside = true;
   public boolean dismissAnimated = true;

   public BottomPopupDialog(Context context) {
      super(context, StyleRes.DimDialogStyle);
      this.popLayout = new SlidePopLayout(this.getContext());
      this.popLayout.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View view) {
            if (BottomPopupDialog.this.cancelOnTouchOutside && !BottomPopupDialog.this.popLayout.isAnimating()) {
               BottomPopupDialog.this.popLayout.slideOut();
            }

         }
      });
      this.popLayout.setOnFinallyHideListener(new SlidePopLayout.OnFinallyHideListener() {
         @Override
         public void onFinallyHide() {
            // Calls the base dismiss directly, because the overridden dismiss would start another
            // slide-out instead of closing the window.
            BottomPopupDialog.super.dismiss();
         }
      });
   }

   @Override
   public void onHostDestroyed() {
      super.dismiss();
   }

   /**
    * Existing layout params must be RelativeLayout ones because they are cast; a view without
    * params gets full width and its own height. SlidePopLayout later reads the added rule to pick
    * the slide direction.
    */
   public void addViewWithRule(View view, int rule) {
      RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)view.getLayoutParams();
      if (layoutParams == null) {
         layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
      }

      layoutParams.addRule(rule);
      this.popLayout.addView(view, layoutParams);
   }

   @Override
   public void dismiss() {
      // The animated path returns before the window closes; the window closes once the slide-out
      // ends.
      if (this.dismissAnimated) {
         this.popLayout.slideOut();
      } else {
         super.dismiss();
      }

   }

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      super.setContentView(this.popLayout);
      WindowManager.LayoutParams attributes = this.getWindow().getAttributes();
      attributes.width = ResourceUtils.getScreenWidth();
      // The layout fills the screen height and receives taps outside the content.
      attributes.height = WindowManager.LayoutParams.MATCH_PARENT;
      this.getWindow().setAttributes(attributes);
   }

   @Override
   public void setContentView(int layoutResId) {
      this.addViewWithRule(LayoutInflater.from(this.context).inflate(layoutResId, this.popLayout, false), RelativeLayout.ALIGN_PARENT_BOTTOM);
   }

   @Override
   public void setContentView(View view) {
      this.addViewWithRule(view, RelativeLayout.ALIGN_PARENT_BOTTOM);
   }

   @Override
   public void show() {
      // The window is shown first so the layout is attached before showPopup picks the content
      // child and waits for its layout.
      super.show();
      this.popLayout.showPopup();
   }
}
