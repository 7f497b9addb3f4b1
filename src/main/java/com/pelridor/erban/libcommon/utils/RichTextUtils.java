/*
 * Turns a JSON description of text segments into a styled SpannableStringBuilder for one TextView,
 * and reports taps on linked segments through RichTextClickListener. The root's "content" field
 * holds a JSON array as a string. Each element contributes one localized segment with an optional
 * color, a size in sp, and either a url or an activity target with params. Segments are appended
 * in array order and spans are placed at a running offset, which keeps the text and its spans
 * aligned.
 */
package com.pelridor.erban.libcommon.utils;

import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import org.json.JSONArray;
import org.json.JSONObject;

public class RichTextUtils {

    /**
     * 构建富文本
     */
    public static SpannableStringBuilder buildRichText(TextView textView, String json, RichTextClickListener listener) {
        // Returned on every path, even when parsing fails midway. The outer catch keeps whatever
        // segments were appended before the failure.
        SpannableStringBuilder builder = new SpannableStringBuilder("");
        try {
            JSONObject rootObject = null;
            rootObject = new JSONObject(json);
            String content = rootObject.optString("content");
            // An absent or empty content field yields the empty builder and leaves the TextView's
            // movement method untouched.
            if (StringUtils3.isEmpty(content)) {
                return builder;
            }
            JSONArray jsonArray = new JSONArray(content);
            //如果设置ClickableSpan 点击事件，那么必须setMovementMethod
            textView.setMovementMethod(null);
            // The movement method was cleared just above so that a reused TextView loses old link
            // handling. It is set again below only when some segment gets a ClickableSpan.
            if (jsonArray != null && jsonArray.length() > 0) {
                // The device language picks the segment key. "vi" is looked up as "vn" and "fa" as
                // "en", so the JSON must carry those keys.
                String language = LanguageUtils2.getLanguage2(textView.getContext());
                if (language.equals("vi")) {
                    language = "vn";
                }
                if (language.equals("fa")) {
                    //波斯语获取那个en替代
                    language = "en";
                }
                // Offset in the builder where the current segment begins; for example, segments
                // "Hi " and "Bob" get spans [0,3) and [3,6).
                int start = 0;
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    if (jsonObject != null) {
                        // getString throws JSONException when the language key is absent, which
                        // ends the whole build. Only an empty value falls back to "string", and a
                        // segment that is empty in both is skipped without moving start.
                        String segmentText = jsonObject.getString(language);
                        if (TextUtils.isEmpty(segmentText)) {
                            segmentText = jsonObject.getString("string");
                            if (TextUtils.isEmpty(segmentText)) {
                                continue;
                            }
                        }
                        // size and color are required keys. A size of zero or less adds no size
                        // span, and an empty color keeps the TextView's own color.
                        int size = jsonObject.getInt("size");
                        String color = jsonObject.getString("color");
                        String url = jsonObject.optString("url", "");
                        String activityAndroid = jsonObject.optString("activity_android", "");
                        builder.append(segmentText);
                        if (!TextUtils.isEmpty(color)) {
                            builder.setSpan(new ForegroundColorSpan(Color.parseColor(color)), start, start + segmentText.length(), SpannableStringBuilder.SPAN_INCLUSIVE_EXCLUSIVE);
                        }
                        if (size > 0) {
                            // The sp value is converted to pixels with the TextView's display
                            // metrics, and the false flag tells AbsoluteSizeSpan that the size is
                            // already in pixels.
                            builder.setSpan(new AbsoluteSizeSpan((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size, textView.getContext().getResources().getDisplayMetrics()), false), start, start + segmentText.length(), SpannableStringBuilder.SPAN_INCLUSIVE_EXCLUSIVE);
                        }
                        if (StringUtils3.isNotEmpty(url)) {
                            // A url takes priority over an activity target. A fast repeat tap on
                            // the same view id, as reported by DoubleClickUtils, is ignored.
                            // updateDrawState does not call the default, so it applies the segment
                            // color itself and turns the underline off.
                            builder.setSpan(new ClickableSpan() {
                                @Override
                                public void onClick(@NonNull View widget) {
                                    if (DoubleClickUtils.isFastDoubleClickById(widget.getId())) {
                                        return;
                                    }
                                    if (listener != null) {
                                        listener.onUrlClick(url);
                                    }
                                }

                                @Override
                                public void updateDrawState(TextPaint ds) {
                                    if (!TextUtils.isEmpty(color)) {
                                        ds.setColor(Color.parseColor(color));
                                    }
                                    ds.setUnderlineText(false);
                                }
                            }, start, start + segmentText.length(), SpannableStringBuilder.SPAN_INCLUSIVE_EXCLUSIVE);
                            textView.setMovementMethod(LinkMovementMethod.getInstance());
                        } else if (StringUtils3.isNotEmpty(activityAndroid) && StringUtils3.isNotEmpty(jsonObject.optString("params", ""))) {
                            // params is parsed while the text is built, so malformed params JSON
                            // ends building here rather than at tap time.
                            JSONObject params = new JSONObject(jsonObject.getString("params"));
                            builder.setSpan(new ClickableSpan() {
                                @Override
                                public void onClick(@NonNull View widget) {
                                    if (textView.getContext() != null) {
                                        try {
                                            // Only two targets are dispatched. Key "userId" with
                                            // an activity ending in UserInfoActivity goes to
                                            // onUserClick, and key "roomUid" with one ending in
                                            // AVRoomActivity goes to onRoomClick, with roomType
                                            // defaulting to 0 and roomTitle to "". Any other
                                            // combination, or a missing value, does nothing.
                                            String key = params.optString("key", "");
                                            if (StringUtils3.isEmpty(key)) {
                                                return;
                                            }
                                            if (params.has("value")) {
                                                String value = params.getString("value");
                                                if (key.equals("userId") && activityAndroid.endsWith("UserInfoActivity") && listener != null) {
                                                    listener.onUserClick(NumberFormatUtils.parseLong(value));
                                                }
                                                if (key.equals("roomUid") && activityAndroid.endsWith("AVRoomActivity") && listener != null) {
                                                    int roomType = params.has("roomType") ? params.getInt("roomType") : 0;
                                                    String roomTitle = params.has("roomTitle") ? params.getString("roomTitle") : "";
                                                    listener.onRoomClick(NumberFormatUtils.parseLong(value), roomType, roomTitle);
                                                }
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }

                                @Override
                                public void updateDrawState(TextPaint ds) {
                                    if (!TextUtils.isEmpty(color)) {
                                        ds.setColor(Color.parseColor(color));
                                    }
                                    ds.setUnderlineText(false);
                                }
                            }, start, start + segmentText.length(), SpannableStringBuilder.SPAN_INCLUSIVE_EXCLUSIVE);
                            textView.setMovementMethod(LinkMovementMethod.getInstance());
                        }
                        // Advances by the appended length so the next segment's spans begin right
                        // after this one.
                        start += segmentText.length();
                    }
                }
            }


        } catch (Exception e) {
            e.printStackTrace();
        }


        return builder;
    }

    public interface RichTextClickListener {
        void onUserClick(long uid);

        void onRoomClick(long uid, int roomType, String roomTitle);

        void onUrlClick(String url);
    }
}
