package talvatra;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Keeps strings intact through XML attributes: backslashes, control characters (and, if asked,
 * non-ASCII characters) become \\uXXXX escapes.
 */
public final class XmlStrings {
    private static final Pattern ESCAPE = Pattern.compile("\\\\u([0-9A-Fa-f]{4})");

    public static String escape(String text, boolean nonAscii) {
        StringBuilder buf = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c == '\\' || c < 0x20 || nonAscii && c > 0x7F) {
                buf.append(String.format("\\u%04X", (int) c));
            } else {
                buf.append(c);
            }
        }
        return buf.toString();
    }

    /** Other backslashes, as in hand-written paths, stay as they are. */
    public static String unescape(String text) {
        return ESCAPE.matcher(text).replaceAll(m -> Matcher.quoteReplacement(String.valueOf((char) Integer.parseInt(m.group(1), 16))));
    }
}
