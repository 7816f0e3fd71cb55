/*
 * Provides a fluent reflection helper. A target object or class is chosen with on(), and then
 * fields are read or written, or a method registered with method() is invoked. Each lookup climbs
 * superclasses until a declared member, private or not, matches. The instance keeps its target,
 * method name and parameter types between calls, and dotted get paths replace the target object as
 * they go, so clear() resets that state before reuse. Constructors go through a separate
 * ConstructorInfo built from the current class.
 */
package tv.huan.plugin.utils;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class Reflect {

  /**
   * Consulted only when no target object is set; otherwise the object's runtime class is used.
   */
  private Class<?> clazz;
  private Object obj;
  private String methodName;
  private Class<?>[] methodArgs;

  public static Reflect newInstance() {
    return new Reflect();
  }

  public Reflect clear() {
    clazz = null;
    obj = null;
    methodName = null;
    methodArgs = null;
    return this;
  }


  public Reflect on(Object obj) {
    this.obj = obj;
    return this;
  }

  public Reflect on(Class<?> clazz) {
    this.clazz = clazz;
    return this;
  }

  /**
   * A missing class is rethrown as NoClassDefFoundError, which is an Error, so catch (Exception)
   * does not see it.
   */
  public Reflect on(String classFullName) {
    try {
      this.clazz = Class.forName(classFullName);
    } catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
    return this;
  }

  public Reflect on(String classFullName, ClassLoader classLoader) {
    try {
      this.clazz = classLoader.loadClass(classFullName);
    } catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
    return this;
  }

  public Reflect method(String name, Class<?>... parameterTypes){
    this.methodName = name;
    this.methodArgs = parameterTypes;
    return this;
  }

  public ConstructorInfo constructor(Class<?>... parameterTypes) {
    return new ConstructorInfo(clazz, parameterTypes);
  }

  /**
   * A target object takes priority over a class. With no object, the field is accessed through a
   * null receiver, which only works for static fields.
   */
  public Reflect set(String fieldName, Object value) {
    Class<?> clazz = null;
    if (obj != null) {
      clazz = obj.getClass();
    } else {
      clazz = this.clazz;
    }
    return set(clazz, fieldName, value);
  }

  /**
   * Walks clazz and then each superclass looking for a declared field of that name. If the chain
   * runs out, the call quietly does nothing, and access errors are only printed.
   */
  Reflect set(Class<?> clazz, String fieldName, Object value) {
    if (clazz != null) {
      try {
        Field field = clazz.getDeclaredField(fieldName);
        field.setAccessible(true);
        field.set(obj, value);
      } catch (NoSuchFieldException e) {
        return set(clazz.getSuperclass(), fieldName, value);
      } catch (IllegalAccessException e) {
        e.printStackTrace();
      }
    }
    return this;
  }

  public <T> T get(String fieldName) {
    // For the path "a.b", field a is read from the current target, that value becomes the new
    // target obj, and b is then read from it. The target stays changed after the call, and a null
    // link throws NullPointerException at getClass.
    if (fieldName.contains(".")) {
      String[] values = fieldName.split("\\.");
      Class<?> clazz = null;
      if (obj != null) {
        clazz = obj.getClass();
      } else {
        clazz = this.clazz;
      }
      Object result = null;
      for (String val : values) {
        result = get(clazz, val);
        obj = result;
        clazz = result.getClass();
      }
      return (T) result;

    } else {
      Class<?> clazz = null;
      if (obj != null) {
        clazz = obj.getClass();
      } else {
        clazz = this.clazz;
      }
      return (T) get(clazz, fieldName);
    }
  }

  /**
   * Returns null both when no class in the chain declares the field and when access fails, so null
   * cannot tell a missing field apart from a null value.
   */
  Object get(Class<?> clazz, String fieldName) {
    if (clazz != null) {
      try {
        Field field = clazz.getDeclaredField(fieldName);
        field.setAccessible(true);
        return field.get(obj);
      } catch (NoSuchFieldException e) {
        return get(clazz.getSuperclass(), fieldName);
      } catch (IllegalAccessException e) {
        e.printStackTrace();
      }
    }
    return null;
  }

  public <T> T invoke(Object... args) {
    Class<?> clazz = null;
    if (obj != null) {
      clazz = obj.getClass();
    } else {
      clazz = this.clazz;
    }
    return (T) invoke(clazz, args);
  }

  /**
   * Matches methodName and methodArgs exactly against each class up the hierarchy. A method that
   * is not found anywhere, or an exception thrown inside the method, is printed and yields null.
   */
  Object invoke(Class<?> clazz, Object... args) {
    if (clazz != null) {
      try {
        Method method = clazz.getDeclaredMethod(methodName, methodArgs);
        method.setAccessible(true);
        return method.invoke(obj, args);
      } catch (NoSuchMethodException e) {
        return invoke(clazz.getSuperclass(), args);
      } catch (InvocationTargetException e) {
        e.printStackTrace();
      } catch (IllegalAccessException e) {
        e.printStackTrace();
      }
    }
    return null;
  }

  public static final class ConstructorInfo {
    Class<?> clazz;
    Class<?>[] parameterTypes;

    public ConstructorInfo(Class<?> clazz, Class<?>[] parameterTypes) {
      this.clazz = clazz;
      this.parameterTypes = parameterTypes;
    }

    /**
     * Only public constructors are found, because getConstructor is used. A missing constructor
     * becomes a RuntimeException, while failures during construction are printed and return null.
     */
    public <T> T newInstance(Object... args){
      try {
        Constructor<?> constructor = clazz.getConstructor(parameterTypes);
        try {
          return (T) constructor.newInstance(args);
        } catch (InstantiationException e) {
          e.printStackTrace();
        } catch (IllegalAccessException e) {
          e.printStackTrace();
        } catch (InvocationTargetException e) {
          e.printStackTrace();
        }
      } catch (NoSuchMethodException e) {
        throw new RuntimeException(e.getMessage());
      }
      return null;
    }

  }
}
