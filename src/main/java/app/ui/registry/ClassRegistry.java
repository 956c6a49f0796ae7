/*
 * Process-wide store that maps one class to another and holds a theme colour and a theme resource
 * id, reached through INSTANCE or the public static fields.
 */
package app.ui.registry;

import androidx.collection.SimpleArrayMap;

import kotlin.jvm.internal.Intrinsics;

/**
 * All state is static, so every caller shares one map and one theme colour.
 */
public final class ClassRegistry {

  /**
   * There is no setter here, so it reads 0 until the static field is assigned.
   */
  public static int themeResId;
  public static int themeColor;
  public static  final ClassRegistry INSTANCE = new ClassRegistry();
  public static SimpleArrayMap<Class<?>, Class<?>> classMap = new SimpleArrayMap<>();

  public final  int getThemeColor(){
    return themeColor;
  }
  public final  int getThemeResId(){
    return themeResId;
  }
  public final void setThemeColor(int color){
    themeColor = color;
  }

  public final void mapClass(Class<?> hostClass, Class<?> fragmentClass) {
    Intrinsics.checkParameterIsNotNull(hostClass, "host");
    Intrinsics.checkParameterIsNotNull(fragmentClass, "fragmentClass");
    // put replaces an existing mapping for the same host, and getMappedClass returns null for a
    // class that was never mapped.
    classMap.put(hostClass, fragmentClass);
  }

  public final Class<?> getMappedClass(Class<?> cls) {
    Intrinsics.checkParameterIsNotNull(cls, "cls");
    return classMap.get(cls);
  }


}
