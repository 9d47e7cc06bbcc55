package com.lorvivio.shared.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Patterns;

import com.lorvivio.shared.BaseApplication;
import com.lorvivio.shared.R;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import timber.log.Timber;

public class Utils {

    public static final String SEPARATOR_COMMA = " , ";
    public static final String SEPARATOR_HYPHEN = " - ";
    public static final String SEPARATOR_DOT = " \u2219 ";

    /**
     * Format double with three decimal places in German notation (123,456) -> fits to format needed from SAP
     */
    public static String formatDoubleSapConform(double value) {
        // Locale.GERMAN gives a comma as the decimal separator and three places, so 1.5 becomes
        // "1,500".
        return String.format(Locale.GERMAN, "%.3f", value);
    }

    public static String convertToSapDouble(double value) {
        // Same as above but with two places, so 2.5 becomes "2,50".
        return String.format(Locale.GERMAN, "%.2f", value);
    }

    public static String convertToSapDouble(final String value) {
        if (value == null) {
            return null;
        }
        // Swaps every dot for a comma and does no rounding, so "12.5" becomes "12,5".
        return value.replace(".", ",");
    }

    /**
     * @param date The date
     * @param time Format in hours:minutes:seconds
     */
    public static Date buildDate(final Date date, final String time) {
        // Null value check
        if (date == null) {
            return null;
        }

        Date result;
        try {
            // Pick the default calendar
            Calendar calendar = Calendar.getInstance();

            // Assign date to that calendar
            calendar.setTime(date);

            // Retrieve the separate parts of the time field
            String[] timeParts = time.split(":");

            // Only copy hours, minutes and seconds
            if (timeParts != null && timeParts.length == 3) {
                // Special handling of 24 o'clock
                int hours = Integer.parseInt(timeParts[0]);
                // Hour 24 is taken as midnight of the next day, so "24:00:00" adds one day and
                // zero hours.
                if (hours == 24) {
                    calendar.add(Calendar.DATE, 1);
                    hours = 0;
                }

                // The parts are added to whatever time of day the date already holds, so the
                // result equals the given time only when the date starts at midnight. A time that
                // does not split into exactly three parts leaves the date unchanged.
                calendar.add(Calendar.HOUR_OF_DAY, hours);
                calendar.add(Calendar.MINUTE, Integer.parseInt(timeParts[1]));
                calendar.add(Calendar.SECOND, Integer.parseInt(timeParts[2]));
            }

            result = calendar.getTime();
        } catch (Exception e) {
            // Any failure, including a null time or a non-numeric part, gives null instead of
            // throwing.
            result = null;
        }

        return result;
    }

    /**
     * Convert the time represented by hours and minutes in a decimal representation:
     * 0106 -> 1.1
     * 0130 -> 1.5
     */
    public static BigDecimal convertToHours(final int hours, final int minutes) {
        // Minutes become a fraction of an hour rounded half up to two places, so (1, 6) gives 1.10
        // and (1, 20) gives 1.33.
        BigDecimal dMinutes = new BigDecimal(minutes);
        // Zero skips the division, so (2, 0) gives 2 with scale 0 rather than 2.00.
        if (!dMinutes.equals(new BigDecimal(0))) {
            dMinutes = dMinutes.divide(new BigDecimal(60), 2, RoundingMode.HALF_UP);
        }

        return dMinutes.add(new BigDecimal(hours));
    }

    /**
     * Convert the time in Millis into decimal hours
     */
    public static BigDecimal convertToHours(final long millis) {
        BigDecimal dMilli = new BigDecimal(millis);
        if (!dMilli.equals(new BigDecimal(0))) {
            // 3600000 ms make one hour, so 5400000 gives 1.50. Negative input gives negative
            // hours.
            dMilli = dMilli.divide(new BigDecimal(3600000), 2, RoundingMode.HALF_UP);
        }

        return dMilli;
    }

