// Stand-in for the colour picker dialog library that ColorPalette calls; not served by any registry.
package c.c.a;

/** Told of each colour tapped in the picker. */
public interface e_2 {
    void a(int color);
}
