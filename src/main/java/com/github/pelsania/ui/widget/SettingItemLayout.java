/*
 * Builds one settings row entirely in code from styled attributes: left icon, left title with an
 * optional subtitle stacked beneath it, a weighted center text, right text, then an optional right
 * image, switch and arrow, with fixed dp spacers between them. The four-argument constructor reads
 * every attribute into fields, then initViews adds the children once, left to right. The center
 * and right TextViews always exist, but the left, sub, switch and image views exist only when
 * their attributes asked for them. The text setters store the new string and update the matching
 * TextView only if that view was built.
 */
package com.github.pelsania.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import app.logging.PopLayoutAttrs;
import app.core.common.res.StyleAttrs;
import app.ui.widget.switcher.SwitchButton;
import app.util.ResourceUtils;

import com.github.pelsania.ui.widget.twidget.TLinearLayout;

public final class SettingItemLayout extends TLinearLayout {

    public SettingItemLayout(Context context) {
        this(context, null);
    }

    public SettingItemLayout(Context context, AttributeSet attributeSet) {
        // The default style attribute lets a theme style every row that does not set its own
        // style.
        this(context, attributeSet, StyleAttrs.settingItemLayoutStyle);
    }

    public SettingItemLayout(Context _context, AttributeSet attrs, int defStyleAttr) {
        this(_context, attrs, defStyleAttr, 0);
    }

