/*
 * Maps forty-two string names to int identifiers that use each value from 2131034112 to 2131034153
 * once. Declarations follow text order while values do not; ga_trackingId holds the lowest value
 * though it is declared mid-list. As compile-time constants, the values are copied into reading
 * classes.
 */
package com.ixmefen.tv;

public final class R$string {
    /**
     * The UM-prefixed entries hold 2131034141 to 2131034153 and the umeng_common_ ones 2131034129
     * to 2131034140, so the two sets sit next to each other without interleaving.
     */
    public static final int UMAppUpdate = 2131034149;
    public static final int UMBreak_Network = 2131034141;
    public static final int UMDialog_InstallAPK = 2131034153;
    public static final int UMGprsCondition = 2131034147;
    public static final int UMIgnore = 2131034151;
    public static final int UMNewVersion = 2131034143;
    public static final int UMNotNow = 2131034150;
    public static final int UMTargetSize = 2131034146;
    public static final int UMToast_IsUpdating = 2131034152;
    public static final int UMUpdateContent = 2131034144;
    public static final int UMUpdateNow = 2131034148;
    public static final int UMUpdateSize = 2131034145;
    public static final int UMUpdateTitle = 2131034142;
    public static final int app_name = 2131034113;
    /**
     * Holds 2131034128, the value right after qudao_14, and matches none of the qudao_ entries.
     */
    public static final int current_qudao = 2131034128;
    public static final int ga_trackingId = 2131034112;
    /**
     * The qudao_ entries are numbered by suffix, not by text order: qudao_1 is 2131034114, qudao_2
     * is 2131034115, qudao_9 is 2131034122 and qudao_10 is 2131034123, so qudao_n equals qudao_1 +
     * (n - 1) for n from 1 to 14.
     */
    public static final int qudao_1 = 2131034114;
    public static final int qudao_10 = 2131034123;
    public static final int qudao_11 = 2131034124;
    public static final int qudao_12 = 2131034125;
    public static final int qudao_13 = 2131034126;
    public static final int qudao_14 = 2131034127;
    public static final int qudao_2 = 2131034115;
    public static final int qudao_3 = 2131034116;
    public static final int qudao_4 = 2131034117;
    public static final int qudao_5 = 2131034118;
    public static final int qudao_6 = 2131034119;
    public static final int qudao_7 = 2131034120;
    public static final int qudao_8 = 2131034121;
    public static final int qudao_9 = 2131034122;
    public static final int umeng_common_action_cancel = 2131034133;
    public static final int umeng_common_action_continue = 2131034132;
    public static final int umeng_common_action_info_exist = 2131034129;
    public static final int umeng_common_action_pause = 2131034131;
    public static final int umeng_common_download_failed = 2131034138;
    public static final int umeng_common_download_finish = 2131034139;
    public static final int umeng_common_download_notification_prefix = 2131034134;
    public static final int umeng_common_info_interrupt = 2131034130;
    public static final int umeng_common_network_break_alert = 2131034137;
    public static final int umeng_common_patch_finish = 2131034140;
    public static final int umeng_common_start_download_notification = 2131034135;
    public static final int umeng_common_start_patch_notification = 2131034136;
}
