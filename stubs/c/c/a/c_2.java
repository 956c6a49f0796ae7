// Stand-in for the colour picker dialog library that ColorPalette calls; not served by any registry.
package c.c.a;

/** Holds the wheel types the picker knows. */
public final class c_2 {
    private c_2() {
    }

    /** Wheel type. Only FLOWER is used, and the stand-in has one layout for it. */
    public enum c_3 {
        FLOWER
    }
}
