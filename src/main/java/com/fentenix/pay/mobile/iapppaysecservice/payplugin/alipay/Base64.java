/*
 * Standard Base64 codec over the alphabet A–Z, a–z, 0–9, '+', '/', with '=' padding. The static
 * block builds both lookup tables. encode writes four characters for every three bytes with no
 * line wrapping. decode first drops spaces, CR, LF and tabs, and returns null for any malformed
 * input.
 */
package com.fentenix.pay.mobile.iapppaysecservice.payplugin.alipay;

public final class Base64 {

    private static final byte[] decodeTable;
    private static final char[] encodeTable;

    static {
        // Indexed by character code below 128; -1 marks a character outside the alphabet.
        decodeTable = new byte[128];
        for (int i = 0; i < 128; i++)
            decodeTable[i] = -1;

        for (int i = 'Z'; i >= 'A'; i--)
            decodeTable[i] = (byte) (i - 65);

        for (int i = 'z'; i >= 'a'; i--)
            decodeTable[i] = (byte) ((i - 97) + 26);

        for (int i = '9'; i >= '0'; i--)
            decodeTable[i] = (byte) ((i - 48) + 52);

        decodeTable[43] = 62;
        decodeTable[47] = 63;

        // Inverse of decodeTable: index 0 to 63 maps to its alphabet character.
        encodeTable = new char[64];
        for (int i = 0; i <= 25; i++)
            encodeTable[i] = (char) (65 + i);

        int i = 26;
        int j = 0;
        for (; i <= 51; j++) {
            encodeTable[i] = (char) (97 + j);
            i++;
        }

        i = 52;
        j = 0;
        for (; i <= 61; j++) {
            encodeTable[i] = (char) (48 + j);
            i++;
        }

        encodeTable[62] = 43;
        encodeTable[63] = 47;
    }

    private static boolean isPadding(char word) {
        if (word == '=') {
            return true;
        }
        return false;
    }

    private static boolean isValidChar(char word) {
        // Codes of 128 and above are rejected before indexing, which keeps decodeTable lookups in
        // bounds.
        if (word >= 128 || decodeTable[word] == -1) {
            return false;
        }
        return true;
    }

    public static String encode(byte[] bytes) {
        if (bytes == null) {
            return null;
        }
        // length counts bits; 4 bytes give 32 bits, so loop is 2 and the output has 8 characters.
        int length = bytes.length * 8;
        if (length == 0)
            return "";
        int loop = length % 24 != 0 ? length / 24 + 1 : length / 24;
        char sec[] = new char[loop * 4];//一轮4个base64
        int cur = 0, data = 0;
        byte fromChar, next, third;
        byte fromCharNextFourBit, fromCharTwoBit, fromCharSixBit, nextFourBit = 0, nextSixBit = 0, nextTwoBit = 0;

        for (int a = 0; a < length / 24; a++) {//完整的3个byte一轮

            fromChar = bytes[data++];
            next = bytes[data++];
            third = bytes[data++];
            fromCharTwoBit = (byte) (fromChar & 0x03);
            // >> on a negative byte copies the sign bit in; the XOR clears the two copied bits, so
            // (byte)0xFF gives 63 instead of -1.
            if ((fromChar & 0x80) == 0x00) {      // 负数右移后要清除符号扩展位，实现无符号移位
                fromCharSixBit = (byte) (fromChar >> 2);
            } else {
                fromCharSixBit = (byte) ((fromChar >> 2) ^ 0xC0);
            }

            // Despite the name, this keeps the low four bits of next.
            nextTwoBit = (byte) (next & 0x0F); //0F=00001111
            if ((next & 0x80) == 0x00) {
                nextFourBit = (byte) (next >> 4);
            } else {
                // Same sign fix for a 4-bit shift: (byte)0x80 gives 8.
                nextFourBit = (byte) ((next >> 4) ^ 0xF0);
            }

            fromCharNextFourBit = (byte) (fromCharTwoBit << 4);
            fromCharNextFourBit |= nextFourBit;
            if ((third & 0x80) == 0x00) {
                nextSixBit = (byte) (third >> 6);
            } else {
                // Same fix for a 6-bit shift: (byte)0xC0 gives 3.
                nextSixBit = (byte) ((third >> 6) ^ 0xFC);
            }
            sec[cur++] = encodeTable[fromCharSixBit];
            sec[cur++] = encodeTable[fromCharNextFourBit];
            // The third character is next's low four bits shifted up two, plus third's top two
            // bits.
            fromCharSixBit = (byte) (nextTwoBit << 2);
            fromCharSixBit |= nextSixBit;
            sec[cur++] = encodeTable[fromCharSixBit];           //负责把数组的第三个位对应
            sec[cur++] = encodeTable[third & (0x3f)];     //负责把数组的第四个位对应 0x3f=00111111
        }

        // One leftover byte gives two characters and "==": 0x4D yields 19 and 16, so the output is
        // "TQ==".
        if (length % 24 == 8) {             //不足三个byte的情况
            fromChar = bytes[data];
            fromCharTwoBit = (byte) (fromChar & 0x03);
            if ((fromChar & 0x80) == 0x00) {
                fromCharSixBit = (byte) (fromChar >> 2);
            } else {
                fromCharSixBit = (byte) ((fromChar >> 2) ^ 0xC0);
            }


            fromCharNextFourBit = (byte) (fromCharTwoBit << 4);
            sec[cur++] = encodeTable[fromCharSixBit];
            sec[cur++] = encodeTable[fromCharNextFourBit];
            sec[cur++] = 61;
            sec[cur] = 61;
        } else if (length % 24 == 16) {       //不足三个byte的情况
            fromChar = bytes[data];
            next = bytes[data + 1];
            fromCharTwoBit = (byte) (fromChar & 0x03);
            if ((fromChar & 0x80) == 0x00) {
                fromCharSixBit = (byte) (fromChar >> 2);
            } else {
                fromCharSixBit = (byte) ((fromChar >> 2) ^ 0xC0);
            }

            nextTwoBit = (byte) (next & 0x0F);
            if ((next & 0x80) == 0x00) {
                nextFourBit = (byte) (next >> 4);
            } else {
                nextFourBit = (byte) ((next >> 4) ^ 0xF0);
            }

            fromCharNextFourBit = (byte) (fromCharTwoBit << 4);
            fromCharNextFourBit |= nextFourBit;
            sec[cur++] = encodeTable[fromCharSixBit];
            sec[cur++] = encodeTable[fromCharNextFourBit];
            sec[cur++] = encodeTable[nextTwoBit << 2];
            sec[cur] = 61;
        }

        return new String(sec);
    }

