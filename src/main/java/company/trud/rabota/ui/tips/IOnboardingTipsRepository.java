/*
 * Loads tips described by a string into a map the caller supplies, keyed by group.
 */
package company.trud.rabota.ui.tips;

import java.util.ArrayList;
import java.util.HashMap;

import org.jetbrains.annotations.NotNull;

public interface IOnboardingTipsRepository {
    void load(@NotNull String param, @NotNull HashMap<String, ArrayList<OnboardingTips.Tip>> result);
}
