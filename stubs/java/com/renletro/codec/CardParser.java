/*
 * Stand-in for the reader SDK's parser of a resident ID card's text block (com.renletro.codec):
 * 256 bytes of UTF-16LE, fixed-width fields as the card standard lays them out (name 30,
 * gender 2, nation 4, birthday 16, address 70, number 36, authority 30, valid from 16, valid
 * to 16), with the gender and nation codes named.
 */
package com.renletro.codec;

import com.renletro.icardreader.model.IdentityCardZ;

import java.util.HashMap;
import java.util.Map;

public class CardParser {
    private static final String[] NATIONS = {"汉", "蒙古", "回", "藏", "维吾尔", "苗", "彝", "壮", "布依", "朝鲜",
            "满", "侗", "瑶", "白", "土家", "哈尼", "哈萨克", "傣", "黎", "傈僳", "佤", "畲", "高山", "拉祜", "水",
            "东乡", "纳西", "景颇", "柯尔克孜", "土", "达斡尔", "仫佬", "羌", "布朗", "撒拉", "毛南", "仡佬", "锡伯",
            "阿昌", "普米", "塔吉克", "怒", "乌孜别克", "俄罗斯", "鄂温克", "德昂", "保安", "裕固", "京", "塔塔尔",
            "独龙", "鄂伦春", "赫哲", "门巴", "珞巴", "基诺"};

    /** The named fields (ID_NAME, ID_GENDER_NAME, ID_NATION_NAME, ID_BIRTHDAY, ID_ADDRESS, ID_NUMBER, ID_ASSIGN_ORG, ID_VALID_FROM, ID_VALID_TO); into is filled when given. */
    public static Map<String, String> parseCard(byte[] text, Map<String, String> into) {
        Map<String, String> fields = into == null ? new HashMap<String, String>() : into;
        fields.put("ID_NAME", IdentityCardZ.readString(text, 0, 30));
        fields.put("ID_GENDER_NAME", genderName(IdentityCardZ.readString(text, 30, 2)));
        String nation = IdentityCardZ.readString(text, 32, 4);
        fields.put("ID_NATION_NAME", nationName(nation));
        fields.put("ID_BIRTHDAY", IdentityCardZ.readString(text, 36, 16));
        fields.put("ID_ADDRESS", IdentityCardZ.readString(text, 52, 70));
        fields.put("ID_NUMBER", IdentityCardZ.readString(text, 122, 36));
        fields.put("ID_ASSIGN_ORG", IdentityCardZ.readString(text, 158, 30));
        fields.put("ID_VALID_FROM", IdentityCardZ.readString(text, 188, 16));
        fields.put("ID_VALID_TO", IdentityCardZ.readString(text, 204, 16));
        return fields;
    }

    /** The OTG driver's name for parseCard. */
    public static Map<String, String> parse(byte[] text, Map<String, String> into) {
        return parseCard(text, into);
    }

    public static String genderName(String code) {
        if ("1".equals(code)) {
            return "男";
        }
        return "2".equals(code) ? "女" : "未知";
    }

    private static String nationName(String code) {
        try {
            int index = Integer.parseInt(code) - 1;
            return index >= 0 && index < NATIONS.length ? NATIONS[index] : "其他";
        } catch (NumberFormatException e) {
            return code;
        }
    }
}
