/*
 * Abstract RecyclerView adapter binding b_2 holders, adding an abstract boolean query e() and an
 * inner class a_3.
 */
package a.v.a;

import androidx.recyclerview.widget.RecyclerView;

public abstract class a_2 extends RecyclerView.Adapter<b_2> {
    public abstract boolean e();

    public class a_3 {
        public void a(boolean value) {
            throw null;
        }
    }
}
