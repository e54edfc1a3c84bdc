/*
 * Checks that the generated data-binding classes for the chat row, the about row and the Bluetooth
 * device row put a model's values into the right views. Views are inflated with the app theme
 * applied, and the view holders' own factories are used. The tests set binding variables, call
 * executePendingBindings() to apply them at once, and then read texts, visibility and drawables.
 * The recycled-row test rebinds one binding to a second dialog to check that nothing from the
 * first dialog is left behind.
 */
package app.ui.binding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.net.Uri;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.norvaria.lookoutmessenger.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;

import app.chat.messages.DialogRepresentation;
import app.list.holder.BluetoothDeviceViewHolder;
import app.list.holder.ChatViewHolder;
import app.storage.model.BluetoothDevice2;
import app.list.AboutRow;
import chat.model.MessageStatus;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

@RunWith(RobolectricTestRunner.class)
public class RowBindingsTest {

    /**
     * The ContextThemeWrapper lets the layout's theme attributes resolve against AppTheme. Passing
     * a parent with attachToRoot false gives the view layout params without adding it to the
     * parent.
     */
    private static View inflate(int layout) {
        Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);
        return LayoutInflater.from(context).inflate(layout, new FrameLayout(context), false);
    }

    /**
     * Each dialog gets id 7, a null picture and the given name, preview and unread count. The
     * other positional arguments stay fixed for every test.
     */
    private static DialogRepresentation dialog(String name, String content, int unread) {
        return new DialogRepresentation(7L, name, "300234010753370", null, false, unread, false, false, null,
                true, true, true, true, content, Calendar.getInstance(), MessageStatus.Success, true, false,
                "lookout-1", "00:11:22:33:44:55", null);
    }

    @Test
    public void chatRowShowsTheDialogsNamePreviewAndUnreadCount() {
        Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);
        // The binding comes from the holder that the chat list creates, so the test sees the same
        // layout as the app.
        AbstractChatListItemBinding binding = ChatViewHolder.create(new FrameLayout(context)).binding;
        DialogRepresentation dialog = dialog("anna", "See you at the camp", 3);
        // The row does not take these values from the dialog by itself. Each variable is set
        // separately, as the holder would set them.
        binding.setDialog(dialog);
        binding.setName(dialog.getName());
        binding.setPreview(dialog.getContent());
        binding.setUnreadCount(dialog.getUnreadMessagesCount());
        binding.setTintColor(dialog.getIconColor());
        binding.executePendingBindings();

        assertEquals("anna", binding.nameText.getText().toString());
        // The initials show the first letter of "anna" in upper case.
        assertEquals("A", binding.initialsText.getText().toString());
        assertEquals("See you at the camp", binding.previewText.getText().toString());
        assertEquals("3", binding.unreadCounter.getText().toString());
        assertEquals(View.VISIBLE, binding.unreadCounter.getVisibility());

        // An unread count of zero hides the counter entirely (GONE) rather than showing "0".
        binding.setUnreadCount(0);
        binding.executePendingBindings();
        assertEquals(View.GONE, binding.unreadCounter.getVisibility());
    }

    @Test
    public void aboutRowShowsTitleAboveItsDescription() {
        // The concrete AboutRowBinding is built over the full about layout, with no binding
        // component, and is used through its AboutItemBinding type.
        AboutItemBinding binding = new AboutRowBinding(null, inflate(R.layout.list_item_about_full));
        Function0<Unit> action = () -> Unit.INSTANCE;
        binding.setAvatar(new AboutRow(1L, "Support phone", "+1 555 0100", action));
        binding.executePendingBindings();

        assertEquals("Support phone", binding.title.getText().toString());
        assertEquals("+1 555 0100", binding.value.getText().toString());

        // A row whose value is null hides the value view, while the title stays.
        binding.setAvatar(new AboutRow(2L, "Project site", null, action));
        binding.executePendingBindings();
        assertEquals("Project site", binding.title.getText().toString());
        assertEquals(View.GONE, binding.value.getVisibility());
    }

    @Test
    public void aRecycledChatRowDropsThePreviousDialogsPicture() {
        Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);
        AbstractChatListItemBinding binding = ChatViewHolder.create(new FrameLayout(context)).binding;
        // An android.resource Uri pointing at a drawable in this package gives the avatar a
        // picture that can be loaded without any file.
        Uri picture = Uri.parse("android.resource://" + context.getPackageName() + "/" + R.drawable.ic_lookoutmessengerlogo);
        binding.setDialog(new DialogRepresentation(8L, "boris", "300234010753371", picture, false, 0, false, false, null,
                true, true, true, true, "hi", Calendar.getInstance(), MessageStatus.Success, true, false,
                "lookout-1", "00:11:22:33:44:55", null));
        binding.executePendingBindings();
        assertNotNull(binding.dialogAvatar.getDrawable());

        // The same row rebound to a dialog without a picture shows the tinted circle alone
        binding.setDialog(dialog("anna", "See you at the camp", 0));
        binding.executePendingBindings();
        assertNull(binding.dialogAvatar.getDrawable());
    }

    @Test
    public void deviceRowShowsTheNameInItsNameTextAndTheAddressInItsAddressText() {
        Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);
        // BluetoothDeviceViewHolder.from inflates the device row, and bind takes the device plus
        // three further arguments that are kept null or false here.
        BluetoothDeviceViewHolder holder = BluetoothDeviceViewHolder.from(new FrameLayout(context));
        BluetoothDevice2 device = new BluetoothDevice2();
        device.name = "Lookout Pro EPS";
        device.macAddress = "02:00:00:5A:00:01";
        holder.bind(device, null, false, false);

        assertEquals("Lookout Pro EPS", holder.binding.nameText.getText().toString());
        assertEquals("02:00:00:5A:00:01", holder.binding.addressText.getText().toString());
        // The name TextView keeps the deviceName id, so any lookup of that id still finds the
        // name.
        assertEquals(R.id.deviceName, holder.binding.nameText.getId());
    }
}
