/*
 * Process-wide constants and shared mutable state: server endpoint strings, dialog identifiers, a
 * key string and a date-stamped keyword, plus public static fields that any class can read or
 * overwrite. The static initialisers run once, when the class is first used, so the date inside
 * the keyword is fixed at that moment.
 */
package com.jalsavio.android.searchsong;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class C {
    private static final String HEXES = "KEY_PLACEHOLDER";
    /**
     * The pattern yyyyMMdd yields an eight-digit stamp, with month and day zero-padded to two
     * digits each.
     */
    private static SimpleDateFormat formater = new SimpleDateFormat("yyyyMMdd", Locale.KOREA);
    private static Date current = new Date();
    private static String date = formater.format(current);
    /**
     * The keyword is the fixed prefix followed by the eight-digit day. It is not refreshed, so a
     * process kept alive past midnight keeps the earlier day.
     */
    private static final String KEYWORD = "KEYWORD_PLACEHOLDER" + date;
    /**
     * Mutable and static, so one value is shared by every screen for the life of the process; it
     * starts empty.
     */
    public static String USERNUMBER = "";
    public final static String KEY() {
        return HEXES;
    }
    public final static String Keyword() {
        return KEYWORD;
    }
    public final static String SERVER_URL ="http://203.0.113.10:8080/xml";
    /**
     * Starts null, so readers must handle the case where no screen has set it yet.
     */
    public static String SEARCH_STR = null;
    public final static String SEARCH ="http://203.0.113.10:8080/xml/peg_zip_xml2.php";
    public final static String ZIPCODE ="http://203.0.113.10:8080/xml/peg_address_xml.php";
    public final static String CUSTOMER_INSERT ="http://203.0.113.10:8080/xml/peg_customer_insert_xml.php";
    public final static String GOODS ="http://203.0.113.10:8080/xml/peg_goods_xml.php";
    public final static String GOODS_INSERT ="http://203.0.113.10:8080/xml/peg_goods_insert_xml.php";
    public final static String SHOP ="http://203.0.113.10:8080/xml/peg_agency_xml.php";
    public final static String SHOP_INSERT ="http://203.0.113.10:8080/xml/peg_agency_insert_xml.php";
    public final static String SHOP_UPDATE ="http://203.0.113.10:8080/xml/peg_agency_update_xml.php";
    public final static String SHOP_DELETE ="http://203.0.113.10:8080/xml/peg_agency_delete_xml.php";
    public final static String GONGDAN ="http://203.0.113.10:8080/xml/peg_zip_xml.php";

    public static String SEARCH_COMPANY = null;
    /**
     * Shared list of maps that starts empty and holds whatever entries other classes add; nothing
     * here synchronises access to it.
     */
    public static List<HashMap<String, String>> FAVORITES = new ArrayList<HashMap<String, String>>();

    public static final String FAVORITE_KEY = "favorite";
    public static final int ADDRESS_DIALOG = 0;
    public static final int DELETE_CONFIRM_DIALOG = 2;
    public static final int UPDATE_CONFIRM_DIALOG = 1;
    public static final int INSERT_CONFIRM_DIALOG = 2;
}
