/*
 * A subclass registers LiveData fields through updateLiveDataRegistration. A change that
 * onFieldChange accepts calls requestRebind, which posts one executePendingBindings, and that runs
 * executeBindings only while hasPendingBindings is true. An included binding forwards both
 * scheduling and execution to its container. mapBindings fills the view slots the subclass reads.
 */
package androidx.databinding;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

/**
 * Replacement for the data binding runtime's ViewDataBinding (not served), written from the
 * bindings that extend it.
 */
public abstract class ViewDataBinding implements Observable {

    private static final int SDK_INT = Build.VERSION.SDK_INT;

    private final View mRoot;
    /** The binding this one is included in; its rebinds go through it. */
    private ViewDataBinding mContainingBinding;
    /** The lifecycle owner LiveData fields are observed with. */
    private LifecycleOwner mLifecycleOwner;

    private final LiveDataField[] localFields;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Runs even when the root is detached; the library, on API 19 and up, first waits for the root
     * to be attached.
     */
    private final Runnable rebind = () -> {
        synchronized (this) {
            pendingRebind = false;
        }
        executePendingBindings();
    };
    private final LifecycleEventObserver onStart = (source, event) -> {
        if (event == Lifecycle.Event.ON_START) {
            executePendingBindings();
        }
    };
    private boolean pendingRebind;
    private boolean executing;
    private CallbackRegistry<Observable.OnPropertyChangedCallback, Observable, Void> callbacks;

    protected ViewDataBinding(Object bindingComponent, View root, int localFieldCount) {
        this.mRoot = root;
        this.localFields = new LiveDataField[localFieldCount];
    }

    /** The SDK the bindings check before API-dependent calls. */
    protected static int getBuildSdkInt() {
        return SDK_INT;
    }

    public View getRoot() {
        return mRoot;
    }

    public abstract void executeBindings();

    public abstract boolean onFieldChange(int localFieldId, Object object, int fieldId);

    public abstract void invalidateAll();

    public abstract boolean hasPendingBindings();

    public boolean setVariable(int variableId, Object value) {
        // Gives false unless a binding overrides it; in the library, setVariable is abstract.
        return false;
    }

    /** Schedules executePendingBindings on the main thread, once, unless the owner is not started. */
    public void requestRebind() {
        if (mContainingBinding != null) {
            mContainingBinding.requestRebind();
            return;
        }
        LifecycleOwner owner = mLifecycleOwner;
        if (owner != null && !owner.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
            return;
        }
        synchronized (this) {
            if (pendingRebind) {
                return;
            }
            pendingRebind = true;
        }
        // Posts to the main-looper handler, whereas the library from API 16 posts a Choreographer
        // frame callback.
        handler.post(rebind);
    }

    /** Runs the pending bindings now; an included binding runs its container's. */
    public void executePendingBindings() {
        if (mContainingBinding != null) {
            mContainingBinding.executePendingBindings();
        } else {
            executeBindingsInternal();
        }
    }

    /** Runs this binding's own pending bindings. */
    private void executeBindingsInternal() {
        if (executing) {
            requestRebind();
            return;
        }
        if (!hasPendingBindings()) {
            return;
        }
        executing = true;
        try {
            executeBindings();
        } finally {
            executing = false;
        }
    }

    /** Called by a container's executeBindings for its included bindings. */
    public static void executeBindingsOn(ViewDataBinding other) {
        other.executeBindingsInternal();
    }

