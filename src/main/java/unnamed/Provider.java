/*
 * A single-method interface whose get() takes no arguments and returns an Object.
 */
package unnamed;

/**
 * 这是个函数式接口
 */
public interface Provider {
  Object get();
}
