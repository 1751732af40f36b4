/*
 * Wires BleActivity's fields to views in its layout and clears them again. The constructor looks
 * up every required view by id, casts it to the field's type and assigns it to the activity. The
 * five settings rows and the scan button also get a click listener forwarding to onViewClicked,
 * and each of those views is kept in a field here. unbind reverses this: it drops the target,
 * nulls every view field on the activity and removes the six listeners, and it may be called only
 * once.
 */
package com.ixlevex.sinks;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class BleActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; unbind sets it to null, which is how a second unbind is detected.
   */
  private BleActivity target;

  /**
   * The six ClickView fields hold the same views as the activity fields, so unbind can still reach
   * them to remove their listeners after the activity fields are nulled.
   */
  private View rlSet0ClickView;

  private View rlSet1ClickView;

  private View rlSet2ClickView;

  private View rlSet3ClickView;

  private View rlSet4ClickView;

  private View ibScanClickView;

  /**
   * Uses the window's decor view as the root for lookups, so the activity's content view must
   * already be set when this runs.
   */
  public BleActivity_ViewBinding(BleActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public BleActivity_ViewBinding(final BleActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing or the view has another type, and the
    // quoted text names the field in that error.
    target.rvScan = Utils.findRequiredViewAsType(source, R.id.rv_scan, "field 'rvScan'", RecyclerView.class);
    View view;
    // Views with a click handler are found untyped first, so the same view can be cast into the
    // field and also given a listener.
    view = Utils.findRequiredView(source, R.id.rl_set_0, "field 'rlSet0' and method 'onViewClicked'");
    target.rlSet0 = Utils.castView(view, R.id.rl_set_0, "field 'rlSet0'", RelativeLayout.class);
    rlSet0ClickView = view;
    // DebouncingOnClickListener ignores further clicks until the main thread next processes its
    // queue, so fast repeated taps do not open a page twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_set_1, "field 'rlSet1' and method 'onViewClicked'");
    target.rlSet1 = Utils.castView(view, R.id.rl_set_1, "field 'rlSet1'", RelativeLayout.class);
    rlSet1ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_set_2, "field 'rlSet2' and method 'onViewClicked'");
    target.rlSet2 = Utils.castView(view, R.id.rl_set_2, "field 'rlSet2'", RelativeLayout.class);
    rlSet2ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_set_3, "field 'rlSet3' and method 'onViewClicked'");
    target.rlSet3 = Utils.castView(view, R.id.rl_set_3, "field 'rlSet3'", RelativeLayout.class);
    rlSet3ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_set_4, "field 'rlSet4' and method 'onViewClicked'");
    target.rlSet4 = Utils.castView(view, R.id.rl_set_4, "field 'rlSet4'", RelativeLayout.class);
    rlSet4ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // ibCancel gets no listener here; BleActivity.init attaches its close handler.
    target.ibCancel = Utils.findRequiredViewAsType(source, R.id.ib_cancel, "field 'ibCancel'", ImageButton.class);
    view = Utils.findRequiredView(source, R.id.ib_scan, "field 'ibScan' and method 'onViewClicked'");
    target.ibScan = Utils.castView(view, R.id.ib_scan, "field 'ibScan'", ImageButton.class);
    ibScanClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The remaining views are display-only and are bound without listeners.
    target.llBleSocks = Utils.findRequiredViewAsType(source, R.id.ll_ble_socks, "field 'llBleSocks'", LinearLayout.class);
    target.ivSockLeft = Utils.findRequiredViewAsType(source, R.id.iv_sock_left, "field 'ivSockLeft'", ImageView.class);
    target.tvSockSizeLeft = Utils.findRequiredViewAsType(source, R.id.tv_sock_size_left, "field 'tvSockSizeLeft'", TextView.class);
    target.tvSockColorLeft = Utils.findRequiredViewAsType(source, R.id.tv_sock_color_left, "field 'tvSockColorLeft'", TextView.class);
    target.ivSockEleLeft = Utils.findRequiredViewAsType(source, R.id.iv_sock_ele_left, "field 'ivSockEleLeft'", ImageView.class);
    target.tvConDisLeft = Utils.findRequiredViewAsType(source, R.id.tv_con_dis_left, "field 'tvConDisLeft'", TextView.class);
    target.ivSockRight = Utils.findRequiredViewAsType(source, R.id.iv_sock_right, "field 'ivSockRight'", ImageView.class);
    target.tvSockSizeRight = Utils.findRequiredViewAsType(source, R.id.tv_sock_size_right, "field 'tvSockSizeRight'", TextView.class);
    target.tvSockColorRight = Utils.findRequiredViewAsType(source, R.id.tv_sock_color_right, "field 'tvSockColorRight'", TextView.class);
    target.tvNewVersion = Utils.findRequiredViewAsType(source, R.id.tv_new_version, "field 'tvNewVersion'", TextView.class);
    target.ivSockEleRight = Utils.findRequiredViewAsType(source, R.id.iv_sock_ele_right, "field 'ivSockEleRight'", ImageView.class);
    target.ivUpdate = Utils.findRequiredViewAsType(source, R.id.iv_update, "field 'ivUpdate'", ImageView.class);
    target.tvConDisRight = Utils.findRequiredViewAsType(source, R.id.tv_con_dis_right, "field 'tvConDisRight'", TextView.class);
    target.pbLoading = Utils.findRequiredViewAsType(source, R.id.pb_loading, "field 'pbLoading'", ProgressBar.class);
  }

  /**
   * Throws IllegalStateException on a second call, because target is already null by then.
   */
  @Override
  public void unbind() {
    BleActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so once this line runs any later call is refused even
    // if the rest fails.
    this.target = null;

    target.rvScan = null;
    target.rlSet0 = null;
    target.rlSet1 = null;
    target.rlSet2 = null;
    target.rlSet3 = null;
    target.rlSet4 = null;
    target.ibCancel = null;
    target.ibScan = null;
    target.llBleSocks = null;
    target.ivSockLeft = null;
    target.tvSockSizeLeft = null;
    target.tvSockColorLeft = null;
    target.ivSockEleLeft = null;
    target.tvConDisLeft = null;
    target.ivSockRight = null;
    target.tvSockSizeRight = null;
    target.tvSockColorRight = null;
    target.tvNewVersion = null;
    target.ivSockEleRight = null;
    target.ivUpdate = null;
    target.tvConDisRight = null;
    target.pbLoading = null;

    // Removing the listeners stops the views from holding handlers that reference the activity.
    rlSet0ClickView.setOnClickListener(null);
    rlSet0ClickView = null;
    rlSet1ClickView.setOnClickListener(null);
    rlSet1ClickView = null;
    rlSet2ClickView.setOnClickListener(null);
    rlSet2ClickView = null;
    rlSet3ClickView.setOnClickListener(null);
    rlSet3ClickView = null;
    rlSet4ClickView.setOnClickListener(null);
    rlSet4ClickView = null;
    ibScanClickView.setOnClickListener(null);
    ibScanClickView = null;
  }
}
