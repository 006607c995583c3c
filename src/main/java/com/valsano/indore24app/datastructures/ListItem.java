/*
 * Holds the fields of one content item, all set once by the constructor, after which only the
 * timestamp and the image load time can change, through their setters.
 */
package com.valsano.indore24app.datastructures;

import com.google.android.gms.ads.formats.UnifiedNativeAd;

public class ListItem {
    private int id;
    private String timestamp, image_url, card_image_url, card_json_string, video_url, web_url, title, text, more_url, more, more_image_url, language_code, tag_string;
    private int tag_key_1, tag_key_2, tag_key_3, tag_key_4, tag_key_5;
    /**
     * Starts at 0 in the constructor and changes only through setImageLoadTime, so a reading of 0
     * means no value has been stored yet.
     */
    private long image_load_time;

    /**
     * Arguments are positional and mostly String, so passing two of them in the wrong order still
     * compiles and silently swaps those fields.
     */
    public ListItem(int id, String timestamp, String image_url, String card_image_url, String card_json_string, String video_url, String web_url, String title, String text, String more_url, String more, String more_image_url, String language_code, String tag_string, int tag_key_1, int tag_key_2, int tag_key_3, int tag_key_4, int tag_key_5) {
        this.id = id;
        this.timestamp = timestamp;
        this.image_url = image_url;
        this.card_image_url = card_image_url;
        this.card_json_string = card_json_string;
        this.video_url = video_url;
        this.web_url = web_url;
        this.title = title;
        this.text = text;
        this.more_url = more_url;
        this.more = more;
        this.more_image_url = more_image_url;
        this.language_code = language_code;
        this.tag_string = tag_string;
        this.tag_key_1 = tag_key_1;
        this.tag_key_2 = tag_key_2;
        this.tag_key_3 = tag_key_3;
        this.tag_key_4 = tag_key_4;
        this.tag_key_5 = tag_key_5;
        this.image_load_time = 0L;
    }

    public int getId() {
        return id;
    }

    public String getImageUrl() {
        return image_url;
    }

    public String getCardImageUrl() {
        return card_image_url;
    }

    public String getCardJsonString() {
        return card_json_string;
    }

    public String getVideoUrl() {
        return video_url;
    }

    public String getWebUrl() {
        return web_url;
    }

    public String getTitle() {
        return title;
    }

    public String getText() {
        return text;
    }

    public String getMoreUrl() {
        return more_url;
    }

    public String getMore() {
        return more;
    }

    /**
     * Falls back to a fixed logo URL when the field is null or the empty string. For example, null
     * and "" both return the logo URL, while a single space is not empty and is returned as it
     * stands.
     */
    public String getMoreImageUrl() {
        if (more_image_url != null && !more_image_url.equalsIgnoreCase(""))
            return more_image_url;

        else
            return "http://www.app.example/static/images/logo.png";
    }

    public String getTimestamp() {
        return timestamp;
    }

    /**
     * Replaces the timestamp given to the constructor; nothing else in this class reads it.
     */
    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public long getImageLoadTime() {
        return image_load_time;
    }

    public void setImageLoadTime(long value) {
        this.image_load_time = value;
    }

    private UnifiedNativeAd nativeAd;
}
