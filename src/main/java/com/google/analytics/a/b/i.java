/*
 * Value type pairing a string with an optional external b_2 and an optional e. equals and hashCode
 * cover all three plus the inherited s, treating null as a distinct value.
 */
package com.google.analytics.a.b;

public final class i extends com.google.tagmanager.protobuf.nano.a_2 {
  public static final i[] a = new i[0];
  public String b = "";
  public com.google.analytics.b.a.a.b_2 c = null;
  public e d = null;

  @Override
  public final boolean equals(Object o) {
    boolean z = true;
    if (o != this) {
      if (!(o instanceof i)) {
        z = false;
      } else {
        i other = (i) o;
        if ((b == null ? other.b != null : !b.equals(other.b)) || (c == null ? other.c != null : !c.equals(other.c))
            || (d == null ? other.d != null : !d.equals(other.d)) || (s == null ? other.s != null : !s.equals(other.s))) {
          z = false;
        }
      }
    }
    return z;
  }

  @Override
  public int hashCode() {
    // With the defaults (empty b, null c, d and s), the result is 527*31*31*31 = 15699857.
    int i1 = 0;
    int i2;
    if (b == null) {
      i2 = 0;
    } else {
      i2 = b.hashCode();
    }
    i2 += 527;
    int i3 = i2 * 31;
    int i4 = ((c == null ? 0 : c.hashCode()) + i3) * 31;
    return ((d == null ? 0 : d.hashCode()) + i4) * 31 + (s != null ? s.hashCode() : i1);
  }
}
