/*
 * Value type with an int array b, two ints and two booleans. equals compares b element by element
 * through Arrays.equals and the rest directly. hashCode folds the same fields in declaration
 * order.
 */
package com.google.analytics.a.b;

import java.util.Arrays;

public final class c_2 extends com.google.tagmanager.protobuf.nano.a_2 {
  public static final c_2[] a = new c_2[0];
  public int[] b = com.google.tagmanager.protobuf.nano.d_2.e;
  public int c = 0;
  public int d = 0;
  public boolean e = false;
  public boolean f = false;

  @Override
  public final boolean equals(Object o) {
    boolean z = true;
    if (o != this) {
      if (!(o instanceof c_2)) {
        z = false;
      } else {
        c_2 other = (c_2) o;
        if (!Arrays.equals(b, other.b) || c != other.c || d != other.d || e != other.e || f != other.f
            || (s == null ? other.s != null : !s.equals(other.s))) {
          z = false;
        }
      }
    }
    return z;
  }

  @Override
  public int hashCode() {
    int i = 1;
    int i1 = 0;
    int i2;
    // A null b starts at 527, while a present one starts at 17, so null and empty hash apart, just
    // as Arrays.equals tells them apart; b = {3} gives 17*31+3 = 530.
    if (b == null) {
      i2 = 527;
    } else {
      i2 = 17;
      for (int i3 = 0; i3 < b.length; i3++) {
        i2 = i2 * 31 + b[i3];
      }
    }
    int i3 = ((i2 * 31 + c) * 31 + d) * 31;
    // Both booleans add 1 for true and 2 for false (i is 1 here), and a null s adds i1, which is
    // 0.
    return (((e ? 1 : 2) + i3) * 31 + (!f ? 2 : i)) * 31 + (s != null ? s.hashCode() : i1);
  }
}
