/*
 * Runtime-retained annotation whose int value ItemAdapter reads from the adapter's class and uses
 * as its default layout id.
 */
package app.ui.adapter;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE, ElementType.ANNOTATION_TYPE})
public @interface ViewType {
  public int value();
}
