package activity.contract;

import android.content.Context;
import android.content.Intent;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public abstract class ActivityResultContract<I, O> {

   @NotNull
   public abstract Intent createIntent(@NotNull Context context, I input);

   @Nullable
   public ActivityResultContract.SynchronousResult<O> getSynchronousResult(@NotNull Context context, I input) {
      // Null means there is no immediate answer, so the caller has to launch the Intent.
      return null;
   }

   public abstract O parseResult(int resultCode, @Nullable Intent intent);

   public static final class SynchronousResult<T> {
      public final T value;

      public SynchronousResult(T value) {
         super();
         this.value = value;
      }
   }
}
