/*
 * Abstract base for an adapter that creates and removes items by position inside a ViewGroup
 * container and saves or restores its state as a Parcelable. It has two change-notification paths:
 * a single observer slot set under the instance lock, and a DataSetObservable that can hold any
 * number of observers. b() fires both.
 */
package a.u.a;

import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;

public abstract class a_2 {
    /**
     * Holds at most one observer. a(DataSetObserver) overwrites it, and passing null clears it.
     */
    public DataSetObserver b;
    public final DataSetObservable a_4 = new DataSetObservable();

    public float a(int position) {
        return 1.0F;
    }

    public abstract int a();

    public int a(Object object) {
        return -1;
    }

    public abstract Object a(ViewGroup container, int position);

    public void a(DataSetObserver observer) {
        synchronized (this) {
            this.b = observer;
        }
    }

    public abstract void a(Parcelable state, ClassLoader loader);

    public abstract void a(ViewGroup container);

    public abstract void a(ViewGroup container, int position, Object object);

    public abstract boolean a(View view, Object object);

    // Notifies the single attached observer first, then every registered one.
    public void b() {
        // Only the read of the slot is locked. a_4 notifies outside the lock, so its observers run
        // without holding this instance.
        synchronized (this) {
            if (null != this.b) {
                b.onChanged();
            }
        }
        a_4.notifyChanged();
    }

    public abstract void b(ViewGroup container);

    public abstract void b(ViewGroup container, int position, Object object);

    public abstract Parcelable c();
}
