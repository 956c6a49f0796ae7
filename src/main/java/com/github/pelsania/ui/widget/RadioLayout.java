/*
 * Keeps at most one child in the selected state and stores its index in current, where -1 means
 * none. XML attributes give the starting index and selfCancel, which decides whether tapping the
 * selected item clears it. onFinishInflate marks the starting child and gives every child a click
 * listener that calls setCurrentItem with fromUser true. An OnItemClickListener can veto any
 * change by returning true; otherwise the selection updates and the onItemChanged hook runs.
 */
package com.github.pelsania.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;

import app.logging.PopLayoutAttrs;

import com.github.pelsania.ui.widget.twidget.TLinearLayout;

/**
 * 单选布局
 */
public class RadioLayout extends TLinearLayout {
    public RadioLayout(Context context) {
        this(context, null, 0);
    }


    public RadioLayout(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public RadioLayout(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);

        TypedArray typedArray = context.obtainStyledAttributes(attributeSet, PopLayoutAttrs.RadioLayout, 0, 0);
        this.selfCancel = typedArray.getBoolean(PopLayoutAttrs.RadioLayout_rl_selfCancel, false);
        // Absent attribute gives -1, meaning no item starts selected.
        this.current = typedArray.getInteger(PopLayoutAttrs.RadioLayout_rl_selectIndex, -1);
        typedArray.recycle();
    }

    public boolean selfCancel;
    /**
     * The initializer runs before the constructor body, which then overwrites the value with the
     * XML attribute.
     */
    public int current = -1;

    public RadioLayout.OnItemClickListener onItemClickListener;

    /**
     * Example with current=2: calling with 0 selects child 0, deselects child 2 and sets
     * current=0. Calling with 2 again reselects the child if its state was cleared, clears it and
     * sets current=-1 when selfCancel is set, and otherwise returns without calling onItemChanged.
     */
    public final void setCurrentItem(int index, boolean fromUser) {
        boolean handled;
        RadioLayout.OnItemClickListener callback = onItemClickListener;
        if (callback!=null) {
            // Returning true consumes the call: selection state, current and onItemChanged are all
            // left untouched.
            handled = callback.onItemClick(index, fromUser);
            if (handled) return;
        }
        if (index!=current) {
            // index must be a valid child position; getChildAt returns null outside
            // 0..childCount-1 and setSelected then throws.
            View newItem = getChildAt(index);
            newItem.setSelected(true);
            if (current != -1) {
                View lastItem = getChildAt(current);
                lastItem.setSelected(false);
            }
            current = index;
        } else {
            View lastItem = getChildAt(current);
            if (!lastItem.isSelected()) {
                View newItem = getChildAt(current);
                newItem.setSelected(true);
            } else if (selfCancel) {
                View newItem = getChildAt(current);
                newItem.setSelected(false);
                current = -1;
            } else {
                return;
            }
        }
        onItemChanged();
    }



    /**
     * Only children present at this moment get listeners; each listener captures its position at
     * bind time, so reordering children later changes what a click selects.
     */
    public final void bindClickListeners() {
        for (int index = 0; index < getChildCount(); index++) {
            final int itemIndex = index;
            getChildAt(index).setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public final void onClick(View view) {
                            setCurrentItem(itemIndex, true);
                        }
                    }
            );
        }
    }

    public final int getCurrent() {
        return this.current;
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        int current = this.current;
        // An out-of-range XML index marks no child, but current still keeps that value.
        if (current >= 0 && current < getChildCount()) {
            View currentChild = getChildAt(this.current);
            currentChild.setSelected(true);
        }
        bindClickListeners();
    }

    public void onItemChanged() {
    }

    /**
     * Goes through the static helper with mask 2, which forces fromUser to false.
     */
    public final void setCurrentItem(int index) {
        setCurrentItem(this, index, false, 2, null);
    }

    /**
     * Bit 2 of defaultMask means fromUser was not given and becomes false; a non-null superMarker
     * always throws.
     */
    public static void setCurrentItem(RadioLayout radioLayout, int index, boolean fromUser, int defaultMask, Object superMarker) {
        if (superMarker != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: setCurrentItem");
        }
        if ((defaultMask & 2) != 0) {
            fromUser = false;
        }
        radioLayout.setCurrentItem(index, fromUser);
    }

    public final void setOnItemClickListener(RadioLayout.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }


    public static interface OnItemClickListener {

        /**
         * Return true to block the selection change, false to let it proceed.
         */
        boolean onItemClick(int index, boolean fromUser);
    }
}
