/*
 * Runtime-retained class-level marker that ClassAnnotationResolver reads by reflection; value must
 * be given, and event defaults to false.
 */
package app.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.TYPE})
@Retention(RetentionPolicy.RUNTIME)
public @interface Subscribe {
    boolean event() default false;

    int value();
}
