/*
 * Value type holding three ints, with b defaulting to 1. equals and hashCode cover those ints plus
 * the inherited s.
 */
package com.google.analytics.a.b;

public final class b_2 extends com.google.tagmanager.protobuf.nano.a_2 {
  public static final b_2[] a = new b_2[0];
  public int b = 1;
  public int c = 0;
  public int d = 0;

  @Override
  public final boolean equals(Object o) {
    boolean z = true;
    if (o != this) {
      if (!(o instanceof b_2)) {
        z = false;
      } else {
        b_2 other = (b_2) o;
        if (b != other.b || c != other.c || d != other.d || (s == null ? other.s != null : !s.equals(other.s))) {
          z = false;
        }
      }
    }
    return z;
  }

  @Override
  public int hashCode() {
    // With the defaults and a null s, the result is ((528*31+0)*31+0)*31 = 15729648.
    int i = (((b + 527) * 31 + c) * 31 + d) * 31;
    return (s == null ? 0 : s.hashCode()) + i;
  }
}
