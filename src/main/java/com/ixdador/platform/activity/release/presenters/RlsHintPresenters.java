/*
 * Looks up a fee band for a level name and returns it as text joined by "&". Each recognised level
 * has a fixed minimum at a whole hundred and a maximum ending in 99. The "传奇" level takes its
 * maximum from outside the table instead. The three-argument overload also checks and echoes the
 * entered price and returns "-1" when it is empty. The two-argument overload returns only the band
 * and reads the "传奇" maximum out of the level text.
 */
package com.ixdador.platform.activity.release.presenters;

import android.text.TextUtils;

public class RlsHintPresenters {


    private boolean setHuoyingHint(int resourceID, int number) {

        return true;
    }

    private boolean setHyGamenHint(String levelName, String escPrice) {

        return true;
    }

    /**
     * @param escPrice      输入的价格
     * @param levelName     级别名
     * @param serviceFeeMax 传奇级别使用的最大值
     * @return 价格&最大值&最小值，价格为空时返回 "-1"
     */
    public String setCFGamenHint(String escPrice, String levelName, int serviceFeeMax) {

        // TextUtils.isEmpty is true for both null and "", so either one skips the lookup and
        // returns "-1" without touching levelName.
        if (!TextUtils.isEmpty(escPrice)) {

            // The price must be plain integer digits; text such as "12.5" or "abc" makes parseInt
            // throw NumberFormatException out of this method.
            int price = Integer.parseInt(escPrice);

            // The minimum starts at 0 and the branches below overwrite it. For example, escPrice
            // "1200" with level "精英" returns "1200&1499&1300".
            int serviceFee = 0;
            // levelName must be non-null here, because equals is called on it.
            if (levelName.equals("新锐")) {
                serviceFeeMax = 1299;
                serviceFee = 1000;
            } else if (levelName.equals("精英")) {
                serviceFeeMax = 1499;
                serviceFee = 1300;
            } else if (levelName.equals("专家")) {
                serviceFeeMax = 1699;
                serviceFee = 1500;
            } else if (levelName.equals("专家S")) {
                serviceFeeMax = 1899;
                serviceFee = 1700;
            } else if (levelName.equals("大师")) {
                serviceFeeMax = 1999;
                serviceFee = 1900;
            } else if (levelName.equals("大师S")) {
                serviceFeeMax = 2099;
                serviceFee = 2000;
            } else if (levelName.equals("大师SS")) {
                serviceFeeMax = 2199;
                serviceFee = 2100;
            } else if (levelName.equals("枪王")) {
                serviceFeeMax = 2299;
                serviceFee = 2200;
            } else if (levelName.equals("枪王S")) {
                serviceFeeMax = 2399;
                serviceFee = 2300;
            } else if (levelName.equals("枪王SS")) {
                serviceFeeMax = 2499;
                serviceFee = 2400;
            } else if (levelName.equals("枪王SSS")) {
                serviceFeeMax = 2599;
                serviceFee = 2500;
            } else if (levelName.equals("枪皇")) {
                serviceFeeMax = 2699;
                serviceFee = 2600;
            } else if (levelName.equals("枪皇S")) {
                serviceFeeMax = 2799;
                serviceFee = 2700;
            } else if (levelName.equals("枪皇SS")) {
                serviceFeeMax = 2899;
                serviceFee = 2800;
            } else if (levelName.equals("枪皇SSS")) {
                serviceFeeMax = 2999;
                serviceFee = 2900;
            } else if (levelName.equals("枪圣")) {
                serviceFeeMax = 3099;
                serviceFee = 3000;
            } else if (levelName.equals("枪圣S")) {
                serviceFeeMax = 3199;
                serviceFee = 3100;
            } else if (levelName.equals("枪圣SS")) {
                serviceFeeMax = 3299;
                serviceFee = 3200;
            } else if (levelName.equals("枪圣SSS")) {
                serviceFeeMax = 3399;
                serviceFee = 3300;
            } else if (levelName.equals("枪神")) {
                serviceFeeMax = 3599;
                serviceFee = 3400;
            } else if (levelName.equals("传奇")) {
                //传奇保留传入的最大值
                serviceFee = 3600;
            } else {
                // An unrecognised level zeroes the maximum, and the minimum stays 0, so "500"
                // returns "500&0&0". For "传奇" the caller's serviceFeeMax passes through, so 4000
                // gives "price&4000&3600".
                serviceFeeMax = 0;
            }

            // The fields are price, maximum and minimum, in that order, which is the format
            // callers split on "&".
            return price + "&" + serviceFeeMax + "&" + serviceFee;
        }
        return "-1";
    }

