/*
 * Picks the initial publish bitrate and frame size for a live level from a JSON config string, and
 * keeps them along with the level and orientation. The constructor does all the work once:
 * SetScreenLive asks parse for a matching entry, falls back to fixed defaults when nothing usable
 * is found, then swaps width and height for horizontal output. After that only the getters read
 * the fields, and nothing in the class changes them.
 */
package com.dravarix.qttlivevideo;

import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StreamParamsConfig {
    public enum LIVE_LEVEL{
        STANDARD,
        HIGH,
        ULTRA,
    }

    public enum ORIENTATION{
        PORTRAIT,
        HORIZONTAL,
    }

    LIVE_LEVEL mLevel;
    ORIENTATION mOrientation;
    int mInitVideoBitrate;

    int mVideoWidth;
    int mVideoHeight;

    public StreamParamsConfig(LIVE_LEVEL level, String quality, String config, ORIENTATION orientation){
        SetScreenLive(level, quality, config, orientation);
    }

    /**
     * Because the || chain short-circuits, parse runs only when both strings are non-empty, and a
     * false result from it always leads to the defaults. The swap runs after either source, so a
     * HORIZONTAL request with no config yields 1280x720.
     */
    private void SetScreenLive(LIVE_LEVEL level, String quality, String config, ORIENTATION orientation){
        // Fall back to 720x1280 at 2048000 bps when the config is missing or unusable
        if(TextUtils.isEmpty(config) || TextUtils.isEmpty(quality) || !parse(level, quality, config)) {
            mInitVideoBitrate = 2048000;
            mVideoWidth = 720;
            mVideoHeight = 1280;
        }

        if(orientation == ORIENTATION.HORIZONTAL){
            int tmp = mVideoWidth;
            mVideoWidth = mVideoHeight;
            mVideoHeight = tmp;
        }
        mLevel = level;
        mOrientation = orientation;
    }

    /**
     * Expects
     * {"dm_error":0,"config":{"game_video_publish":[{"type":...,"config":[{"bit_rate","width","height"},...]}]}}
     * and returns true at the first entry whose type matches the level, ignoring case. Only ULTRA
     * and HIGH have branches, so STANDARD walks the array without a match and returns false.
     */
    private boolean parse(LIVE_LEVEL level, String quality, String config){
        if(TextUtils.isEmpty(config)){
            return false;
        }

        // Any missing key, wrong type or empty inner config array throws JSONException and ends in
        // false. Fields written before the throw are then overwritten by the defaults in
        // SetScreenLive.
        try {
            JSONObject json_config = new JSONObject(config);
            int errCode = json_config.getInt("dm_error");
            if(errCode != 0){
                return false;
            }

            JSONObject json_obj = json_config.getJSONObject("config");
            if(json_obj == null){
                return false;
            }

            JSONArray arry = json_obj.getJSONArray("game_video_publish");

            for(int i = 0; i < arry.length(); i ++){
                JSONObject obj = arry.getJSONObject(i);
                if(obj == null){
                    continue;
                }

                if(level == LIVE_LEVEL.ULTRA) {
                    if (obj.getString("type").compareToIgnoreCase("ultra") == 0)
                    {
                        JSONArray ultra_obj = obj.getJSONArray("config");
                        JSONObject final_obj = null;
                        // Quality "pz" in any case takes the first inner entry and every other
                        // value takes the last, so a one-entry array gives the same result for
                        // both.
                        if(quality.compareToIgnoreCase("pz") == 0){
                            final_obj = ultra_obj.getJSONObject(0);
                        }
                        else{
                            final_obj = ultra_obj.getJSONObject(ultra_obj.length() -1);
                        }

                        if(final_obj == null){
                            continue;
                        }

                        // bit_rate is scaled by 1024, so a value of 1500 becomes 1536000.
                        mInitVideoBitrate = final_obj.getInt("bit_rate") * 1024;
                        mVideoWidth = final_obj.getInt("width");
                        mVideoHeight = final_obj.getInt("height");

                        return true;
                    }
                }
                else if(level == LIVE_LEVEL.HIGH) {
                    if (obj.getString("type").compareToIgnoreCase("high") == 0)
                    {
                        JSONArray ultra_obj = obj.getJSONArray("config");
                        JSONObject final_obj = null;
                        if(quality.compareToIgnoreCase("pz") == 0){
                            final_obj = ultra_obj.getJSONObject(0);
                        }
                        else{
                            final_obj = ultra_obj.getJSONObject(ultra_obj.length() -1);
                        }

                        if(final_obj == null){
                            continue;
                        }

                        mInitVideoBitrate = final_obj.getInt("bit_rate") * 1024;
                        mVideoWidth = final_obj.getInt("width");
                        mVideoHeight = final_obj.getInt("height");

                        return true;
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            return false;
        }

        return false;
    }

    public int getInitVideoBitrate(){
        return mInitVideoBitrate;
    }

    public int getVideoWidth(){
        return mVideoWidth;
    }

    public int getVideoHeight(){
        return mVideoHeight;
    }

    public ORIENTATION getOritaion(){
        return mOrientation;
    }

    public LIVE_LEVEL getLevel(){
        return mLevel;
    }
}
