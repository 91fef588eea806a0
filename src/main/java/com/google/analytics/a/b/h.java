/*
 * Value type of ten int arrays, b through k. equals requires each pair to match element by element
 * through Arrays.equals. hashCode feeds every element of every array, in field order, into one
 * multiply-by-31 accumulator.
 */
package com.google.analytics.a.b;

import java.util.Arrays;

public final class h extends com.google.tagmanager.protobuf.nano.a_2 {
  public static final h[] a = new h[0];
  public int[] b = com.google.tagmanager.protobuf.nano.d_2.e;
  public int[] c = com.google.tagmanager.protobuf.nano.d_2.e;
  public int[] d = com.google.tagmanager.protobuf.nano.d_2.e;
  public int[] e = com.google.tagmanager.protobuf.nano.d_2.e;
  public int[] f = com.google.tagmanager.protobuf.nano.d_2.e;
  public int[] g = com.google.tagmanager.protobuf.nano.d_2.e;
  public int[] h = com.google.tagmanager.protobuf.nano.d_2.e;
  public int[] i = com.google.tagmanager.protobuf.nano.d_2.e;
  public int[] j = com.google.tagmanager.protobuf.nano.d_2.e;
  public int[] k = com.google.tagmanager.protobuf.nano.d_2.e;

  @Override
  public final boolean equals(Object o) {
    boolean z = true;
    if (o != this) {
      if (!(o instanceof h)) {
        z = false;
      } else {
        h other = (h) o;
        if (!Arrays.equals(b, other.b) || !Arrays.equals(c, other.c) || !Arrays.equals(d, other.d)
            || !Arrays.equals(e, other.e) || !Arrays.equals(f, other.f) || !Arrays.equals(g, other.g)
            || !Arrays.equals(h, other.h) || !Arrays.equals(i, other.i) || !Arrays.equals(j, other.j)
            || !Arrays.equals(k, other.k) || (s == null ? other.s != null : !s.equals(other.s))) {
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
    // A present b starts at 17 and a null one at 527 (17*31); each later null array adds one *31
    // step, and an empty one adds nothing.
    if (b == null) {
      i1 = 527;
    } else {
      i1 = 17;
      for (int i2 = 0; i2 < b.length; i2++) {
        i1 = i1 * 31 + b[i2];
      }
    }
    // Array boundaries leave no mark, so b = {1} with c empty and b empty with c = {1} both reach
    // 17*31+1 = 528; equal hashes do not imply equal values.
    if (c == null) {
      i1 *= 31;
    } else {
      for (int i2 = 0; i2 < c.length; i2++) {
        i1 = i1 * 31 + c[i2];
      }
    }
    if (d == null) {
      i1 *= 31;
    } else {
      for (int i2 = 0; i2 < d.length; i2++) {
        i1 = i1 * 31 + d[i2];
      }
    }
    if (e == null) {
      i1 *= 31;
    } else {
      for (int i2 = 0; i2 < e.length; i2++) {
        i1 = i1 * 31 + e[i2];
      }
    }
    if (f == null) {
      i1 *= 31;
    } else {
      for (int i2 = 0; i2 < f.length; i2++) {
        i1 = i1 * 31 + f[i2];
      }
    }
    if (g == null) {
      i1 *= 31;
    } else {
      for (int i2 = 0; i2 < g.length; i2++) {
        i1 = i1 * 31 + g[i2];
      }
    }
    if (h == null) {
      i1 *= 31;
    } else {
      for (int i2 = 0; i2 < h.length; i2++) {
        i1 = i1 * 31 + h[i2];
      }
    }
    // The local i shadows the field i, so this array is read as this.i.
    if (this.i == null) {
      i1 *= 31;
    } else {
      for (int i2 = 0; i2 < this.i.length; i2++) {
        i1 = i1 * 31 + this.i[i2];
      }
    }
    if (j == null) {
      i1 *= 31;
    } else {
      for (int i2 = 0; i2 < j.length; i2++) {
        i1 = i1 * 31 + j[i2];
      }
    }
    if (k == null) {
      i1 *= 31;
    } else {
      for (int i2 = 0; i2 < k.length; i2++) {
        i1 = i1 * 31 + k[i2];
      }
    }
    // The local i is 0, so a null s adds nothing after the final *31.
    return i1 * 31 + (s != null ? s.hashCode() : i);
  }
}
