package com.seldelix.acplus.json_models;

/**
 * One secondary banner of the feed: a title, the address it opens and its pictures, as a banner has.
 */
public class ContentBannersSecondaryItem extends ContentBannersItem {
}
