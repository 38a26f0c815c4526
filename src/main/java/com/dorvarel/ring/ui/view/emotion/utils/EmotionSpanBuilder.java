package com.dorvarel.ring.ui.view.emotion.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.widget.TextView;

import com.dorvarel.ring.ui.view.emotion.util.EmotionMap;

import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Shows the emoji codes of a text as images. The codes stay in the text, so what is copied or sent
 * is still "[微笑]"; only the display changes. Codes not in the set are left as plain text.
 */
public class EmotionSpanBuilder {
    private static final Pattern EMOTION_CODE = Pattern.compile("\\[[^\\[\\]]+\\]");

    /**
     * The images are a little taller than the text view's font, e.g. 52 px for a 40 px font.
     */
    public static SpannableString build(int emotionMapType, Context context, TextView textView, String text) {
        SpannableString spannable = new SpannableString(text);
        Map<String, String> emojiMap = EmotionMap.getEmojiMap(emotionMapType);
        int size = (int) (textView.getTextSize() * 1.3f);
        Matcher matcher = EMOTION_CODE.matcher(text);
        while (matcher.find()) {
            String emoji = emojiMap.get(matcher.group());
            if (emoji != null) {
                spannable.setSpan(new ImageSpan(createEmojiDrawable(context, emoji, size)),
                        matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return spannable;
    }

    public static SpannableString buildSpannable(int emotionMapType, Context context, TextView textView, String text) {
        return build(emotionMapType, context, textView, text);
    }

    /**
     * Draws the emoji centred in a size x size bitmap.
     */
    private static Drawable createEmojiDrawable(Context context, String emoji, int size) {
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(size * 0.8f);
        paint.setTextAlign(Paint.Align.CENTER);
        Paint.FontMetrics metrics = paint.getFontMetrics();
        canvas.drawText(emoji, size / 2f, size / 2f - (metrics.ascent + metrics.descent) / 2f, paint);
        Drawable drawable = new BitmapDrawable(context.getResources(), bitmap);
        drawable.setBounds(0, 0, size, size);
        return drawable;
    }
}
