/*
 * Describes a navigation to the info screen that carries a url. The action id is always
 * R.id.action_global_infoFragment, and each getArguments call builds a new Bundle holding the url
 * under key "url". Two instances are equal when their urls are equal.
 */
package app.navigation;

import android.os.Bundle;

import java.util.Objects;

import androidx.navigation.NavDirections;

import company.trud.rabota.R;

public final class ActionGlobalInfoFragment implements NavDirections {

    public final String url;
    public final int actionId;

    public ActionGlobalInfoFragment(String url) {
        this.url = url;
        actionId = R.id.action_global_infoFragment;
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

    /**
     * actionId is not compared because it is the same constant for every instance, so url alone
     * decides equality.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;

        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        ActionGlobalInfoFragment that = (ActionGlobalInfoFragment) o;

        if (!Objects.equals(url, that.url)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        return url.hashCode();
    }

    @Override
    public String toString() {
        return "ActionGlobalInfoFragment(url=" + url + ')';
    }

}
