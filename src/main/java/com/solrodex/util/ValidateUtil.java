package com.solrodex.util;

import java.util.regex.Pattern;

public class ValidateUtil {
    /**
     * A mainland mobile number: 11 digits, 1 then 3 to 9 as the second digit.
     */
    private static final Pattern MOBILE = Pattern.compile("1[3-9]\\d{9}");

    /**
     * False for null, spaces or anything but the 11 digits.
     */
    public static boolean isMobile(String phone) {
        // Null is checked first because matcher would throw on it. matches() needs the whole
        // string to fit, so a leading space or a twelfth digit fails.
        return phone != null && MOBILE.matcher(phone).matches();
    }
}
