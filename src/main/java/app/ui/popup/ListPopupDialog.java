/*
 * Builds a bottom-anchored list of tappable text rows inside the sliding popup. showItems fills a
 * vertical container with one row per string, and onCreate adds that container to the bottom of
 * the popup layout and lightens the window dim. Tapping a row reports its index to the listener
 * and then dismisses the dialog, by default with the slide-out animation.
 */
package app.ui.popup;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.common.DrawableUtils;
import app.util.ResourceUtils;

public class ListPopupDialog extends BottomPopupDialog {
   public int textColor = Color.BLACK;
   public LinearLayout itemContainer;
   public int gravity = Gravity.CENTER;

   public ListPopupDialog(Context context) {
      super(context);
      this.itemContainer = new LinearLayout(this.context);
      this.itemContainer.setOrientation(LinearLayout.VERTICAL);
      // Setting even a null listener makes the container clickable, so taps on it are consumed
      // there and do not reach the popup layout's outside-tap handler.
      this.itemContainer.setOnClickListener(null);
   }

   /**
    * textColor and gravity are read while the rows are built, so set them before this call. Each
    * call appends to the container. Rows are 48dp tall, with 0.5dp dividers only between rows:
    * three items give three rows and two dividers.
    */
   public void showItems(final String[] items, final ListPopupDialog.ItemClickListener listener) {
      LinearLayout.LayoutParams itemParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ResourceUtils.dpToPx(48));
      LinearLayout.LayoutParams dividerParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int)ResourceUtils.dpToPxFloat(0.5F));
      for(int i = 0; i < items.length; i ++) {
         TextView itemView = new TextView(this.context);
         final int index = i;
         itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               if (listener != null) {
                  listener.onItemClick(index);
               }

               ListPopupDialog.this.dismiss();
            }
         });
         itemView.setTextColor(this.textColor);
         itemView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16.0F);
         itemView.setLayoutParams(itemParams);
         itemView.setGravity(this.gravity);
         itemView.setBackgroundDrawable(DrawableUtils.createPressedDrawable(Color.WHITE, -2039584));
         itemView.setText(items[i]);
         itemView.setId(i);
         itemView.setPadding(ResourceUtils.dpToPx(20), 0, ResourceUtils.dpToPx(20), 0);
         this.itemContainer.addView(itemView);
         if (i < items.length - 1) {
            View divider = new View(this.context);
            divider.setBackgroundColor(-2039584);
            divider.setLayoutParams(dividerParams);
            this.itemContainer.addView(divider);
         }
      }

   }

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      // The container is added after the base onCreate, which installs the popup layout as the
      // window content.
      this.addViewWithRule(this.itemContainer, RelativeLayout.ALIGN_PARENT_BOTTOM);
      this.getWindow().setDimAmount(0.2F);
   }

   public static interface ItemClickListener {
      void onItemClick(int index);
   }
}
