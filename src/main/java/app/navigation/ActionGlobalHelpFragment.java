/*
 * Describes one navigation to the help screen. Both constructors fix the action id to
 * R.id.action_global_helpFragment, and each getArguments call builds a new Bundle with url under
 * key "url". Equality and hashing use url alone.
 */
package app.navigation;

import android.os.Bundle;

import java.util.Objects;

import androidx.navigation.NavDirections;

import company.trud.rabota.R;

public final class ActionGlobalHelpFragment implements NavDirections {

    public final String url;
    public final int actionId;

    /**
     * With no argument the url is the empty string, so the destination still receives a non-null
     * "url" entry.
     */
    public ActionGlobalHelpFragment() {
        url = "";
        actionId = R.id.action_global_helpFragment;
    }

    public ActionGlobalHelpFragment(String url) {
        this.url = url;
        actionId = R.id.action_global_helpFragment;
    }

    // Аргументы перехода
    @Override
    public Bundle getArguments() {
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        return bundle;
    }

    // Идентификатор действия навигации
    @Override
    public int getActionId() {
        return actionId;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;

        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        ActionGlobalHelpFragment that = (ActionGlobalHelpFragment) o;

        if (!Objects.equals(url, that.url)) {
            return false;
        }
        return true;
    }

    /**
     * Objects.hashCode gives 0 for a null url, which matches equals treating two null urls as
     * equal.
     */
    @Override
    public int hashCode() {
        return Objects.hashCode(url);
    }

    @Override
    public String toString() {
        return "ActionGlobalHelpFragment(url=" + url + ')';
    }

}
