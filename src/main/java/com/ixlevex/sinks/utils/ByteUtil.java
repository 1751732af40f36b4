/*
 * Converts raw bytes from a device into display values: hex text, 16-bit integers in both byte
 * orders, localized size, colour and side labels from string resources, a 0 to 9 battery level and
 * an on/off flag. Every method is static and holds no state, so calls can come in any order. Each
 * label or number mapper returns a fallback label or zero for codes it does not know instead of
 * throwing. The two-byte readers throw an index exception on arrays shorter than two.
 */
package com.ixlevex.sinks.utils;

import android.content.Context;

import com.ixlevex.sinks.R;

public class ByteUtil {
    /**
     * byte数组转换成String
     *
     * @param bytes
     * @return
     */
    public static String byteToString(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        if (!isEmpty(bytes)) {
            for (int i = 0; i < bytes.length; i++) {
                // Each byte becomes two uppercase hex digits and a dot, the last one included, and
                // negative bytes print as their unsigned value. So {0x0A, (byte) 0xFF} gives
                // "0A.FF.", and a null or empty array gives an empty string.
                String h = String.format("%02X", bytes[i]) + ".";
                sb.append(h);
            }
        }
        return sb.toString();
    }

    /**
     * Null and zero length are treated alike, which lets byteToString accept a null array.
     */
    public static boolean isEmpty(byte[] bytes) {
        return bytes == null || bytes.length == 0;
    }

    /**
     * 2字节转换为int
     *
     * @param b
     * @return
     */
    public static int byteToInt(byte[] b) {
        // Big-endian: the first byte is the high half, and masking stops sign extension. So {0x01,
        // 0x02} gives 258 and {0xFF, 0xFF} gives 65535 rather than -1. This reverses intToByte for
        // values 0 to 65535, and bytes past index 1 are ignored.
        return ((b[0] & 0xff) << 8) | ((b[1] & 0xff));
    }

    /**
     * 2字节数组转换为int
     *
     * @param bytes
     * @return
     */
    public static int byte2ArrayToInt(byte[] bytes) {
        // Little-endian, the reverse order of byteToInt: {0x01, 0x02} gives 1 + 2*256 = 513. The
        // shift binds tighter than |, so only the second byte is moved.
        return (bytes[0] & 0xFF) | (bytes[1] & 0xFF) << 8;
    }

    /**
     * 尺码
     *
     * @param context
     * @param size
     * @return
     */
    public static String byteToSize(Context context, byte size) {
        // Codes 1 to 4 map to the s, m, l and xl string resources. Any other code, including 0,
        // falls back to the same l string as code 3.
        switch (size) {
            case 1:
                return context.getString(R.string.s);
            case 2:
                return context.getString(R.string.m);
            case 3:
                return context.getString(R.string.l);
            case 4:
                return context.getString(R.string.xl);
            default:
                return context.getString(R.string.l);
        }
    }

    /**
     * 颜色
     *
     * @param context
     * @param pattern
     * @param color
     * @return
     */
    public static String byteToColor(Context context, byte pattern, byte color) {
        // The pattern byte picks one of five groups and the colour byte picks an entry within it.
        // An unknown pattern gives the black string whatever the colour.
        switch (pattern) {
            case 0x11:
                switch (color) {
                    case 0x01:
                        return context.getString(R.string.color_1101);
                    case 0x02:
                        return context.getString(R.string.color_1102);
                    case 0x03:
                        return context.getString(R.string.color_1103);
                    case 0x04:
                        return context.getString(R.string.color_1104);
                    // The default label shares the statement of case 0x05, so an unknown colour in
                    // pattern 0x11 gets the 0x05 entry. The other groups do the same with their
                    // last case, 0x05 or 0x03.
                    default:
                    case 0x05:
                        return context.getString(R.string.color_1105);
                }
            case 0x12:
                switch (color) {
                    case 0x01:
                        return context.getString(R.string.color_1201);
                    case 0x02:
                        return context.getString(R.string.color_1202);
                    case 0x03:
                        return context.getString(R.string.color_1203);
                    case 0x04:
                        return context.getString(R.string.color_1204);
                    default:
                    case 0x05:
                        return context.getString(R.string.color_1205);
                }
            case 0x21:
                switch (color) {
                    case 0x01:
                        return context.getString(R.string.color_2101);
                    case 0x02:
                        return context.getString(R.string.color_2102);
                    case 0x03:
                        return context.getString(R.string.color_2103);
                    case 0x04:
                        return context.getString(R.string.color_2104);
                    default:
                    case 0x05:
                        return context.getString(R.string.color_2105);
                }
            case 0x22:
                switch (color) {
                    case 0x01:
                        return context.getString(R.string.color_2201);
                    case 0x02:
                        return context.getString(R.string.color_2202);
                    default:
                    case 0x03:
                        return context.getString(R.string.color_2203);
                }
            case 0x23:
                switch (color) {
                    case 0x01:
                        return context.getString(R.string.color_2301);
                    case 0x02:
                        return context.getString(R.string.color_2302);
                    default:
                    case 0x03:
                        return context.getString(R.string.color_2303);
                }
            default:
                return context.getString(R.string.black);
        }
    }

    /**
     * 位置
     *
     * @param context
     * @param position
     * @return
     */
    public static String byteToLocation(Context context, byte position) {
        // Only 0x02 gives right. The default shares the 0x01 statement, so every other value, such
        // as 0 or 0x03, gives left.
        switch (position) {
            default:
            case 0x01:
                return context.getString(R.string.left);
            case 0x02:
                return context.getString(R.string.right);
        }
    }

    /**
     * 电量
     *
     * @param electric
     * @return
     */
    public static int byteToEle(byte electric) {
        // Bytes 1 to 9 map to the same number, while 0, negatives and anything above 9 give 0. The
        // result therefore always lies in 0 to 9.
        if (electric == 0x09) {
            return 9;
        } else if (electric == 0x08) {
            return 8;
        } else if (electric == 0x07) {
            return 7;
        } else if (electric == 0x06) {
            return 6;
        } else if (electric == 0x05) {
            return 5;
        } else if (electric == 0x04) {
            return 4;
        } else if (electric == 0x03) {
            return 3;
        } else if (electric == 0x02) {
            return 2;
        } else if (electric == 0x01) {
            return 1;
        } else {
            return 0;
        }
    }

    /**
     * 开关
     *
     * @param on
     * @return
     */
    public static int byteToSwitch(byte on) {
        // Only exactly 1 counts as on; any other byte, such as 2 or -1, gives 0.
        if (on == 1) {
            return 1;
        } else {
            return 0;
        }
    }

    // 将int转为长度为2的byte数组
    public static byte[] intToByte(int length) {
        // Keeps only the low 16 bits, high byte first, so 300 gives {0x01, 0x2C} and 65536 gives
        // {0x00, 0x00}. byteToInt reads this layout back.
        byte[] b = new byte[2];
        b[0] = (byte) (length >> 8 & 0xFF);
        b[1] = (byte) (length & 0xFF);
        return b;
    }
}
