/*
 * Checks a 15- or 18-character identity number and returns a message string for every outcome
 * rather than a boolean. validate normalises the input to a body without its check character, then
 * runs its checks in a fixed order (digits, birth-date shape, date range, month and day, area
 * code, weighted check character) and returns the first failure's message. isDigits and
 * isBirthDate are whole-string pattern matches, and getAreaCodes supplies the table of accepted
 * two-character prefixes. Every message, weight and pattern comes from decoded tables.
 */
package app.sdk.core.account;

import hidden.StringPool;
import hidden.StringTable;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Hashtable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class IdNumberValidator {

    /**
     * 身份证验证，支持18位或15位身份证号码
     * 校验失败时返回对应的错误信息
     * */
    public static String validate(String idStr)
    {
        // The check-character table below has 11 entries, indexed by the weighted sum mod 11, and
        // the weight table has 17, one per body character.
        String idNum= "";
        // 第18位校检码
        String[] verifyCode = { StringPool.decode(new byte[]{}, 193), StringPool.decode(new byte[]{}, 55),
                StringTable.decode(new byte[]{}, 220), StringPool.decode(new byte[]{}, 1),
                StringPool.decode(new byte[]{}, 175), StringTable.decode(new byte[]{}, 111),
                StringTable.decode(new byte[]{}, 10), StringTable.decode(new byte[]{}, 231),
                StringTable.decode(new byte[]{}, 248), StringPool.decode(new byte[]{}, 169),
                StringTable.decode(new byte[]{}, 149) };
        // 每位加权因子
        String[] power = { StringPool.decode(new byte[]{}, 37), StringPool.decode(new byte[]{}, 20),
                StringTable.decode(new byte[]{}, 47), StringTable.decode(new byte[]{}, 143),
                StringPool.decode(new byte[]{}, 52), StringPool.decode(new byte[]{}, 71),
                StringPool.decode(new byte[]{}, 9), StringPool.decode(new byte[]{}, 146),
                StringPool.decode(new byte[]{}, 242), StringPool.decode(new byte[]{}, 53),
                StringPool.decode(new byte[]{}, 26), StringTable.decode(new byte[]{}, 170),
                StringPool.decode(new byte[]{}, 232), StringPool.decode(new byte[]{}, 255),
                StringTable.decode(new byte[]{}, 237), StringPool.decode(new byte[]{}, 38),
                StringTable.decode(new byte[]{}, 141) };
        try {
            // A null idStr throws here inside the try, so it ends in the catch's message.
            if (idStr.length() != 15 && idStr.length() != 18) {
                return StringPool.decode(new byte[]{}, 252);
            }
            // 转换15位身份证为18位
            if (idStr.length() == 18) {
                // An 18-character input keeps its first 17 characters; its last one is compared
                // with the computed check character at the end.
                idNum= idStr.substring(0, 17);
            } else if (idStr.length() == 15) {
                // A 15-character input gets decoded text inserted after its first six characters;
                // no check character is compared for it, only appended.
                idNum= idStr.substring(0, 6) + StringTable.decode(new byte[]{}, 166) + idStr.substring(6, 15);
            }

            // 验证数字（验证18位身份证和转换后的字符串）
            if (!isDigits(idNum)) {
                return StringTable.decode(new byte[]{}, 16);
            }
            // 读取出生日期和验证生日有效性
            // 身份证日期
            String year = idNum.substring(6, 10);
            // Year, month and day are read from body positions 6 to 9, 10 to 11 and 12 to 13.
            String month = idNum.substring(10, 12);
            String day = idNum.substring(12, 14);


            // The parts are joined with decoded separators and must fully match isBirthDate's
            // pattern.
            if (!isBirthDate(year + StringTable.decode(new byte[]{}, 239) + month
                    + StringTable.decode(new byte[]{}, 169) + day)) {
                return StringPool.decode(new byte[]{}, 153);
            }
            // 获取当前日期
            GregorianCalendar currentDate = new GregorianCalendar();
            // A parse failure from this format throws ParseException, which the catch turns into
            // its message.
            SimpleDateFormat fmt = new SimpleDateFormat(StringTable.decode(new byte[]{}, 75));
            //判断身份证上日期是否大于当前日期，且和系统差距不超过150年
            if (currentDate.get(Calendar.YEAR) - Integer.parseInt(year)> 150
                    || currentDate.getTime().getTime()
                    - fmt.parse(year + StringPool.decode(new byte[]{}, 103) + month
                    + StringTable.decode(new byte[]{}, 52) + day).getTime() < 0) {
                // Fails when the birth year is more than 150 before the current year (a gap of 151
                // fails, 150 passes) or the parsed date lies after now.
                return StringPool.decode(new byte[]{}, 95);
            }
            // parseInt reads "00" as 0, so a zero month fails here, as does 13 or more.
            if (Integer.parseInt(month) > 12
                    || Integer.parseInt(month) == 0) {
                return StringTable.decode(new byte[]{}, 83);
            }
            // Only 1 to 31 is enforced here, with no per-month limit.
            if (Integer.parseInt(day) > 31
                    || Integer.parseInt(day) == 0) {
                return StringPool.decode(new byte[]{}, 134);
            }
            // 验证地区
            if (getAreaCodes().get(idNum.substring(0, 2)) == null) {
                return StringPool.decode(new byte[]{}, 55);
            }
            //验证校检码
            // 加权
            int newInt = 0;
            // Adds each body digit times its weight; with a sum of 200, 200 % 11 is 2, so
            // verifyCode[2] becomes the check character.
            for (int i = 0; i < 17; i++) {
                newInt += Integer.parseInt(String.valueOf(idNum.charAt(i)))
                        * Integer.parseInt(power[i]);
            }
            // 检测第18位校检码
            idNum+= verifyCode[newInt % 11];
            // Only 18-character input is compared, and String.equals is case-sensitive, so a check
            // character differing only in letter case fails.
            if (idStr.length() == 18) {
                if (!idNum.equals(idStr)) {
                    return StringTable.decode(new byte[]{}, 249);
                }
            }

        } catch (Exception e) {
            // Any exception, including a null input or a bad number, returns the same decoded
            // message as the birth-date check.
            e.printStackTrace();
            return StringPool.decode(new byte[]{}, 153);
        }
        // Reached only after every check above passed.
        return StringTable.decode(new byte[]{}, 95);
    }

    /**
     * 验证是否是数字
     * */
    public static boolean isDigits(String source) {
        // The pattern is compiled on each call, and matches() needs the whole string to fit.
        Pattern p = Pattern.compile(StringTable.decode(new byte[]{}, 75));
        Matcher m = p.matcher(source);
        if (m.matches()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 验证出生日期
     * */
    public static boolean isBirthDate(String birthstr) {
        // Same whole-string matching, against a different decoded pattern.
        Pattern p = Pattern.compile(StringPool.decode(new byte[]{}, 238));
        Matcher m = p.matcher(birthstr);
        if (m.matches()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 地区代码
     * */
    @SuppressWarnings("rawtypes")
    public static Hashtable getAreaCodes() {
        // A fresh table on each call; put replaces the value for a key already present, and
        // validate reads only whether a key exists.
        Hashtable hashtable = new Hashtable();
        hashtable.put(StringPool.decode(new byte[]{}, 37), StringPool.decode(new byte[]{}, 46));
        hashtable.put(StringTable.decode(new byte[]{}, 131), StringPool.decode(new byte[]{}, 244));
        hashtable.put(StringPool.decode(new byte[]{}, 223), StringPool.decode(new byte[]{}, 35));
        hashtable.put(StringPool.decode(new byte[]{}, 169), StringTable.decode(new byte[]{}, 95));
        hashtable.put(StringTable.decode(new byte[]{}, 216), StringPool.decode(new byte[]{}, 224));
        hashtable.put(StringPool.decode(new byte[]{}, 211), StringTable.decode(new byte[]{}, 166));
        hashtable.put(StringTable.decode(new byte[]{}, 224), StringPool.decode(new byte[]{}, 203));
        hashtable.put(StringPool.decode(new byte[]{}, 46), StringTable.decode(new byte[]{}, 141));
        hashtable.put(StringTable.decode(new byte[]{}, 36), StringTable.decode(new byte[]{}, 228));
        hashtable.put(StringPool.decode(new byte[]{}, 75), StringTable.decode(new byte[]{}, 160));
        hashtable.put(StringTable.decode(new byte[]{}, 150), StringTable.decode(new byte[]{}, 117));
        hashtable.put(StringTable.decode(new byte[]{}, 124), StringTable.decode(new byte[]{}, 122));
        hashtable.put(StringPool.decode(new byte[]{}, 231), StringPool.decode(new byte[]{}, 200));
        hashtable.put(StringTable.decode(new byte[]{}, 112), StringTable.decode(new byte[]{}, 5));
        hashtable.put(StringPool.decode(new byte[]{}, 122), StringPool.decode(new byte[]{}, 29));
        hashtable.put(StringTable.decode(new byte[]{}, 18), StringPool.decode(new byte[]{}, 179));
        hashtable.put(StringPool.decode(new byte[]{}, 61), StringPool.decode(new byte[]{}, 170));
        hashtable.put(StringTable.decode(new byte[]{}, 48), StringPool.decode(new byte[]{}, 244));
        hashtable.put(StringPool.decode(new byte[]{}, 11), StringTable.decode(new byte[]{}, 62));
        hashtable.put(StringTable.decode(new byte[]{}, 150), StringPool.decode(new byte[]{}, 104));
        hashtable.put(StringPool.decode(new byte[]{}, 172), StringTable.decode(new byte[]{}, 195));
        hashtable.put(StringPool.decode(new byte[]{}, 36), StringTable.decode(new byte[]{}, 168));
        hashtable.put(StringTable.decode(new byte[]{}, 150), StringTable.decode(new byte[]{}, 163));
        hashtable.put(StringTable.decode(new byte[]{}, 165), StringTable.decode(new byte[]{}, 16));
        hashtable.put(StringPool.decode(new byte[]{}, 247), StringPool.decode(new byte[]{}, 37));
        hashtable.put(StringPool.decode(new byte[]{}, 85), StringPool.decode(new byte[]{}, 128));
        hashtable.put(StringPool.decode(new byte[]{}, 14), StringPool.decode(new byte[]{}, 142));
        hashtable.put(StringTable.decode(new byte[]{}, 194), StringTable.decode(new byte[]{}, 203));
        hashtable.put(StringPool.decode(new byte[]{}, 42), StringPool.decode(new byte[]{}, 245));
        hashtable.put(StringTable.decode(new byte[]{}, 150), StringPool.decode(new byte[]{}, 11));
        hashtable.put(StringTable.decode(new byte[]{}, 135), StringPool.decode(new byte[]{}, 76));
        hashtable.put(StringTable.decode(new byte[]{}, 230), StringPool.decode(new byte[]{}, 231));
        hashtable.put(StringTable.decode(new byte[]{}, 144), StringTable.decode(new byte[]{}, 137));
        hashtable.put(StringPool.decode(new byte[]{}, 81), StringTable.decode(new byte[]{}, 58));
        hashtable.put(StringPool.decode(new byte[]{}, 98), StringPool.decode(new byte[]{}, 60));
        return hashtable;
    }
}
