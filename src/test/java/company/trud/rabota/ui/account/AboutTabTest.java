package company.trud.rabota.ui.account;

import static company.trud.rabota.Screens.await;
import static company.trud.rabota.Screens.prefs;
import static company.trud.rabota.Screens.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.navigation.Navigation;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import company.trud.rabota.MainActivity;
import company.trud.rabota.R;

@RunWith(RobolectricTestRunner.class)
public class AboutTabTest {

    @Test
    public void aboutTabShowsSeededWorker() {
        prefs().edit().clear().commit();
        signIn("9990000001", "10011");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Navigation.findNavController(activity, R.id.nav_host_fragment).navigate(R.id.nav_account);
        await(() -> activity.findViewById(R.id.et_surname) != null
                && ((EditText) activity.findViewById(R.id.et_surname)).length() > 0);
        assertEquals("Петров", ((EditText) activity.findViewById(R.id.et_surname)).getText().toString());
        assertEquals("Иван", ((EditText) activity.findViewById(R.id.et_name)).getText().toString());
        assertEquals("Сергеевич", ((EditText) activity.findViewById(R.id.et_patronymic)).getText().toString());
        assertTrue(((RadioButton) activity.findViewById(R.id.rb_male)).isChecked());
        assertEquals("Ваши данные были ранее подтверждены, для их изменения свяжитесь с нами",
                ((TextView) activity.findViewById(R.id.tv_warning)).getText().toString());
    }
}
