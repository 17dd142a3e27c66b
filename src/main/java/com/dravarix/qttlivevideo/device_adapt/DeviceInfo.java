/*
 * Collects device identifiers (CPU hardware name, model, brand and manufacturer). It formats them
 * as URL-encoded values or key=value pieces. getQttDevModel and getQttCpuName feed the POST body
 * that IHttpHelper.Stub.request builds.
 */
package com.dravarix.qttlivevideo.device_adapt;

import com.dravarix.qttlivevideo.CpuInfo;
import com.dravarix.qttlivevideo.utilities.SDKToolkit;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.net.URLEncoder;

public class DeviceInfo {

    /**
     * 从 /proc/cpuinfo 读取 Hardware 字段
     * */
    public static String getQttCpuName() {
        String str = "";
        try {
            // Takes the text after the first colon of each line containing "Hardware". When that
            // text starts with a space, one space is dropped and the scan stops; otherwise later
            // matches keep overwriting it. Example: "Hardware\t: abc" gives "abc". An IOException
            // yields "".
            FileReader fr = new FileReader("/proc/cpuinfo");
            BufferedReader localBufferedReader = new BufferedReader(fr);
            String line;
            while ((line = localBufferedReader.readLine()) != null) {
                if (line.contains("Hardware")) {
                    str = line.split(":")[1];
                    // 去掉首空格后即结束查找
                    if(str.startsWith(" ")){
                        str = str.substring(1);
                        break;
                    }
                }
            }
            localBufferedReader.close();
        } catch (IOException e) {
            str = "";
        }
        return str;
    }
    

    static String getCpuInfo() {
        return toURLEncoded(CpuInfo.getInstance().getInfomation());
    }

    static String getGPUArch() {
        return "req_gpu_arch=" + toURLEncoded(SDKToolkit.getHardwareString());
    }

    static String getUA() {
        // Manufacturer and model are trimmed and joined with no separator before encoding.
        return "req_ua=" + toURLEncoded(android.os.Build.MANUFACTURER.trim() + android.os.Build.MODEL.trim());
    }

    /**
     * 返回qtt标准的机型数据，格式为 "品牌 型号"。
     * */
    static String getQttDevModel() {
        // Each part stays "unknown" if its encoding throws. Spaces inside a part become "+", so
        // brand "Foo" and model "Bar 1" give "Foo Bar+1".
        String brand = "unknown";
        String model = "unknown";

        try {
            brand = URLEncoder.encode(android.os.Build.BRAND, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            model = URLEncoder.encode(android.os.Build.MODEL, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }

        return brand + " " + model;
    }


    static String getDevModel() {
        return toURLEncoded(android.os.Build.MODEL);
    }

    static String getReqDevModel(){
        return "req_dev_model=" + toURLEncoded(android.os.Build.MODEL);
    }

    /**
     * Returns "" for null, empty or failed input, so prefixed callers then produce a bare "key=".
     */
    private static String toURLEncoded(String paramString) {
        if ((paramString == null) || (paramString.equals("")))
            return "";
        try {
            String str = URLEncoder.encode(new String(paramString.getBytes(), "UTF-8"), "UTF-8");
            return str;
        } catch (Exception localException) {
            localException.printStackTrace();
        }
        return "";
    }
}
