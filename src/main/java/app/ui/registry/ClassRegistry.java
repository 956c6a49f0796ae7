package app.ui.registry;

import androidx.collection.SimpleArrayMap;

import kotlin.jvm.internal.Intrinsics;

/**
 * All state is static, so every caller shares one map and one current code.
 */
public final class ClassRegistry {

  public static int base;
  public static int current;
  public static  final ClassRegistry INSTANCE = new ClassRegistry();
  public static SimpleArrayMap<Class<?>, Class<?>> classMap = new SimpleArrayMap<>();

  public final  int getCurrent(){
    return current;
  }
  public final  int getBase(){
    return base;
  }
  public final void setCurrent(int code){
    current = code;
  }

  public final void mapClass(Class<?> HostClass, Class<?> clsName) {
    Intrinsics.checkParameterIsNotNull(HostClass, "host");
    Intrinsics.checkParameterIsNotNull(clsName, "clsName");
    classMap.put(HostClass, clsName);
  }

  public final Class<?> getMappedClass(Class<?> cls) {
    Intrinsics.checkParameterIsNotNull(cls, "cls");
    return classMap.get(cls);
  }


}
