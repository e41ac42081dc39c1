package com.google.copyassetsutils;

import android.content.Context;

import java.io.InputStream;

public class FileUtils {

    /**
     * 打开 assets 下的文件
     *
     * @param context
     * @param fileName assets 下的路径
     * @return 文件的输入流，找不到时返回 null
     */
    public static InputStream getAssetsFileInputStream(Context context, String fileName) {
        // Any failure, a missing file included, is printed and becomes null, so callers must
        // check.
        try {
            return context.getAssets().open(fileName);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
