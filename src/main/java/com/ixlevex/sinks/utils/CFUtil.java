package com.ixlevex.sinks.utils;

public class CFUtil {


    /**
     * 摄氏度转华氏度
     * @param cel float
     * @return int Fahr
     */
    public static int cToF(float cel){
        // Celsius is rounded first, as the app sends it, and the result is rounded. For example,
        // 36.6 becomes 37, then 98.6, then 99.
        return (int) Math.round(Math.round(cel) * 1.8 + 32);
    }

    /**
     * 华氏度转摄氏度
     * @param fahr float
     * @return celcius
     */
    public static int fToC(float fahr){
        return (int) Math.round((fahr - 32) / 1.8);
    }
}
