/*
 * Holds two arrays of the external b_2 type and one array of d_2, and compares them element by
 * element with Arrays.equals. hashCode runs a single accumulator across all three arrays in order,
 * so element order and array placement both matter.
 */
package com.google.analytics.a.b;

import java.util.Arrays;

public final class e extends com.google.tagmanager.protobuf.nano.a_2 {
  public static final e[] a = new e[0];
  public com.google.analytics.b.a.a.b_2[] b = com.google.analytics.b.a.a.b_2.a;
  public com.google.analytics.b.a.a.b_2[] c = com.google.analytics.b.a.a.b_2.a;
  public d_2[] d = d_2.a;

  @Override
  public final boolean equals(Object o) {
    boolean z = true;
    if (o != this) {
      if (!(o instanceof e)) {
        z = false;
      } else {
        e other = (e) o;
        // For d, Arrays.equals calls d_2.equals on each pair, so elements match field by field,
        // inherited s included.
        if (!Arrays.equals(b, other.b) || !Arrays.equals(c, other.c) || !Arrays.equals(d, other.d)
            || (s == null ? other.s != null : !s.equals(other.s))) {
          z = false;
        }
      }
    }
    return z;
  }

  @Override
  public int hashCode() {
    int i = 0;
    int i1;
    if (b == null) {
      i1 = 527;
    } else {
      i1 = 17;
      for (int i2 = 0; i2 < b.length; i2++) {
        i1 = (b[i2] == null ? 0 : b[i2].hashCode()) + i1 * 31;
      }
    }
    // A null array multiplies the running value by 31 once, and an empty one leaves it unchanged,
    // so null and empty hash apart; null elements add 0.
    if (c == null) {
      i1 *= 31;
    } else {
      for (int i2 = 0; i2 < c.length; i2++) {
        i1 = (c[i2] == null ? 0 : c[i2].hashCode()) + i1 * 31;
      }
    }
    if (d == null) {
      i1 *= 31;
    } else {
      for (int i2 = 0; i2 < d.length; i2++) {
        i1 = (d[i2] == null ? 0 : d[i2].hashCode()) + i1 * 31;
      }
    }
    return i1 * 31 + (s != null ? s.hashCode() : i);
  }
}
