/*
 * Final RecyclerView view holder whose protected constructor hands null to the superclass as its
 * item view.
 */
package a.v.a;

import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

public final class b_2 extends RecyclerView.ViewHolder {
    public FrameLayout C() {
        throw null;
    }

    protected b_2() {
        super(null);
    }
}
