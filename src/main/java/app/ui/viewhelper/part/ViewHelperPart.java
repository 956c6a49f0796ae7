/*
 * Base for view decoration parts: every hook does nothing unless overridden, and the constructor
 * stores the view before calling init.
 */
package app.ui.viewhelper.part;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.view.View;

public abstract class  ViewHelperPart {
    public View view;

    public ViewHelperPart(View view, TypedArray a) {
        this.view = view;
        // init runs before the subclass constructor body and field initializers, so at that point
        // it can rely only on the view and the attributes.
        init(view.getContext(), a);
    }

    public void refresh() {

    }

    public void init(Context context, TypedArray a) {

    }

    public void drawOnGroup(Canvas canvas) {

    }

    public boolean hasAnyValue(TypedArray ta, int... indexAttrs) {
        for (int i = 0; i < indexAttrs.length; i++) {
            if (ta.hasValue(indexAttrs[i])) {
                return true;
            }
        }
        return false;
    }

    public void drawOnView(Canvas canvas) {

    }



}
