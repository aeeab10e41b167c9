/*
 * Contract that puts an IntentSenderRequest inside an Intent carrying a fixed action, and returns
 * the raw result code and data as an ActivityResult.
 */
package activity.contract;

import android.content.Context;
import android.content.Intent;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.IntentSenderRequest;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class IntentSenderContract extends ActivityResultContract<IntentSenderRequest, ActivityResult> {
   @NotNull
   @Override
   public Intent createIntent(@NotNull Context context, IntentSenderRequest input) {
      // The request travels as an extra under a fixed key, so whatever handles this action must
      // read it back by that same key.
      Intent intent = (new Intent("androidx.activity.result.contract.action.INTENT_SENDER_REQUEST")).putExtra("androidx.activity.result.contract.extra.INTENT_SENDER_REQUEST", input);
      return intent;
   }

   @NotNull
   @Override
   public ActivityResult parseResult(int resultCode, @Nullable Intent intent) {
      return new ActivityResult(resultCode, intent);
   }
}