    public static String convertToHoursAsString(final int hours, final int minutes) {
        BigDecimal dMinutes = new BigDecimal(minutes);
        if (!dMinutes.equals(new BigDecimal(0))) {
            dMinutes = dMinutes.divide(new BigDecimal(60), 2, RoundingMode.HALF_UP);
        }

        // The string keeps the scale, so (1, 30) gives "1.50" but (2, 0) gives "2".
        return dMinutes.add(new BigDecimal(hours)).toString();
    }

    public static String convertToHoursAsString(final long millis) {
        BigDecimal dMilli = new BigDecimal(millis);
        if (!dMilli.equals(new BigDecimal(0))) {
            dMilli = dMilli.divide(new BigDecimal(3600000), 2, RoundingMode.HALF_UP);
        }

        return dMilli.toString();
    }

    public static String convertToMinutesAsString(final int hours, final int minutes) {
        try {
            // For example, (1, 30) gives "90".
            return String.valueOf(minutes + hours * 60);
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * @param duration Format hours.minutes
     */
    public static String formatDuration(final String duration) {
        String result;
        try {
            // Compute the absolute value
            BigDecimal bdDuration = new BigDecimal(duration).abs();

            // Take out the parts
            BigDecimal bdHours = new BigDecimal(bdDuration.intValue());
            // The fraction is read as decimal hours times 60, rounded to whole minutes, so "1.5"
            // gives "01:30" and "-0.25" gives "-00:15".
            BigDecimal bdMinutes = bdDuration.subtract(bdHours).multiply(new BigDecimal(60)).setScale(0, BigDecimal.ROUND_HALF_UP);
            if (bdMinutes.intValue() >= 60) {
                bdHours = bdHours.add(BigDecimal.ONE);
                bdMinutes = BigDecimal.ZERO;
            }

            // Format as hours:minutes
            if (new BigDecimal(duration).compareTo(new BigDecimal(0)) >= 0) {
                // Positive value
                result = String.format(Locale.getDefault(), "%02d:%02d", bdHours.intValue(), bdMinutes.intValue());
            } else {
                // Negative value
                result = String.format(Locale.getDefault(), "-%02d:%02d", bdHours.intValue(), bdMinutes.intValue());
            }
        } catch (Exception e) {
            // Null or unparsable input gives null.
            result = null;
        }

        return result;
    }

    public static String formatDuration(final double duration) {
        String result;
        try {
            // Compute the absolute value
            BigDecimal bdDuration = new BigDecimal(duration).abs();

            // Take out the parts
            BigDecimal bdHours = new BigDecimal(bdDuration.intValue());
            BigDecimal bdMinutes = bdDuration.subtract(bdHours).multiply(new BigDecimal(60)).setScale(0, BigDecimal.ROUND_HALF_UP);
            if (bdMinutes.intValue() >= 60) {
                bdHours = bdHours.add(BigDecimal.ONE);
                bdMinutes = BigDecimal.ZERO;
            }

            // Format as hours:minutes
            if (new BigDecimal(duration).compareTo(new BigDecimal(0)) >= 0) {
                // Positive value
                result = String.format(Locale.getDefault(), "%02d:%02d", bdHours.intValue(), bdMinutes.intValue());
            } else {
                // Negative value
                result = String.format(Locale.getDefault(), "-%02d:%02d", bdHours.intValue(), bdMinutes.intValue());
            }
        } catch (Exception e) {
            result = null;
        }

        return result;
    }

    /**
     * Only the time of day in the default time zone is shown and the dates are dropped, so a span
     * over midnight shows as "22:00 - 02:00".
     */
    public static String formationDuration(final long startDate, final long endDate) {
        String result;
        try {
            final Calendar startTimeCalendar = Calendar.getInstance();
            startTimeCalendar.setTimeInMillis(startDate);
            final Calendar endTimeCalendar = Calendar.getInstance();
            endTimeCalendar.setTimeInMillis(endDate);
            result = String.format(Locale.getDefault(), "%02d:%02d - %02d:%02d",
                    startTimeCalendar.get(Calendar.HOUR_OF_DAY),
                    startTimeCalendar.get(Calendar.MINUTE),
                    endTimeCalendar.get(Calendar.HOUR_OF_DAY),
                    endTimeCalendar.get(Calendar.MINUTE));
        } catch (Exception e) {
            result = null;
        }

        return result;
    }

    /**
     * Calculate the duration in hours
     */
    public static double calcDurationToDouble(final Date startDate, final Date endDate) {
        if (startDate != null && endDate != null) {
            // Calculate the time difference:
            long diffMillis = endDate.getTime() - startDate.getTime();

            // Convert to hours:
            return convertToHours(diffMillis).doubleValue();
        }

        return 0;
    }

    /**
     * Removes the leading zeros
     */
    public static String removeLeadingZeros(final String value) {
        if (value == null) {
            return null;
        }
        // The lookahead keeps the last character, so "000" becomes "0" and "00120" becomes "120".
        return value.replaceFirst("^0+(?!$)", "");
    }

    /**
     * Return the character which corresponds to the current index
     */
    public static String getCharForNumber(final int iNumber) {
        // 97 is the character code of 'a', so 1 gives "a" and 26 gives "z". Values outside 1 to 26
        // give null.
        return iNumber > 0 && iNumber < 27 ? String.valueOf((char) (iNumber + 97 - 1)) : null;
    }

    /**
     * Get application name
     */
    public static String getAppName() {
        PackageManager packageManager = BaseApplication.applicationContext.getPackageManager();
        ApplicationInfo applicationInfo = null;
        try {
            applicationInfo = packageManager.getApplicationInfo(BaseApplication.applicationContext.getApplicationInfo().packageName, 0);
        } catch (final PackageManager.NameNotFoundException e) {
            Timber.e(e);
        }
        // An unknown package is logged and gives an empty name.
        return (String) (applicationInfo != null ? packageManager.getApplicationLabel(applicationInfo) : "");
    }

    /**
     * Get application version name
     */
    public static String getAppVersionName() {
        String versionName = "";
        try {
            PackageInfo packageInfo = BaseApplication.applicationContext.getPackageManager().getPackageInfo(BaseApplication.applicationContext.getPackageName(), 0);

            // Any failure is logged and gives an empty string.
            versionName = packageInfo != null ? packageInfo.versionName : "";
        } catch (Exception e) {
            Timber.e(e);
        }

        return versionName;
    }

    /**
     * Returns the consumer friendly device name
     */
    public static String getDeviceModelName() {
        final String manufacturer = Build.MANUFACTURER;
        final String model = Build.MODEL;
        // The prefix check is case-sensitive and avoids repeating the manufacturer when the model
        // already starts with it.
        if (model.startsWith(manufacturer)) {
            return capitalize(model);
        } else {
            return capitalize(manufacturer) + " " + model;
        }
    }

    public static String getDeviceId() {

        TelephonyManager telephonyManager = (TelephonyManager) BaseApplication.applicationContext.getSystemService(Context.TELEPHONY_SERVICE);
        // From API 26 the IMEI is tried first, then the MEID, and empty is returned if both are
        // empty. Older versions use getDeviceId.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String imei = telephonyManager.getImei();
            if (!TextUtils.isEmpty(imei)) {
                return imei;
            }
            String meid = telephonyManager.getMeid();
            if (!TextUtils.isEmpty(meid)) {
                return meid;
            }
        } else {
            return telephonyManager.getDeviceId();
        }
        return "";
    }

    public static String getSerial() {
        String serial;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // From API 26 the serial comes from Build.getSerial() rather than the Build.SERIAL
            // field.
            serial = Build.getSerial();
        } else {
            serial = Build.SERIAL;
        }

        return serial;
    }

