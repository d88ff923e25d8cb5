/*
 * Maps upper-case two-letter region codes to the drawable resource id of a flag icon. The map is
 * filled once in a static block when the class loads. getFlagResId is a plain map lookup, so the
 * entries below decide exactly which codes callers may pass.
 */
package watt.app.android.utils;

import com.pelrivio.R;

import java.util.HashMap;
import java.util.Map;

public class CountryFlags {

    /**
     * The static initializer below writes this map and getFlagResId reads it. HashMap keys match
     * exactly, so "us" or "US " find nothing, while "US" finds R.drawable.icon_us.
     */
    private static Map<String, Integer> flagResIds = new HashMap<>();

    static {
        // Each entry pairs a code with the icon named "icon_" plus the lower-cased code, e.g. "DE"
        // maps to R.drawable.icon_de. Adding a flag needs both the drawable and a line here. A
        // repeated code would overwrite the earlier id, since put replaces the existing value.
        flagResIds.put("AE",R.drawable.icon_ae);
        flagResIds.put("AR",R.drawable.icon_ar);
        flagResIds.put("AT",R.drawable.icon_at);
        flagResIds.put("AU",R.drawable.icon_au);
        flagResIds.put("BA",R.drawable.icon_ba);
        flagResIds.put("BD",R.drawable.icon_bd);
        flagResIds.put("BE",R.drawable.icon_be);
        flagResIds.put("BG",R.drawable.icon_bg);
        flagResIds.put("BH",R.drawable.icon_bh);
        flagResIds.put("BR",R.drawable.icon_br);
        flagResIds.put("BW",R.drawable.icon_bw);
        flagResIds.put("CA",R.drawable.icon_ca);
        flagResIds.put("CH",R.drawable.icon_ch);
        flagResIds.put("CL",R.drawable.icon_cl);
        flagResIds.put("CN",R.drawable.icon_cn);
        flagResIds.put("CO",R.drawable.icon_co);
        flagResIds.put("CR",R.drawable.icon_cr);
        flagResIds.put("CY",R.drawable.icon_cy);
        flagResIds.put("CZ",R.drawable.icon_cz);
        flagResIds.put("DE",R.drawable.icon_de);
        flagResIds.put("DK",R.drawable.icon_dk);
        flagResIds.put("EC",R.drawable.icon_ec);
        flagResIds.put("EE",R.drawable.icon_ee);
        flagResIds.put("EG",R.drawable.icon_eg);
        flagResIds.put("ES",R.drawable.icon_es);
        // "EU" sits among the country codes and is looked up the same way, so callers can pass it
        // like any other code.
        flagResIds.put("EU",R.drawable.icon_eu);
        flagResIds.put("FI",R.drawable.icon_fi);
        flagResIds.put("FR",R.drawable.icon_fr);
        flagResIds.put("GB",R.drawable.icon_gb);
        flagResIds.put("GR",R.drawable.icon_gr);
        flagResIds.put("HK",R.drawable.icon_hk);
        flagResIds.put("HR",R.drawable.icon_hr);
        flagResIds.put("HU",R.drawable.icon_hu);
        flagResIds.put("ID",R.drawable.icon_id);
        flagResIds.put("IE",R.drawable.icon_ie);
        flagResIds.put("IL",R.drawable.icon_il);
        flagResIds.put("IN",R.drawable.icon_in);
        flagResIds.put("IS",R.drawable.icon_is);
        flagResIds.put("IT",R.drawable.icon_it);
        flagResIds.put("JO",R.drawable.icon_jo);
        flagResIds.put("JP",R.drawable.icon_jp);
        flagResIds.put("KE",R.drawable.icon_ke);
        flagResIds.put("KR",R.drawable.icon_kr);
        flagResIds.put("KW",R.drawable.icon_kw);
        flagResIds.put("LB",R.drawable.icon_lb);
        flagResIds.put("LK",R.drawable.icon_lk);
        flagResIds.put("LT",R.drawable.icon_lt);
        flagResIds.put("LU",R.drawable.icon_lu);
        flagResIds.put("LV",R.drawable.icon_lv);
        flagResIds.put("MA",R.drawable.icon_ma);
        flagResIds.put("MT",R.drawable.icon_mt);
        flagResIds.put("MU",R.drawable.icon_mu);
        flagResIds.put("MW",R.drawable.icon_mw);
        flagResIds.put("MX",R.drawable.icon_mx);
        flagResIds.put("MY",R.drawable.icon_my);
        flagResIds.put("NA",R.drawable.icon_na);
        flagResIds.put("NG",R.drawable.icon_ng);
        flagResIds.put("NL",R.drawable.icon_nl);
        flagResIds.put("NO",R.drawable.icon_no);
        flagResIds.put("NZ",R.drawable.icon_nz);
        flagResIds.put("OM",R.drawable.icon_om);
        flagResIds.put("PE",R.drawable.icon_pe);
        flagResIds.put("PH",R.drawable.icon_ph);
        flagResIds.put("PK",R.drawable.icon_pk);
        flagResIds.put("PL",R.drawable.icon_pl);
        flagResIds.put("PS",R.drawable.icon_ps);
        flagResIds.put("PT",R.drawable.icon_pt);
        flagResIds.put("QA",R.drawable.icon_qa);
        flagResIds.put("RO",R.drawable.icon_ro);
        flagResIds.put("RU",R.drawable.icon_ru);
        flagResIds.put("RW",R.drawable.icon_rw);
        flagResIds.put("SA",R.drawable.icon_sa);
        flagResIds.put("SE",R.drawable.icon_se);
        flagResIds.put("SG",R.drawable.icon_sg);
        flagResIds.put("SI",R.drawable.icon_si);
        flagResIds.put("SK",R.drawable.icon_sk);
        flagResIds.put("TH",R.drawable.icon_th);
        flagResIds.put("TN",R.drawable.icon_tn);
        flagResIds.put("TR",R.drawable.icon_tr);
        flagResIds.put("TW",R.drawable.icon_tw);
        flagResIds.put("TZ",R.drawable.icon_tz);
        flagResIds.put("UA",R.drawable.icon_ua);
        flagResIds.put("UG",R.drawable.icon_ug);
        flagResIds.put("US",R.drawable.icon_us);
        flagResIds.put("VE",R.drawable.icon_ve);
        flagResIds.put("VN",R.drawable.icon_vn);
        flagResIds.put("ZA",R.drawable.icon_za);
        flagResIds.put("ZM",R.drawable.icon_zm);
        flagResIds.put("ZW",R.drawable.icon_zw);
    }

    /**
     * The key must be one of the codes above. For any other key, including null, get returns null,
     * and unboxing that to int throws NullPointerException instead of returning a default id.
     */
    public static int getFlagResId(String key) {
        return flagResIds.get(key);
    }

}
