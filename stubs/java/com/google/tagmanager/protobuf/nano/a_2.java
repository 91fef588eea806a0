/*
 * Stand-in for a_2 of the Tag Manager nano protobuf runtime (the base of the messages), which no
 * registry serves. Written from com/google/analytics/a/b/*.java: each message compares and hashes
 * its unknown-field data s along with its own fields.
 */
package com.google.tagmanager.protobuf.nano;

import java.util.List;

public abstract class a_2 {
  public List s = null;
}
