/*
 * Receives each menu item tapped while a contextual action bar is open.
 */
package app.ui;

import android.view.MenuItem;

public interface OnDeviceClickListener {
    void onItemClicked(MenuItem item);
}
