/*
 * Measures, encodes and checks UTF-8 for Java UTF-16 text, throwing UnpairedSurrogateException
 * when a surrogate lacks its partner. encodedLength and encodeUtf8 both pass quickly over a
 * leading ASCII run before switching to per-character work. partialCodePoint and incompleteState
 * pack up to three leading bytes of an unfinished sequence into one int, or return -1. isValidUtf8
 * delegates to a single Utf8Checker created at class load.
 */
package app.core;

public final class Utf8Codec {
    /**
     * One checker instance, created in the static block, serves every isValidUtf8 call.
     */
    public static final Utf8Checker utf8Checker;

    /**
     * Counts one byte per UTF-16 unit, then adds one for each unit in 0x80 to 0x7FF and two for
     * each unit from 0x800 up. A surrogate pair therefore gives four bytes, since its low half is
     * skipped. Example: "aé€" is 3 units; é adds 1 and € adds 2, so the result is 6.
     */
    public static int encodedLength(CharSequence charSequence) {
        int utf16Length = charSequence.length();
        int extra = 0;
        int index;

        // Skip the leading ASCII run
        for (index = 0; index < utf16Length && charSequence.charAt(index) < '\u0080'; index++) {}
        int utf8Length = utf16Length;
        while (index < utf16Length) {
            char charAt = charSequence.charAt(index);
            if (charAt < '\u0800') {
                // 127 - c has its sign bit set for c >= 0x80, adding one byte
                utf8Length += 127 - charAt >>> 31;
                index++;
                continue;
            }
            // From the first unit at or above 0x800, the rest of the text is counted here and the
            // outer loop exits through break.
            int length = charSequence.length();
            for (; index < length; index++) {
                char next = charSequence.charAt(index);
                if (next < '\u0800') {
                    extra += 127 - next >>> 31;
                } else {
                    extra += 2;
                    if (next >= '\ud800' && next <= '\udfff') {
                        // codePointAt returns a value below 65536 when the surrogate at index has
                        // no valid partner, which is the unpaired case.
                        if (Character.codePointAt(charSequence, index) < 65536) {
                            throw new UnpairedSurrogateException(index, length);
                        }
                        index++;
                    }
                }
            }
            utf8Length += extra;
            break;
        }
        // A total smaller than the input length means the int sum wrapped around; adding 2^32
        // reports the intended count.
        if (utf8Length < utf16Length) {
            throw new IllegalArgumentException(new StringBuilder(
                    "UTF-8 length does not fit in int: ")
                    .append(utf8Length + 4294967296L)
                    .toString());
        }
        return utf8Length;
    }

    /**
     * True only when the checker, started from state 0 over bytes start to end, returns 0.
     */
    public static boolean isValidUtf8(byte[] bytes, int start, int end) {
        return utf8Checker.validate(0, start, end, bytes) == 0;
    }

    /**
     * Reads the lead byte at start - 1, so start must be at least 1, plus up to two following
     * bytes; end - start above 2 is an AssertionError. Signed -12 is 0xF4 and -65 is 0xBF, so only
     * lead bytes up to 0xF4 followed by continuation bytes 0x80 to 0xBF are packed, as b1, b2 << 8
     * and b3 << 16 combined with XOR.
     */
    public static int partialCodePoint(byte[] bytes, int start, int end) {
        int b1 = bytes[start - 1];
        int length = end - start;
        if (length != 0) {
            if (length == 1) {
                return incompleteState(b1, bytes[start]);
            }
            if (length != 2) {
                throw new AssertionError();
            }
            byte b2 = bytes[start];
            byte b3 = bytes[start + 1];
            if (b1 <= -12 && b2 <= -65 && b3 <= -65) {
                return b3 << 16 ^ (b2 << 8 ^ b1);
            }
        } else if (b1 <= -12) {
            return b1;
        }
        return -1;
    }

