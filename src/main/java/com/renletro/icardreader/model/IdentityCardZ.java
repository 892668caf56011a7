package com.renletro.icardreader.model;

/**
 * The fields of a resident ID card as the readers hand them on.
 */
public class IdentityCardZ {
    public String name;
    public String gender;
    public String nation;
    /** yyyyMMdd, or with 年/月/日. */
    public String birthDate;
    public String address;
    public String idNumber;
    public String issuingAuthority;
    /** yyyyMMdd-yyyyMMdd (the end may be text such as 长期). */
    public String validPeriod;
    /** The photo as read: 1024 bytes of WLT data, or an image file's bytes. */
    public byte[] photo;

    // The fields as the Bluetooth reader's driver fills them.
    public String sex;
    public String ethnicity;
    public String nationality;
    public String birthday;
    public String formattedBirthday;
    public String cardNo;
    public String authority;
    public String period;
    public String validFrom;
    public String validTo;
    public String formattedPeriod;
    public String cardType;
    public String chineseName;
    public String foreignName;
    public String foreignAuthority;
    public String foreignValidFrom;
    public String foreignValidTo;
    /** The 256-byte text block read from the card. */
    public byte[] rawInfo;
    /** The photo data as read. */
    public byte[] picture;
    public String digest;
    public String dn;
    public String uuid;
    public String nfcSignature;
    public String timeTag;
    public String serialNumber;
    // The names the OTG driver fills.
    public String birth;
    public String englishName;
    public String foreignReserved;
    public String signature;
    public String uniqueCode;
    public String deviceSerial;
    public byte[] deviceSerialBytes;
    // The names ReaderDriver fills.
    public byte[] baseInfo;
    public String birthdayText;
    public String periodText;
    public String cardTypeName;
    public String deviceId;
    public byte[] deviceIdBytes;
    public byte[] serialBytes;

    /** The UTF-16LE text of length bytes from offset, trimmed. */
    public static String readString(byte[] data, int offset, int length) {
        try {
            return new String(data, offset, length, "UTF-16LE").trim();
        } catch (java.io.UnsupportedEncodingException e) {
            return "";
        }
    }

    public static String readText(byte[] data, int offset, int length) {
        return readString(data, offset, length);
    }

    public static String readField(byte[] data, int offset, int length) {
        return readString(data, offset, length);
    }

    public static java.util.Map<String, String> parseInfo(byte[] text, java.util.Map<String, String> into) {
        return parseForeignCard(text, into);
    }

    /**
     * The fields of a foreigner's permanent residence card's text block (English name 120,
     * gender 2, number 30, nationality 6, Chinese name 30, valid from 16, valid to 16, birthday 16,
     * version 4, authority 8, type 2); into is filled when given.
     */
    public static java.util.Map<String, String> parseForeignCard(byte[] text, java.util.Map<String, String> into) {
        java.util.Map<String, String> fields = into == null ? new java.util.HashMap<String, String>() : into;
        fields.put("ID_NAME", readString(text, 0, 120));
        fields.put("ID_GENDER_NAME", com.renletro.codec.CardParser.genderName(readString(text, 120, 2)));
        fields.put("ID_NUMBER", readString(text, 122, 30));
        fields.put("ID_NATION_NAME", readString(text, 152, 6));
        fields.put("ID_CHINESE_NAME", readString(text, 158, 30));
        fields.put("ID_VALID_FROM", readString(text, 188, 16));
        fields.put("ID_VALID_TO", readString(text, 204, 16));
        fields.put("ID_BIRTHDAY", readString(text, 220, 16));
        fields.put("ID_ASSIGN_ORG", readString(text, 240, 8));
        return fields;
    }

    /** yyyyMMdd as yyyy年MM月dd日; anything else unchanged. */
    public String formatBirthday(String date) {
        return date != null && date.matches("\\d{8}")
                ? date.substring(0, 4) + "年" + date.substring(4, 6) + "月" + date.substring(6) + "日" : date;
    }

    public String formatDate(String date) {
        return formatBirthday(date);
    }

    /** The validity as yyyy.MM.dd-yyyy.MM.dd; an end that is no date (长期) stays as it is. */
    public String formatPeriod(String from, String to) {
        return dotted(from) + "-" + dotted(to);
    }

    private static String dotted(String date) {
        return date != null && date.matches("\\d{8}")
                ? date.substring(0, 4) + "." + date.substring(4, 6) + "." + date.substring(6) : date;
    }
}
