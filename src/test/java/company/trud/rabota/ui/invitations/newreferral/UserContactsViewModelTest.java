/*
 * Checks that the contacts view model reads phone rows from the contacts provider, groups the
 * numbers by display name and strips spaces and dashes, so that two spellings of one number merge
 * into one entry. A fake provider is registered under the contacts authority. The model's fetch
 * then runs, and the test waits for the live map to fill before checking it.
 */
package company.trud.rabota.ui.invitations.newreferral;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import androidx.test.core.app.ApplicationProvider;
import company.trud.rabota.Screens;
import java.util.Map;
import java.util.Set;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UserContactsViewModelTest {

    /** The phone's contacts, as the contacts provider lists them. */
    public static class Contacts extends ContentProvider {
        /**
         * Returning true lets Robolectric finish creating the provider; the query ignores all its
         * arguments and always answers with the same four rows.
         */
        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
            MatrixCursor cursor = new MatrixCursor(new String[] {
                ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER});
            // These two rows differ only by spaces and dashes, so after stripping both become
            // +79001234567 and Ivan keeps a single entry for them.
            cursor.addRow(new Object[] {"Ivan", "+7 900-123-45-67"});
            cursor.addRow(new Object[] {"Ivan", "+79001234567"});
            // Parentheses are not stripped, so this row becomes 8(900)7654321, a second number for
            // Ivan.
            cursor.addRow(new Object[] {"Ivan", "8 (900) 765-43-21"});
            cursor.addRow(new Object[] {"Olga", "+7 911 000 11 22"});
            return cursor;
        }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues v) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    @Test
    public void contactsAreGroupedByNameWithDashesAndSpacesRemoved() {
        // Registering under ContactsContract.AUTHORITY is what makes the view model's contacts
        // query reach this provider.
        Robolectric.buildContentProvider(Contacts.class).create(ContactsContract.AUTHORITY);
        UserContactsViewModel viewModel = new UserContactsViewModel(ApplicationProvider.<Application>getApplicationContext());

        viewModel.fetchContacts();
        // fetchContacts fills the map asynchronously, so the test polls until the map is non-empty
        // before reading it.
        Screens.await(() -> !viewModel.getContactNumbersList().getValue().isEmpty());

        Map<String, Set<String>> contacts = viewModel.getContactNumbersList().getValue();
        assertEquals(Set.of("+79001234567", "8(900)7654321"), contacts.get("Ivan"));
        assertEquals(Set.of("+79110001122"), contacts.get("Olga"));
        // There are only two keys because the three Ivan rows fold into one name.
        assertEquals(2, contacts.size());
    }
}
