/*
 * Decides whether an organisation matches a search keyword by checking its fields one after
 * another and stopping at the first hit.
 */
package com.belvinia.dinggoubao.util;

import android.text.TextUtils;

import com.belvinia.dinggoubao.bean.Org;
import com.pelvatix.supplychain.util_android.PinyinUtils;

public class SearchUtils {

    /**
     * Checks are tried in this order: mnemonic code by pinyin match, mnemonic code by plain
     * substring, name by pinyin, and code by pinyin. A null field is skipped, and an empty keyword
     * matches every org.
     */
    public static boolean matchesOrg(Org org, String keyword) {

        if (TextUtils.isEmpty(keyword)) {
            return true;
        }

        if ((org.getOrgMnemonicCode() != null && (PinyinUtils.matches(org.getOrgMnemonicCode(), keyword)))) {
            return true;
        }

        if (org.getOrgMnemonicCode() != null && org.getOrgMnemonicCode().contains(keyword)) {
            return true;
        }

        if ((org.getOrgName() != null && PinyinUtils.matches(org.getOrgName(), keyword))) {
            return true;
        }

        if ((org.getOrgCode() != null && PinyinUtils.matches(org.getOrgCode(), keyword))) {
            return true;
        }

        return false;
    }
}
