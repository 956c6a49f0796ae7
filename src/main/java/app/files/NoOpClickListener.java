/*
 * Shared dialog button listener that does nothing, used so the cancel button only dismisses the
 * dialog.
 */
package app.files;

import android.content.DialogInterface;

public final class NoOpClickListener implements DialogInterface.OnClickListener {
    public  static final NoOpClickListener INSTANCE = new NoOpClickListener();

    @Override
    public final void onClick(DialogInterface dialog, int which) {
    }

}