    public static String getUniquePsuedoId() {
        // "35" followed by 13 digits, each the last digit of a build field's length, 15 characters
        // in all. Since the Android ID is hashed in as well, the result changes whenever that ID
        // changes.
        String m_szDevIDShort = "35" +
                (Build.BOARD.length() % 10) + (Build.BRAND.length() % 10) +
                (Build.CPU_ABI.length() % 10) + (Build.DEVICE.length() % 10) +
                (Build.DISPLAY.length() % 10) + (Build.HOST.length() % 10) +
                (Build.ID.length() % 10) + (Build.MANUFACTURER.length() % 10) +
                (Build.MODEL.length() % 10) + (Build.PRODUCT.length() % 10) +
                (Build.TAGS.length() % 10) + (Build.TYPE.length() % 10) +
                (Build.USER.length() % 10);
        return HashingHelper.MD5Hex(m_szDevIDShort + getAndroidId());
    }

    public static String getAndroidId() {
        String androidId = Settings.Secure.getString(BaseApplication.applicationContext.getContentResolver(), Settings.Secure.ANDROID_ID);
        // A missing Android ID becomes empty so callers can concatenate it without a null check.
        if (androidId == null) {
            androidId = "";
        }
        return androidId;
    }

    public static String getDeviceDetails() {
        // The date uses the medium style of the default locale.
        DateFormat dateFormat = SimpleDateFormat.getDateInstance(DateFormat.MEDIUM);
        Date today = new Date();
        String deviceDetails = "App name: " + Utils.getAppName() + " \n";
        deviceDetails += "App version: " + Utils.getAppVersionName() + " \n";
        deviceDetails += "Current Date: " + dateFormat.format(today) + " \n";
        deviceDetails += "Device model name: " + Utils.getDeviceModelName() + " \n";
        deviceDetails += "Unique Id: " + Utils.getUniquePsuedoId() + " \n";
        deviceDetails += "Android Id: " + Utils.getAndroidId() + " \n";
        deviceDetails += "Android version: " + Build.VERSION.RELEASE + " \n";
        deviceDetails += "SDK: " + Build.VERSION.SDK_INT + " \n";
        return deviceDetails;
    }

