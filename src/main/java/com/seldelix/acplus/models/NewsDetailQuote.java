/*
 * Epoxy model that shows a quote-mark image and the quote text with its HTML markup removed; its
 * holder views are filled by NewsDetailQuote$NewsDetailHolder_ViewBinding.
 */
package com.seldelix.acplus.models;

import android.content.Context;
import android.text.Html;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.airbnb.epoxy.EpoxyAttribute;
import com.airbnb.epoxy.EpoxyModelClass;
import com.airbnb.epoxy.EpoxyModelWithHolder;
import com.seldelix.acplus.R;
import com.bumptech.glide.Glide;

@EpoxyModelClass(layout = R.layout.news_quote_model)
public abstract class NewsDetailQuote extends EpoxyModelWithHolder<NewsDetailQuote.NewsDetailHolder> {
  @EpoxyAttribute String quotesText;

  @Override
  public void bind(NewsDetailHolder holder) {
    super.bind(holder);
    // The application context keeps the Glide load from being tied to the activity that shows the
    // row.
    Context ctx = holder.quotesImage.getContext().getApplicationContext();
    Glide.with(ctx).load(R.drawable.quotes).into(holder.quotesImage);
    // toString drops the styling, so "<b>Hi</b>" shows as plain "Hi".
    holder.quotesText.setText(Html.fromHtml(quotesText).toString());
  }

  public static class NewsDetailHolder extends BaseEpoxyHolder {
    @BindView(R.id.news_quotes_image) ImageView quotesImage;
    @BindView(R.id.news_quote_text) TextView quotesText;
  }
}
