// Stand-in for the colour picker dialog library that ColorPalette calls; not served by any registry.
package com.flask.colorpicker.builder;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import com.flask.colorpicker.ColorPickerView;
import com.flask.colorpicker.OnColorSelectedListener;

/**
 * Builds a colour picker dialog: a grid of plain coloured views, one row of greys and then
 * `density` hues around the wheel in a few lightness steps. The initial colour starts selected
 * (its own row when the grid does not hold it); a tap selects a colour.
 */
public final class ColorPickerDialogBuilder {
    /** Saturation and value of each hue row, from light to dark. */
    private static final float[][] LIGHTNESS_STEPS = {{0.35f, 1f}, {1f, 1f}, {1f, 0.55f}};

    private final Context context;
    private String title;
    private int initialColor = Color.WHITE;
    private int density = 12;
    private OnColorSelectedListener selectedListener;
    private String positiveText;
    private ColorPickerClickListener positiveListener;
    private String negativeText;
    private DialogInterface.OnClickListener negativeListener;

    private ColorPickerDialogBuilder(Context context) {
        this.context = context;
    }

    public static ColorPickerDialogBuilder with(Context context) {
        return new ColorPickerDialogBuilder(context);
    }

    public ColorPickerDialogBuilder setTitle(String title) {
        this.title = title;
        return this;
    }

    public ColorPickerDialogBuilder initialColor(int initialColor) {
        this.initialColor = initialColor;
        return this;
    }

    /** Ignored: FLOWER is the only type and the grid is its layout. */
    public ColorPickerDialogBuilder wheelType(ColorPickerView.WHEEL_TYPE wheelType) {
        // The type is dropped here, while the library's builder keeps it and draws the wheel in
        // that style.
        return this;
    }

    /** Number of hues around the wheel (at least 2). */
    public ColorPickerDialogBuilder density(int density) {
        this.density = Math.max(2, density);
        return this;
    }

    public ColorPickerDialogBuilder setOnColorSelectedListener(OnColorSelectedListener selectedListener) {
        this.selectedListener = selectedListener;
        return this;
    }

    public ColorPickerDialogBuilder setPositiveButton(String text, ColorPickerClickListener listener) {
        this.positiveText = text;
        this.positiveListener = listener;
        return this;
    }

    public ColorPickerDialogBuilder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
        this.negativeText = text;
        this.negativeListener = listener;
        return this;
    }

    /** Builds the dialog; the caller shows it. */
    public AlertDialog build() {
        final Palette palette = new Palette();
        // The dialog body here is a grid of plain coloured views, where the library's dialog shows
        // a ColorPickerView wheel.
        AlertDialog.Builder builder = new AlertDialog.Builder(context).setView(palette.build());
        if (title != null) {
            builder.setTitle(title);
        }
        if (positiveText != null) {
            final ColorPickerClickListener listener = positiveListener;
            builder.setPositiveButton(positiveText, (dialog, which) -> {
                if (listener != null) {
                    listener.onClick(dialog, palette.selected, palette.colors.toArray(new Integer[0]));
                }
            });
        }
        if (negativeText != null) {
            builder.setNegativeButton(negativeText, negativeListener);
        }
        return builder.create();
    }

    /** Wheel colours, greys first, then one row per lightness step. */
    private static List<int[]> wheelRows(int density) {
        List<int[]> rows = new ArrayList<>();
        int[] greys = new int[density];
        for (int i = 0; i < density; i++) {
            int level = 255 - i * 255 / (density - 1);
            greys[i] = Color.rgb(level, level, level);
        }
        rows.add(greys);
        for (float[] step : LIGHTNESS_STEPS) {
            int[] row = new int[density];
            for (int i = 0; i < density; i++) {
                row[i] = Color.HSVToColor(new float[]{360f * i / density, step[0], step[1]});
            }
            rows.add(row);
        }
        return rows;
    }

    /** One dialog's grid and its selection. */
    private final class Palette {
        final List<Integer> colors = new ArrayList<>();
        final List<View> cells = new ArrayList<>();
        int selected = initialColor;
        final int cellSize = Math.round(32 * context.getResources().getDisplayMetrics().density);
        final int margin = Math.round(2 * context.getResources().getDisplayMetrics().density);

        View build() {
            List<int[]> rows = wheelRows(density);
            boolean found = false;
            for (int[] row : rows) {
                for (int color : row) {
                    found |= color == initialColor;
                }
            }
            if (!found) {
                rows.add(0, new int[]{initialColor});
            }
            LinearLayout grid = new LinearLayout(context);
            grid.setOrientation(LinearLayout.VERTICAL);
            grid.setPadding(margin * 8, margin * 4, margin * 8, margin * 4);
            for (int[] row : rows) {
                LinearLayout line = new LinearLayout(context);
                line.setOrientation(LinearLayout.HORIZONTAL);
                for (int color : row) {
                    line.addView(cell(color));
                }
                // A lone initial colour keeps one cell's width instead of filling the row.
                line.setWeightSum(density);
                grid.addView(line);
            }
            refresh();
            return grid;
        }

        View cell(final int color) {
            View view = new View(context);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, cellSize, 1f);
            params.setMargins(margin, margin, margin, margin);
            view.setLayoutParams(params);
            view.setTag(color);
            view.setOnClickListener(v -> {
                selected = color;
                refresh();
                if (selectedListener != null) {
                    selectedListener.onColorSelected(color);
                }
            });
            colors.add(color);
            cells.add(view);
            return view;
        }

        /** Paints every cell; the selected one gets an inner ring that contrasts with its colour. */
        void refresh() {
            for (View view : cells) {
                int color = (Integer) view.getTag();
                GradientDrawable fill = new GradientDrawable();
                fill.setColor(color);
                fill.setCornerRadius(margin * 2);
                fill.setStroke(1, Color.LTGRAY);
                if (color != selected) {
                    view.setBackground(fill);
                    continue;
                }
                boolean light = (Color.red(color) * 299 + Color.green(color) * 587
                        + Color.blue(color) * 114) / 1000 > 128;
                GradientDrawable ring = new GradientDrawable();
                ring.setColor(Color.TRANSPARENT);
                ring.setCornerRadius(margin);
                ring.setStroke(margin, light ? Color.BLACK : Color.WHITE);
                LayerDrawable layers = new LayerDrawable(new Drawable[]{fill, ring});
                layers.setLayerInset(1, margin * 2, margin * 2, margin * 2, margin * 2);
                view.setBackground(layers);
            }
        }
    }
}
