/*
 * Contract whose input is already the Intent to launch, and whose output is the raw result code
 * and data Intent wrapped unchanged in an ActivityResult.
 */
package activity.contract;

import android.content.Context;
import android.content.Intent;

import androidx.activity.result.ActivityResult;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class IntentPassThroughContract extends ActivityResultContract<Intent, ActivityResult> {
   @NotNull
   @Override
   public Intent createIntent(@NotNull Context context, @NotNull Intent input) {
      return input;
   }

   @NotNull
   @Override
   public ActivityResult parseResult(int resultCode, @Nullable Intent intent) {
      return new ActivityResult(resultCode, intent);
   }
}
