/*
 * Static helpers for dates, version texts, word endings and metro line icons. The date helpers fix
 * the zone on each call: formatIsoUtc and parseIsoDate use UTC with the pattern
 * yyyy-MM-dd'T'HH:mm:ss, formatDate(Date), formatMidnight and nowMoscow use GMT+3, and dateToInt
 * and truncateToDay use the device default zone. formatDate(String) feeds a parsed UTC text into
 * formatDate(Date), and formatMidnight feeds a GMT+3 midnight into formatIsoUtc. Each call builds
 * its own SimpleDateFormat, so no formatter is shared between threads.
 */
package app.common;

import kotlin.jvm.internal.Intrinsics;
import company.trud.rabota.R;
import kotlin.text.StringsKt;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.regex.Pattern;

public final class DateTimeUtilsKt {
    public static final String collapseWhitespace(String str) {
        // Null input yields an empty string. Otherwise every match of the compiled pattern becomes
        // one space, and the result is trimmed.
        if (str != null) {
            Pattern compile = Pattern.compile("");
            Intrinsics.checkNotNullExpressionValue(compile, "compile(pattern)");
            String replaceAll = compile.matcher(str).replaceAll(" ");
            Intrinsics.checkNotNullExpressionValue(replaceAll, "nativePattern.matcher(in\u2026).replaceAll(replacement)");
            String trimmed = StringsKt.trim(replaceAll).toString();
            if (trimmed != null) {
                return trimmed;
            }
        }
        return "";
    }

