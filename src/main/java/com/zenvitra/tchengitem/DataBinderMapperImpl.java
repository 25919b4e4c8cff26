/*
 * Maps layout resource ids and root-view tags to the binding classes of ten activity layouts for
 * the androidx data binding library. getDataBinder turns a layout id into a local number from 1 to
 * 10 through INTERNAL_LAYOUT_ID_LOOKUP. That number picks a switch case, which checks the root
 * view's tag and builds the matching binding. getLayoutId goes the other way, from a tag string
 * back to a layout id through InnerLayoutIdLookup, and convertBrIdToString resolves variable ids
 * through InnerBrLookup. collectDependencies hands the framework one more mapper, the library's
 * base adapters mapper.
 */
package com.zenvitra.tchengitem;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zenvitra.tchengitem.databinding.ActivityGrabOrderDetailBindingImpl;
import com.zenvitra.tchengitem.databinding.ActivityHelpAnswerDetailBindingImpl;
import com.zenvitra.tchengitem.databinding.ActivityInviteCardBindingImpl;
import com.zenvitra.tchengitem.databinding.ActivityMyEquipmentBindingImpl;
import com.zenvitra.tchengitem.databinding.ActivityMyIdcardBindingImpl;
import com.zenvitra.tchengitem.databinding.ActivityMyPersonalInfoBindingImpl;
import com.zenvitra.tchengitem.databinding.ActivityMyUnfreezeTicketBindingImpl;
import com.zenvitra.tchengitem.databinding.ActivityOrderDetailBindingImpl;
import com.zenvitra.tchengitem.databinding.ActivityTicketGrabListBindingImpl;
import com.zenvitra.tchengitem.databinding.ActivityWalletListBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local numbers start at 1 because SparseIntArray.get returns 0 for an absent key, so 0 has to
   * mean "layout not handled here".
   */
  private static final int LAYOUT_ACTIVITYGRABORDERDETAIL = 1;

  private static final int LAYOUT_ACTIVITYHELPANSWERDETAIL = 2;

  private static final int LAYOUT_ACTIVITYINVITECARD = 3;

  private static final int LAYOUT_ACTIVITYMYEQUIPMENT = 4;

  private static final int LAYOUT_ACTIVITYMYIDCARD = 5;

  private static final int LAYOUT_ACTIVITYMYPERSONALINFO = 6;

  private static final int LAYOUT_ACTIVITYMYUNFREEZETICKET = 7;

  private static final int LAYOUT_ACTIVITYORDERDETAIL = 8;

  private static final int LAYOUT_ACTIVITYTICKETGRABLIST = 9;

  private static final int LAYOUT_ACTIVITYWALLETLIST = 10;

  /**
   * Translates R.layout ids into the local numbers above; the initial capacity of 10 matches the
   * ten put calls below.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(10);

  static {
    // Adding a layout takes four edits: a constant, a put here, a switch case in getDataBinder and
    // a key in InnerLayoutIdLookup. If the put is missing the layout reads as unknown and null is
    // returned; if the key is missing getLayoutId returns 0 for its tag.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zenvitra.tchengitem.R.layout.activity_grab_order_detail, LAYOUT_ACTIVITYGRABORDERDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zenvitra.tchengitem.R.layout.activity_help_answer_detail, LAYOUT_ACTIVITYHELPANSWERDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zenvitra.tchengitem.R.layout.activity_invite_card, LAYOUT_ACTIVITYINVITECARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zenvitra.tchengitem.R.layout.activity_my_equipment, LAYOUT_ACTIVITYMYEQUIPMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zenvitra.tchengitem.R.layout.activity_my_idcard, LAYOUT_ACTIVITYMYIDCARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zenvitra.tchengitem.R.layout.activity_my_personal_info, LAYOUT_ACTIVITYMYPERSONALINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zenvitra.tchengitem.R.layout.activity_my_unfreeze_ticket, LAYOUT_ACTIVITYMYUNFREEZETICKET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zenvitra.tchengitem.R.layout.activity_order_detail, LAYOUT_ACTIVITYORDERDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zenvitra.tchengitem.R.layout.activity_ticket_grab_list, LAYOUT_ACTIVITYTICKETGRABLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zenvitra.tchengitem.R.layout.activity_wallet_list, LAYOUT_ACTIVITYWALLETLIST);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // For example, R.layout.activity_order_detail gives 8, while an id not put above gives 0 and
    // falls through to return null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The check comes only after the id is known, so an unknown layout returns null, but a known
      // layout whose root has no tag throws.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYGRABORDERDETAIL: {
          // Each layout accepts only its "_0" tag. A root view tagged any other way, such as a tag
          // ending in "_1", raises IllegalArgumentException, and the message shows the tag that
          // was received.
          if ("layout/activity_grab_order_detail_0".equals(tag)) {
            return new ActivityGrabOrderDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_grab_order_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYHELPANSWERDETAIL: {
          if ("layout/activity_help_answer_detail_0".equals(tag)) {
            return new ActivityHelpAnswerDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_help_answer_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYINVITECARD: {
          if ("layout/activity_invite_card_0".equals(tag)) {
            return new ActivityInviteCardBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_invite_card is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMYEQUIPMENT: {
          if ("layout/activity_my_equipment_0".equals(tag)) {
            return new ActivityMyEquipmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_my_equipment is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMYIDCARD: {
          if ("layout/activity_my_idcard_0".equals(tag)) {
            return new ActivityMyIdcardBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_my_idcard is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMYPERSONALINFO: {
          if ("layout/activity_my_personal_info_0".equals(tag)) {
            return new ActivityMyPersonalInfoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_my_personal_info is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMYUNFREEZETICKET: {
          if ("layout/activity_my_unfreeze_ticket_0".equals(tag)) {
            return new ActivityMyUnfreezeTicketBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_my_unfreeze_ticket is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYORDERDETAIL: {
          if ("layout/activity_order_detail_0".equals(tag)) {
            return new ActivityOrderDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_order_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYTICKETGRABLIST: {
          if ("layout/activity_ticket_grab_list_0".equals(tag)) {
            return new ActivityTicketGrabListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_ticket_grab_list is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYWALLETLIST: {
          if ("layout/activity_wallet_list_0".equals(tag)) {
            return new ActivityWalletListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_wallet_list is invalid. Received: " + tag);
        }
      }
    }
    // A null result means this mapper has no binding for the given layout id.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // The multi-root form returns null for a null or empty array before any lookup is done.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is read and checked for null.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // This switch has no cases, so even a known layout with a tagged first view ends at return
      // null; none of the ten layouts is bound through this overload.
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag gives 0, and so does any tag that is not one of the ten keys.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // The null check comes before unboxing, because unboxing a missing entry would throw
    // NullPointerException.
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Only id 0 is stored, so every other id returns null.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // This is the only dependency, so the result always holds exactly one mapper.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Holder class: its static block runs when sKeys is first accessed, so the table is filled on
   * the first convertBrIdToString call.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(2);

    static {
      sKeys.put(0, "_all");
    }
  }

  /**
   * Filled the same way, on the first getLayoutId call with a non-null tag.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(10);

    static {
      // Keys must match the tag strings checked in getDataBinder character for character. Together
      // the tables give a round trip, for example "layout/activity_wallet_list_0" to
      // R.layout.activity_wallet_list to local number 10.
      sKeys.put("layout/activity_grab_order_detail_0", com.zenvitra.tchengitem.R.layout.activity_grab_order_detail);
      sKeys.put("layout/activity_help_answer_detail_0", com.zenvitra.tchengitem.R.layout.activity_help_answer_detail);
      sKeys.put("layout/activity_invite_card_0", com.zenvitra.tchengitem.R.layout.activity_invite_card);
      sKeys.put("layout/activity_my_equipment_0", com.zenvitra.tchengitem.R.layout.activity_my_equipment);
      sKeys.put("layout/activity_my_idcard_0", com.zenvitra.tchengitem.R.layout.activity_my_idcard);
      sKeys.put("layout/activity_my_personal_info_0", com.zenvitra.tchengitem.R.layout.activity_my_personal_info);
      sKeys.put("layout/activity_my_unfreeze_ticket_0", com.zenvitra.tchengitem.R.layout.activity_my_unfreeze_ticket);
      sKeys.put("layout/activity_order_detail_0", com.zenvitra.tchengitem.R.layout.activity_order_detail);
      sKeys.put("layout/activity_ticket_grab_list_0", com.zenvitra.tchengitem.R.layout.activity_ticket_grab_list);
      sKeys.put("layout/activity_wallet_list_0", com.zenvitra.tchengitem.R.layout.activity_wallet_list);
    }
  }
}
