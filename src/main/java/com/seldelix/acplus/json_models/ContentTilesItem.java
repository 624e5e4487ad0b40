package com.seldelix.acplus.json_models;

/**
 * One tile of the feed: a title, the address it opens and its pictures, as a banner has.
 */
public class ContentTilesItem extends ContentBannersItem {
}
