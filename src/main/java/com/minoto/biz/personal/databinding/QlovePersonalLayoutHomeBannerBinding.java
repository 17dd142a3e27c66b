/*
 * Binds the home banner layout, whose CardView root holds one ConvenientBanner. inflate passes the
 * inflated root to bind, which looks up the banner and returns a binding only if it exists.
 */
package com.minoto.biz.personal.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.viewbinding.ViewBinding;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.minoto.biz.personal.R;

public final class QlovePersonalLayoutHomeBannerBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ConvenientBanner convenientBanner;

  private QlovePersonalLayoutHomeBannerBinding(@NonNull CardView rootView,
      @NonNull ConvenientBanner convenientBanner) {
    this.rootView = rootView;
    this.convenientBanner = convenientBanner;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static QlovePersonalLayoutHomeBannerBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the CardView root is inflated without parent layout parameters and
    // left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QlovePersonalLayoutHomeBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only to shape layout parameters; the view is attached below when
    // requested.
    View root = inflater.inflate(R.layout.qlove_personal_layout_home_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QlovePersonalLayoutHomeBannerBinding bind(@NonNull View rootView) {
    // Each view's name is recorded before its lookup so the exception reports the first missing one.
    int id;
    String missingId;
    // With one view the labeled block still applies: a missing banner breaks to the throw with
    // missingId set to convenientBanner.
    missingId: {
      id = R.id.convenientBanner;
      missingId = "convenientBanner";
      ConvenientBanner convenientBanner = rootView.findViewById(id);
      if (convenientBanner == null) {
        break missingId;
      }

      // Casting to CardView requires the layout's top view to be a CardView; otherwise
      // ClassCastException is thrown.
      return new QlovePersonalLayoutHomeBannerBinding((CardView) rootView, convenientBanner);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
