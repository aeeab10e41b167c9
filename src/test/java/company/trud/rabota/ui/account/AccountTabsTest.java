/*
 * Holds shared helpers that sign a worker in, open the account screen and reach its tab pages,
 * plus tests that drive those tabs against the backend server. accountScreen waits until the
 * navigation host's primary fragment is the account screen and its view model holds data. tab
 * builds on it: it selects a ViewPager2 page, waits for the page fragment tagged f plus the
 * position to resume, then idles the main looper for two seconds. Other test classes use these
 * helpers too. The checks read the worker's record on the server to see what was saved.
 */
package company.trud.rabota.ui.account;

import static company.trud.rabota.Screens.await;
import static company.trud.rabota.Screens.prefs;
import static company.trud.rabota.Screens.signIn;
import static company.trud.rabota.Screens.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Base64;

import company.trud.rabota.FullscreenActivity;
import company.trud.rabota.MainActivity;
import company.trud.rabota.R;
import company.trud.rabota.ui.blocked.BlockedActivity;
import standin.BackendServer;
import standin.Seed;

@RunWith(RobolectricTestRunner.class)
public class AccountTabsTest {

    /** Signs the worker in and opens the account screen. */
    public static MainActivity account(String phone, String password) {
        // Clearing the preferences before signing in keeps a previous test's session from carrying
        // over.
        prefs().edit().clear().commit();
        signIn(phone, password);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Navigation.findNavController(activity, R.id.nav_host_fragment).navigate(R.id.nav_account);
        return activity;
    }