    private static String capitalize(String s) {
        if (s == null || s.length() == 0) {
            return "";
        }
        char first = s.charAt(0);
        // Only the first character is changed. The rest of the string is left as is.
        if (Character.isUpperCase(first)) {
            return s;
        } else {
            return Character.toUpperCase(first) + s.substring(1);
        }
    }

    public final static boolean isValidEmail(CharSequence target) {
        // Null or empty input returns false before the pattern is applied.
        if (TextUtils.isEmpty(target)) {
            return false;
        } else {
            return Patterns.EMAIL_ADDRESS.matcher(target).matches();
        }
    }

    public static String getShortFormOfString(final String str, final int shortLengthAvatar) {

        // safe check
        if (TextUtils.isEmpty(str)) {
            return "";
        }

        // List of all words of str
        String[] allWords = str.replaceAll("[-+.^:,/]", "").split("\\s+", shortLengthAvatar);
        StringBuilder acronymWord = new StringBuilder();
        for (int i = 0; i < allWords.length; i++) {
            String letter = allWords[i];
            // A leading blank makes split return an empty first piece, which is skipped here.
            if (!TextUtils.isEmpty(letter) && letter.length() > 0) {
                acronymWord.append(letter.charAt(0));
            }
        }
        return acronymWord.toString().toUpperCase();
    }

    public static String getFileSize(long bytes) {

        if (bytes <= 0) return "0 B";

        final String units[] = new String[]{"B", "KB", "MB", "GB", "TB"};
        // Floor of log base 1024 selects the unit, so 1536 bytes gives group 1 and "1.5 KB" in an
        // English locale.
        int digitGroups = (int) (Math.log10(bytes) / Math.log10(1024));

        return new DecimalFormat("#,##0.#").format(bytes / Math.pow(1024, digitGroups)) + " " + units[digitGroups];
    }

    /**
     * Format a float as a long if float has no decimal places, else as original float.
     * Example: 0f ===> "0"
     * 0.001f ===> "0.001"
     *
     * @param value Original float
     * @return Formatted float
     */
    public static String formatFloat(float value) {
        // Whole values print without a fraction, so 3.0f gives "3". Other values use
        // Float.toString, which always uses a dot whatever the locale.
        if (value == (long) value) {
            return String.format(Locale.getDefault(), "%d", (long) value);
        } else {
            return String.format("%s", value);
        }
    }

