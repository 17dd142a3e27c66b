/*
 * Serializable holder for a server reply: an error message, an integer error code and a nested
 * CpuInfo of device-related strings and integer flags. Accessors read and write fields directly
 * with no checks, so fields that were never set stay null or zero.
 */
package com.dravarix.qttlivevideo;

import java.io.Serializable;

public class ServerAdaptParams implements Serializable {

    /**
     * Fixed so serialized instances stay readable after compatible changes to the class; changing
     * it makes previously serialized data unreadable.
     */
    private static final long serialVersionUID = -1274699364421381433L;
    private String error_msg;
    public String getError_msg() {
        return error_msg;
    }
    public void setError_msg(String error_msg) {
        this.error_msg = error_msg;
    }
    public int getDm_error() {
        return dm_error;
    }
    public void setDm_error(int dm_error) {
        this.dm_error = dm_error;
    }
    public CpuInfo getInfo() {
        return info;
    }
    public void setInfo(CpuInfo info) {
        this.info = info;
    }
    private int dm_error;
    private CpuInfo info;


    /**
     * Must be Serializable because it is a non-transient field of the outer class, so serializing
     * a reply with a non-null info needs it. Being a static nested class, it holds no reference to
     * an outer instance.
     */
    public static class CpuInfo implements Serializable {

        /**
         * Values are stored verbatim; the int fields have no range checks and default to 0.
         */
        private String cpu_info;
        private String device_mode;
        private int preview_size;
        private int color_format;
        private int hw_decoder_flag;
        private int hw_encoder_flag;
        private int beauty_flag;
        private int special_flag;


        public String getCpu_info() {
            return cpu_info;
        }
        public void setCpu_info(String cpu_info) {
            this.cpu_info = cpu_info;
        }
        public String getDevice_mode() {
            return device_mode;
        }
        public void setDevice_mode(String device_mode) {
            this.device_mode = device_mode;
        }
        public int getPreview_size() {
            return preview_size;
        }
        public void setPreview_size(int preview_size) {
            this.preview_size = preview_size;
        }
        public int getColor_format() {
            return color_format;
        }
        public void setColor_format(int color_format) {
            this.color_format = color_format;
        }
        public int getHw_decoder_flag() {
            return hw_decoder_flag;
        }
        public void setHw_decoder_flag(int hw_decoder_flag) {
            this.hw_decoder_flag = hw_decoder_flag;
        }
        public int getHw_encoder_flag() {
            return hw_encoder_flag;
        }
        public void setHw_encoder_flag(int hw_encoder_flag) {
            this.hw_encoder_flag = hw_encoder_flag;
        }
        public int getBeauty_flag() {
            return beauty_flag;
        }
        public void setBeauty_flag(int beauty_flag) {
            this.beauty_flag = beauty_flag;
        }
        public int getSpecial_flag() {
            return special_flag;
        }
        public void setSpecial_flag(int special_flag) {
            this.special_flag = special_flag;
        }


    }
}
