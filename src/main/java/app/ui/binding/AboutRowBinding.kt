/*
 * Binds an AboutRow to a row layout with a title, an optional description and a click on the whole
 * row. Each setter stores its variable, sets a dirty bit and requests a rebind: 0x1 is the click
 * holder, 0x2 the row and 0x4 a full invalidation. executeBindings later takes and clears those
 * bits under the lock and refreshes only the views the set bits cover. Clicks go through a
 * ClickListener that calls onCallbackClick, which reads the current holder and row at that moment.
 */
package app.ui.binding

import android.util.SparseIntArray
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.Barrier
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import androidx.databinding.adapters.TextViewBindingAdapter
import app.list.AboutRow
import app.ui.about.AboutClickListenerHolder
import app.ui.click.ClickListener
import com.norvaria.lookoutmessenger.R

open class AboutRowBinding private constructor(
    bindingComponent: DataBindingComponent?, root: View, bindings: Array<Any?>
) :
    AboutItemBinding(bindingComponent, root, 0, bindings[1] as TextView, bindings[2] as TextView, bindings[3] as Barrier),
    ClickListener.Listener {

    /**
     * Starts with every bit set, but init calls invalidateAll, which replaces it with 0x4 before
     * any binding runs.
     */
    private var mDirtyFlags: Long = -1

    private val value = bindings[2] as TextView
    private val title = bindings[1] as TextView

    private var aboutRow: AboutRow? = null

    private var clickHolder: AboutClickListenerHolder? = null
    private val rootLayout: ConstraintLayout

    private val callback1: View.OnClickListener

    constructor(bindingComponent: DataBindingComponent?, view: View) : this(
        bindingComponent, view, mapBindings(bindingComponent, view, 4, sIncludes, sViewsWithIds))

    init {
        value.setTag(null)
        title.setTag(null)
        rootLayout = bindings[0] as ConstraintLayout
        rootLayout.setTag(null)
        root.setTag(androidx.databinding.library.R.id.dataBinding, this)
        callback1 = ClickListener(this, 1)
        invalidateAll()
    }

    /**
     * Reads both fields at click time, so a holder or row set after the last binding is still
     * used. With no holder set, the click does nothing.
     */
    override fun onCallbackClick(sourceId: Int, callbackArg0: View?) {
        val holder = clickHolder
        val row = aboutRow
        if (holder != null) {
            holder.clickListener(row!!)
        }
    }

    override fun invalidateAll() {
        synchronized(this) {
            // Assigns instead of ORing, so pending per-variable bits are dropped. 0x4 alone still
            // passes the 0x6 text mask and the listener check, so everything is redone.
            mDirtyFlags = 0x4L
        }
        requestRebind()
    }

    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            if (mDirtyFlags != 0L) {
                return true
            }
        }
        return false
    }

    // Variable ids are the values of the generated BR class
    override fun setVariable(variableId: Int, variable: Any?): Boolean {
        var variableSet = true
        when (variableId) {
            6 -> {
                setAvatar(variable as AboutRow?)
            }
            18 -> {
                setClickListener(variable as AboutClickListenerHolder?)
            }
            else -> {
                variableSet = false
            }
        }
        return variableSet
    }

    override fun setAvatar(AboutRow: AboutRow?) {
        this.aboutRow = AboutRow
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x2L
        }
        notifyPropertyChanged(6)
        super.requestRebind()
    }
    override fun setClickListener(ClickListener: AboutClickListenerHolder?) {
        this.clickHolder = ClickListener
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x1L
        }
        notifyPropertyChanged(18)
        super.requestRebind()
    }

    override
    fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean {
        return false
    }

    override fun executeBindings() {
        var dirtyFlags: Long = 0
        synchronized(this) {
            dirtyFlags = mDirtyFlags
            mDirtyFlags = 0
        }
        var description: String? = null
        var titleText: String? = null
        val AboutRow = aboutRow
        // 0x6 covers a row change (0x2) and a full invalidation (0x4). A change of the click
        // holder alone (0x1) touches no view, because the holder is only read when a click
        // happens.
        val aboutRowDirty = dirtyFlags and 0x6L
        if (aboutRowDirty != 0L) {
            // A null row leaves description and title null, which hides the description view and
            // clears the title.
            if (AboutRow != null) {
                description = AboutRow.description
                titleText = AboutRow.title
            }
        }

        if (aboutRowDirty != 0L) {
            TextViewBindingAdapter.setText(this.value, description)
            this.value.setVisibility(if (description != null) View.VISIBLE else View.GONE)
            // The title gets a top margin when there is no description below it
            val params = this.title.getLayoutParams() as ConstraintLayout.LayoutParams
            // LayoutParams margins are in pixels. For example, a row with only a title gets 15 px
            // above the title while the description is GONE.
            params.topMargin = if (description == null) 15 else 0
            this.title.setLayoutParams(params)
            TextViewBindingAdapter.setText(this.title, titleText)
        }
        if ((dirtyFlags and 0x4L) != 0L) {
            this.rootLayout.setOnClickListener(callback1)
        }
    }

    companion object {

        @JvmField
        val sIncludes: ViewDataBinding.IncludedLayouts? = null
        @JvmField
        val sViewsWithIds: SparseIntArray =
            SparseIntArray().apply {
                put(R.id.barrier, 3)
            }
    }
}