    /**
     * Format a float as a long if float has no decimal places, else with the given pattern.
     * Example with pattern "%.3f":
     * 0f ===> "0"
     * 0.00123f ===> "0.001"
     *
     * @param value   Original float
     * @param pattern Formatting pattern
     * @return Formatted float
     */
    public static String formatFloat(float value, String pattern) {
        if (value == (long) value) {
            return String.format(Locale.getDefault(), "%d", (long) value);
        } else {
            // The pattern runs in the default locale, so "%.3f" may produce a comma.
            return String.format(Locale.getDefault(), pattern, value);
        }
    }

    /**
     * Format a double as a long if double has no decimal places, else as original double.
     * Example: 0d ===> "0"
     * 0.001d ===> "0.001"
     *
     * @param value Original double
     * @return Formatted double
     */
    public static String formatDouble(double value) {
        if (value == (long) value) {
            return String.format(Locale.getDefault(), "%d", (long) value);
        } else {
            // Like the float version, Double.toString always uses a dot.
            return String.format("%s", value);
        }
    }

    /**
     * Format a double as a long if double has no decimal places, else with the given pattern.
     * Example with pattern "%.3f":
     * 0d ===> "0"
     * 0.00123d ===> "0.001"
     *
     * @param value   Original double
     * @param pattern Formatting pattern
     * @return Formatted double
     */
    public static String formatDouble(double value, String pattern) {
        if (value == (long) value) {
            return String.format(Locale.getDefault(), "%d", (long) value);
        } else {
            return String.format(Locale.getDefault(), pattern, value);
        }
    }

    /**
     * Format a code and description from a code and description string
     * <p>
     * Example: code = "123", description = ""
     * result  = "123"
     * <p>
     * Otherwise both are combined using the generic_code_and_description string resource.
     *
     * @param context Context
     * @param code    Code
     * @param description Description
     * @return Formatted code and description as a string
     */
    public static String formatCodeAndDescription(final Context context, final String code, final String description) {
        if (TextUtils.isEmpty(description)) {
            // The code is returned unchanged, even when it is null.
            return code;
        } else {
            return context.getString(R.string.generic_code_and_description, code, description);
        }
    }

    /**
     * Joins the non-empty texts, placing the separator between them.
     */
    public static String formatText(final String separator, final String... contents) {
        StringBuilder result = new StringBuilder();
        for (String content : contents) {
            if (!TextUtils.isEmpty(content)) {
                // Null and empty entries are skipped, so (" - ", "a", "", "b") gives "a - b".
                result.append(content).append(separator);
            }
        }

        // Cuts the trailing separator. If nothing was appended the result is an empty string.
        return result.length() > separator.length() ? result.substring(0, result.length() - separator.length()) : result.toString();
    }

    /**
     * Return a string containing either the value of the first or the second argument:
     * - If argument 2 is empty or null return argument 1
     * - Otherwise return argument 2
     *
     * @param code        Code, used as fallback
     * @param description Description
     * @return Destination string to be used
     */
    public static String formatCodeOrDescription(final String code, final String description) {
        if (TextUtils.isEmpty(description)) {
            return code;
        } else {
            return description;
        }
    }

    public static boolean containsIgnoreCase(String str, List<String> array) {

        for (String str1 : array) {
            // Matching ignores case. A null str never matches, and a null list entry throws.
            if (str1.equalsIgnoreCase(str)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Converts the time represented by hours and minutes into total minutes representation.
     *
     * @param hours   Hours.
     * @param minutes Minutes.
     */
    public static int convertToMinutes(final int hours, final int minutes) {
        // For example, (1, 30) gives 90.
        return 60 * hours + minutes;
    }

    /**
     * This method takes in a string with null value and then returns the string
     * (either the string itself or empty string) in the end.
     *
     * @return Same string or empty string.
     */
    public static String replaceNull(String nullVal) {
        if (nullVal == null) {
            return "";
        } else {
            return nullVal;
        }
    }
}
