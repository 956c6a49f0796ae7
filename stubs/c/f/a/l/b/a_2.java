// Stand-in for the image picker library that PhotoEditFragment calls; not served by any registry.
package c.f.a.l.b;

/**
 * Image engine handed to the selection builder. The media store's image list draws its own
 * thumbnails, so the builder ignores it.
 */
public class a_2 {
    public a_2() {
    }
}