    public SettingItemLayout(Context _context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(_context, attrs, defStyleAttr, defStyleRes);

        // Values resolve in this order: XML attributes, then the theme style from defStyleAttr,
        // then defStyleRes.
        TypedArray typedArray = _context.obtainStyledAttributes(attrs, PopLayoutAttrs.SettingItemLayout, defStyleAttr, defStyleRes);
        
        leftImage = typedArray.getDrawable(PopLayoutAttrs.SettingItemLayout_sl_left_image);
        leftText = typedArray.getString(PopLayoutAttrs.SettingItemLayout_sl_left_text);
        // An unset color gives 0, which is fully transparent, so that text is invisible unless a
        // color is given.
        leftTextColor = typedArray.getColor(PopLayoutAttrs.SettingItemLayout_sl_left_text_color, 0);
        // An unset size gives 0, replacing the field's initial value; the size is applied in
        // pixels in initViews.
        leftTextSize = typedArray.getDimensionPixelSize(PopLayoutAttrs.SettingItemLayout_sl_left_text_size, 0);

        subText = typedArray.getString(PopLayoutAttrs.SettingItemLayout_sl_sub_text);
        subTextColor = typedArray.getColor(PopLayoutAttrs.SettingItemLayout_sl_sub_text_color, 0);
        subTextSize = typedArray.getDimensionPixelSize(PopLayoutAttrs.SettingItemLayout_sl_sub_text_size, 0);

        centerText = typedArray.getString(PopLayoutAttrs.SettingItemLayout_sl_center_text);
        centerTextColor = typedArray.getColor(PopLayoutAttrs.SettingItemLayout_sl_center_text_color, 0);
        centerTextSize = typedArray.getDimensionPixelSize(PopLayoutAttrs.SettingItemLayout_sl_center_text_size, 0);

        rightText = typedArray.getString(PopLayoutAttrs.SettingItemLayout_sl_right_text);
        rightTextColor = typedArray.getColor(PopLayoutAttrs.SettingItemLayout_sl_right_text_color, 0);
        rightTextSize = typedArray.getDimensionPixelSize(PopLayoutAttrs.SettingItemLayout_sl_right_text_size, 0);

        // 0 means no arrow; initViews tests for exactly that value.
        rightArrowRes = typedArray.getResourceId(PopLayoutAttrs.SettingItemLayout_sl_right_arrow, 0);
        rightSwitch = typedArray.getBoolean(PopLayoutAttrs.SettingItemLayout_sl_right_switch, false);
        rightImage = typedArray.getDrawable(PopLayoutAttrs.SettingItemLayout_sl_right_image);

        typedArray.recycle();


        // Must run after every attribute is read, because initViews works only from these fields.
        initViews();
    }
    
    
    public final void initViews() {

        // Spacing across the row: 12dp at the start, 8dp after the left icon, 20dp before the
        // center, 12dp before the right text, 6dp before the switch and before the arrow, and 12dp
        // at the end.
        addSpace(ResourceUtils.dpToPx(12));
        // 初始化左边的图标
        if (leftImage!=null) {
            Context context = getContext();
            ImageView leftImageView = new ImageView(context);
            leftImageView.setImageDrawable(this.leftImage);
            addView(leftImageView);
            addSpace(ResourceUtils.dpToPx(8));
        }
        // 初始化左边的文字
        if (!TextUtils.isEmpty(leftText)) {
            leftTextView = new TextView(getContext());
            TextView leftTextView1 = leftTextView;
            if (leftTextView1 !=null) {
                leftTextView1.setText(leftText);
                leftTextView1.setTextSize(TypedValue.COMPLEX_UNIT_PX, leftTextSize);
                leftTextView1.setTextColor(leftTextColor);
            }
            // Only null is checked here, so an empty subtitle string still builds the two-line
            // column.
            if (subText != null) {
                subTextView = new TextView(getContext());
                TextView subTextView1 = subTextView;
                if (subTextView1 != null) {
                    subTextView1.setText(subText);
                    subTextView1.setTextSize(TypedValue.COMPLEX_UNIT_PX ,subTextSize);
                    subTextView1.setTextColor(subTextColor);
                }
                Context context = getContext();
                LinearLayout leftTextLinearLayout = new LinearLayout(context);
                leftTextLinearLayout.setOrientation(LinearLayout.VERTICAL);
                // The column wraps its content, so it takes no part in sharing the leftover width.
                LinearLayout.LayoutParams leftTextLinearLayoutLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                leftTextLinearLayout.addView(leftTextView);
                leftTextLinearLayout.addView(subTextView);
                addView(leftTextLinearLayout, leftTextLinearLayoutLayoutParams);
            } else {
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                addView(leftTextView, layoutParams);
            }
        }
        // This 20dp gap is added whether or not any left content exists.
        addSpace(ResourceUtils.dpToPx(20));
        // 初始化中间的文字
        centerTextView = new TextView(getContext());
        TextView centerTextView1 = centerTextView;
        if (centerTextView1!=null) {
            centerTextView1.setText(centerText);
            centerTextView1.setTextSize(TypedValue.COMPLEX_UNIT_PX, centerTextSize);
            centerTextView1.setTextColor(centerTextColor);
        }
        LinearLayout.LayoutParams centerTextViewLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // With weight 1 the center text takes all leftover horizontal space, which pushes the
        // right-side items to the far end.
        centerTextViewLayoutParams.weight = 1;
        // Added even when centerText is null, so setCenterText can fill it later.
        addView(centerTextView1, centerTextViewLayoutParams);
        
        addSpace( ResourceUtils.dpToPx(12));
        // 初始化右边的文字
        rightTextView = new TextView(getContext());
        TextView rightTextView1 = rightTextView;
        if (rightTextView1!=null) {
            rightTextView1.setText(rightText);
            rightTextView1.setTextSize(TypedValue.COMPLEX_UNIT_PX, rightTextSize);
            rightTextView1.setTextColor(rightTextColor);
        }
        // The right text view is always added, empty if no text was set.
        addView(rightTextView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        // 初始化右边的图标
        if (rightImage!=null) {
            Context context = getContext();
            ImageView rightImageView = new ImageView(context);
            rightImageView.setImageDrawable(rightImage);
            // No spacer precedes the right image; it sits directly after the right text.
            addView(rightImageView);
        }
        // 初始化右边的开关
        if (rightSwitch) {
            addSpace(ResourceUtils.dpToPx(6));
            Context context = getContext();
            switchView = new SwitchButton(context, null);
            // The switch gets a fixed size of 64dp by 30dp.
            LinearLayout.LayoutParams switchParams = new LinearLayout.LayoutParams(ResourceUtils.dpToPx(64), ResourceUtils.dpToPx(30));
            addView(this.switchView, switchParams);
        }
        // 初始化右边的箭头
        if (rightArrowRes != 0) {
            addSpace(ResourceUtils.dpToPx(6));
            ImageView rightImageView = new ImageView(getContext());
            rightImageView.setImageResource(rightArrowRes);
            LinearLayout.LayoutParams arrowParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            addView(rightImageView , arrowParams);
        }

        addSpace(ResourceUtils.dpToPx(12));
    }
    /**
     * 添加Space
     * @param width 间距
     */
    public final void addSpace(int width) {
        View space = new Space(getContext());
        // width is the gap in pixels, so callers pass dpToPx values; the height of 1px is a
        // minimal fixed value.
        LinearLayout.LayoutParams spaceParams = new LinearLayout.LayoutParams(width, 1);
        addView(space, spaceParams);
    }
    // 左边的图标
    public Drawable leftImage;
    // 左边的文字
    public String leftText;
    // 左边的文字颜色
    public int leftTextColor;
    // 左边的文字大小
    public int leftTextSize = 18;
    // 副标
    public String subText;
    // 副标颜色
    public int subTextColor;
    // 副标大小
    public int subTextSize = 15;
    // 中间的文字
    public String centerText;
    // 中间的文字颜色
    public int centerTextColor;
    // 中间的文字大小
    public int centerTextSize = 15;
    // 右边的文字
    public String rightText;
    // 右边的文字颜色
    public int rightTextColor;
    // 右边的文字大小
    public int rightTextSize = 15;
    // 右边的箭头
    public int rightArrowRes;

    /**
     * Read only during initViews; changing it afterwards adds or removes nothing.
     */
    public boolean rightSwitch;
    
    public Drawable rightImage;

    /**
     * Both stay null when the left text, or the subtitle, was not built in initViews.
     */
    public TextView leftTextView, subTextView;
    public TextView centerTextView;
    public TextView rightTextView;

    /**
     * Stays null unless sl_right_switch was true, so getSwitch can return null.
     */
    public SwitchButton switchView;

    public final String getSubText() {
        return subText;
    }

    public final SwitchButton getSwitch() {
        return this.switchView;
    }

    /**
     * If subTextView was never built, the text is only stored and no view is created.
     */
    public final void setSubText(String subText) {
        this.subText = subText;
        TextView textView = subTextView;
        if (textView!=null) {
            textView.setText(subText);
        }
    }

    /**
     * If leftTextView was never built, the text is only stored and nothing appears on screen.
     */
    public final void setLeftText(String leftText) {
        this.leftText = leftText;
        TextView textView = leftTextView;
        if (textView!=null) {
            textView.setText(leftText);
        }
    }

    /**
     * centerTextView always exists after construction, so this change always shows on screen.
     */
    public final void setCenterText(String centerText) {
        this.centerText = centerText;
        TextView textView = centerTextView;
        if (textView!=null) {
            textView.setText(centerText);
        }
    }

    public final void setRightText(String rightText) {
        this.rightText = rightText;
        TextView textView = rightTextView;
        if (textView!=null) {
            textView.setText(rightText);
        }
    }


}