    public static byte[] decode(String word) {
        if (word == null) {
            return null;
        }
        char[] cs = word.toCharArray();
        // Compacts cs in place; only the first cur characters are meaningful afterwards.
        int cur = removeWhiteSpace(cs);

        // After whitespace is removed, the length must be a multiple of four, so "TQ=" returns
        // null.
        if (cur % 4 != 0) {
            return null;
        }

        int len2 = cur / 4;

        if (len2 == 0) {
            return new byte[0];
        }
        // Sized for full groups; a padded last group returns a shorter copy instead.
        byte[] dst = new byte[len2 * 3];    //4个字符，实际上有三个字节，有些字节要舍弃
        int dcur = 0;
        int offset = 0;
        char c;
        int i = 0;
        int i1 = 0;
        int i2 = 0;
        int i3 = 0;
        int i4 = 0;
        byte b1;
        byte b2;
        byte b3;
        byte b4;
        // Decodes every group except the last; any character outside the alphabet, including an
        // early '=', returns null.
        for (; i1 < len2 - 1; i1++) {

            c = cs[offset++];
            i = isValidChar(c) ? c : -1;
            c = cs[offset++];
            i2 = isValidChar(c) ? c : -1;
            c = cs[offset++];
            i3 = isValidChar(c) ? c : -1;
            c = cs[offset++];
            i4 = isValidChar(c) ? c : -1;
            if (i < 0 || i2 < 0 || i3 < 0 || i4 < 0) {
                return null;
            }
            b1 = decodeTable[i];
            b2 = decodeTable[i2];
            b3 = decodeTable[i3];
            b4 = decodeTable[i4];

            // Table values are 0 to 63 and never negative, so these shifts need no sign masking.
            dst[dcur++] = (byte) (b1 << 2 | b2 >> 4);
            dst[dcur++] = (byte) (((b2 & 0xf) << 4) | ((b3 >> 2) & 0xf));
            dst[dcur++] = (byte) (b3 << 6 | b4);
        }

        c = cs[offset++];
        i = isValidChar(c) ? c : -1;
        c = cs[offset++];
        i2 = isValidChar(c) ? c : -1;

        if (i < 0 || i2 < 0) {
            return null;
        }

        b1 = decodeTable[i];
        b2 = decodeTable[i2];

        // The last two characters are read raw so they can be checked for either data or padding.
        i3 = cs[offset++];
        i4 = cs[offset];

        if (isValidChar((char) i3) && isValidChar((char) i4)) {
            b3 = decodeTable[i3];
            b4 = decodeTable[i4];
            dst[dcur++] = (byte) (b1 << 2 | b2 >> 4);
            dst[dcur++] = (byte) (((b2 & 0xf) << 4) | ((b3 >> 2) & 0xf));
            dst[dcur] = (byte) (b3 << 6 | b4);
        } else if (isPadding((char) i3) && isPadding((char) i4)) {
            // "xx==" yields one byte; b2's low four bits must be zero, so "TQ==" (19, 16) decodes
            // to 0x4D.
            if ((b2 & 0xf) != 0) // last 4 bits should be zero
            {
                return null;
            }
            // After the loop i1 equals len2-1, so i1*3 bytes are already written and dcur points
            // just past them.
            byte[] tmp = new byte[i1 * 3 + 1];
            System.arraycopy(dst, 0, tmp, 0, i1 * 3);
            tmp[dcur] = (byte) (b1 << 2 | b2 >> 4);
            return tmp;
        } else if (!isPadding((char) i3) && isPadding((char) i4)) {
            b3 = decodeTable[i3];
            if ((b3 & 0x3) != 0) // last 2 bits should be zero
            {
                return null;
            }
            byte[] tmp = new byte[i1 * 3 + 2];
            System.arraycopy(dst, 0, tmp, 0, i1 * 3);
            tmp[dcur++] = (byte) (b1 << 2 | b2 >> 4);
            tmp[dcur] = (byte) (((b2 & 0xf) << 4) | ((b3 >> 2) & 0xf));
            return tmp;
        } else {
            return null;
        }

        return dst;
    }

    private static int removeWhiteSpace(char[] data) {
        if (data == null) {
            return 0;
        }

        int cur = 0;
        int len = data.length;
        for (int i = 0; i < len; ++i) {
            char c = data[i];

            // Only space, CR, LF and tab are skipped; any other stray character later makes decode
            // return null.
            if (c == ' ' || c == 13 || c == 10 || c == 9)
                continue;

            data[cur++] = data[i];
        }
        return cur;
    }

}
