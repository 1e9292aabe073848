/*
 * Fans each LoadSource call out to a fixed array of child sources in index order. prepare gives
 * every child its own ChildListener tagged with its position, and createTask builds one task per
 * child and bundles them in a CompositeTask. releaseTask unpacks that bundle back to the same
 * positions. checkError raises a stored mismatch error first, then lets each child raise its own.
 */
package app.core;

import java.util.ArrayList;
import java.util.Arrays;

public final class CompositeLoader implements LoadSource {
   public final LoadSource[] children;
   public final ArrayList childList;
   public int selectedIndex;
   public SourceMismatchException lastError;
   public SourceListener callback;
   public final WindowInfo allocator;
   public SourceInfo sourceInfo;

   @Override
   public final void prepare(PlaybackHost host, SourceListener callback) {
      this.callback = callback;

      for(int i = 0; i < this.children.length; ++i) {
         // The index tells the listener which child is reporting.
         this.children[i].prepare(host, new ChildListener(i, this));
      }

   }

   @Override
   public final void releaseTask(LoadTask task) {
      // The task must come from this loader's createTask, so tasks[i] lines up with children[i].
      CompositeTask compositeTask = (CompositeTask) task;
      for(int i = 0; i < this.children.length; ++i) {
         this.children[i].releaseTask(compositeTask.tasks[i]);
      }

   }

   @Override
   public final void release() {
      for (LoadSource child : this.children) {
         child.release();
      }

   }

   public CompositeLoader(LoadSource... children) {
      this.children = children;
      this.childList = new ArrayList<>(Arrays.asList(children));
      this.allocator = new WindowInfo();
      // -1 means no child selected yet.
      this.selectedIndex = -1;
   }

   @Override
   public final LoadTask createTask(int index, BufferPool pool) {
      LoadTask[] tasks = new LoadTask[this.children.length];

      for(int i = 0; i < tasks.length; ++i) {
         tasks[i] = this.children[i].createTask(index, pool);
      }

      return new CompositeTask(tasks);
   }

   @Override
   public final void checkError() {
      try {
         SourceMismatchException error = this.lastError;
         if (error != null) {
            throw error;
         }
         for (LoadSource child : this.children) {
            child.checkError();
         }
      } catch (Throwable ex) {
         // Whatever was thrown, checked types included, leaves unchanged and unwrapped.
         throw rethrow(ex);
      }
   }

   // Rethrows any throwable unchanged without declaring it.
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
