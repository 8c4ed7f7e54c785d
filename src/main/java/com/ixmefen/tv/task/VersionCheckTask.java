/*
 * Requests version-update information from a fixed endpoint and parses the JSON object reply into
 * a PlayRecord: version_name, update_url and log go to string setters, and code, force,
 * update_time and file_size to numeric and boolean setters. parseResult delegates to parseVersion,
 * which returns null only when a JSONException escapes the field reads, such as for text that is
 * not a JSON object.
 */
package com.ixmefen.tv.task;

import com.ixmefen.tv.http.BaseRequest;
import com.ixmefen.tv.model.PlayRecord;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * ClassName: VersionCheckTask
 * Description: 检测版本更新
 */
public class VersionCheckTask extends BaseRequest {

    /**
     * 构造函数
     */
    public VersionCheckTask() {
        super("http://pub.app-updates.example/api/version/1");
    }

    @Override
    public Object parseResult(String result) {
        return parseVersion(result);
    }

    /**
     * 解析版本更新的 JSON 对象
     *
     * @param jsonText JSON 字符串
     * @return 版本信息，解析失败时为 null
     */
    public PlayRecord parseVersion(String jsonText) {
        PlayRecord versionRecord;
        try {
            versionRecord = new PlayRecord();
            JSONObject response = new JSONObject(jsonText);
            // isNull is true for both a missing key and an explicit JSON null, so absent fields
            // leave the record's defaults untouched.
            if (!response.isNull("version_name")) {
                versionRecord.setVideoId(response.getString("version_name"));
            }
            if (!response.isNull("update_url")) {
                versionRecord.setVideoName(response.getString("update_url"));
            }

            // Each typed field is read in its own try, so a value of the wrong type skips just
            // that field; e.g. "force":"yes" leaves completed unset while code and file_size are
            // still read.
            try {
                if (!response.isNull("code")) {
                    versionRecord.setDuration(response.getInt("code"));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                if (!response.isNull("force")) {
                    versionRecord.setCompleted(response.getBoolean("force"));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                if (!response.isNull("update_time")) {
                    versionRecord.setLastPlayTime(response.getLong("update_time"));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                if (!response.isNull("file_size")) {
                    versionRecord.setPosition(response.getInt("file_size"));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (!response.isNull("log")) {
                versionRecord.setPlatform(response.getString("log"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
            versionRecord = null;
        }


        return versionRecord;
    }

}
