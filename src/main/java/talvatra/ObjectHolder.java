/*
 * Keeps one object in a static slot shared by the whole process. setValue replaces it, and clear
 * resets it to null.
 */
package talvatra;

public final class ObjectHolder {
   private static Object value;

   public static Object getValue() {
      return value;
   }

   public static void setValue(Object value) {
      ObjectHolder.value = value;
   }

   public static void clear() {
      value = null;
   }
}
