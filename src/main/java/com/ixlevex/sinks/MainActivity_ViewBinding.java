/*
 * Binds the views of MainActivity's layout to the activity's fields and connects two image buttons
 * to its click handler, then undoes both on unbind. The constructor looks up each view by resource
 * id under the source view. ButterKnife's Utils throws with the quoted field description if a view
 * is missing or has the wrong type. It assigns each view straight into the activity's fields. The
 * two clickable views are also kept here, so unbind can detach their listeners. Call unbind at
 * most once after construction, because a second call throws.
 */
package com.ixlevex.sinks;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.addisonelliott.segmentedbutton.SegmentedButtonGroup;
import com.jaygoo.widget.RangeSeekBar;
import com.ixlevex.sinks.widget.DialProgress;

public class MainActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, and that null is how a repeated unbind is detected.
   */
  private MainActivity target;

  /**
   * Kept so unbind can remove the click listener, because by then the matching field on the
   * activity has already been set to null.
   */
  private View ibSetView;
  private View ibSetNewView;

  public MainActivity_ViewBinding(MainActivity target) {
    // Uses the window's decor view as the root, so each id is searched across the whole window
    // rather than one sub-layout.
    this(target, target.getWindow().getDecorView());
  }

  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.ib_set, "field 'ibSet' and method 'onViewClicked'");
    target.ibSet = Utils.castView(view, R.id.ib_set, "field 'ibSet'", ImageButton.class);
    ibSetView = view;
    // Both buttons call the same onViewClicked with the clicked view, which lets it tell them
    // apart by id. The debouncing listener ignores repeat clicks that come in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_set_new, "field 'ibSetNew' and method 'onViewClicked'");
    target.ibSetNew = Utils.castView(view, R.id.ib_set_new, "field 'ibSetNew'", ImageButton.class);
    ibSetNewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These views take no listener, so each is found and cast in one call and no local reference
    // is kept.
    target.tvTemp = Utils.findRequiredViewAsType(source, R.id.tv_temp, "field 'tvTemp'", TextView.class);
    target.tvTempMin = Utils.findRequiredViewAsType(source, R.id.tv_temp_min, "field 'tvTempMin'", TextView.class);
    target.tvTempMax = Utils.findRequiredViewAsType(source, R.id.tv_temp_max, "field 'tvTempMax'", TextView.class);
    target.dpTemp = Utils.findRequiredViewAsType(source, R.id.dp_temp, "field 'dpTemp'", DialProgress.class);
    target.sbgSwitch = Utils.findRequiredViewAsType(source, R.id.sbg_switch, "field 'sbgSwitch'", SegmentedButtonGroup.class);
    target.sbgTempUnit = Utils.findRequiredViewAsType(source, R.id.sbg_temp_unit, "field 'sbgTempUnit'", SegmentedButtonGroup.class);
    target.sbTemp = Utils.findRequiredViewAsType(source, R.id.sb_temp, "field 'sbTemp'", RangeSeekBar.class);
    target.sbTime = Utils.findRequiredViewAsType(source, R.id.sb_time, "field 'sbTime'", RangeSeekBar.class);
    target.cbTime = Utils.findRequiredViewAsType(source, R.id.cb_time, "field 'cbTime'", CheckBox.class);
    target.cbKind1 = Utils.findRequiredViewAsType(source, R.id.cb_kind_1, "field 'cbKind1'", CheckBox.class);
    target.cbKind2 = Utils.findRequiredViewAsType(source, R.id.cb_kind_2, "field 'cbKind2'", CheckBox.class);
    target.cbKind3 = Utils.findRequiredViewAsType(source, R.id.cb_kind_3, "field 'cbKind3'", CheckBox.class);
    target.cbLock = Utils.findRequiredViewAsType(source, R.id.cb_lock, "field 'cbLock'", CheckBox.class);
    target.llBindSocks = Utils.findRequiredViewAsType(source, R.id.ll_bind_socks, "field 'llBindSocks'", LinearLayout.class);
    target.cbItemLeft = Utils.findRequiredViewAsType(source, R.id.cb_item_left, "field 'cbItemLeft'", CheckBox.class);
    target.cbItemRight = Utils.findRequiredViewAsType(source, R.id.cb_item_right, "field 'cbItemRight'", CheckBox.class);
    target.ivLeftCon = Utils.findRequiredViewAsType(source, R.id.iv_left_con, "field 'ivLeftCon'", ImageView.class);
    target.ivRightCon = Utils.findRequiredViewAsType(source, R.id.iv_right_con, "field 'ivRightCon'", ImageView.class);
    target.ivEleLeft = Utils.findRequiredViewAsType(source, R.id.iv_ele_left, "field 'ivEleLeft'", ImageView.class);
    target.ivEleRight = Utils.findRequiredViewAsType(source, R.id.iv_ele_right, "field 'ivEleRight'", ImageView.class);
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    // A second unbind throws instead of silently clearing fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are reset, so the guard above trips on any later call.
    this.target = null;

    target.ibSet = null;
    target.ibSetNew = null;
    target.tvTemp = null;
    target.tvTempMin = null;
    target.tvTempMax = null;
    target.dpTemp = null;
    target.sbgSwitch = null;
    target.sbgTempUnit = null;
    target.sbTemp = null;
    target.sbTime = null;
    target.cbTime = null;
    target.cbKind1 = null;
    target.cbKind2 = null;
    target.cbKind3 = null;
    target.cbLock = null;
    target.llBindSocks = null;
    target.cbItemLeft = null;
    target.cbItemRight = null;
    target.ivLeftCon = null;
    target.ivRightCon = null;
    target.ivEleLeft = null;
    target.ivEleRight = null;

    // Listeners are removed through the saved views, because the activity fields pointing to the
    // same buttons are already null here.
    ibSetView.setOnClickListener(null);
    ibSetView = null;
    ibSetNewView.setOnClickListener(null);
    ibSetNewView = null;
  }
}
