package com.pelvatix.supplychain.util_java;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Collection;
import java.util.regex.Pattern;

/**
 * Collection checks, number checks, decimal arithmetic and number formatting used across the app.
 * Arithmetic goes through BigDecimal (built from the doubles' decimal text), so 0.1 + 0.2 gives
 * 0.3. Rounding is half-up unless a method says otherwise.
 */
public class CommonUitls {
    /**
     * Digits with an optional decimal point and fraction; "12", "1.5" and the half-typed "1." pass.
     */
    private static final Pattern NUMBER = Pattern.compile("^\\d+(\\.\\d*)?$");
    private static final int DEFAULT_SCALE = 8;

    private CommonUitls() {
    }

    public interface Getter<T> {
        Object get(T item);
    }

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    public static boolean isNumber(String text) {
        return text != null && NUMBER.matcher(text).matches();
    }

    /**
     * Text that is not a number gives 0.
     */
    public static double toDouble(String text) {
        return isNumber(text) ? Double.parseDouble(text) : 0;
    }

    /**
     * Joins getter's value of every item with sep; null or empty input gives "".
     * Example: orgs 3 and 7 with Org::getOrgID and "," give "3,7".
     */
    public static <T> String join(Collection<T> items, String sep, Getter<? super T> getter) {
        StringJoiner joiner = new StringJoiner(sep);
        if (items != null) {
            for (T item : items) {
                joiner.add(String.valueOf(getter.get(item)));
            }
        }
        return joiner.toString();
    }

    // ---- arithmetic (BigDecimal results) ----

    public static BigDecimal add(double... values) {
        BigDecimal sum = BigDecimal.ZERO;
        for (double value : values) {
            sum = sum.add(BigDecimal.valueOf(value));
        }
        return sum;
    }

    public static BigDecimal subtract(double a, double b) {
        return BigDecimal.valueOf(a).subtract(BigDecimal.valueOf(b));
    }

    public static BigDecimal subtract(double a, double b, int scale) {
        return subtract(a, b).setScale(scale, RoundingMode.HALF_UP);
    }

    public static BigDecimal subtractWithScale(double a, double b, int scale) {
        return subtract(a, b, scale);
    }

    public static BigDecimal multiply(double a, double b) {
        return BigDecimal.valueOf(a).multiply(BigDecimal.valueOf(b));
    }

    public static BigDecimal multiply(double a, double b, int scale) {
        return multiply(a, b).setScale(scale, RoundingMode.HALF_UP);
    }

    public static BigDecimal multiplyWithScale(double a, double b, int scale) {
        return multiply(a, b, scale);
    }

    /**
     * Divides to 8 decimal places. A zero divisor throws ArithmeticException.
     */
    public static BigDecimal divide(double a, double b) {
        return divideWithScale(a, b, DEFAULT_SCALE);
    }

    public static BigDecimal divideWithScale(double a, double b, int scale) {
        return BigDecimal.valueOf(a).divide(BigDecimal.valueOf(b), scale, RoundingMode.HALF_UP);
    }

    /**
     * Rounds to 2 decimal places: 120.499 gives 120.50.
     */
    public static BigDecimal round(double value) {
        return round(value, 2);
    }

    public static BigDecimal round(Double value, int scale) {
        return BigDecimal.valueOf(value).setScale(scale, RoundingMode.HALF_UP);
    }

    public static BigDecimal scale(Double value, int scale) {
        return round(value, scale);
    }

    /**
     * The float's decimal value without trailing zeros: 3.0f gives 3, 10.0f gives 10, 2.5f gives 2.5.
     */
    public static BigDecimal toDecimal(float value) {
        BigDecimal decimal = new BigDecimal(Float.toString(value)).stripTrailingZeros();
        return decimal.scale() < 0 ? decimal.setScale(0) : decimal;
    }

    // ---- formatting (String results) ----

    /**
     * Up to 8 decimal places, trailing zeros dropped: 2.50 gives "2.5", 3.0 gives "3".
     */
    public static String formatNumber(double value) {
        return formatNumber(value, DEFAULT_SCALE);
    }

    /**
     * Up to scale decimal places, trailing zeros dropped: (25.0, 0) gives "25", (12.345, 2) "12.35".
     */
    public static String formatNumber(double value, int scale) {
        BigDecimal decimal = BigDecimal.valueOf(value).setScale(scale, RoundingMode.HALF_UP).stripTrailingZeros();
        if (decimal.signum() == 0) {
            return "0";
        }
        return decimal.toPlainString();
    }

    /**
     * Number text formatted like formatNumber(double); text that is not a number gives "0".
     */
    public static String formatNumber(String text) {
        return formatNumber(toDouble(text));
    }

    public static String formatDecimal(double value, int scale) {
        return formatNumber(value, scale);
    }

    public static String scaleNumber(double value, int scale) {
        return formatNumber(value, scale);
    }

    /**
     * Exactly scale decimal places: (12, 2) gives "12.00".
     */
    public static String formatFixed(double value, int scale) {
        return BigDecimal.valueOf(value).setScale(scale, RoundingMode.HALF_UP).toPlainString();
    }

    public static String formatScale(double value, int scale) {
        return formatFixed(value, scale);
    }

    /**
     * Money with 2 decimal places: 12.125 gives "12.13".
     */
    public static String formatAmount(double value) {
        return formatFixed(value, 2);
    }

    public static String formatAmount(double value, int scale) {
        return formatFixed(value, scale);
    }

    public static String formatMoney(double value) {
        return formatFixed(value, 2);
    }

    /**
     * Unit prices keep at least 2 and at most 8 decimal places: 3.5 gives "3.50", 3.125 gives "3.125".
     */
    public static String formatPrice(double value) {
        BigDecimal decimal = BigDecimal.valueOf(value).setScale(DEFAULT_SCALE, RoundingMode.HALF_UP).stripTrailingZeros();
        if (decimal.scale() < 2) {
            decimal = decimal.setScale(2);
        }
        return decimal.toPlainString();
    }
}
