/*
 * Value type of two ints plus the inherited s, compared field by field; with all defaults and a
 * null s, hashCode gives 527*31*31 = 506447.
 */
package com.google.analytics.a.b;

public final class f extends com.google.tagmanager.protobuf.nano.a_2 {
  public static final f[] a = new f[0];
  public int b = 0;
  public int c = 0;

  @Override
  public final boolean equals(Object o) {
    boolean z = true;
    if (o != this) {
      if (!(o instanceof f)) {
        z = false;
      } else {
        f other = (f) o;
        if (b != other.b || c != other.c || (s == null ? other.s != null : !s.equals(other.s))) {
          z = false;
        }
      }
    }
    return z;
  }

  @Override
  public int hashCode() {
    int i = ((b + 527) * 31 + c) * 31;
    return (s == null ? 0 : s.hashCode()) + i;
  }
}
