/*
 * Parses a JSON object in which each key maps to an array of tips. Each tip has an alias and a
 * payload holding a header and a description. The caller's map is filled with one tip list per
 * key.
 */
package company.trud.rabota.ui.tips;

import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class StringRepository implements IOnboardingTipsRepository {
    @Override
    public void load(@NotNull String param, @NotNull HashMap<String, ArrayList<OnboardingTips.Tip>> result) {
        // Results are built in a separate map, so a parse error part-way through leaves the
        // caller's map as it was.
        Map<String, ArrayList<OnboardingTips.Tip>> tempResult = new HashMap<>();

        try {
            JSONObject json = new JSONObject(param);
            Iterator<String> keys = json.keys();

            while(keys.hasNext()) {
                String key = keys.next();
                ArrayList<OnboardingTips.Tip> tips = new ArrayList<>();
                JSONArray jsonArray = json.getJSONArray(key);
                int length = jsonArray.length();

                for(int i = 0; i < length; ++i) {
                    JSONObject jsonTip = jsonArray.getJSONObject(i);
                    JSONObject jsonPayload = jsonTip.getJSONObject("payload");
                    String alias = jsonTip.getString("alias");
                    String header = jsonPayload.getString("header");
                    String description = jsonPayload.getString("description");
                    tips.add(new OnboardingTips.Tip(alias, header, description));
                }

                tempResult.put(key, tips);
            }

            // This is reached only if every key parsed. The old contents are replaced, not merged.
            result.clear();
            result.putAll(tempResult);
        } catch (JSONException e) {
            // Malformed input, such as a missing payload or a value that is not an array, is
            // logged together with the whole string and otherwise ignored.
            Log.e("STRINGREPO", "Ошибка в структуре " + param, e);
        }

    }
}
