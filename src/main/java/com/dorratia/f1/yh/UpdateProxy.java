/*
 * Keeps a local copy of remote game resources for the native player. initUrl must run first: it
 * sets the host, the cache root (the base path plus a folder built from the host URL) and the
 * player, and registers the sendToNative_Update interface. JS then sends keys there: preload
 * downloads host plus a resource key on a new thread into a mirrored folder, and saveLocalMd5
 * writes a JSON object to a mirrored file. Both reply on sendToJS_Update with their key and url
 * and refuse any target whose canonical path leaves the cache root.
 */
package com.dorratia.f1.yh;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import org.egret.egretnativeandroid.EgretNativeAndroid;
import org.egret.runtime.launcherInterface.INativePlayer;
import org.json.JSONException;
import org.json.JSONObject;

public class UpdateProxy {
    /**
     * Shared by every handler below and set by initUrl, which each of them assumes has run.
     */
    static String host;
    static EgretNativeAndroid nativeAndroid;
    static String preloadPath;
    static String rootPath;

    //初始化download接口
    public static void initUrl(String url, String path, EgretNativeAndroid _nativeAndroid) {
        host = url;
        preloadPath = path;
        rootPath = path + getFileDirByUrl(url);
        nativeAndroid = _nativeAndroid;
        File file = new File(rootPath);
        if (!file.exists()) {
            file.mkdirs();
        }
        setExternalInterfaces();
        System.out.println("初始化 updateproxy");
    }

