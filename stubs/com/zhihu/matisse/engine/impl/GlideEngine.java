// Stand-in for the image picker library that PhotoEditFragment calls; not served by any registry.
package com.zhihu.matisse.engine.impl;

/**
 * Image engine handed to the selection builder. The media store's image list draws its own
 * thumbnails, so the builder ignores it.
 */
public class GlideEngine {
    /**
     * Loads nothing, unlike Matisse's Glide-backed engine.
     */
    public GlideEngine() {
    }
}