    /** The account screen once the worker's data is there. */
    static AccountFragment accountScreen(MainActivity activity) {
        // A one-element array lets the await lambda store the fragment it found, since a lambda
        // cannot assign to a local variable directly.
        Fragment[] shown = new Fragment[1];
        // Both conditions are needed: the page must be the account screen, and its state must
        // already be Data, or the tabs would be read before the worker's data fills them.
        await(() -> (shown[0] = activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment)
                .getChildFragmentManager().getPrimaryNavigationFragment()) instanceof AccountFragment
                && ((AccountFragment) shown[0]).getViewModel().getStateLiveData().getValue() instanceof AccountViewModel.State.Data);
        return (AccountFragment) shown[0];
    }

    /** Shows the account tab at the position, as long as one looks before typing; returns its view. */
    public static View tab(MainActivity activity, int position) {
        AccountFragment account = accountScreen(activity);
        // The page switch is immediate, without a smooth scroll, so the page fragment can be
        // awaited at once.
        account.viewPager.setCurrentItem(position, false);
        await(() -> {
            // ViewPager2's fragment adapter tags each page fragment f followed by its item id,
            // which here is the position.
            Fragment page = account.getChildFragmentManager().findFragmentByTag("f" + position);
            return page != null && page.getView() != null && page.isResumed();
        });
        // Two seconds of main looper time run the delayed work the page posts after resuming,
        // before the caller reads or types into it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        return account.getChildFragmentManager().findFragmentByTag("f" + position).requireView();
    }

    /** Adds a photo from the gallery on the photos tab: the picture has these bytes; returns the gallery's intent. */
    public static Intent pickFromGallery(MainActivity activity, RecyclerView uploads, byte[] bytes) throws IOException {
        // The first row of the uploads list is the add tile; the dialog it opens offers the
        // gallery on its positive button.
        uploads.getChildAt(0).findViewById(R.id.iv_add).performClick();
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(() -> shadowOf(activity).peekNextStartedActivityForResult() != null);
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        // The picture is written into the activity's cache directory and handed back as a file Uri
        // in the pick result.
        File picture = new File(activity.getCacheDir(), "passport.jpg");
        Files.write(picture.toPath(), bytes);
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        return pick;
    }

    public static AlertDialog dialog() {
        // Only a dialog that is still showing counts, so a dismissed earlier dialog is not
        // returned; the cast expects an AppCompat AlertDialog.
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void banComingBeforeTheAccountOpensLeadsToBlockedScreen() throws Exception {
        // The ban is taken off worker 1002 before sign-in, so login and the main screen's own
        // checks see an active worker.
        BackendServer server = BackendServer.start();
        JsonObject worker = Seed.worker(server, 1002);
        JsonObject ban = worker.remove("ban").getAsJsonObject();
        try {
            prefs().edit().clear().commit();
            signIn("9990000002", "10022");
            MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
            // One second of real time, then idling the main looper, lets the main screen's startup
            // requests finish while no ban is set.
            Thread.sleep(1000);
            shadowOf(Looper.getMainLooper()).idle();
            worker.add("ban", ban);
            assertNull(shadowOf(activity).peekNextStartedActivity());   // the main screen's own probes found no ban
            // With the ban back on the server, opening the account screen is what must detect it
            // and start the blocked screen.
            Navigation.findNavController(activity, R.id.nav_host_fragment).navigate(R.id.nav_account);
            await(() -> shadowOf(activity).peekNextStartedActivity() != null);
            assertEquals(BlockedActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        } finally {
            // The ban is put back even if an assertion failed, so later tests still find the
            // worker banned; Gson's add replaces the same key, so adding it twice after success
            // does no harm.
            worker.add("ban", ban);
        }
    }

    @Test
    public void passportSavesAfterTheUnsavedChangePrompt() {
        MainActivity activity = account("9990000005", "10055");
        // Tab 1 holds the passport fields.
        View page = tab(activity, 1);
        ((EditText) page.findViewById(R.id.et_series)).setText("4520");
        ((EditText) page.findViewById(R.id.et_number)).setText("654987");
        // Leaving the tab with unsaved changes raises the prompt instead of switching.
        tab(activity, 3);
        AlertDialog prompt = dialog();
        assertEquals("Вы уходите с вкладки без сохранения, изменения будут утеряны. Сохранить изменения?",
                ((TextView) prompt.findViewById(android.R.id.message)).getText().toString());
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Confirming the prompt keeps the pager on the passport tab, and the save is then clicked
        // there.
        await(() -> accountScreen(activity).viewPager.getCurrentItem() == 1);
        tab(activity, 1).findViewById(R.id.b_save).performClick();
        // The passport record on the server gets its number only once the save request lands,
        // hence the await.
        JsonObject passport = Seed.worker(BackendServer.start(), 1005).getAsJsonObject("passport");
        await(() -> passport.has("number"));
        assertEquals("4520", passport.get("series").getAsString());
        assertEquals("654987", passport.get("number").getAsString());
    }

    @Test
    public void cardNumberIsCheckedThenSaved() {
        MainActivity activity = account("9990000003", "10033");
        View page = tab(activity, 3);
        EditText card = page.findViewById(R.id.etCardNumber);
        Button save = page.findViewById(R.id.btnSave);
        // 4111111111111112 fails the checksum described below: 4111111111111111 sums to 30, and
        // raising the last digit by one gives 31, not a multiple of 10, so the toast is shown.
        card.setText("4111111111111112");
        save.performClick();
        assertEquals("Неверный номер карты. Пожалуйста, внимательно перепроверьте цифры", ShadowToast.getTextOfLatestToast());
        // passes the checksum, but no card issuer starts a number with 1: the server refuses it
        card.setText("1000000000000008");
        // Its checksum: the leading 1 sits in an even place from the right and doubles to 2, the
        // final 8 counts as it is, and 2 + 8 = 10.
        save.performClick();
        await(() -> withText(activity.getWindow().getDecorView(),
                "Номер карты не прошёл проверку. Пожалуйста, внимательно проверьте все цифры") != null);
        // 4111111111111111 passes both the local and the server check and is stored on the
        // worker's record.
        card.setText("4111111111111111");
        save.performClick();
        JsonObject worker = Seed.worker(BackendServer.start(), 1003);
        await(() -> "4111111111111111".equals(worker.get("card_number").getAsString()));
        // nineteen digits: the checksum doubles every second digit counted from the right
        card.setText("2200123456789012341");
        save.performClick();
        await(() -> "2200123456789012341".equals(worker.get("card_number").getAsString()));
    }

    @Test
    public void galleryAndCameraPhotosAreUploadedAndListed() throws Exception {
        MainActivity activity = account("9990000003", "10033");
        // Granted before the gallery is chosen, since picking from it reads external storage.
        shadowOf((Application) ApplicationProvider.getApplicationContext()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        RecyclerView uploads = tab(activity, 2).findViewById(R.id.rv_uploads);
        // Before any upload, the list holds only the add tile.
        await(() -> uploads.getChildCount() == 1);
        Intent pick = pickFromGallery(activity, uploads, Base64.getDecoder().decode(
                "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAIAAACQd1PeAAAADElEQVR4nGP4z8AAAAMBAQDJ/pLvAAAAAElFTkSuQmCC"));
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        JsonObject worker = Seed.worker(BackendServer.start(), 1003);
        // One stored file and a second row show that the upload finished both on the server and in
        // the list.
        await(() -> worker.getAsJsonArray("files").size() == 1 && uploads.getChildCount() == 2);
        String id = worker.getAsJsonArray("files").get(0).getAsJsonObject().get("id").getAsString();
        assertNotNull(uploads.getChildAt(1).findViewById(R.id.iv_content));
        // The bytes the server stored for that id are fetched back to check their length.
        assertEquals(69, Seed.file(BackendServer.start(), id).length);
        // the listed photo opens full screen, loaded from the files host
        uploads.getChildAt(1).findViewById(R.id.iv_content).performClick();
        Intent full = shadowOf(activity).getNextStartedActivity();
        assertTrue(full.getData().toString().contains(id));
        // The viewer is started from the captured intent, and the wait ends when its image has
        // loaded.
        FullscreenActivity viewer = Robolectric.buildActivity(FullscreenActivity.class, full).setup().get();
        await(() -> viewer.contentImage.getDrawable() != null);

        shadowOf((Application) ApplicationProvider.getApplicationContext()).grantPermissions(Manifest.permission.CAMERA);
        uploads.getChildAt(0).findViewById(R.id.iv_add).performClick();
        // The dialog's neutral button chooses the camera.
        dialog().getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        await(() -> shadowOf(activity).peekNextStartedActivityForResult() != null);
        Intent camera = shadowOf(activity).getNextStartedActivityForResult().intent;
        // the camera writes the picture to the file behind the app's FileProvider Uri
        Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The Uri's last segment is the file name, and the file is written in the app's external
        // pictures directory that the Uri stands for.
        Files.write(new File(activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES), output.getLastPathSegment()).toPath(),
                new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9});
        // No result data is passed, because the picture is already at the output Uri.
        shadowOf(activity).receiveResult(camera, Activity.RESULT_OK, null);
        // Two files and three rows: the add tile plus both photos.
        await(() -> worker.getAsJsonArray("files").size() == 2 && uploads.getChildCount() == 3);
    }
}
