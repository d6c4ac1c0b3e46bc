/*
 * Writes zip archives to a caller-supplied OutputStream, either from one file or directory tree or
 * from a flat list of files. The path overload wraps the stream in a ZipOutputStream and hands the
 * root File to the recursive compress. compress adds one entry per regular file and, when
 * directory structure is kept, one entry per empty directory. Both overloads close the
 * ZipOutputStream, and with it the caller's stream. They turn any failure into a RuntimeException
 * and print the elapsed milliseconds to standard output.
 */
package br.com.pelmedor.bovitech.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class ZipUtils {

    /**
     * Size in bytes of the chunk used to copy each file into the archive.
     */
    private static final int BUFFER_SIZE = 2048;

    /**
     * zip压缩
     *
     * @param srcPath    需要压缩的文件
     * @param os         压缩后的输出流
     * @param isContainsDir 如果为true,表示保留路径目录（目录结构）,false,表示不保留
     * @throws RuntimeException 压缩失败会抛出运行时异常
     */
    public static void toZip(String srcPath, OutputStream os, boolean isContainsDir) throws RuntimeException {

        long start = System.currentTimeMillis();
        ZipOutputStream zos = null;
        try {
            zos = new ZipOutputStream(os);
            File sourceFile = new File(srcPath);
            // The root's own name seeds the entry path, so with isContainsDir true a directory
            // named qrcodeimage holding x.jpg yields the entry qrcodeimage/x.jpg.
            compress(sourceFile, zos, sourceFile.getName(), isContainsDir);
            // Closing here writes the end of the archive, so an error while finishing it is
            // wrapped and thrown; the close in finally covers the paths where an exception skipped
            // this line.
            zos.close();
            long end = System.currentTimeMillis();
            System.out.println("Compression is complete, time consuming:" + (end - start) + " ms");
        } catch (Exception e) {
            // Checked and unchecked failures alike reach the caller as this RuntimeException with
            // the cause attached, including a ZipException for two entries with the same name.
            throw new RuntimeException("zip error from ZipUtils", e);
        } finally {
            if (zos != null) {
                try {
                    zos.close();
                } catch (IOException e) {
                    // A failure while closing here is only logged; a failure to finish the archive
                    // has already been thrown by the close in the try block.
                    BioxCrashUtils.logException("ZipUtils.toZip.close", e);
                }
            }
        }

    }

    /**
     * 压缩方法
     */
    public static void toZip(List<File> files, OutputStream os) throws RuntimeException {

        long start = System.currentTimeMillis();
        ZipOutputStream zos = null;
        try {
            zos = new ZipOutputStream(os);

            for (File srcFile: files) {

                byte[] buffer = new byte[BUFFER_SIZE];
                // Only the bare file name is used, so files from different folders share the
                // archive root, and two files with the same name make putNextEntry throw a
                // ZipException.
                zos.putNextEntry(new ZipEntry(srcFile.getName()));
                int length;

                // A missing or unreadable file throws here after its entry was opened, which
                // aborts the whole archive.
                FileInputStream in = new FileInputStream(srcFile);
                try {
                    while ((length = in.read(buffer)) != -1) {
                        zos.write(buffer, 0, length);
                    }
                    zos.closeEntry();
                } finally {
                    // Each input is closed even when a write to the archive fails.
                    in.close();
                }
            }

            zos.close();

            long end = System.currentTimeMillis();
            System.out.println("Compression is complete, time consuming:" + (end - start) + " ms");
        } catch (Exception e) {
            throw new RuntimeException("zip error from ZipUtils", e);
        } finally {
            if (zos != null) {
                try {
                    zos.close();
                } catch (IOException e) {
                    BioxCrashUtils.logException("ZipUtils.toZip.close", e);
                }
            }
        }

    }

    /**
     * 递归压缩方法
     *
     * @param sourceFile       源文件
     * @param zos              zip输出流
     * @param name             压缩后的名称
     * @param isContainsDir flag 如果为true,表示保留路径目录（目录结构）,false,表示不保留 如果为false，那么会把该文件所有爷爷级目录都去掉，
     *                         只保留自己这一层级目录。
     * @throws Exception
     */
    private static void compress(File sourceFile, ZipOutputStream zos, String name, boolean isContainsDir) throws Exception {
        // Recurses depth first: a regular file becomes one entry named by name, and a directory is
        // walked child by child with name either extended or reset.
        byte[] buf = new byte[BUFFER_SIZE];
        // Anything that is not a regular file, including a path that does not exist, goes to the
        // directory branch.
        if (sourceFile.isFile()) {
            // 压缩单个文件
            zos.putNextEntry(new ZipEntry(name));
            // copy文件到zip输出流中
            int len;
            FileInputStream in = new FileInputStream(sourceFile);
            try {
                while ((len = in.read(buf)) != -1) {
                    zos.write(buf, 0, len);
                }
                zos.closeEntry();
            } finally {
                in.close();
            }
        } else {
            // listFiles returns null for a non-directory or on an I/O error; both are handled like
            // an empty folder, so a missing source gives a single name/ entry or an empty archive.
            File[] listFiles = sourceFile.listFiles();
            if (listFiles == null || listFiles.length == 0) {
                // 需要保留原来的文件结构时,需要对空文件夹进行处理
                if (isContainsDir) {
                    // 空文件夹的处理
                    zos.putNextEntry(new ZipEntry(name + "/"));
                    // 没有文件，不需要文件的copy
                    zos.closeEntry();
                }

            } else {
                // Entries follow listFiles order, which the platform does not guarantee to be
                // sorted.
                for (File file : listFiles) {
                    // 判断是否需要保留原来的文件结构
                    if (isContainsDir) {
                        // 注意：file.getName()前面需要带上父文件夹的名字加一斜杠,
                        // 不然最后压缩包中就不能保留原来的文件结构,即：所有文件都跑到压缩包根目录下了
                        compress(file, zos, name + "/" + file.getName(), isContainsDir);
                    } else {
                        // Without kept structure every file lands at the archive root under its
                        // bare name, e.g. qrcodeimage/sub/y.jpg becomes y.jpg, and empty
                        // subfolders leave no entry.
                        compress(file, zos, file.getName(), isContainsDir);
                    }
                }
            }
        }
    }

    /**
     * Sample entry point that zips a whole folder with its structure, then three chosen images
     * into a second archive; toZip closes both FileOutputStreams.
     */
    public static void main(String[] args) throws Exception {

        toZip("E:\\GitIdeaProject\\wellLidnew\\wellLid-ext\\QrCodeLid\\target\\QrCodeLid\\qrcodeimage", new FileOutputStream(new File("E:\\GitIdeaProject\\wellLidnew\\wellLid-ext\\QrCodeLid\\target\\QrCodeLid\\qrcodeimagezip\\dd.zip")),true);
        List<File> fileList = new ArrayList<File>();
        fileList.add(new File("E:\\GitIdeaProject\\wellLidnew\\wellLid-ext\\QrCodeLid\\target\\QrCodeLid\\qrcodeimage\\207.jpg"));
        fileList.add(new File("E:\\GitIdeaProject\\wellLidnew\\wellLid-ext\\QrCodeLid\\target\\QrCodeLid\\qrcodeimage\\463.jpg"));
        fileList.add(new File("E:\\GitIdeaProject\\wellLidnew\\wellLid-ext\\QrCodeLid\\target\\QrCodeLid\\qrcodeimage\\813.jpg"));

        toZip(fileList,new FileOutputStream(new File("E:\\GitIdeaProject\\wellLidnew\\wellLid-ext\\QrCodeLid\\target\\QrCodeLid\\qrcodeimagezip\\mytest02.zip")));
    }
}
