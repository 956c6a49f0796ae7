/*
 * Shared, stateless color-selection listener whose callback does nothing, so the picker's live
 * wheel changes go unreported.
 */
package app.files;

import com.flask.colorpicker.OnColorSelectedListener;

public final class IgnoreColorListener implements OnColorSelectedListener {
    public  static final IgnoreColorListener INSTANCE = new IgnoreColorListener();

    @Override
    public final void onColorSelected(int color) {
    }

}