    public void setContainingBinding(ViewDataBinding binding) {
        mContainingBinding = binding;
    }

    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        if (mLifecycleOwner == lifecycleOwner) {
            return;
        }
        if (mLifecycleOwner != null) {
            mLifecycleOwner.getLifecycle().removeObserver(onStart);
        }
        mLifecycleOwner = lifecycleOwner;
        if (lifecycleOwner != null) {
            lifecycleOwner.getLifecycle().addObserver(onStart);
        }
        for (LiveDataField field : localFields) {
            if (field != null) {
                field.observe(lifecycleOwner);
            }
        }
    }

    public LifecycleOwner getLifecycleOwner() {
        return mLifecycleOwner;
    }

    /**
     * Observes data in local field localFieldId (with the lifecycle owner, once there is one); a
     * change reaches onFieldChange and, if that says so, a rebind. Returns whether the field changed.
     */
    protected boolean updateLiveDataRegistration(int localFieldId, LiveData<?> data) {
        LiveDataField current = localFields[localFieldId];
        if (current != null && current.data == data) {
            return false;
        }
        if (current != null) {
            current.data.removeObserver(current);
            localFields[localFieldId] = null;
        }
        if (data != null) {
            LiveDataField field = new LiveDataField(localFieldId, data);
            localFields[localFieldId] = field;
            field.observe(mLifecycleOwner);
        }
        return current != null || data != null;
    }

    /**
     * Held strongly by the LiveData it observes, whereas the library's listeners reach the binding
     * through a weak reference.
     */
    private final class LiveDataField implements Observer<Object> {
        final int id;
        final LiveData<?> data;

        LiveDataField(int id, LiveData<?> data) {
            this.id = id;
            this.data = data;
        }

        void observe(LifecycleOwner owner) {
            data.removeObserver(this);
            if (owner != null) {
                data.observe(owner, this);
            }
        }

        @Override
        public void onChanged(Object value) {
            // Also runs for a value delivered while updateLiveDataRegistration is still observing;
            // the library ignores changes during that registration.
            if (onFieldChange(id, data, 0)) {
                requestRebind();
            }
        }
    }

    public static int safeUnbox(Integer boxed) {
        return boxed == null ? 0 : boxed;
    }

    @Override
    public synchronized void addOnPropertyChangedCallback(Observable.OnPropertyChangedCallback callback) {
        if (callbacks == null) {
            callbacks = new CallbackRegistry<>(new CallbackRegistry.NotifierCallback<Observable.OnPropertyChangedCallback, Observable, Void>() {
                @Override
                public void onNotifyCallback(Observable.OnPropertyChangedCallback cb, Observable sender, int fieldId, Void arg) {
                    cb.onPropertyChanged(sender, fieldId);
                }
            });
        }
        callbacks.add(callback);
    }

    @Override
    public synchronized void removeOnPropertyChangedCallback(Observable.OnPropertyChangedCallback callback) {
        if (callbacks != null) {
            callbacks.remove(callback);
        }
    }

    public void notifyPropertyChanged(int fieldId) {
        CallbackRegistry<Observable.OnPropertyChangedCallback, Observable, Void> registry;
        synchronized (this) {
            registry = callbacks;
        }
        if (registry != null) {
            registry.notifyCallbacks(this, fieldId, null);
        }
    }

    /** The binding a root view was bound to, from its dataBinding tag. */
    public static ViewDataBinding getBinding(View view) {
        return view == null ? null : (ViewDataBinding) view.getTag(androidx.databinding.library.R.id.dataBinding);
    }

    public static ViewDataBinding inflateInternal(LayoutInflater inflater, int layoutId, ViewGroup parent, boolean attachToParent, Object bindingComponent) {
        return DataBindingUtil.inflate(inflater, layoutId, parent, attachToParent, (DataBindingComponent) bindingComponent);
    }

    /**
     * Collects a layout's views into numBindings slots: the root from its "layout/<name>_N" tag, a
     * view from its "binding_N" tag or from its id in viewsWithIds, and the root of an included
     * layout ("layout/<incl>_0", listed in includes under the slot of the view holding it) as the
     * binding the mapper makes for it.
     */
    public static Object[] mapBindings(DataBindingComponent bindingComponent, View root, int numBindings, IncludedLayouts includes, SparseIntArray viewsWithIds) {
        Object[] bindings = new Object[numBindings];
        mapBindings(bindingComponent, root, bindings, includes, viewsWithIds, true);
        return bindings;
    }

    private static void mapBindings(DataBindingComponent bindingComponent, View view, Object[] bindings, IncludedLayouts includes, SparseIntArray viewsWithIds, boolean isRoot) {
        if (!isRoot && getBinding(view) != null) {
            return;
        }
        Object tag = view.getTag();
        String text = tag instanceof String ? (String) tag : null;
        int index = -1;
        if (isRoot && text != null && text.startsWith("layout/")) {
            index = Integer.parseInt(text.substring(text.lastIndexOf('_') + 1));
        } else if (text != null && text.startsWith("binding_")) {
            index = Integer.parseInt(text.substring("binding_".length()));
        } else if (viewsWithIds != null && view.getId() != View.NO_ID) {
            index = viewsWithIds.get(view.getId(), -1);
        }
        if (index >= 0 && bindings[index] == null) {
            bindings[index] = view;
        }
        if (!(view instanceof ViewGroup)) {
            return;
        }
        ViewGroup group = (ViewGroup) view;
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            Object childTag = child.getTag();
            if (childTag instanceof String && ((String) childTag).startsWith("layout/")) {
                String name = (String) childTag;
                name = name.substring("layout/".length(), name.lastIndexOf('_'));
                String[] layouts = index >= 0 && includes != null ? includes.layouts[index] : null;
                for (int k = 0; layouts != null && k < layouts.length; k++) {
                    if (layouts[k].equals(name) && bindings[includes.indexes[index][k]] == null) {
                        bindings[includes.indexes[index][k]] = DataBindingUtil.bind(bindingComponent, child, includes.layoutIds[index][k]);
                        break;
                    }
                }
                // A child tagged layout/ that matches no include is skipped together with its
                // subtree, whereas the library maps into it like any other child.
                continue;
            }
            mapBindings(bindingComponent, child, bindings, includes, viewsWithIds, false);
        }
    }

    /** The layouts included under each slot: their names, the slots they fill and their ids. */
    public static class IncludedLayouts {
        public final String[][] layouts;
        public final int[][] indexes;
        public final int[][] layoutIds;

        public IncludedLayouts(int bindingCount) {
            layouts = new String[bindingCount][];
            indexes = new int[bindingCount][];
            layoutIds = new int[bindingCount][];
        }

        public void setIncludes(int index, String[] layouts, int[] indexes, int[] layoutIds) {
            this.layouts[index] = layouts;
            this.indexes[index] = indexes;
            this.layoutIds[index] = layoutIds;
        }
    }
}
