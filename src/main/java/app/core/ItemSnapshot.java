/*
 * Groups an item list, a timeline, an index and a timestamp taken together at one moment. The
 * static getters read each field from a snapshot passed in.
 */
package app.core;

import java.util.ArrayList;
import java.util.List;

public final class ItemSnapshot {
   public final List items;
   public final PlaybackTimeline timeline;
   public final int index;
   public final long timestamp;

   /**
    * The list is kept as passed, with no copy, so later changes by the caller show through.
    */
   public ItemSnapshot(ArrayList items, PlaybackTimeline timeline, int index, long timestamp) {
      this.items = items;
      this.timeline = timeline;
      this.index = index;
      this.timestamp = timestamp;
   }

   public static List getItems(ItemSnapshot snapshot) {
      return snapshot.items;
   }

   public static PlaybackTimeline getTimeline(ItemSnapshot snapshot) {
      return snapshot.timeline;
   }

   public static int getIndex(ItemSnapshot snapshot) {
      return snapshot.index;
   }

   public static long getTimestamp(ItemSnapshot snapshot) {
      return snapshot.timestamp;
   }
}
