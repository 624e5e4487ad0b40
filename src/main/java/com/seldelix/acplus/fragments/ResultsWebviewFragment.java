/*
 * Shows a titled web page inside a fragment. newInstance stores the URL and title in the argument
 * bundle, and onCreate copies them into fields. onCreateView inflates the layout, binds the views
 * and calls loadContent to show the title and load the page. onDestroyView unbinds, which leaves
 * the view fields null until the next onCreateView.
 */
package com.seldelix.acplus.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.seldelix.acplus.R;

public class ResultsWebviewFragment extends Fragment {

  @BindView(R.id.results_webview_top_title)
  TextView resultsWebviewTopTitle;
  @BindView(R.id.results_webview)
  WebView resultsWebview;
  /**
   * The empty defaults stay in place when the fragment has no arguments; a null stored under the
   * key replaces them with null.
   */
  String webviewUrl = "";
  String title = "";
  Unbinder unbinder;

  public ResultsWebviewFragment() {
  }

  public static ResultsWebviewFragment newInstance(String url, String title) {
    ResultsWebviewFragment fragment = new ResultsWebviewFragment();
    Bundle args = new Bundle();
    args.putString("URL", url);
    args.putString("TITLE", title);
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    if (getArguments() != null) {
      webviewUrl = (String) getArguments().get("URL");
      title = (String) getArguments().get("TITLE");
    }
  }

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    View fragmentView = inflater.inflate(R.layout.results_web_view_fragment, container, false);
    // Binding must come before loadContent, which reads the bound fields.
    unbinder = ButterKnife.bind(this, fragmentView);

    loadContent();
    return fragmentView;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    unbinder.unbind();

  }

  public void loadContent() {
    // The null checks make loadContent do nothing when it is called while no view is bound, such
    // as after onDestroyView.
    if (resultsWebviewTopTitle != null) {
      resultsWebviewTopTitle.setText(title);
    }
    if (resultsWebview != null) {
      resultsWebview.setVisibility(View.VISIBLE);
      resultsWebview.loadUrl(webviewUrl);
      resultsWebview.setWebChromeClient(new WebChromeClient());
      // A plain WebViewClient keeps link navigation inside this WebView rather than handing the
      // URL to another app.
      resultsWebview.setWebViewClient(new WebViewClient());
      WebSettings webSettings = resultsWebview.getSettings();
      webSettings.setDomStorageEnabled(true);
      webSettings.setAllowFileAccess(true);
      webSettings.setDatabaseEnabled(true);
      webSettings.setAppCacheEnabled(true);
      webSettings.setJavaScriptEnabled(true);
    }
  }

}
