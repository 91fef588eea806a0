/*
 * Stand-in for b_2 of the Google Analytics v3 SDK (a nano protobuf message that the messages of
 * com/google/analytics/a/b hold), which no registry serves. Written from those files: the empty
 * array a that their fields start with, and equality and hash through the unknown-field data.
 */
package com.google.analytics.b.a.a;

public final class b_2 extends com.google.tagmanager.protobuf.nano.a_2 {
  public static final b_2[] a = new b_2[0];

  @Override
  public final boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (!(o instanceof b_2)) {
      return false;
    }
    b_2 other = (b_2) o;
    return s == null ? other.s == null : s.equals(other.s);
  }

  @Override
  public int hashCode() {
    return 527 + (s == null ? 0 : s.hashCode());
  }
}
