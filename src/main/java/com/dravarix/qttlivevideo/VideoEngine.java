/*
 * Loads the native libraries the SDK depends on, either by name from the app's library path or by
 * absolute path from a directory. One static flag makes later calls skip loading. getFilePath
 * indexes a directory tree by file name, and the directory form of loadLibraries then checks and
 * loads a fixed list in order. VideoEcho's static block calls the no-argument form.
 */
package com.dravarix.qttlivevideo;

import android.content.Context;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class VideoEngine {
    private static VideoEngine s_Inst;
    private final static String TAG = "VideoEngine";
    public static synchronized VideoEngine getInst() {
        if(s_Inst == null){
            s_Inst = new VideoEngine();
        }
        return s_Inst;
    }

    /**
     * Returns CpuInfo's NEON support result directly.
     */
    public static boolean isCompatibleDevice() {
        return CpuInfo.getInstance().isSupportNEON() ? true : false;
    }

    private static boolean isLibsLoaded = false;
    public static synchronized void loadLibraries() {
        if (!isLibsLoaded) {
            // The flag is set before loading, so if either load throws, later calls will not try
            // again.
            isLibsLoaded = true;
            System.loadLibrary("c++_shared");
            android.util.Log.e("TurboEngine", "load MediaSdk");
            System.loadLibrary("MediaSdk");
            android.util.Log.e("TurboEngine", "load MediaSdk2");
        }
    }

    /**
     * Walks the tree recursively, mapping each file's bare name to its absolute path. When two
     * folders hold the same name, the one visited later replaces the earlier, after a log line.
     */
    private static void getFilePath(Map<String, String>fileList, File directory)
    {
        File[] files = directory.listFiles();
        if(files == null){
            return;
        }

        for(File file : files)
        {
            if(file.isFile())
            {
                if(fileList.containsKey(file.getName())){
                    android.util.Log.e(TAG, String.format("%s have the same name in different directory.", file.getName()));
                }
                fileList.put(file.getName(), file.getAbsolutePath());
            }
            else if(file.isDirectory())
            {
                getFilePath(fileList, file);
            }
        }
    }

    public static synchronized boolean loadLibraries(Context context, String directoryPath){
        // Returns true as soon as either form has already loaded, without checking the directory.
        if(isLibsLoaded) return isLibsLoaded;

        //判断路径是否合法.
        File directory = new File(directoryPath);
        if(directory.isFile() || !directory.exists()){
            android.util.Log.e(TAG, "directoryPath not exists or is a file.");
            return false;
        }

        //获取路径下所有的库文件名.
        Map<String, String> fileList = new HashMap<>();
        getFilePath(fileList, directory);

        if(fileList.size() == 0){
            android.util.Log.e(TAG, "map is null.");
            return false;
        }

        //检测是否库文件是否有缺失, 并依次加载库文件.
        ArrayList<String> requiredFileList = new ArrayList<String>(){{
            this.add("libc++_shared.so");
            this.add("libsoundtouch.so");
            this.add("libCommonSDKModule.so");
            this.add("libyuv.so");
            this.add("libcache.so");
            this.add("libfdk-aac.so");
            this.add("libTurbo.so");
            this.add("libFraunhoferAAC.so");
            this.add("libNetworkLinkPreference.so");
            this.add("libopenh264.so");
            this.add("libst_mobile.so");
            this.add("libstmobile_jni.so");
            this.add("libPI_iLiveBase.so");
            this.add("libac.so");
            this.add("libUAC.so");
            this.add("libtranscoder_jni.so");
            this.add("libijksdl.so");
            this.add("libijkplayer.so");
            this.add("libMediaSdk.so");
        }};

        // The first missing or failing entry returns false, with the entries before it already
        // loaded and the flag still false, so a retry walks the whole list again.
        for(String requiredFileName : requiredFileList){
            if(!fileList.containsKey(requiredFileName)){
                android.util.Log.e(TAG, String.format("%s not exists.", requiredFileName));
                return false;
            }
            try{
                System.load(fileList.get(requiredFileName));
            }
            catch (Throwable throwable){
                android.util.Log.e(TAG, String.format("load %s failed.", requiredFileName));
                throwable.printStackTrace();
                return false;
            }
        }
        isLibsLoaded = true;
        return true;
    }
}