    public static final long dateToInt(Date date) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("", Locale.getDefault());
        String format = simpleDateFormat.format(date);
        Intrinsics.checkNotNullExpressionValue(format, "");
        // Formatted text that isn't a whole number within int range yields 0.
        Integer parsed = StringsKt.toIntOrNull(format);
        if (parsed != null) {
            return parsed.intValue();
        }
        return 0L;
    }

    public static final String extractMajorVersion(String str) {
        Intrinsics.checkNotNullParameter(str, "<this>");
        Intrinsics.checkNotNullParameter(str, "<this>");
        // Hyphens are turned into dots before the split, and only the first piece is returned.
        String replace = str.replace('-', '.');
        Intrinsics.checkNotNullExpressionValue(replace, "this as java.lang.String\u2026replace(oldChar, newChar)");
        return (String) StringsKt.split(replace, new char[]{}, false, 0).get(0);
    }

    public static final String formatDate(Date date) {
        Intrinsics.checkNotNullParameter(date, "<this>");
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd.MM.yyyy (E)", Locale.getDefault());
        // The zone is pinned to GMT+3, so the shown day can differ from the device's. For example,
        // an instant at 22:00 UTC already falls on the next day here, since 22 plus 3 is 25.
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone("GMT+3"));
        String format = simpleDateFormat.format(date);
        Intrinsics.checkNotNullExpressionValue(format, "SimpleDateFormat(\"dd.MM.\u2026MT+3\")\n    }.format(this)");
        return format;
    }

    /** formatDate of an ISO UTC date text (ErrorData.dateUntil); null where the text doesn't parse. */
    public static final String formatDate(String iso) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault());
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        // Parsing with a ParsePosition returns null on failure instead of throwing, and it ignores
        // any text after the seconds.
        Date date = simpleDateFormat.parse(iso, new java.text.ParsePosition(0));
        return date != null ? formatDate(date) : null;
    }

    public static final String formatIsoUtc(long timeMs) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault());
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        String format = simpleDateFormat.format(Long.valueOf(timeMs));
        Intrinsics.checkNotNullExpressionValue(format, "SimpleDateFormat(\"yyyy-M\u2026TC\")\n    }.format(timeMs)");
        return format;
    }

    public static final String formatMidnight(long timeMs) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeZone(TimeZone.getTimeZone("GMT+3"));
        calendar.setTimeInMillis(timeMs);
        // Fields 11, 12 and 13 are hour of day, minute and second, zeroed here in GMT+3. Midnight
        // GMT+3 is 21:00 UTC on the previous day, so the returned text always ends in T21:00:00.
        calendar.set(11, 0);
        calendar.set(12, 0);
        calendar.set(13, 0);
        return formatIsoUtc(calendar.getTimeInMillis());
    }

    // Maps a metro line number to its icon, falling back to the generic metro icon.
    public static final int getLineIcon(String str) {
        Intrinsics.checkNotNullParameter(str, "numberLine");
        String lowerCase = str.toLowerCase(Locale.ROOT);
        Intrinsics.checkNotNullExpressionValue(lowerCase, "this as java.lang.String).toLowerCase(Locale.ROOT)");
        // Switches on the hash and then checks equals, so a text with a colliding hash still falls
        // through. Lowercasing with Locale.ROOT treats both cases alike. A number with no case,
        // such as 13, gets the fallback.
        switch (lowerCase.hashCode()) {
            case 49:
                if (lowerCase.equals("1")) {
                    return R.drawable.ic_mos_line_1;
                }
                break;
            case 50:
                if (lowerCase.equals("2")) {
                    return R.drawable.ic_mos_line_2;
                }
                break;
            case 51:
                if (lowerCase.equals("3")) {
                    return R.drawable.ic_mos_line_3;
                }
                break;
            case 52:
                if (lowerCase.equals("4")) {
                    return R.drawable.ic_mos_line_4;
                }
                break;
            case 53:
                if (lowerCase.equals("5")) {
                    return R.drawable.ic_mos_line_5;
                }
                break;
            case 54:
                if (lowerCase.equals("6")) {
                    return R.drawable.ic_mos_line_6;
                }
                break;
            case 55:
                if (lowerCase.equals("7")) {
                    return R.drawable.ic_mos_line_7;
                }
                break;
            case 56:
                if (lowerCase.equals("8")) {
                    return R.drawable.ic_mos_line_8;
                }
                break;
            case 57:
                if (lowerCase.equals("9")) {
                    return R.drawable.ic_mos_line_9;
                }
                break;
            case 1567:
                if (lowerCase.equals("10")) {
                    return R.drawable.ic_mos_line_10;
                }
                break;
            case 1568:
                if (lowerCase.equals("11")) {
                    return R.drawable.ic_mos_line_11;
                }
                break;
            case 1569:
                if (lowerCase.equals("12")) {
                    return R.drawable.ic_mos_line_12;
                }
                break;
            case 1571:
                if (lowerCase.equals("14")) {
                    return R.drawable.ic_mos_line_14;
                }
                break;
            case 1572:
                if (lowerCase.equals("15")) {
                    return R.drawable.ic_mos_line_15;
                }
                break;
            case 1709:
                if (lowerCase.equals("")) {
                    return R.drawable.ic_mos_line_4a;
                }
                break;
            case 1833:
                if (lowerCase.equals("")) {
                    return R.drawable.ic_mos_line_8a;
                }
                break;
            case 3149:
                if (lowerCase.equals("")) {
                    return R.drawable.ic_mos_line_d1;
                }
                break;
            case 3150:
                if (lowerCase.equals("")) {
                    return R.drawable.ic_mos_line_d2;
                }
                break;
            case 48705:
                if (lowerCase.equals("")) {
                    return R.drawable.ic_mos_line_11a;
                }
                break;
            default:
                break;
        }
        return R.drawable.ic_mos_metro_red;
    }

    public static final boolean isNewerVersion(String str, String str2) {
        Intrinsics.checkNotNullParameter(str2, "");
        // The second argument is the candidate. The result is true when its first piece is
        // greater, or when the first pieces are equal and its second piece is greater, so equal
        // versions give false. Example: pieces 10,0 against 9,5 give true because 10 > 9, and the
        // second pieces are never read. Non-numeric pieces throw NumberFormatException.
        List<String> parts = StringsKt.split(str2, new char[]{}, false, 0);
        List<String> otherParts = StringsKt.split(str, new char[]{}, false, 0);
        // Compared as numbers, so that 10 is newer than 9.
        int major = Integer.parseInt(parts.get(0)), otherMajor = Integer.parseInt(otherParts.get(0));
        return major > otherMajor || (major == otherMajor && Integer.parseInt(parts.get(1)) > Integer.parseInt(otherParts.get(1)));
    }

    public static final long parseIsoDate(String string) {
        try {
            Intrinsics.checkNotNullParameter(string, "string");
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault());
            simpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
            // parse throws ParseException on unreadable text. The catch rethrows that exception,
            // like a failed null check, unchanged through sneakyThrow even though this method
            // declares no checked exception.
            Date date = simpleDateFormat.parse(string);
            return date != null ? date.getTime() : 0L;
        } catch (Throwable thrown) {
            // sneakyThrow never returns. Its declared result only lets this line be written as a
            // throw, and because T is inferred as an unchecked type, no throws clause is required.
            throw sneakyThrow(thrown);
        }
    }

    public static final String pluralSuffix(int i) {
        boolean inTeens = false;
        // Numbers 10 through 20 take the first ending whatever their last digit. Outside that
        // range, last digit 1, last digits 2 to 4 and all others each pick their own branch.
        // Example: 11 is in the range, but 21 is outside it with last digit 1. Negative numbers
        // give negative remainders and land in the final branch.
        if (10 <= i && i < 21) {
            inTeens = true;
        }
        if (inTeens) {
            return "";
        }
        int lastDigit = i % 10;
        if (lastDigit != 1) {
            return (lastDigit == 2 || lastDigit == 3 || lastDigit == 4) ? "" : "";
        }
        return "";
    }

    // Keeps the current local wall-clock time but moves it into the GMT+3 zone.
    public static final Calendar nowMoscow() {
        Calendar calendar = Calendar.getInstance();
        // Fields 1, 2, 5, 11, 12 and 13 are year, month, day of month, hour of day, minute and
        // second. They must be read before the zone change, because afterwards they would be
        // reported in GMT+3. Example: 10:00 on a GMT+1 device becomes 10:00 GMT+3, an instant two
        // hours earlier.
        int year = calendar.get(1);
        int month = calendar.get(2);
        int day = calendar.get(5);
        int hour = calendar.get(11);
        int minute = calendar.get(12);
        int second = calendar.get(13);
        calendar.setTimeZone(TimeZone.getTimeZone("GMT+3"));
        calendar.set(year, month, day, hour, minute, second);
        return calendar;
    }

    public static final long truncateToDay(Date date) {
        Intrinsics.checkNotNullParameter(date, "<this>");
        Calendar source = Calendar.getInstance();
        source.setTime(date);
        Calendar day = Calendar.getInstance();
        // clear zeroes every field, hours and milliseconds included, so only day, month and year
        // come back, giving the start of that day in the device default zone.
        day.clear();
        day.set(5, source.get(5));
        day.set(2, source.get(2));
        day.set(1, source.get(1));
        return day.getTimeInMillis();
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