    //接受来自egret的接口调用 sendToNative_Update
    private static void setExternalInterfaces() {
        System.out.println("updateproxy bind");
        // Unknown keys do nothing; a message without key prints its JSONException.
        nativeAndroid.setExternalInterface("sendToNative_Update", new INativePlayer.INativeInterface() {
            @Override
            public void callback(String s) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    String key = jsonObject.getString("key");
                    switch (key) {
                        case "fileExits":
                            excuteFileExits(jsonObject);
                            break;
                        case "saveLocalMd5":
                            excuteSaveLocalMd5(jsonObject);
                            break;
                        case "preload":
                            excutePreload(jsonObject);
                            break;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    //判断破壳文件的对应文件是否存在
    private static void excuteFileExits(JSONObject jsonObject) {

    }

    private static void excuteSaveLocalMd5(JSONObject jsonObject) {
        try {
            String url = jsonObject.getString("url");
            String jsonStr = jsonObject.getJSONObject("data").toString();
            // For url "res/a.json" the file is rootPath + "res/" + "a.json".
            String logDirPath = rootPath + getFileDirByUrl(url);
            File dirFile = new File(logDirPath);
            String fileName = getFileNameByResKey(url);
            File txFile = new File(logDirPath + fileName);
            // Checked before mkdirs so no folder is made outside the root.
            if (!isInsideRoot(txFile)) {
                System.out.println("invalid path:" + url);
                return;
            }
            if (!dirFile.exists()) {
                dirFile.mkdirs();
            }
            System.out.println("targetFile:" + txFile.exists());
            // FileWriter without append replaces any earlier content.
            FileWriter writer = new FileWriter(txFile);
            writer.write(jsonStr);
            writer.close();
            JSONObject retData = new JSONObject();
            retData.put("key", "saveLocalMd5");
            retData.put("url", url);
            sendToJs(retData);
        } catch (JSONException | IOException e) {
            e.printStackTrace();
        }
    }

    private static void excutePreload(JSONObject jsonObject) throws JSONException {
        String url = jsonObject.getString("url");
        System.out.println("缓存写入" + url);
        downLoadRes(url);
    }

    //按照资源路径创建对应文件，从http获取文件内容，并写入本地文件中
    public static void downLoadRes(final String resKey) {
        // Each call starts its own thread, so downloads finish in any order and the reply is sent
        // from that worker thread.
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                // resKey is relative to host, e.g. "res/a.png" is fetched from host + "res/a.png".
                String link = host + resKey;
                String dir = rootPath + getFileDirByUrl(resKey);
                File targetDir = new File(dir);
                System.out.println(dir);
                String fileName = getFileNameByResKey(resKey);
                File targetFile = new File(dir + fileName);
                if (!isInsideRoot(targetFile)) {
                    System.out.println("invalid path:" + resKey);
                    return;
                }
                if (!targetDir.exists()) {
                    targetDir.mkdirs();
                }
                // The output below opens in append mode, so an old file must go first or the new
                // bytes would follow the old ones.
                if (targetFile.exists()) {
                    System.out.println("文件存在 删除");
                    targetFile.delete();
                }
                InputStream inputStream;
                int HttpResult;
                try {
                    URL url = new URL(link);
                    HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();

                    //  获取服务器响应结果和状态码
                    HttpResult = urlConnection.getResponseCode();
                    // Only an HTTP_OK body is written; other statuses still reach the reply below,
                    // with no file.
                    if (HttpResult == HttpURLConnection.HTTP_OK) {

                        inputStream = urlConnection.getInputStream();
                        byte[] datas = new byte[1024 * 4];
                        int len = 0;
                        // Both streams close on exit from this block, even when a read throws.
                        try (inputStream; FileOutputStream fout = new FileOutputStream(targetFile, true)) {
                            while ((len = inputStream.read(datas)) != -1) {
                                fout.write(datas, 0, len);
                            }
                        }
                    }
                    urlConnection.disconnect();
                    JSONObject retData = new JSONObject();
                    retData.put("key", "preload");
                    retData.put("url", resKey);
                    sendToJs(retData);
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (JSONException e) {
                    e.printStackTrace();
                }


            }
        };
        Thread thread = new Thread(runnable);
        thread.start();
    }

    /**
     * Canonical paths resolve ".." and links. The trailing separator stops a sibling such as
     * "/root2/x" matching root "/root". An I/O failure counts as outside.
     */
    private static boolean isInsideRoot(File file) {
        try {
            String base = new File(rootPath).getCanonicalPath();
            if (!base.endsWith(File.separator)) {
                base = base + File.separator;
            }
            return file.getCanonicalPath().startsWith(base);
        } catch (IOException e) {
            return false;
        }
    }

    private static String getFileNameByResKey(String resKey) {
        // split drops trailing empty strings, so "res/img/a.png" gives "a.png" and "res/img/"
        // gives "img".
        String[] path = resKey.split("/");
        return path[path.length - 1];
    }

    public static void sendToJs(JSONObject retData) {
        String json = retData.toString();
        nativeAndroid.callExternalInterface("sendToJS_Update", json);
    }

    public static String getFileDirByUrl(String url) {
        return url.substring(0, url.lastIndexOf('/') + 1).replaceFirst("://", "/").replace(":", "#0A");
    }

    public static void testDir(String path, String link) {
        // Creates the mirrored folder for link under path if needed, prints which case applied,
        // then starts writeFile.
        File file = new File(path + getFileDirByUrl(link));
        System.out.println(path + getFileDirByUrl(link));
        if (!file.exists()) {
            file.mkdirs();
            System.out.println("新建" + path + getFileDirByUrl(link));
        } else {
            System.out.println("已存在 ：" + path + getFileDirByUrl(link));
        }
        writeFile();
    }

    private static void writeFile() {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                // On a new thread, opens a fixed test file under /sdcard/egretGame/ and closes it
                // at once; a missing file only prints its IOException.
                String filepath = "/sdcard/egretGame/"
                        + getFileDirByUrl("https://cdn-game.example/index_native.html?sys=android&dorratiaBag=1")
                        + "updatetest.txt";
                System.out.println("文件路径" + filepath);
                File file = new File(filepath);

                try (InputStream in = new FileInputStream(file)) {
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        };
        Thread thread = new Thread(runnable);
        thread.start();
    }

}
