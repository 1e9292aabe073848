/*
 * Stateless transform, shared through INSTANCE, that turns an IndexedValue into an
 * already-completed IndexedState result.
 */
package app.core;

import results.IndexedValue;

public final class ResultToStateMapper implements AsyncTransform {
   public static final ResultToStateMapper INSTANCE = new ResultToStateMapper();

   @Override
   public final PendingResult transform(Object value) {
      IndexedValue indexed = (IndexedValue) value;
      // A null input yields a state with a null value and index -1 instead of a failure.
      return indexed == null ? FutureUtils.immediate(new IndexedState(null, -1)) : FutureUtils.immediate(new IndexedState(indexed.value, indexed.index));
   }
}
