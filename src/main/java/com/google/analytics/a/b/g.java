/*
 * Aggregate value holding string arrays, arrays of f, c_2, h and the external b_2, four strings,
 * an optional b_2 child n, a float, a boolean and an int. equals requires every field to match,
 * checking arrays element by element with Arrays.equals. hashCode folds the same fields in
 * declaration order through one running multiply-by-31 accumulator.
 */
package com.google.analytics.a.b;

import java.util.Arrays;

public final class g extends com.google.tagmanager.protobuf.nano.a_2 {
  public static final g[] a = new g[0];
  public String[] b = com.google.tagmanager.protobuf.nano.d_2.j;
  public String[] c = com.google.tagmanager.protobuf.nano.d_2.j;
  public com.google.analytics.b.a.a.b_2[] d = com.google.analytics.b.a.a.b_2.a;
  public f[] e = f.a;
  public c_2[] f_3 = c_2.a;
  public c_2[] g = c_2.a;
  public c_2[] h_3 = c_2.a;
  public h[] i = h.a;
  public String j = "";
  public String k = "";
  /**
   * Unlike the other strings, l starts as "0", so a fresh instance hashes it as "0".hashCode() =
   * 48 rather than 0.
   */
  public String l = "0";
  public String m = "";
  /**
   * n starts null; equals and hashCode both accept null here, and a null n adds 0 to the hash.
   */
  public b_2 n = null;
  public float o = 0.0F;
  public boolean p = false;
  public String[] q = com.google.tagmanager.protobuf.nano.d_2.j;
  public int r = 0;

  @Override
  public final boolean equals(Object o) {
    boolean z = true;
    if (o != this) {
      if (!(o instanceof g)) {
        z = false;
      } else {
        g other = (g) o;
        // The parameter o shadows the float field o, which is why that one comparison is written
        // this.o; strings, n and s use null-safe equals.
        if (!Arrays.equals(b, other.b) || !Arrays.equals(c, other.c) || !Arrays.equals(d, other.d)
            || !Arrays.equals(e, other.e) || !Arrays.equals(f_3, other.f_3) || !Arrays.equals(g, other.g)
            || !Arrays.equals(h_3, other.h_3) || !Arrays.equals(i, other.i)
            || (j == null ? other.j != null : !j.equals(other.j)) || (k == null ? other.k != null : !k.equals(other.k))
            || (l == null ? other.l != null : !l.equals(other.l)) || (m == null ? other.m != null : !m.equals(other.m))
            || (n == null ? other.n != null : !n.equals(other.n)) || this.o != other.o || p != other.p
            || !Arrays.equals(q, other.q) || r != other.r || (s == null ? other.s != null : !s.equals(other.s))) {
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
      // Array elements run into one sequence with no separators, so b's last element is followed
      // directly by c's first; a null array costs one extra *31 step instead.
      i1 = 17;
      for (int i2 = 0; i2 < b.length; i2++) {
        i1 = (b[i2] == null ? 0 : b[i2].hashCode()) + i1 * 31;
      }
    }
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
    if (e == null) {
      i1 *= 31;
    } else {
      for (int i2 = 0; i2 < e.length; i2++) {
        i1 = (e[i2] == null ? 0 : e[i2].hashCode()) + i1 * 31;
      }
    }
    if (f_3 == null) {
      i1 *= 31;
    } else {
      for (int i2 = 0; i2 < f_3.length; i2++) {
        i1 = (f_3[i2] == null ? 0 : f_3[i2].hashCode()) + i1 * 31;
      }
    }
    if (g == null) {
      i1 *= 31;
    } else {
      for (int i2 = 0; i2 < g.length; i2++) {
        i1 = (g[i2] == null ? 0 : g[i2].hashCode()) + i1 * 31;
      }
    }
    if (h_3 == null) {
      i1 *= 31;
    } else {
      for (int i2 = 0; i2 < h_3.length; i2++) {
        i1 = (h_3[i2] == null ? 0 : h_3[i2].hashCode()) + i1 * 31;
      }
    }
    // The local i declared above shadows the field i, so the array is reached as this.i; a bare i
    // here would be the int 0.
    if (this.i == null) {
      i1 *= 31;
    } else {
      for (int i2 = 0; i2 < this.i.length; i2++) {
        i1 = (this.i[i2] == null ? 0 : this.i[i2].hashCode()) + i1 * 31;
      }
    }
    // Each scalar is now added and the sum multiplied by 31 before the next, with null strings and
    // a null n adding 0.
    int i2 = i1 * 31;
    int i3 = ((j == null ? 0 : j.hashCode()) + i2) * 31;
    int i4 = ((k == null ? 0 : k.hashCode()) + i3) * 31;
    int i5 = ((l == null ? 0 : l.hashCode()) + i4) * 31;
    int i6 = ((m == null ? 0 : m.hashCode()) + i5) * 31;
    // o enters as its raw bits from Float.floatToIntBits, so the default 0.0F adds 0; p then adds
    // 1 for true and 2 for false.
    int i7 = (((n == null ? 0 : n.hashCode()) + i6) * 31 + Float.floatToIntBits(o)) * 31;
    int i8 = (p ? 1 : 2) + i7;
    if (q == null) {
      i8 *= 31;
    } else {
      for (int i9 = 0; i9 < q.length; i9++) {
        i8 = (q[i9] == null ? 0 : q[i9].hashCode()) + i8 * 31;
      }
    }
    // r is added last before s, and the local i is 0, so a null s adds nothing.
    return (i8 * 31 + r) * 31 + (s != null ? s.hashCode() : i);
  }
}
