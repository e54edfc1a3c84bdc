/*
 * Runs a contextual action bar for a selection screen. enableActionMode stores the menu resource,
 * title, subtitle and a clear-selection function, then starts a support action mode with this
 * object as its callback if none is open. onCreateActionMode records the mode and inflates the
 * menu into it. A tapped item goes to menuItemListener and then closes the mode, and closing runs
 * the clear function and drops the mode. The show, hide, update and subtitle helpers reach the
 * live menu through actionMode, so they change nothing while no mode is open.
 */
package app.ui;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.view.ActionMode;

import app.util.CoroutineUtils;

import com.norvaria.lookoutmessenger.R;

import androidx.appcompat.app.AppCompatActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class ActionModeController implements ActionMode.Callback {

    public int menuResId;
    public String subtitle = null;
    public String title = null;
    public OnDeviceClickListener menuItemListener;
    /**
     * This class sets it in onCreateActionMode and clears it in onDestroyActionMode;
     * enableActionMode checks it so that a second mode is not started.
     */
    public ActionMode actionMode;
    /**
     * Runs when the mode is destroyed, whether by an item tap, by finishActionMode or by the user
     * dismissing the bar.
     */
    public Function0<Unit> clearSelectionFunc = ClearSelectionAction.instance;

    /**
     * Swaps a toggle item between its checked and unchecked title and icon, chosen by the checked
     * flag. The title and the icon are each set after a separate lookup. If there is no mode, no
     * menu or no item with itemId, the method returns without error. A null resources throws
     * NullPointerException.
     */
    public final void updateMenuItems(boolean checked, int itemId, int checkedIconRes, int checkedTitleRes, int uncheckedIconRes, int uncheckedTitleRes, Resources resources, Context context) {
        if (resources == null) {
            Intrinsics.throwJavaNpe("resources");
            throw null;
        }
        MenuItem menuItem;
        Drawable drawable;
        if (checked) {
            ActionMode mode = this.actionMode;
            if (mode != null) {
                Menu menu = mode.getMenu();
                if (menu != null && (menuItem = menu.findItem(itemId)) != null) {
                    menuItem.setTitle(CoroutineUtils.resolveText(checkedTitleRes, resources));
                }
            }
            ActionMode currentMode = this.actionMode;
            if (currentMode == null) {
                return;
            }
            Menu currentMenu = currentMode.getMenu();
            if (currentMenu == null) {
                return;
            }
            menuItem = currentMenu.findItem(itemId);
            if (menuItem == null) {
                return;
            }
            drawable = CoroutineUtils.resolveDrawable(checkedIconRes, resources, context);
        } else {
            ActionMode mode = this.actionMode;
            if (mode != null) {
                Menu menu = mode.getMenu();
                if (menu != null && (menuItem = menu.findItem(itemId)) != null) {
                    menuItem.setTitle(CoroutineUtils.resolveText(uncheckedTitleRes, resources));
                }
            }
            ActionMode currentMode = this.actionMode;
            if (currentMode == null) {
                return;
            }
            Menu currentMenu = currentMode.getMenu();
            if (currentMenu == null) {
                return;
            }
            menuItem = currentMenu.findItem(itemId);
            if (menuItem == null) {
                return;
            }
            drawable = CoroutineUtils.resolveDrawable(uncheckedIconRes, resources, context);
        }
        menuItem.setIcon(drawable);
    }

    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
        if (mode == null) {
            Intrinsics.throwJavaNpe("mode");
            throw null;
        }
        // The mode is stored before the menu is inflated, so helpers such as hideMenuItem, called
        // from onPrepareActionMode, can find the menu. Returning true lets the mode start.
        if (menu != null) {
            this.actionMode = mode;
            mode.getMenuInflater().inflate(this.menuResId, menu);
            mode.setSubtitle(this.subtitle);
            mode.setTitle(this.title);
            return true;
        }
        Intrinsics.throwJavaNpe("menu");
        throw null;
    }

    @Override
    public boolean onActionItemClicked(ActionMode mode, MenuItem menuItem) {
        if (mode == null) {
            Intrinsics.throwJavaNpe("mode");
            throw null;
        }
        if (menuItem != null) {
            // A null listener is allowed. The mode still finishes, so every tap ends the selection
            // through onDestroyActionMode.
            OnDeviceClickListener listener = this.menuItemListener;
            if (listener != null) {
                listener.onItemClicked(menuItem);
            }
            mode.finish();
            return true;
        }
        Intrinsics.throwJavaNpe("item");
        throw null;
    }

    @Override
    public void onDestroyActionMode(ActionMode mode) {
        if (mode == null) {
            Intrinsics.throwJavaNpe("mode");
            throw null;
        }
        // Clears the selection before forgetting the mode, so a later enableActionMode can start a
        // fresh one.
        this.clearSelectionFunc.invoke();
        this.actionMode = null;
    }

    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        if (mode == null) {
            Intrinsics.throwJavaNpe("mode");
            throw null;
        }
        if (menu == null) {
            Intrinsics.throwJavaNpe("menu");
            throw null;
        }
        // These two items are hidden on each prepare, through actionMode rather than the menu
        // argument; showMenuItem can reveal them after this runs. Returning false reports no
        // further update.
        hideMenuItem(R.id.see_conversation_partner_details);
        hideMenuItem(R.id.select_all);
        return false;
    }

    // Bits of defaultsMask mark the arguments that take their default values.
    public static void enableActionMode(ActionModeController actionModeController, AppCompatActivity activity, int menuResId, String subtitle, Resources resources, Context context, String title, Function0 clearSelectionFunc, int defaultsMask) {
        // Bit 4 resets subtitle, bit 32 resets title and bit 64 resets clearSelectionFunc. The
        // last one resets to NoOpAction rather than to the field's ClearSelectionAction default. A
        // mask of 32 keeps the given subtitle and clear function but drops the title.
        if ((defaultsMask & 4) != 0) {
            subtitle = null;
        }
        if ((defaultsMask & 32) != 0) {
            title = null;
        }
        if ((defaultsMask & 64) != 0) {
            clearSelectionFunc = NoOpAction.instance;
        }
        if (resources == null) {
            Intrinsics.throwJavaNpe("resources");
            throw null;
        }
        if (clearSelectionFunc == null) {
            Intrinsics.throwJavaNpe("clearSelectionFunc");
            throw null;
        }
        actionModeController.menuResId = menuResId;
        actionModeController.subtitle = subtitle;
        actionModeController.title = title;
        actionModeController.clearSelectionFunc = clearSelectionFunc;
        // When a mode is already open, the new values are only stored, and the bar keeps its
        // current menu and titles until the next onCreateActionMode. setSubtitle, by contrast,
        // updates the subtitle at once. A null activity also just stores the values.
        if (actionModeController.actionMode == null && activity != null) {
            activity.startSupportActionMode(actionModeController);
        }
    }

    // The form the selection observers call: no title, their clear function.
    public final void enableActionMode(AppCompatActivity activity, int menuResId, String subtitle, Resources resources, Context context, Function0<Unit> clearSelectionFunc) {
        enableActionMode(this, activity, menuResId, subtitle, resources, context, null, clearSelectionFunc, 32);
    }

    /**
     * Does nothing when no mode is open. Otherwise, finishing leads to onDestroyActionMode, which
     * clears the selection.
     */
    public final void finishActionMode() {
        ActionMode mode = this.actionMode;
        if (mode != null) {
            mode.finish();
        }
    }

    /**
     * Fails quietly: with no mode, no menu or no item with itemId, nothing changes.
     */
    public final void hideMenuItem(int itemId) {
        MenuItem findItem;
        ActionMode mode = this.actionMode;
        if (mode != null) {
            Menu menu = mode.getMenu();
            if (menu != null && (findItem = menu.findItem(itemId)) != null) {
                findItem.setVisible(false);
            }
        }
    }

    public final void setSubtitle(String str) {
        // The value is stored even with no open mode, so the next onCreateActionMode picks it up.
        this.subtitle = str;
        ActionMode mode = this.actionMode;
        if (mode != null) {
            mode.setSubtitle(this.subtitle);
        }
    }

    public final void showMenuItem(int itemId) {
        MenuItem findItem;
        ActionMode mode = this.actionMode;
        if (mode != null) {
            Menu menu = mode.getMenu();
            if (menu != null && (findItem = menu.findItem(itemId)) != null) {
                findItem.setVisible(true);
            }
        }
    }
}
