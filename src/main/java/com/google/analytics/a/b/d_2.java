/*
 * Value type with a string, three longs and a boolean, where d starts at 2147483647 instead of
 * zero. equals and hashCode treat every field, and the inherited s, with null checks.
 */
package com.google.analytics.a.b;

public final class d_2 extends com.google.tagmanager.protobuf.nano.a_2 {
  public static final d_2[] a = new d_2[0];
  public String b = "";
  public long c = 0L;
  public long d = 2147483647L;
  public boolean e = false;
  public long f = 0L;

  @Override
  public final boolean equals(Object o) {
    boolean z = true;
    if (o != this) {
      if (!(o instanceof d_2)) {
        z = false;
      } else {
        d_2 other = (d_2) o;
        if ((b == null ? other.b != null : !b.equals(other.b)) || c != other.c || d != other.d || e != other.e
            || f != other.f || (s == null ? other.s != null : !s.equals(other.s))) {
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
      i1 = 0;
    } else {
      i1 = b.hashCode();
    }
    i1 += 527;
    // >>> binds tighter than ^, so each long folds as (int)(x ^ (x >>> 32)), mixing its high and
    // low halves; the default d has a zero high half and folds to 2147483647.
    int i2 = ((i1 * 31 + (int) (c ^ c >>> 32)) * 31 + (int) (d ^ d >>> 32)) * 31;
    return (((e ? 1 : 2) + i2) * 31 + (int) (f ^ f >>> 32)) * 31 + (s != null ? s.hashCode() : i);
  }
}
