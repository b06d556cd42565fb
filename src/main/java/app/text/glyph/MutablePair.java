/*
 * Two-value holder whose fields are set together through set(); it equals only an androidx Pair
 * whose two elements equal its own, with null matching null.
 */
package app.text.glyph;

import androidx.core.util.Pair;

public class MutablePair<T> {
  T first;
  T second;

  private static boolean objectsEqual(Object left, Object right) {
    return left == right || (left != null && left.equals(right));
  }

  public void set(T first, T second) {
    this.first = first;
    this.second = second;
  }

  @Override
  public boolean equals(Object o) {
    if (!(o instanceof Pair)) {
      return false;
    }
    Pair p = (Pair) o;
    return objectsEqual(p.first, first) && objectsEqual(p.second, second);
  }

  @Override
  public int hashCode() {
    // Because of the XOR, swapping first and second gives the same hash.
    return ((first == null) ? 0 : first.hashCode()) ^ ((second == null) ? 0 : second.hashCode());
  }

  @Override
  public String toString() {
    return "Pair{" + first + " " + second + "}";
  }
}
