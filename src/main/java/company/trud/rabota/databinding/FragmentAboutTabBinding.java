/*
 * Holds references to the views of the about-tab form. bind takes the already inflated root, and
 * the private constructor fills every field once, so one binding belongs to one view tree. Fields
 * are named after their ids: R.id.btn_change_phone becomes btnChangePhone, and R.id.sp_citizenship
 * becomes spCitizenship.
 */
package company.trud.rabota.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import company.trud.rabota.R;

import static databinding.Bindings.require;

/** View binding of R.layout.fragment_about_tab. */
public final class FragmentAboutTabBinding {
    public final FrameLayout root;
    public final Button bSave, btnChangePhone;
    public final EditText etBirthday, etName, etPatronymic, etPhone, etSurname;
    public final ProgressBar progress;
    public final RadioButton rbFemale, rbMale;
    public final RadioGroup rgSex;
    public final Spinner spCitizenship, spCity, spRegion;
    public final TextView tvNote, tvWarning;

    private FragmentAboutTabBinding(View view) {
        // The root cast throws ClassCastException if view is not a FrameLayout, for instance when
        // a child view is passed instead of the layout's root.
        root = (FrameLayout) view;
        // Each field is looked up by id from the root through require; because the fields are
        // final, a new view tree needs a new bind call.
        bSave = require(view, R.id.b_save);
        btnChangePhone = require(view, R.id.btn_change_phone);
        etBirthday = require(view, R.id.et_birthday);
        etName = require(view, R.id.et_name);
        etPatronymic = require(view, R.id.et_patronymic);
        etPhone = require(view, R.id.et_phone);
        etSurname = require(view, R.id.et_surname);
        progress = require(view, R.id.progress);
        rbFemale = require(view, R.id.rb_female);
        rbMale = require(view, R.id.rb_male);
        rgSex = require(view, R.id.rg_sex);
        spCitizenship = require(view, R.id.sp_citizenship);
        spCity = require(view, R.id.sp_city);
        spRegion = require(view, R.id.sp_region);
        tvNote = require(view, R.id.tv_note);
        tvWarning = require(view, R.id.tv_warning);
    }

    public static FragmentAboutTabBinding bind(View view) {
        return new FragmentAboutTabBinding(view);
    }
}
