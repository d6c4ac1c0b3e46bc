/*
 * Writes zip archives to a caller-supplied OutputStream, from either a file or directory tree, or
 * a flat list of files. Both toZip overloads copy file contents through a 2048-byte buffer, close
 * the zip stream and with it the caller's stream, print the elapsed time, and wrap any failure in
 * RuntimeException. compress recurses through directories for the single-source overload. main
 * runs both overloads on fixed paths.
 */
package br.com.valriza.util;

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
     * Bytes read from a file per iteration. Each file copy allocates its own buffer of this size.
     */
    private static final int BUFFER_SIZE = 2048;

    /**
     * Zips a file or directory tree with the source's own name as the root entry. Closing the zip
     * stream also closes out. Any failure, finishing the archive included, is rethrown as
     * RuntimeException; an error while closing again afterwards is only printed.
     */
    public static void toZip(String srcPath, OutputStream out, boolean KeepDirStructure)
            throws RuntimeException {

        long start = System.currentTimeMillis();
        ZipOutputStream zos = null;

        try {
            zos = new ZipOutputStream(out);
            File sourceFile = new File(srcPath);
            compress(sourceFile, zos, sourceFile.getName(), KeepDirStructure);
            // Closing inside the try surfaces errors while finishing the archive as the wrapped
            // exception. The close in finally then has no further effect on an already closed
            // ZipOutputStream.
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
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Each file becomes a top-level entry named only by its file name. Two files with the same
     * name make putNextEntry throw ZipException. A directory in the list fails when opened. An
     * empty list yields an empty archive.
     */
    public static void toZip(List<File> srcFiles, OutputStream out)
            throws RuntimeException {
        long start = System.currentTimeMillis();
        ZipOutputStream zos = null;
        try {
            zos = new ZipOutputStream(out);
            for (File srcFile : srcFiles) {
                byte[] buf = new byte[BUFFER_SIZE];
                zos.putNextEntry(new ZipEntry(srcFile.getName()));
                int len;
                FileInputStream in = new FileInputStream(srcFile);
                try {
                    while ((len = in.read(buf)) != -1) {
                        zos.write(buf, 0, len);
                    }
                    zos.closeEntry();
                } finally {
                    // The input file is closed even when a write fails. The entry is only closed
                    // on success, and the failure then propagates to the wrapping catch.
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
                    e.printStackTrace();
                }
            }
        }

    }

    // Adds a file, or a directory recursively, to the zip; empty directories only kept with KeepDirStructure
    private static void compress(File sourceFile, ZipOutputStream zos, String name, boolean KeepDirStructure)
            throws Exception {
        byte[] buf = new byte[BUFFER_SIZE];
        // Anything that is not a regular file is treated as a directory. A missing path gives a
        // null listing and is handled like an empty directory.
        if (sourceFile.isFile()) {
            zos.putNextEntry(new ZipEntry(name));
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
            File[] listFiles = sourceFile.listFiles();
            if (listFiles == null || listFiles.length == 0) {
                if (KeepDirStructure) {
                    // The trailing slash marks the entry as a directory in the archive.
                    zos.putNextEntry(new ZipEntry(name + "/"));
                    zos.closeEntry();
                }

            } else {
                for (File file : listFiles) {
                    // With the structure kept, names accumulate the path: root "img" and child
                    // "a.jpg" give "img/a.jpg". Without it, only the file name is used, so equal
                    // names in different subdirectories collide.
                    if (KeepDirStructure) {
                        compress(file, zos, name + "/" + file.getName(), KeepDirStructure);
                    } else {
                        compress(file, zos, file.getName(), KeepDirStructure);
                    }

                }
            }
        }
    }

    /**
     * Zips a directory with its structure kept, then three listed files. Each FileOutputStream is
     * closed by toZip.
     */
    public static void main(String[] args) throws Exception {
        toZip("E:\\GitIdeaProject\\wellLidnew\\wellLid-ext\\QrCodeLid\\target\\QrCodeLid" +
                "\\qrcodeimage", new FileOutputStream(new File("E:\\GitIdeaProject\\wellLidnew\\wellLid-ext\\QrCodeLid\\target\\QrCodeLid" +
                "\\qrcodeimagezip\\dd.zip")), true);
        List<File> files = new ArrayList<>();
        files.add(new File("E:\\GitIdeaProject\\wellLidnew\\wellLid-ext\\QrCodeLid\\target\\QrCodeLid" +
                "\\qrcodeimage\\207.jpg"));
        files.add(new File("E:\\GitIdeaProject\\wellLidnew\\wellLid-ext\\QrCodeLid\\target\\QrCodeLid" +
                "\\qrcodeimage\\463.jpg"));
        files.add(new File("E:\\GitIdeaProject\\wellLidnew\\wellLid-ext\\QrCodeLid\\target\\QrCodeLid" +
                "\\qrcodeimage\\813.jpg"));
        toZip(files,new FileOutputStream(new File("E:\\GitIdeaProject\\wellLidnew\\wellLid-ext\\QrCodeLid\\target\\QrCodeLid" +
                "\\qrcodeimagezip\\mytest02.zip")));
    }

}
