/*
 * Stand-in for d_2 of the Tag Manager nano protobuf runtime (its shared constants), which no
 * registry serves. Written from com/google/analytics/a/b/*.java: the empty arrays that repeated
 * int and string fields start with.
 */
package com.google.tagmanager.protobuf.nano;

public final class d_2 {
  public static final int[] e = new int[0];
  public static final String[] j = new String[0];
}
