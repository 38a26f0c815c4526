/*
 * Static helpers used around the app: date formatting and parsing with SimpleDateFormat,
 * relative-time and distance text, URI-to-path lookup and URI-to-file copying, package and version
 * queries, bitmap and Base64 conversion, text highlighting, a decimal-input filter for EditText,
 * and dp, pixel and text-baseline arithmetic. The class keeps no state beyond constants, so the
 * helpers can be called in any order. Several of them report failure by printing the stack trace
 * and returning null, an empty string, 0 or an empty array instead of throwing.
 */
package com.dorvarel.ring.image;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.net.Uri;
import android.provider.MediaStore;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.Base64;
import android.util.Log;
import android.view.Display;
import android.view.WindowManager;
import android.widget.EditText;

import com.dorvarel.ring.MainApplication;
import com.dorvarel.ring.R;
import com.gallafen.util.StorageUtil;
import com.gallafen.util.StringUtils;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CommonUtils {
    private static final String CONTENT_SCHEME = "content";

    public static final String ISO_DATE_TIME_PATTERN = "yyyy-MM-dd'T'HH:mm:ss";
    public static final String DATE_PATTERN = "yyyy-MM-dd";
    public static final String DATE_TIME_PATTERN = "yyyy-MM-dd HH:mm:ss";
    public static final String CHINESE_DATE_PATTERN = "E MM月dd,yyyy";
    public static final String MONTH_DAY_TIME_PATTERN = "MM-dd HH:mm";
    public static final int MAX_SIZE = 400;


    /**
     * A new SimpleDateFormat is built on each call, with the device's default locale and time
     * zone, because SimpleDateFormat is not thread-safe to share.
     */
    public static String formatDate(Date date) {
        return new SimpleDateFormat(DATE_PATTERN).format(date);
    }

    /**
     * Parses date as yyyy-MM-dd and formats it back with the same pattern in the zone looked up by
     * the ID "UTC-8". On a parse failure the stack trace is printed and the empty string is
     * returned.
     */
    public static String formatDateUtc8(String date) {
        SimpleDateFormat sDateFormat = new SimpleDateFormat(DATE_PATTERN);
        String sDate = "";
        try {
            sDateFormat.setTimeZone(TimeZone.getTimeZone("UTC-8"));
            sDate = sDateFormat.format(sDateFormat.parse(date));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return sDate;
    }

    public static String getCurrentDate() {
        return formatDate(new Date());
    }

    /**
     * A null scheme or the file scheme returns the URI's own path. The content scheme reads the
     * MediaStore DATA column from the first row of a query. Any other scheme, a null URI, a null
     * cursor, an empty result or a missing column gives null.
     */
    public static String getFilePathFromUri(Context context, Uri uri) {
        String filePath = null;
        if (uri == null) {
            return filePath;
        }

        final String scheme = uri.getScheme();
        if (scheme == null) {
            filePath = uri.getPath();
        } else if (ContentResolver.SCHEME_FILE.equals(scheme)) {
            filePath = uri.getPath();
        } else if (CONTENT_SCHEME.equals(scheme)) {
            ContentResolver contentResolver = context.getContentResolver();

            Cursor cursor = contentResolver.query(uri, null, null, null, null);

            if (null != cursor) {
                if (cursor.moveToFirst()) {
                    int index = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                    if (index > -1) {
                        filePath = cursor.getString(index);
                    }
                }
                // The cursor is closed on every path that obtained one, whether or not a row or
                // the column was found.
                cursor.close();
            }
        }
        return filePath;
    }

    /**
     * Joins with commas and no spaces: {"a", "b", "c"} gives "a,b,c". A single element gives
     * itself, a null or empty array gives "", and a null element appears as "null".
     */
    public static String joinStrings(String[] commaStrs) {
        if (commaStrs == null || commaStrs.length == 0) {
            return "";
        }

        StringBuffer sb = new StringBuffer();
        int size = commaStrs.length;

        for (int i = 0; i < size; ++i) {
            sb.append(commaStrs[i]);
            if (i < size - 1) {
                sb.append(",");
            }
        }

        return sb.toString();
    }

    /**
     * Prefixes each tag with # and separates tags with one space, so {"x", "y"} gives "#x #y".
     */
    public static String joinHashtags(String[] hashtags) {
        if (hashtags == null || hashtags.length == 0) {
            return "";
        }

        StringBuffer sb = new StringBuffer();
        int size = hashtags.length;

        for (int i = 0; i < size; ++i) {
            sb.append("#").append(hashtags[i]);
            if (i < size - 1) {
                sb.append(" ");
            }
        }
        return sb.toString();
    }

    /**
     * The file name comes from imagePath.hashCode(), so the same path always maps to the same .jpg
     * in the share folder under the storage root. A negative hash puts a minus sign in the name.
     */
    public static String getShareImagePath(String imagePath) {
        if (StringUtils.isEmpty(imagePath)) {
            return "";
        } else {
            return StorageUtil.getRootPath()
                    + File.separator
                    + "ddg/share/"
                    + imagePath.hashCode()
                    + ".jpg";
        }
    }

    /**
     * A null or empty url does nothing; otherwise the system picks an app for the ACTION_VIEW
     * intent.
     */
    public static void openUrl(Activity activity, String url) {
        if (!StringUtils.isEmpty(url)) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(url));
            activity.startActivity(intent);
        }
    }

    /**
     * Width in pixels of the default display, read through the deprecated Display getter, hence
     * the suppression.
     */
    @SuppressWarnings("deprecation")
    public static int getScreenWidth(Context context) {
        WindowManager manager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = manager.getDefaultDisplay();
        return display.getWidth();
    }

    /**
     * Height in pixels of the default display, read the same way as the width.
     */
    @SuppressWarnings("deprecation")
    public static int getScreenHeight(Context context) {
        WindowManager manager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = manager.getDefaultDisplay();
        return display.getHeight();
    }

    /**
     * highlight the first occurrence of keyword in text with the given color
     */
    public static SpannableStringBuilder highlightText(String text, String keyword, int color) {
        SpannableStringBuilder sp = new SpannableStringBuilder(text);
        // Only the first occurrence is coloured. An empty keyword matches at index 0 and gives a
        // zero-length span.
        final int index = text.indexOf(keyword);

        if (index != -1) {
            ForegroundColorSpan span = new ForegroundColorSpan(color);
            // With SPAN_EXCLUSIVE_INCLUSIVE, text later inserted right after the keyword takes the
            // colour too, while text inserted before it does not.
            sp.setSpan(span, index, index + keyword.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        }

        return sp;
    }

    /**
     * Treats millis as epoch milliseconds and formats them in the default time zone with the given
     * pattern.
     */
    public static String formatMillis(long millis, String pattern) throws ParseException {
        Date date = new Date(millis);
        return formatDateWithPattern(date, pattern);
    }

    public static String formatDateWithPattern(Date date, String pattern) {
        SimpleDateFormat sdf = new SimpleDateFormat(pattern);
        return sdf.format(date);
    }

    /**
     * Throws ParseException when the start of dateString doesn't fit the pattern; fields are read
     * in the default time zone.
     */
    public static Date parseDate(String dateString, String pattern) throws ParseException {
        SimpleDateFormat sdf = new SimpleDateFormat(pattern);
        return sdf.parse(dateString);
    }

    /**
     * time is in epoch seconds. It is scaled to milliseconds, subtracted from now and scaled back,
     * so a time 90 seconds old yields 90.
     */
    public static String getRelativeTime(Context context, long time) {
        long now = (new Date().getTime() - (time * 1000)) / 1000;
        return getRelativeTimeText(context, now);
    }

    /**
     * Picks the largest unit that fits, counting months as 30 days and years as 365, and truncates
     * by integer division. Anything under 120 seconds returns the fixed literal, because 119 / 60
     * is 1. For 7200 seconds the hour test fails (7200 / 3600 = 2) but the day test passes, giving
     * house_before with 2. Negative values, from future times, also return the literal.
     */
    public static String getRelativeTimeText(Context context, long secondsAgo) {
        if (secondsAgo / 60 <= 1) {
            return "刚刚";
        } else if (secondsAgo / 3600 < 1) {
            return context.getResources().getString(R.string.minute_before, (int) secondsAgo / 60);
        } else if (secondsAgo / (3600 * 24) < 1) {
            return context.getResources().getString(R.string.house_before, (int) secondsAgo / 3600);
        } else if (secondsAgo / (3600 * 24 * 7) < 1) {
            return context.getResources().getString(R.string.date_before, (int) secondsAgo / (3600 * 24));
        } else if (secondsAgo / (3600 * 24 * 30) < 1) {
            return context.getResources().getString(R.string.week_before, (int) secondsAgo / (3600 * 24 * 7));
        } else if (secondsAgo / (3600 * 24 * 365) < 1) {
            return context.getResources().getString(R.string.month_before, (int) secondsAgo / (3600 * 24 * 30));
        } else {
            return context.getResources().getString(R.string.year_before, (int) secondsAgo / (3600 * 24 * 365));
        }
    }

    /**
     * The user counts as logged in exactly when the user preferences hold a non-null user id. The
     * application context must be a MainApplication, or the cast throws ClassCastException.
     */
    public static boolean isLoggedIn(Context context) {
        if (((MainApplication) context.getApplicationContext()).getUserPreferences().getLoggedInUserId() == null) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Blocks the calling thread for 1000 ms and returns true even when interrupted; in that case
     * the stack trace is printed and the wait ends early.
     */
    public static boolean sleepOneSecond(Context context) {
        try {
            new Thread();
            Thread.sleep(2 * 500);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * Copies only content URIs, streaming 1 KB at a time into destFilePath. It returns
     * destFilePath once the whole stream is written, and null for any other scheme or when
     * opening, reading or writing throws.
     */
    public static String copyUriToFile(Activity activity, Uri uri, String destFilePath) {
        String fileUri = null;

        if (CONTENT_SCHEME.equals(uri.getScheme())) {
            FileOutputStream output = null;
            BufferedInputStream input = null;

            try {
                output = new FileOutputStream(destFilePath);

                input = new BufferedInputStream(activity.getContentResolver().openInputStream(uri));
                byte[] buffer = new byte[1024];

                int length = 0;
                while ((length = input.read(buffer)) != -1) {
                    output.write(buffer, 0, length);
                }

                fileUri = destFilePath;
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Each stream is closed in its own try, so a failing close of the output still
                // lets the input be closed.
                if (output != null) {
                    try {
                        output.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

                if (input != null) {
                    try {
                        input.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        return fileUri;
    }

    /**
     * Deletes depth-first, because File.delete fails on a non-empty directory. It stops and
     * returns false at the first child that can't be removed, leaving the remaining entries in
     * place.
     */
    public static boolean deleteRecursively(File dirFile) {
        if (dirFile.isDirectory()) {
            String[] childrenList = dirFile.list();
            for (int i = 0; i < childrenList.length; ++i) {
                File child = new File(dirFile, childrenList[i]);
                boolean success = deleteRecursively(child);
                if (!success) {
                    return false;
                }
            }
        }

        return dirFile.delete();
    }

    /**
     * True from 23:00 through 07:59 by the device's local clock.
     */
    public static boolean isNightTime() {
        long curMill = System.currentTimeMillis();
        Calendar mCalendar = Calendar.getInstance();
        mCalendar.setTimeInMillis(curMill);
        int curHour = mCalendar.get(Calendar.HOUR_OF_DAY);

        return curHour >= 23 || curHour < 8;
    }

    /**
     * Below 1000 the value is shown as-is with the metre suffix, so 999 stays "999". From 1000 up
     * it is shown with one decimal and the kilometre suffix, so 1500 becomes "1.5". Only the
     * number is then coloured; the prefix holds no digits, so the first match is the number
     * itself.
     */
    public static SpannableStringBuilder getDistanceHint(long distance, int highlightColor) {
        String splitter = "";
        String hint = "";

        // Integer division, so the kilometre branch starts at exactly 1000.
        if (distance / 1000 >= 1) {
            DecimalFormat format = new DecimalFormat("0.0");
            splitter = format.format(distance / 1000d);
            hint = "距您" + splitter + "公里";
        } else {
            splitter = "" + distance;
            hint = "距您" + splitter + "米";
        }

        return highlightText(hint, splitter, highlightColor);
    }

    /**
     * Same unit choice and highlighting as getDistanceHint but without the prefix, so the number
     * sits at the start of the text.
     */
    public static SpannableStringBuilder getDistanceText(long distance, int highlightColor) {
        String splitter = "";
        String hint = "";

        if (distance / 1000 >= 1) {
            DecimalFormat format = new DecimalFormat("0.0");
            splitter = format.format(distance / 1000d);
            hint = splitter + "公里";
        } else {
            splitter = "" + distance;
            hint = splitter + "米";
        }

        return highlightText(hint, splitter, highlightColor);
    }

    /**
     * Compares the text from the last dot, case-sensitively, so "a.JPG" gives false. fileName must
     * contain a dot: otherwise lastIndexOf returns -1 and substring(-1) throws.
     */
    public static boolean isImageFile(String fileName) {
        boolean result = false;

        String suffix = fileName.substring(fileName.lastIndexOf("."));
        if (suffix.equals(".jpg") || suffix.equals(".jpeg") || suffix.equals(".png")) {
            result = true;
        }

        return result;
    }

    /**
     * A null or empty name gives false without a lookup. GET_UNINSTALLED_PACKAGES also counts
     * packages removed with their data kept, and any lookup failure means false.
     */
    public static boolean isPackageInstalled(Context context, String packageName) {
        boolean result = false;
        if (packageName != null && !"".equals(packageName)) {
            PackageManager manager = context.getPackageManager();
            try {
                manager.getApplicationInfo(packageName, PackageManager.GET_UNINSTALLED_PACKAGES);
                result = true;
            } catch (PackageManager.NameNotFoundException e) {
            }
        }
        return result;
    }

    /**
     * Scans every installed package, logging each name, and matches the name case-insensitively.
     */
    private static boolean hasInstalledPackage(Context context, String packageName) {
        PackageManager packageManager = context.getPackageManager();
        List<PackageInfo> packList = packageManager.getInstalledPackages(0);
        for (int i = 0; i < packList.size(); i++) {
            PackageInfo packInfo = packList.get(i);
            Log.e("aaa", packInfo.packageName);
            if (packInfo.packageName.equalsIgnoreCase(packageName)) {
                return true;
            }
        }
        return false;
    }

    // check the given remote version is older than the local version
    public static boolean isVersionOlder(String local, String remote) {
        boolean result = false;

        int[] localVersions = parseVersionParts(local);
        int[] remoteVersions = parseVersionParts(remote);

        int childSize = localVersions.length < remoteVersions.length ? localVersions.length
                : remoteVersions.length;

        // Walks the common prefix, and the first differing part decides: remote "1.3" against
        // local "1.2.9" stops at index 1 with false.
        for (int i = 0; i < childSize; ++i) {
            if (remoteVersions[i] < localVersions[i]) {
                result = true;
                break;
            } else if (remoteVersions[i] > localVersions[i]) {
                return false;
            }
        }

        // When the common prefix is equal, a longer local version counts as newer: local "1.2.3"
        // against remote "1.2" gives true, and so does "1.2.0" against "1.2". An unparseable
        // remote becomes an empty array, so any local version with at least one part gives true.
        if (!result && localVersions.length > remoteVersions.length) {
            result = true;
        }

        return result;
    }

    /**
     * "1.10.2" gives {1, 10, 2}. A null version or any non-numeric part makes the whole result an
     * empty array rather than a partial one.
     */
    public static int[] parseVersionParts(String version) {
        int[] arrayVersions = null;
        try {
            String[] versions = version.split("\\.");
            arrayVersions = new int[versions.length];
            for (int i = 0; i < versions.length; ++i) {
                arrayVersions[i] = Integer.parseInt(versions[i]);
            }
        } catch (Exception e) {
            e.printStackTrace();
            arrayVersions = new int[0];
        }
        return arrayVersions;
    }

    /**
     * Null when the package lookup fails.
     */
    public static String getVersionName(Context context) {
        String versionName = null;

        try {
            PackageManager manager = context.getPackageManager();
            PackageInfo info = manager.getPackageInfo(
                    context.getPackageName(), 0);
            versionName = info.versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return versionName;
    }

    /**
     * Reads the app label through its resource id; null when the package lookup fails.
     */
    public static String getAppName(Context context) {
        String appName = null;
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo info = pm.getPackageInfo(context.getPackageName(), 0);
            int labelRes = info.applicationInfo.labelRes;
            appName = context.getResources().getString(labelRes);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return appName;
    }

    /**
     * 0 when the package lookup fails.
     */
    public static int getVersionCode(Context context) {
        int versionCode = 0;
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo packageInfo = pm.getPackageInfo(context.getPackageName(), 0);
            versionCode = packageInfo.versionCode;

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return versionCode;
    }

    /**
     * Detects the Play Store package by asking for its icon, which throws NameNotFoundException
     * when the package isn't installed.
     */
    public static boolean isGooglePlayInstalled(Context context) {
        PackageManager pm = context.getPackageManager();
        boolean app_installed = false;
        try {
            pm.getApplicationIcon("com.android.vending");
            app_installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            app_installed = false;
        }
        return app_installed;
    }

    /**
     * @param bitmap Bitmap
     * @return base64 string
     */
    public static String bitmapToBase64(Bitmap bitmap) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // PNG is lossless, so the quality argument 100 has no effect. Base64.DEFAULT breaks the
        // encoded output into lines.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
        byte[] bytes = baos.toByteArray();
        return Base64.encodeToString(bytes, Base64.DEFAULT);
    }

    /**
     * Returns null both when the text isn't valid Base64, which makes decode throw, and when the
     * bytes aren't a decodable image, which makes decodeByteArray return null.
     */
    public static Bitmap base64ToBitmap(String base64) {
        Bitmap bitmap = null;
        try {
            byte[] bytes = Base64.decode(base64, Base64.DEFAULT);
            bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        } catch (Exception e) {
            return null;
        }
        return bitmap;
    }

    /**
     * Accepts tab, line feed, carriage return and the ranges 0x20–0xD7FF and 0xE000–0xFFFD.
     */
    public static boolean isValidXmlChar(char ch) {
        return (ch == 0x9 ||
                ch == 0xA ||
                ch == 0xD ||
                (ch >= 0x20 && ch <= 0xD7FF)) ||
                (ch >= 0xE000 && ch <= 0xFFFD) ||
                (ch >= 0x10000 && ch <= 0x10FFFF);
    }

    public static String getDeviceId(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String imei = null;
        try {
            imei = tm.getDeviceId();
        } catch (SecurityException e) {
            // Refused without the phone-state permission, as on Android 10 and later: no id then.
            e.printStackTrace();
        }
        return imei;
    }

    /**
     * highlight the keywords
     */
    public static String highlightKeyword(String content, String keyword) {
        // Splitting on the empty string yields one string per character, and the length check
        // drops a leading empty element that some Java versions produce. Each character is
        // replaced everywhere in the content, quoted so that regex and replacement specials such
        // as "." and "$" stay literal. Later characters are matched against the content as already
        // rewritten.
        String[] keywords = keyword.split("");
        for (int i = 0; i < keywords.length; i++) {
            if (keywords[i].length() != 0) {
                content = content.replaceAll(Pattern.quote(keywords[i]),
                        "<font color='#FF0000'>" + Matcher.quoteReplacement(keywords[i]) + "</font>");
            }
        }
        return content;
    }

    /**
     * 根据path获取文件名称
     */
    public static String getFileName(String filePath) {
        String str = null;
        // "a/b/c.jpg" gives "c.jpg", a path ending in / gives "", and a path without / gives null.
        int index = filePath.lastIndexOf("/");
        if (index != -1) {
            str = filePath.substring(index + 1, filePath.length());
        }
        return str;
    }


    public static void limitDecimalInput(final EditText editText) {
        // The watcher rewrites the text inside onTextChanged. Each setText fires the watcher again
        // on the corrected text, and setSelection keeps the caret at the end.
        editText.addTextChangedListener(new TextWatcher() {
            /**
             * 最多输入两位小数，
             * 当开头为0.,后面只能输入数字
             */
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.toString().contains(".")) {
                    // When the text after the first dot holds another dot, the last character is
                    // dropped, so "1.2." becomes "1.2".
                    if (s.toString().indexOf(".") != s.length() - 1) {
                        if (s.subSequence(s.toString().indexOf(".") + 1, s.length()).toString().contains(".")) {
                            s = s.subSequence(0, s.length() - 1);
                            editText.setText(s);
                            editText.setSelection(s.length());
                        }
                    }
                    // Keeps at most two digits after the dot, so "1.234" becomes "1.23".
                    if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                        s = s.toString().subSequence(0,
                                s.toString().indexOf(".") + 3);
                        editText.setText(s);
                        editText.setSelection(s.length());
                    }

                }
                // A lone dot becomes "0.", with the caret placed after it.
                if (s.toString().trim().substring(0).equals(".")) {
                    s = "0" + s;
                    editText.setText(s);
                    editText.setSelection(2);
                }

                // A leading zero may only be followed by a dot: "05" is cut back to "0", while
                // "0.5" stays.
                if (s.toString().startsWith("0")
                        && s.toString().trim().length() > 1) {
                    if (!s.toString().substring(1, 2).equals(".")) {
                        editText.setText(s.subSequence(0, 1));
                        editText.setSelection(1);
                    }
                }

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    public static int dpToPx(Context cxt, float dp) {
        // Adds 0.5 before truncating, which rounds: with density 2.75, 10 dp is 27.5 and becomes
        // 28.
        return (int) (dp * cxt.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dpToPxFloor(Context cxt, float dp) {
        // Truncates without rounding, so the same input gives 27.
        return (int) (dp * cxt.getResources().getDisplayMetrics().density);
    }

    public static float getTextBaseline(float y0, float y1, Paint paint) {
        Paint.FontMetrics mFontMetrics = paint.getFontMetrics();
        // Gives the baseline that centres the font's glyph box between y0 and y1, where top is
        // negative above the baseline. With y0 0, y1 100, top -30 and bottom 8, the result is (100
        // − 8 + 30) / 2 = 61.
        return (y0 + y1 - mFontMetrics.bottom - mFontMetrics.top) / 2;
    }

    public static void copyToClipboard(Context context, String copyString) {
        //get the android clipboard manager
        ClipboardManager clipboard = (ClipboardManager)
                context.getSystemService(Context.CLIPBOARD_SERVICE);
        //initialize the ClipData
        ClipData clip = ClipData.newPlainText("Label", copyString);
        //set the ClipData to the clipBoard manager
        clipboard.setPrimaryClip(clip);
    }

    public static String dateToTimestamp(String createtime) throws ParseException {
        // Parses in the default time zone and returns epoch milliseconds as a decimal string, the
        // form formatTimestamp reads back.
        return String.valueOf(new SimpleDateFormat(DATE_TIME_PATTERN).parse(createtime).getTime());
    }

    public static String formatTimestamp(String createtime, String pattern) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(pattern);
        // createtime must be decimal epoch milliseconds; anything else throws
        // NumberFormatException.
        long longTime = new Long(createtime);
        return simpleDateFormat.format(new Date(longTime));
    }

    public static String formatMillisAsDate(long millis) {
        return formatDateWithPattern(new Date(millis), DATE_PATTERN);
    }
}
