/*
 * Shows a block of HTML in a text row. On each bind, webViewText is parsed into styled text and
 * the view is made to follow links when they are tapped.
 */
package com.seldelix.acplus.models;

import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

import butterknife.BindView;

import com.airbnb.epoxy.EpoxyAttribute;
import com.airbnb.epoxy.EpoxyModelClass;
import com.airbnb.epoxy.EpoxyModelWithHolder;
import com.seldelix.acplus.R;

@EpoxyModelClass(layout = R.layout.news_webview_model)
public abstract class NewsDetailWebView extends EpoxyModelWithHolder<NewsDetailWebView.NewsDetailWebViewHolder> {

    @EpoxyAttribute String webViewText;

    @Override
    public void bind(NewsDetailWebViewHolder holder) {
        super.bind(holder);
        holder.webText.setText(Html.fromHtml(webViewText));
        // Without LinkMovementMethod the link spans from Html.fromHtml would be displayed but
        // would not respond to taps.
        holder.webText.setMovementMethod(LinkMovementMethod.getInstance());
    }

    public static class NewsDetailWebViewHolder extends BaseEpoxyHolder {
        @BindView(R.id.webText) TextView webText;
    }
}
