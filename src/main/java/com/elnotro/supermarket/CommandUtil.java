package com.elnotro.supermarket;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.IOException;
import java.lang.reflect.Method;

public class CommandUtil {
    private CommandUtil(){

    }
    /**
     * The holder class is loaded on the first call to getSingleInstance, so the instance is
     * created lazily and only once, under JVM class-init locking.
     */
    private static class SingletonHolder {
        private static final CommandUtil INSTANCE = new CommandUtil();
    }
    public static final CommandUtil getSingleInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * 读取SDK中的系统属性
     */
    public String getProperty(String key) {
        // Reflection is used because SystemProperties is not public SDK API. Any failure,
        // including a missing class or method, returns null.
        String value = null;
        try {
            Class<?> c = Class.forName("android.os.SystemProperties");
            Method get = c.getMethod("get", String.class);
            value = (String) get.invoke(null, key);
        } catch (Throwable e) {
        }
        return value;
    }
    public String exec(String cmd) {
        Process pro = null;
        BufferedOutputStream stdin = null;
        BufferedInputStream stdout = null;
        try {
            // Starts a shell and feeds the command on stdin, so cmd is parsed by sh rather than
            // split by Runtime.exec.
            pro = Runtime.getRuntime().exec("sh");
            stdin = new BufferedOutputStream(pro.getOutputStream());
            stdout = new BufferedInputStream(pro.getInputStream());

            // stderr is never read, so the shell sends it to /dev/null instead of a pipe that fills.
            stdin.write("exec 2>/dev/null\n".getBytes());
            stdin.write(cmd.getBytes());
            stdin.write('\n');  //注意需要换行
            stdin.flush();
            // Closing stdin gives sh end of input, so it exits after the command and its output
            // ends.
            stdin.close(); //记得关闭
            // The output is read before waiting, so the child never blocks on a full pipe.
            String result = getStrFromBufferInputStream(stdout);
            //waitfor()的作用是当进程没结束之前，让线程一直等待在这里
            pro.waitFor();
            return result;
        } catch (Exception ex) {
            // Any exception, including interruption while waiting, returns null. Only stdout is
            // read.
            return null;
        } finally {
            if (stdin != null) {
                try {
                    stdin.close();
                } catch (IOException ex) {
                    ex.printStackTrace();
                }
            }
            if (stdout != null) {
                try {
                    stdout.close();
                } catch (IOException ex) {
                    ex.printStackTrace();
                }
            }
            if (pro != null) {
                pro.destroy();
            }
        }
    }

    /**
     * A null stream gives an empty string. Reading goes on to the end of the stream, and each chunk
     * is decoded with the platform charset.
     */
    private static String getStrFromBufferInputStream(BufferedInputStream bufferedInputStream) {
        if (null == bufferedInputStream) {
            return "";
        }

        //手动设置的缓冲区大小
        int bufferSize = 512;
        byte[] buffer = new byte[bufferSize];

        StringBuilder stringBuilder = new StringBuilder();
        int bytesRead = -1;
        try {
            while ((bytesRead = bufferedInputStream.read(buffer)) > 0) {
                String partial = new String(buffer, 0, bytesRead);
                stringBuilder.append(partial);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return stringBuilder.toString();
    }
}
