/*
 * Binds an Interlocutor entity to a list row: the name, an imei subtitle, an avatar or initial,
 * and two click targets. Each setter stores a value, sets a dirty bit and requests a rebind: 0x1
 * is the last-interlocutor handler, 0x2 the interlocutor handler, 0x4 the entity and 0x8 a full
 * invalidation. executeBindings takes the bits under the lock and updates only the matching parts.
 * Both click handlers receive the current entity, and which handler runs depends on which listener
 * fired.
 */
package app.ui.binding

import android.util.SparseIntArray
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import androidx.databinding.adapters.TextViewBindingAdapter
import app.quanoza.list.InterlocutorClickHandler
import app.storage.model.Interlocutor
import app.ui.click.ClickListener
import com.mikhaellopez.circularimageview.CircularImageView
import com.norvaria.lookoutmessenger.R

open class InterlocutorItemBinding private constructor(
    bindingComponent: DataBindingComponent?, root: View, bindings: Array<Any?>
) :
    ListItemInterlocutorBinding(
        bindingComponent, root, 0,
        bindings[1] as Group, bindings[7] as ImageView, bindings[6] as Group,
        bindings[3] as TextView, bindings[5] as TextView,
        bindings[2] as CircularImageView, bindings[4] as TextView
    ), ClickListener.Listener {

    /**
     * Every bit is set at construction, and init's invalidateAll replaces them with 0x8.
     */
    private var mDirtyFlags: Long = -1

    /**
     * Views are taken from the bindings array at the same indexes the base constructor receives,
     * and init clears the tags the layout placed on them.
     */
    private val groupOne = bindings[1] as Group
    private val groupTwo = bindings[6] as Group
    private val titleView = bindings[3] as TextView
    private val subtitleView = bindings[5] as TextView
    private val avatarView = bindings[2] as CircularImageView
    private val nameView = bindings[4] as TextView

    private var lastInterlocutor: InterlocutorClickHandler? = null

    private var interlocutor: InterlocutorClickHandler? = null

    private var entity: Interlocutor? = null
    /**
     * mboundView0 is the row root at index 0 and receives the row click.
     */
    private val mboundView0: ConstraintLayout

    private val callback2: View.OnClickListener
    private val callback1: View.OnClickListener

    constructor(bindingComponent: DataBindingComponent?, view: View) : this(
        bindingComponent, view, mapBindings(bindingComponent, view, 8, sIncludes, sViewsWithIds))

    init {
        groupOne.setTag(null)
        groupTwo.setTag(null)
        titleView.setTag(null)
        subtitleView.setTag(null)
        mboundView0 = bindings[0] as ConstraintLayout
        mboundView0.setTag(null)
        avatarView.setTag(null)
        nameView.setTag(null)
        root.setTag(androidx.databinding.library.R.id.dataBinding, this)
        // Source ids 2 and 1 let onCallbackClick tell the edit button apart from the row.
        callback2 = ClickListener(this, 2)
        callback1 = ClickListener(this, 1)
        invalidateAll()
    }

    override fun onCallbackClick(sourceId: Int, callbackArg0: View?) {
        // The handlers and the entity are read at click time, so the handler setters need no view
        // update. The entity is passed even when null, and an unknown source id or a missing
        // handler ignores the click.
        val handler: InterlocutorClickHandler?
        when (sourceId) {
            1 -> handler = interlocutor
            2 -> handler = lastInterlocutor
            else -> return
        }
        if (handler != null) {
            handler.clickListener(entity)
        }
    }

    override fun invalidateAll() {
        synchronized(this) {
            // Assigns 0x8 and drops pending bits. 0x8 alone still passes the 0xc entity mask, so
            // text, avatar and listeners are all redone.
            mDirtyFlags = 0x8L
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
            24 -> {
                setLastInterlocutor(variable as InterlocutorClickHandler?)
            }
            4 -> {
                setInterlocutor(variable as InterlocutorClickHandler?)
            }
            5 -> {
                setEntity(variable as Interlocutor?)
            }
            else -> {
                variableSet = false
            }
        }
        return variableSet
    }

    override fun setLastInterlocutor(LastInterlocutor: InterlocutorClickHandler?) {
        this.lastInterlocutor = LastInterlocutor
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x1L
        }
        notifyPropertyChanged(24)
        super.requestRebind()
    }
    override fun setInterlocutor(Interlocutor: InterlocutorClickHandler?) {
        this.interlocutor = Interlocutor
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x2L
        }
        notifyPropertyChanged(4)
        super.requestRebind()
    }
    override fun setEntity(Entity: Interlocutor?) {
        this.entity = Entity
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x4L
        }
        notifyPropertyChanged(5)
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
        var name: String? = null
        var imei: String? = null
        val Entity = entity
        // 0xc covers an entity change (0x4) and a full invalidation (0x8). For example, after only
        // setInterlocutor (0x2), no view changes.
        val entityDirty = dirtyFlags and 0xcL
        if (entityDirty != 0L) {
            if (Entity != null) {
                name = Entity.name
                imei = Entity.imei
            }
        }

        if ((dirtyFlags and 0x8L) != 0L) {
            // Groups take no clicks: the row (group one's views) and the edit button take them.
            this.mboundView0.setOnClickListener(callback1)
            // The button is looked up by id from the root instead of being kept as a field. It is
            // registered in sViewsWithIds at index 7.
            this.root.findViewById<View>(R.id.edit_interlocutor_btn).setOnClickListener(callback2)
        }

        if (entityDirty != 0L) {
            // Without an avatar the first letter of the name is shown instead
            if (Entity != null) {
                if (Entity.avatarPath == null) {
                    titleView.setVisibility(View.VISIBLE)
                    val s = Entity.name.first().toString()
                    titleView.setText(s.uppercase())
                } else {
                    titleView.setVisibility(View.GONE)
                }
            }

            // A null entity leaves imei and name null, so both text views are cleared while the
            // initial and avatar keep their previous state.
            TextViewBindingAdapter.setText(this.subtitleView, imei)

            if (Entity != null) {
                val avatarPath = Entity.avatarPath
                // With a path, the tinted circle is removed so only the image shows. Without one,
                // the circle background and tint from ResourceUtils are applied behind the
                // initial.
                if (avatarPath != null) {
                    avatarView.setImageURI(avatarPath)
                    avatarView.setBackground(null)
                    avatarView.setBackgroundTintList(null)
                } else {
                    avatarView.setBackground(ResourceUtils.getDrawable(R.drawable.circle_back, avatarView.getResources(), avatarView.getContext()))
                    avatarView.setBackgroundTintList(ResourceUtils.getColor(R.color.colorPrimaryAccent, avatarView.getResources(), avatarView.getContext()))
                }
            }

            TextViewBindingAdapter.setText(this.nameView, name)
        }
    }

    companion object {

        @JvmField
        val sIncludes: ViewDataBinding.IncludedLayouts? = null
        @JvmField
        val sViewsWithIds: SparseIntArray =
            SparseIntArray().apply {
                // Index 7 is the edit button, which the constructor casts to an ImageView and
                // executeBindings looks up again by id.
                put(R.id.edit_interlocutor_btn, 7)
            }
    }
}
