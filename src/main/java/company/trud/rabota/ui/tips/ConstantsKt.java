/*
 * Two fixed lookup tables: one maps short alias strings to view IDs, and the other maps a
 * fragment's full class name to a screen key.
 */
package company.trud.rabota.ui.tips;

import company.trud.rabota.R;

import java.util.Map;

import kotlin.Pair;
import kotlin.collections.MapsKt;

import org.jetbrains.annotations.NotNull;

public final class ConstantsKt {
   @NotNull
   public static final Map<String, Integer> viewAliases;
   @NotNull
   public static final Map<String, String> fragmentAliases;

   @NotNull
   public static final Map<String, Integer> getViewAliases() {
      return viewAliases;
   }

   static {
      // Looking up an alias that is not listed here returns null from the map, so callers must
      // handle a missing view ID.
      viewAliases = MapsKt.mapOf(new Pair<>("filter", R.id.action_filter), new Pair<>("top_bar", R.id.customTitleLayout), new Pair<>("tabs", R.id.orders_tabs), new Pair<>("orders", R.id.new_orders_title));
      fragmentAliases = MapsKt.mapOf(new Pair<>("company.trud.rabota.view.container.NewOrderFragment", "new_orders"));
   }
}
