/*
 * Finds the Subscribe annotation of an object's runtime class and caches it per class in a shared
 * map, so reflection runs once for each annotated class. Classes without the annotation are never
 * cached and are checked again on each call.
 */
package app.annotation;

import androidx.collection.SimpleArrayMap;

import kotlin.jvm.internal.Intrinsics;

public final class ClassAnnotationResolver {

    public static final Subscribe findAnnotation(Object obj) {
        Subscribe annotation;

        Intrinsics.checkNotNullParameter(obj, "obj");
        Subscribe subscribe = annotationCache.get(obj.getClass());
        if (subscribe != null) return subscribe;
        annotation = obj.getClass().getAnnotation(Subscribe.class);
        if (annotation == null) {
            // Only the direct superclass is checked, so an annotation two levels up is not found.
            Class superClass = obj.getClass().getSuperclass();
            if (superClass != null) {
                annotation = (Subscribe) superClass.getAnnotation(Subscribe.class);
            } else {
                annotation = null;
            }
            if (annotation == null) {
                return null;
            }
        }
        annotationCache.put(obj.getClass(), annotation);
        return annotation;
    }

    public static final SimpleArrayMap<Class<?>, Subscribe> annotationCache;

    // Only annotationCache is kept; the other objects are created and dropped.
    static {
        new ClassAnnotationResolver();
        new SimpleArrayMap<>();
        annotationCache = new SimpleArrayMap<>();
    }


}
