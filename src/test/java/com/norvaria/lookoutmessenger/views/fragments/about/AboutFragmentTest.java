/*
 * Checks the About screen that is opened from MainActivity's options menu. Its list must show one
 * row per AboutViewModel item, in order. Tapping the mail row must start a chooser around a send
 * intent, and tapping the call row must start a dial intent. The call row must still work after
 * About is reopened, and coming back from another screen must leave the rows LiveData with the
 * same observer count. openAbout and position are the steps the tests share, and every test ends
 * by resetting AppStart.
 */
package com.norvaria.lookoutmessenger.views.fragments.about;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.RecyclerView;

import com.norvaria.lookoutmessenger.R;
import com.norvaria.lookoutmessenger.AppStart;
import com.norvaria.lookoutmessenger.views.activities.main.MainActivity;

import java.util.List;

import app.list.AboutRow;
import app.repository.AboutViewModel;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;

@RunWith(RobolectricTestRunner.class)
public class AboutFragmentTest {
    /**
     * Shadow of the application, used to read the intents that each click starts.
     */
    private final ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());

    @After
    public void resetSingletons() {
        // Runs after every test, so the next one starts from AppStart's reset state and not from
        // the AboutViewModel items or database this one left.
        AppStart.INSTANCE.reset();
    }

    @Test
    public void aboutFromThePairingMenuListsTheRowsAndWritesToOrCallsSupport() {
        Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = openAbout(activity);

        List<AboutRow> rows = AboutViewModel.instance.items.getValue();
        // Eight rows are expected. The loop then matches each shown title against its model item
        // by position.
        assertEquals(8, rows.size());
        for (int i = 0; i < rows.size(); i++) {
            assertEquals(rows.get(i).title, ((TextView) AppStart.row(list, i).findViewById(R.id.aboutTitle)).getText().toString());
        }

        // position finds the row by the class of its action, so the check does not depend on where
        // the mail row sits.
        AppStart.row(list, position(rows, AboutViewModel.SendSupportEmail.class)).performClick();
        // The click starts a chooser, so the send intent inside it is read from EXTRA_INTENT.
        Intent chooser = app.getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertEquals("text/plain", mail.getType());
        assertArrayEquals(new String[] {"support@devstudio.example"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertEquals(activity.getString(R.string.support_mail_subject), mail.getStringExtra(Intent.EXTRA_SUBJECT));

        // The call row must start a dial intent whose data is a tel URI and not place the call
        // itself.
        AppStart.row(list, position(rows, AboutViewModel.CallSupport.class)).performClick();
        Intent dial = app.getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:+75550000000", dial.getDataString());
    }

    @Test
    public void aboutOpenedASecondTimeStillCallsSupport() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        openAbout(controller.get());
        // Back pops About, and the second openAbout shows a new view over the same
        // AboutViewModel.instance, whose call row must still start a dial.
        controller.get().onBackPressed();
        RecyclerView list = openAbout(controller.get());

        List<AboutRow> rows = AboutViewModel.instance.items.getValue();
        AppStart.row(list, position(rows, AboutViewModel.CallSupport.class)).performClick();
        assertEquals(Intent.ACTION_DIAL, app.getNextStartedActivity().getAction());
    }

    @Test
    public void aboutShownAgainAfterAnotherScreenKeepsOneRowsObserver() {
        Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        openAbout(activity);
        // The count is taken before leaving. If the recreated view added an observer without the
        // old one being removed, the count afterwards would be higher.
        int observers = AppStart.INSTANCE.observers(AboutViewModel.instance.items);
        NavController nav = Navigation.findNavController(activity, R.id.navHostFragment);
        // Navigating to pairing replaces About's view while keeping its back stack entry.
        // popBackStack then builds a new view for it.
        nav.navigate(R.id.bluetoothParing_Fragment);
        shadowOf(Looper.getMainLooper()).idle();
        nav.popBackStack();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(R.id.aboutFragment, nav.getCurrentDestination().getId());
        assertEquals(observers, AppStart.INSTANCE.observers(AboutViewModel.instance.items));
    }

    private RecyclerView openAbout(Activity activity) {
        // The first idle lets start-up posts finish before the menu click, and the second
        // completes the navigation to About.
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(activity).clickMenuItem(R.id.aboutFragment);
        shadowOf(Looper.getMainLooper()).idle();
        // Drops the intents started during launch, so getNextStartedActivity returns only the ones
        // the row clicks start.
        app.clearNextStartedActivities();
        return activity.findViewById(R.id.aboutRowsList);
    }

    /**
     * Returns the index of the first row whose action is an instance of the given class. If no row
     * matches, the test fails at once instead of getting -1.
     */
    private static int position(List<AboutRow> rows, Class<?> action) {
        for (int i = 0; i < rows.size(); i++) {
            if (action.isInstance(rows.get(i).action)) {
                return i;
            }
        }
        throw new AssertionError("no row runs " + action.getSimpleName());
    }
}
