/*
 * View binding for the activity_web_view layout: inflate builds the view tree, and bind finds the
 * title bar, progress bar and bridge web view by id. It keeps them as typed fields next to the
 * LinearLayout root. Both inflate overloads end in bind, so a layout missing any of the three
 * views fails as soon as it is inflated.
 */
package com.telrator.community.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.telrator.community.base.R;
import com.telrator.community.base.widget.TitleBarLayout;

public final class ActivityWebViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TitleBarLayout toolbar;

  @NonNull
  public final ProgressBar pbLoad;

  @NonNull
  public final BridgeWebView webView;

  private ActivityWebViewBinding(@NonNull LinearLayout rootView, @NonNull TitleBarLayout toolbar, @NonNull ProgressBar pbLoad, @NonNull BridgeWebView webView) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.pbLoad = pbLoad;
    this.webView = webView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWebViewBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root takes no layout params from a container and comes back detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWebViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated unattached, so parent only supplies layout params. When attachToParent is
    // true, parent must not be null, and the root is added just after.
    View root = inflater.inflate(R.layout.activity_web_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWebViewBinding bind(@NonNull View rootView) {
    int id;
    // Leaving the labeled block early leaves id holding the first missing view. The checks run in
    // field order: toolbar, pb_load, webView.
    missingId: {
      id = R.id.toolbar;
      TitleBarLayout toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.pb_load;
      ProgressBar pbLoad = ViewBindings.findChildViewById(rootView, id);
      if (pbLoad == null) {
        break missingId;
      }

      id = R.id.webView;
      BridgeWebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // The cast holds only while the layout's top element is a LinearLayout.
      return new ActivityWebViewBinding((LinearLayout) rootView, toolbar, pbLoad, webView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // getResourceName gives the package:id/name form, so the message names the exact view that is
    // absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
