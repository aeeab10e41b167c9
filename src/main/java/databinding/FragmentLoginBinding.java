/*
 * Binds the login screen views from an inflated root: two buttons, the login and password fields,
 * and the gruz layout. bind casts the root to LinearLayout and finds each child through
 * Bindings.require, which throws NullPointerException naming any missing ID.
 */
package databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import company.trud.rabota.R;

import layoutbinding.GruzLayoutBinding;

/**
 * View binding of R.layout.fragment_login.
 */
public final class FragmentLoginBinding {
    public final LinearLayout root;
    public final Button bLogin;
    public final Button bRestore;
    public final EditText etLogin;
    public final EditText etPass;
    public final GruzLayoutBinding lGruz;

    public FragmentLoginBinding(LinearLayout root, Button bLogin, Button bRestore, EditText etLogin,
                                EditText etPass, GruzLayoutBinding lGruz) {
        this.root = root;
        this.bLogin = bLogin;
        this.bRestore = bRestore;
        this.etLogin = etLogin;
        this.etPass = etPass;
        this.lGruz = lGruz;
    }

    public LinearLayout getRoot() {
        return root;
    }

    public static FragmentLoginBinding bind(View rootView) {
        // l_gruz is taken as a FrameLayout and wrapped in a new GruzLayoutBinding; a view of
        // another type there fails with ClassCastException at this call.
        return new FragmentLoginBinding((LinearLayout) rootView,
                Bindings.require(rootView, R.id.b_login), Bindings.require(rootView, R.id.b_restore),
                Bindings.require(rootView, R.id.et_login), Bindings.require(rootView, R.id.et_pass),
                new GruzLayoutBinding(Bindings.<FrameLayout>require(rootView, R.id.l_gruz)));
    }
}
