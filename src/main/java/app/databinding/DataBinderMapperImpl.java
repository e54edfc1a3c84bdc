/*
 * Turns an inflated layout's view into its generated binding object for the data binding runtime.
 * A layout resource id is first mapped through a static table to a small internal id. The view's
 * tag is then checked against the tag expected for that layout before the matching binding class
 * is built. Layouts not in the table yield null, and the multi-view overload never builds a
 * binding. A dependency list hands the runtime one further mapper from the library's base
 * adapters.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.ui.binding.AboutRowBinding;
import app.ui.binding.ActivityToolbarBindingImpl;
import app.ui.binding.AppBarBindingImpl;
import app.ui.binding.BeaconDeviceBinding;
import app.ui.binding.BluetoothDevicesBindingImpl;
import app.ui.binding.ChatDetailsBindingImpl;
import app.ui.binding.ChatFragmentBinding;
import app.ui.binding.ChatListItemBinding;
import app.ui.binding.DialogItemBinding;
import app.ui.binding.DialogsListBindingImpl;
import app.ui.binding.FragmentFavoriteMessageListBindingImpl;
import app.ui.binding.InterlocutorItemBinding;
import app.ui.binding.InterlocutorListBindingImpl;
import app.ui.binding.ListItemHeaderBindingImpl;
import app.ui.binding.ListItemInterlocutorCreateNewBindingImpl;
import app.ui.binding.ListItemMsgDateHolderBindingImpl;
import app.ui.binding.ListItemMsgIncomingBindingImpl;
import app.ui.binding.MessageIncomingHolderBindingImpl;
import app.ui.binding.MessageInputBindingImpl;
import app.ui.binding.MessageStatusBinding;
import app.ui.binding.OutgoingMessageHolderBindingImpl;
import app.ui.binding.RecyclerBindingImpl;
import app.ui.binding.ToolbarBindingImpl;

import com.norvaria.lookoutmessenger.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds no state apart from the static table filled once in the class initializer, so one instance
 * can serve every lookup.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Internal ids run from 1 to 23 with no gaps. Starting at 1 keeps 0 free, because
   * SparseIntArray.get returns 0 for a key it does not hold, and both lookups read 0 as "layout
   * not handled". A new layout needs an unused positive id, an entry in the table and a case in
   * the switch.
   */
  private static final int LAYOUT_ACTIVITYFRAGMENT = 1;

  private static final int LAYOUT_ACTIVITYMAIN = 2;

  private static final int LAYOUT_FRAGMENTABOUTROWLIST = 3;

  private static final int LAYOUT_FRAGMENTADDEDITNEWINTERLOCUTOR = 4;

  private static final int LAYOUT_FRAGMENTBLUETOOTHDEVICESLIST = 5;

  private static final int LAYOUT_FRAGMENTCHATLIST = 6;

  private static final int LAYOUT_FRAGMENTFAVORITEMESSAGELIST = 7;

  private static final int LAYOUT_FRAGMENTINTERLOCUTORLIST = 8;

  private static final int LAYOUT_FRAGMENTMESSAGELIST = 9;

  private static final int LAYOUT_LISTITEMABOUTFULL = 10;

  private static final int LAYOUT_LISTITEMBLUETOOTHDEVICE = 11;

  private static final int LAYOUT_LISTITEMCHAT = 12;

  private static final int LAYOUT_LISTITEMFAVORITEMESSAGE = 13;

  private static final int LAYOUT_LISTITEMHEADER = 14;

  private static final int LAYOUT_LISTITEMINTERLOCUTOR = 15;

  private static final int LAYOUT_LISTITEMINTERLOCUTORCREATENEW = 16;

  private static final int LAYOUT_LISTITEMMSGDATEHOLDER = 17;

  private static final int LAYOUT_LISTITEMMSGINCOMING = 18;

  private static final int LAYOUT_LISTITEMMSGINCOMINGHOLDER = 19;

  private static final int LAYOUT_LISTITEMMSGOUTGOING = 20;

  private static final int LAYOUT_LISTITEMMSGOUTGOINGHOLDER = 21;

  private static final int LAYOUT_TOOLBARCONNECTIONSTATUS = 22;

  private static final int LAYOUT_VIEWMESSAGEINPUTHOLDER = 23;

  /**
   * Keys are R.layout resource ids and values are the internal ids above. The initial capacity of
   * 23 matches the entry count, so the array does not grow while the static block fills it. Both
   * getDataBinder overloads read it.
   */
  public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(23);

  static {
    // Every layout handled by the switch below must be registered here, or its lookup returns 0
    // and getDataBinder returns null instead of a binding.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_fragment, LAYOUT_ACTIVITYFRAGMENT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_main, LAYOUT_ACTIVITYMAIN);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_aboutrow_list, LAYOUT_FRAGMENTABOUTROWLIST);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_add_edit_new_interlocutor, LAYOUT_FRAGMENTADDEDITNEWINTERLOCUTOR);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_bluetooth_devices_list, LAYOUT_FRAGMENTBLUETOOTHDEVICESLIST);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_chat_list, LAYOUT_FRAGMENTCHATLIST);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_favorite_message_list, LAYOUT_FRAGMENTFAVORITEMESSAGELIST);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_interlocutor_list, LAYOUT_FRAGMENTINTERLOCUTORLIST);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_message_list, LAYOUT_FRAGMENTMESSAGELIST);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_about_full, LAYOUT_LISTITEMABOUTFULL);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_bluetooth_device, LAYOUT_LISTITEMBLUETOOTHDEVICE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_chat, LAYOUT_LISTITEMCHAT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_favorite_message, LAYOUT_LISTITEMFAVORITEMESSAGE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_header, LAYOUT_LISTITEMHEADER);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_interlocutor, LAYOUT_LISTITEMINTERLOCUTOR);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_interlocutor_create_new, LAYOUT_LISTITEMINTERLOCUTORCREATENEW);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_msg_date_holder, LAYOUT_LISTITEMMSGDATEHOLDER);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_msg_incoming, LAYOUT_LISTITEMMSGINCOMING);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_msg_incoming_holder, LAYOUT_LISTITEMMSGINCOMINGHOLDER);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_msg_outgoing, LAYOUT_LISTITEMMSGOUTGOING);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_msg_outgoing_holder, LAYOUT_LISTITEMMSGOUTGOINGHOLDER);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.toolbar_connection_status, LAYOUT_TOOLBARCONNECTIONSTATUS);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_message_input_holder, LAYOUT_VIEWMESSAGEINPUTHOLDER);
  }

  /**
   * Resolves a single root view. For example, R.layout.list_item_chat maps to 12, the view's tag
   * must equal "layout/list_item_chat_0", and a ChatListItemBinding is returned. A known layout
   * with no tag throws RuntimeException. A known layout with any other tag throws
   * IllegalArgumentException naming the layout and the tag received. An unknown layout id returns
   * null without reading the tag.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component,
      View view, int layoutId) {
    // A missing key gives 0 here rather than an exception.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read only after the layout is known, so views of unhandled layouts may carry no
      // tag at all.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case compares the tag with equals on a string literal, so a non-String tag never
      // matches and ends in that case's IllegalArgumentException. Binding class names do not
      // follow layout names here, so check the case body rather than the name before changing a
      // mapping.
      switch(localizedLayoutId) {
        // activity_fragment is bound with ToolbarBindingImpl.
        case  LAYOUT_ACTIVITYFRAGMENT: {
          if ("layout/activity_fragment_0".equals(tag)) {
            return new ToolbarBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMAIN: {
          if ("layout/activity_main_0".equals(tag)) {
            return new AppBarBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTABOUTROWLIST: {
          if ("layout/fragment_aboutrow_list_0".equals(tag)) {
            return new RecyclerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_aboutrow_list is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTADDEDITNEWINTERLOCUTOR: {
          if ("layout/fragment_add_edit_new_interlocutor_0".equals(tag)) {
            // fragment_add_edit_new_interlocutor is bound with ChatDetailsBindingImpl.
            return new ChatDetailsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_add_edit_new_interlocutor is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTBLUETOOTHDEVICESLIST: {
          if ("layout/fragment_bluetooth_devices_list_0".equals(tag)) {
            return new BluetoothDevicesBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_bluetooth_devices_list is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCHATLIST: {
          if ("layout/fragment_chat_list_0".equals(tag)) {
            return new DialogsListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_chat_list is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTFAVORITEMESSAGELIST: {
          if ("layout/fragment_favorite_message_list_0".equals(tag)) {
            return new FragmentFavoriteMessageListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_favorite_message_list is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTINTERLOCUTORLIST: {
          if ("layout/fragment_interlocutor_list_0".equals(tag)) {
            return new InterlocutorListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_interlocutor_list is invalid. Received: " + tag);
        }
        // fragment_message_list is bound with ChatFragmentBinding, a class without the Impl
        // suffix.
        case  LAYOUT_FRAGMENTMESSAGELIST: {
          if ("layout/fragment_message_list_0".equals(tag)) {
            return new ChatFragmentBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_message_list is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTITEMABOUTFULL: {
          if ("layout/list_item_about_full_0".equals(tag)) {
            return new AboutRowBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_about_full is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTITEMBLUETOOTHDEVICE: {
          if ("layout/list_item_bluetooth_device_0".equals(tag)) {
            return new BeaconDeviceBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_bluetooth_device is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTITEMCHAT: {
          if ("layout/list_item_chat_0".equals(tag)) {
            return new ChatListItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_chat is invalid. Received: " + tag);
        }
        // list_item_favorite_message is bound with DialogItemBinding.
        case  LAYOUT_LISTITEMFAVORITEMESSAGE: {
          if ("layout/list_item_favorite_message_0".equals(tag)) {
            return new DialogItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_favorite_message is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTITEMHEADER: {
          if ("layout/list_item_header_0".equals(tag)) {
            return new ListItemHeaderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_header is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTITEMINTERLOCUTOR: {
          if ("layout/list_item_interlocutor_0".equals(tag)) {
            return new InterlocutorItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_interlocutor is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTITEMINTERLOCUTORCREATENEW: {
          if ("layout/list_item_interlocutor_create_new_0".equals(tag)) {
            return new ListItemInterlocutorCreateNewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_interlocutor_create_new is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTITEMMSGDATEHOLDER: {
          if ("layout/list_item_msg_date_holder_0".equals(tag)) {
            return new ListItemMsgDateHolderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_msg_date_holder is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTITEMMSGINCOMING: {
          if ("layout/list_item_msg_incoming_0".equals(tag)) {
            return new ListItemMsgIncomingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_msg_incoming is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTITEMMSGINCOMINGHOLDER: {
          if ("layout/list_item_msg_incoming_holder_0".equals(tag)) {
            return new MessageIncomingHolderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_msg_incoming_holder is invalid. Received: " + tag);
        }
        // list_item_msg_outgoing is bound with MessageStatusBinding, while its holder layout below
        // uses OutgoingMessageHolderBindingImpl.
        case  LAYOUT_LISTITEMMSGOUTGOING: {
          if ("layout/list_item_msg_outgoing_0".equals(tag)) {
            return new MessageStatusBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_msg_outgoing is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTITEMMSGOUTGOINGHOLDER: {
          if ("layout/list_item_msg_outgoing_holder_0".equals(tag)) {
            return new OutgoingMessageHolderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_msg_outgoing_holder is invalid. Received: " + tag);
        }
        // toolbar_connection_status is bound with ActivityToolbarBindingImpl, not with
        // ToolbarBindingImpl, which serves activity_fragment.
        case  LAYOUT_TOOLBARCONNECTIONSTATUS: {
          if ("layout/toolbar_connection_status_0".equals(tag)) {
            return new ActivityToolbarBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for toolbar_connection_status is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWMESSAGEINPUTHOLDER: {
          if ("layout/view_message_input_holder_0".equals(tag)) {
            return new MessageInputBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_message_input_holder is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the layout id is not in the table, since every one of the 23 cases either
    // returns or throws.
    return null;
  }

  /**
   * Overload for layouts inflated as several root views; only the first view's tag is checked.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component,
      View[] views, int layoutId) {
    // A null or empty array returns null before the table is consulted, so views[0] below always
    // exists.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // A known layout whose first view has no tag still throws RuntimeException here, as in the
      // single-view overload.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // The switch has no cases, so a known layout with a tag falls through to the null below. A
      // layout that needs several roots has to get a case here before it can be bound.
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  /**
   * The returned list lets the runtime consult further mappers for layouts this one returns null
   * for.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // A new base-adapters mapper is created on each call, and the list is sized for this single
    // entry.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }
}
