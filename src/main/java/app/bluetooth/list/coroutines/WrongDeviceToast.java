package app.bluetooth.list.coroutines;

import android.content.Context;
import android.widget.TextView;
import android.widget.Toast;

import com.norvaria.lookoutmessenger.R;

import kotlin.jvm.internal.Intrinsics;

/**
 * Shows the bluetooth_wrong_device_connect string as a short toast with centred text. Because it
 * is a Runnable, it can be posted to run later on the UI thread.
 */
public final class WrongDeviceToast implements Runnable {

    public WrongDeviceToast(Context context) { this.context = context; }

    public final void run() {
        String string;
        Context context = this.context;
        if (context != null) {
            string = context.getString(R.string.bluetooth_wrong_device_connect);
        } else {
            string = null;
        }
        Toast makeText = Toast.makeText(context, string, 0);
        Intrinsics.checkNotNullExpressionValue(makeText, "toast");
        TextView textView = (TextView) makeText.getView().findViewById(android.R.id.message);
        // The message is centred only if the toast's view contains the standard message TextView;
        // otherwise the toast shows with default alignment.
        if (textView != null) {
            textView.setGravity(17);
        }
        makeText.show();
    }

    public final Context context;
}
