// Stand-in for the stream helper library that ImageSaver calls; not served by any registry.
package f.t;

import java.io.Closeable;
import java.io.IOException;

public final class b_2 {
    private b_2() {
    }

    /** Closes the stream when it is not null; an IOException from close is swallowed. */
    public static void a(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException ignored) {
            // Nothing useful can be done when closing fails.
        }
    }
}