    /**
     * @param levelName 级别名
     * @param escPrice  传奇级别时带有数值的级别文字
     * @return 最大值&最小值
     */
    public String setCFGamenHint(String levelName, String escPrice) {

        // The maximum defaults to 0, so an unrecognised level returns "0&0". The minimum has no
        // initial value because every branch assigns it.
        int serviceFeeMax = 0;
        int serviceFee;
        if (levelName.equals("新锐")) {
            serviceFeeMax = 1299;
            serviceFee = 1000;
        } else if (levelName.equals("精英")) {
            serviceFeeMax = 1499;
            serviceFee = 1300;
        } else if (levelName.equals("专家")) {
            serviceFeeMax = 1699;
            serviceFee = 1500;
        } else if (levelName.equals("专家S")) {
            serviceFeeMax = 1899;
            serviceFee = 1700;
        } else if (levelName.equals("大师")) {
            serviceFeeMax = 1999;
            serviceFee = 1900;
        } else if (levelName.equals("大师S")) {
            serviceFeeMax = 2099;
            serviceFee = 2000;
        } else if (levelName.equals("大师SS")) {
            serviceFeeMax = 2199;
            serviceFee = 2100;
        } else if (levelName.equals("枪王")) {
            serviceFeeMax = 2299;
            serviceFee = 2200;
        } else if (levelName.equals("枪王S")) {
            serviceFeeMax = 2399;
            serviceFee = 2300;
        } else if (levelName.equals("枪王SS")) {
            serviceFeeMax = 2499;
            serviceFee = 2400;
        } else if (levelName.equals("枪王SSS")) {
            serviceFeeMax = 2599;
            serviceFee = 2500;
        } else if (levelName.equals("枪皇")) {
            serviceFeeMax = 2699;
            serviceFee = 2600;
        } else if (levelName.equals("枪皇S")) {
            serviceFeeMax = 2799;
            serviceFee = 2700;
        } else if (levelName.equals("枪皇SS")) {
            serviceFeeMax = 2899;
            serviceFee = 2800;
        } else if (levelName.equals("枪皇SSS")) {
            serviceFeeMax = 2999;
            serviceFee = 2900;
        } else if (levelName.equals("枪圣")) {
            serviceFeeMax = 3099;
            serviceFee = 3000;
        } else if (levelName.equals("枪圣S")) {
            serviceFeeMax = 3199;
            serviceFee = 3100;
        } else if (levelName.equals("枪圣SS")) {
            serviceFeeMax = 3299;
            serviceFee = 3200;
        } else if (levelName.equals("枪圣SSS")) {
            serviceFeeMax = 3399;
            serviceFee = 3300;
        } else if (levelName.equals("枪神")) {
            serviceFeeMax = 3599;
            serviceFee = 3400;
        } else if (levelName.equals("传奇")) {
            //传奇的最大值取自级别文字中的数值
            serviceFeeMax = Integer.parseInt(escPrice.replace("传奇", ""));
            serviceFee = 3600;
        } else {
            // For an unrecognised level escPrice is never read, so it may be null.
            serviceFee = 0;
        }

        // For example, level "传奇" with escPrice "传奇4200" strips the prefix to "4200" and returns
        // "4200&3600". If any other non-digit text is left after the strip, parseInt throws.
        return serviceFeeMax + "&" + serviceFee;
    }
}