    /**
     * Writes s into bytes starting at index, using at most length bytes, and returns the position
     * after the last byte written. An empty s returns index.
     */
    public static int encodeUtf8(CharSequence s, byte[] bytes, int index, int length) {
        int utf16Length = s.length();
        int limit = length + index;
        int i;
        for (i = 0; i < utf16Length; i++) {
            int pos = i + index;
            if (pos >= limit) {
                break;
            }
            char c = s.charAt(i);
            if (c >= '\u0080') {
                break;
            }
            bytes[pos] = (byte) c;
        }
        int pos;
        // If the ASCII loop consumed all of s, every unit took exactly one byte.
        if (i == utf16Length) {
            pos = index + utf16Length;
        } else {
            pos = index + i;
            for (; i < utf16Length; i++) {
                char c = s.charAt(i);
                int next;
                if (c < '\u0080' && pos < limit) {
                    next = pos + 1;
                    bytes[pos] = (byte) c;
                } else {
                    if (c < '\u0800' && pos <= limit - 2) {
                        int second = pos + 1;
                        // The byte cast keeps only the low eight bits, so 0x3c0 acts as 0xC0; é
                        // (0xE9) becomes 0xC3 0xA9.
                        bytes[pos] = (byte) (c >>> 6 | 0x3c0);
                        pos = second + 1;
                        bytes[second] = (byte) (c & 0x3f | 0x80);
                        continue;
                    }
                    // Reached for a surrogate, or when fewer than three bytes remain. With four or
                    // more bytes left, c must be a surrogate, so only a valid pair is written, as
                    // four bytes.
                    if (c >= '\ud800' && c <= '\udfff' || pos > limit - 3) {
                        if (pos <= limit - 4) {
                            int lowIndex = i + 1;
                            if (lowIndex != s.length()) {
                                char low = s.charAt(lowIndex);
                                if (Character.isSurrogatePair(c, low)) {
                                    int codePoint = Character.toCodePoint(c, low);
                                    int p1 = pos + 1;
                                    bytes[pos] = (byte) (codePoint >>> 18 | 0xf0);
                                    int p2 = p1 + 1;
                                    bytes[p1] = (byte) (codePoint >>> 12 & 0x3f | 0x80);
                                    int p3 = p2 + 1;
                                    bytes[p2] = (byte) (codePoint >>> 6 & 0x3f | 0x80);
                                    pos = p3 + 1;
                                    bytes[p3] = (byte) (codePoint & 0x3f | 0x80);
                                    i = lowIndex;
                                    continue;
                                }
                                i = lowIndex;
                            }
                            throw new UnpairedSurrogateException(--i, utf16Length);
                        }
                        if (c >= '\ud800' && c <= '\udfff') {
                            int lowIndex = i + 1;
                            if (lowIndex == s.length() || !Character.isSurrogatePair(c, s.charAt(lowIndex))) {
                                throw new UnpairedSurrogateException(i, utf16Length);
                            }
                        }
                        // A non-surrogate that does not fit ends here, for example an ASCII unit
                        // once pos equals limit.
                        throw new ArrayIndexOutOfBoundsException("Failed writing " + c + " at index " + pos);
                    }
                    int p1 = pos + 1;
                    // 0x1e0 acts as 0xE0 after the cast; € (0x20AC) becomes 0xE2 0x82 0xAC.
                    bytes[pos] = (byte) (c >>> 12 | 0x1e0);
                    int p2 = p1 + 1;
                    bytes[p1] = (byte) (c >>> 6 & 0x3f | 0x80);
                    next = p2 + 1;
                    bytes[p2] = (byte) (c & 0x3f | 0x80);
                }
                pos = next;
            }
        }
        return pos;
    }

    /**
     * Packs a lead byte up to 0xF4 and a continuation byte as b1 ^ b2 << 8. Returns -1 when either
     * byte falls outside those ranges.
     */
    public static int incompleteState(int b1, int b2) {
        if (b1 <= -12 && b2 <= -65) {
            return b1 ^ b2 << 8;
        }
        return -1;
    }

    static {
        utf8Checker = new Utf8Checker();
    }
}
