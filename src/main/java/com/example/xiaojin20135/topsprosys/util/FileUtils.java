package com.example.xiaojin20135.topsprosys.util;

import android.util.Base64;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.List;

public class FileUtils {

    /** Decodes the Base64 text and writes the bytes to path (parent folders are created). */
    public static void decoderBase64File(String base64Code, String savePath) throws Exception {
        byte[] buffer = Base64.decode(base64Code, Base64.DEFAULT);
        File file = new File(savePath);
        if (file.getParentFile() != null && !file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }
        FileOutputStream out = new FileOutputStream(file);
        try {
            out.write(buffer);
        } finally {
            out.close();
        }
    }

    /** Reads up to blockSize bytes from offset; the last block is shorter. null when offset is past the end or on a read error. */
    public static byte[] getBlock(int offset, File file, int blockSize) {
        byte[] result = new byte[blockSize];
        RandomAccessFile accessFile = null;
        try {
            accessFile = new RandomAccessFile(file, "r");
            accessFile.seek(offset);
            int readSize = accessFile.read(result);
            if (readSize == -1) {
                return null;
            } else if (readSize == blockSize) {
                return result;
            } else {
                byte[] tmpByte = new byte[readSize];
                System.arraycopy(result, 0, tmpByte, 0, readSize);
                return tmpByte;
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (accessFile != null) {
                try {
                    accessFile.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

    /** Names of the files (not folders) in dir; empty when dir does not exist. */
    public static List<String> GetVideoFileName(String fileAbsolutePath) {
        List<String> vecFile = new ArrayList<>();
        File[] subFile = new File(fileAbsolutePath).listFiles();
        if (subFile == null) {
            return vecFile;
        }
        for (File file : subFile) {
            if (!file.isDirectory()) {
                vecFile.add(file.getName());
            }
        }
        return vecFile;
    }

    public static boolean deleteSingleFile(String filePathName) {
        File file = new File(filePathName);
        return file.exists() && file.isFile() && file.delete();
    }
}
