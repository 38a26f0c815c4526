package com.dorvarel.ring.ui.view.emotion.common;

import android.content.Context;
import android.text.Editable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;

import com.dorvarel.ring.ui.view.emotion.util.EmotionMap;
import com.dorvarel.ring.ui.view.emotion.utils.EmotionSpanBuilder;

import java.lang.ref.WeakReference;

/**
 * Sends taps on the emoji grids to the EditText last attached: an emoji code goes in at the cursor
 * and shows as its image; the delete key removes the code (or the character) before the cursor.
 * One instance serves every grid; the EditText is held weakly so a closed screen is not kept.
 */
public class EmotionItemClickHelper {
    private static EmotionItemClickHelper instance;
    private WeakReference<EditText> editTextRef;

    private EmotionItemClickHelper() {
    }

    public static EmotionItemClickHelper getInstance(Context context) {
        if (instance == null) {
            instance = new EmotionItemClickHelper();
        }
        return instance;
    }

    public void attachTo(EditText editText) {
        editTextRef = new WeakReference<>(editText);
    }

    /**
     * For a grid made by EmotionGridAdapter with the same set type.
     */
    public AdapterView.OnItemClickListener createClickListener(final int emotionMapType) {
        return new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                EditText editText = editTextRef == null ? null : editTextRef.get();
                if (editText == null) {
                    return;
                }
                String emotionName = (String) parent.getAdapter().getItem(position);
                if (emotionName == null) {
                    deleteBeforeCursor(editText, emotionMapType);
                } else {
                    insertAtCursor(editText, emotionMapType, emotionName);
                }
            }
        };
    }

    private void insertAtCursor(EditText editText, int emotionMapType, String emotionName) {
        int cursor = cursorOf(editText);
        String text = new StringBuilder(editText.getText()).insert(cursor, emotionName).toString();
        editText.setText(EmotionSpanBuilder.build(emotionMapType, editText.getContext(), editText, text));
        editText.setSelection(cursor + emotionName.length());
    }

    /**
     * A whole code like "[微笑]" right before the cursor goes at once, else one character.
     */
    private void deleteBeforeCursor(EditText editText, int emotionMapType) {
        Editable text = editText.getText();
        int end = cursorOf(editText);
        if (end == 0) {
            return;
        }
        int start = end - 1;
        if (text.charAt(start) == ']') {
            int open = text.toString().lastIndexOf('[', start);
            if (open >= 0 && EmotionMap.getEmojiMap(emotionMapType).containsKey(text.subSequence(open, end).toString())) {
                start = open;
            }
        }
        text.delete(start, end);
    }

    /**
     * The cursor, or the end of the text when the field has none.
     */
    private int cursorOf(EditText editText) {
        int cursor = editText.getSelectionStart();
        return cursor < 0 ? editText.length() : cursor;
    }
}
